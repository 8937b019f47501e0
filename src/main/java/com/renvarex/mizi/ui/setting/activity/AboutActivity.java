package com.renvarex.mizi.ui.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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
        // No layout file: setContentView builds the views.
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = ScreenViews.screen(this);
        TextView tvVersion = ScreenViews.text(this, View.NO_ID,
                getString(R.string.app_name) + " V" + AppVersionUtil.getVersionName());
        tvVersion.setGravity(Gravity.CENTER);
        ScreenViews.add(root, tvVersion);
        setContentView(root);
    }

    @Override
    protected void initViews() {
        setupToolbar(findViewById(R.id.toolBar), "关于我们", true);
    }
}
