/*
 * Fills its layout once in initViews and holds no state, so nothing on screen changes afterwards.
 * start opens it from any Activity with a plain explicit Intent that carries no extras.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseActivity;
import com.renvarex.mizi.util.AppVersionUtil;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        // The version line set next is app_name, then a space and V, then the version name from
        // AppVersionUtil.
        setupToolbar(findViewById(R.id.toolBar), "关于我们", true);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + AppVersionUtil.getVersionName());
    }
}
