/*
 * Common base for the app's screens. onCreate sets the status bar colour, inflates the subclass
 * layout, binds views and lets a subclass create its presenter. It then registers the activity
 * with MiziApplication and reads the enter transition before calling initViews. Each start of
 * another activity tags the intent with the default enter transition, and finish() plays the
 * reverse of the transition this activity was started with. The class also implements MvpView's
 * loading dialog, toast and error callbacks, and owns a lazily created CompositeDisposable that
 * onDestroy clears along with the view bindings and the loading dialog.
 */
package com.renvarex.mizi.base.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.enums.ActivityTransition;
import com.renvarex.mizi.http.exception.ApiException;
import com.renvarex.mizi.util.KeyboardUtil;
import com.renvarex.mizi.util.LogoutUtil;
import com.renvarex.mizi.util.StatusBarConfig;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.EmptyView;
import com.renvarex.mizi.widget.dialog.TranslucentDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * super activity
 */

public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    /**
     * Set to this in onCreate, so it is null before that.
     */
    protected Activity  activity;
    protected EmptyView emptyView;
    // butterknife
    private   Unbinder                    unbinder;
    /**
     * Transition this activity entered with, read from the intent in onCreate or replaced by
     * setTransition; finish() maps it to an exit animation.
     */
    private   ActivityTransition          transition;
    /**
     * Created on the first addDisposable call and stays null if nothing is ever added.
     */
    protected CompositeDisposable         disposables;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private   TranslucentDialog           loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, and subclasses may override initImmersionBar to change the
        // status bar setup.
        initImmersionBar();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        activity = this;
        // Runs after binding and before initViews, so a presenter exists when the subclass sets up
        // its views; the base hook does nothing.
        initPresenter();
        MiziApplication.getInstance().addActivity(this);
        // The extra holds an ActivityTransition ordinal, as written by startActivity below, and it
        // must lie within values(). An intent without the extra falls back to the default enter
        // transition.
        int transitionIndex = getIntent().getIntExtra("transition_animation", ActivityTransition.getDefaultInTransition().ordinal());
        transition = ActivityTransition.values()[transitionIndex];
        // Optional: a layout without R.id.empty_view leaves emptyView null, and showEmptyView and
        // the refresh base class check for that.
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        initViews();
    }

    /**
     * define transition type
     *
     * @param transition
     */
    public void setTransition(ActivityTransition transition) {
        // Replaces the value read in onCreate, so finish() uses the exit animation paired with
        // this one.
        this.transition = transition;
    }

    protected void initImmersionBar() {
        StatusBarConfig.with(this)
                       .setStatusBarColor(getResources().getColor(R.color.theme_toolbar_bg))
                       .init();
    }

    protected void initPresenter() {
    }

    protected void setupToolbar(Toolbar toolbar, String title, boolean canBack) {
        // Passes textColor 0, which keeps the title's own colour.
        setupToolbar(toolbar, title, 0, canBack);
    }

    /**
     * initialize toolbar
     *
     * @param toolbar
     * @param canBack
     */
    protected void setupToolbar(Toolbar toolbar, String title, int textColor, boolean canBack) {
        // The title TextView is only filled when the toolbar has id R.id.toolBar, and
        // R.id.tv_title is looked up in the whole activity, not inside the toolbar.
        if (toolbar != null && toolbar.getId() == R.id.toolBar) {
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            if (textColor != 0) {
                tvTitle.setTextColor(textColor);
            }
        }
        // The action bar is set whatever the toolbar's id is, so canBack applies to any toolbar
        // passed in.
        setSupportActionBar(toolbar);
        // 左侧添加一个默认的返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(canBack);
        // 显示应用的logo
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // 菜单点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first, then goes through onBackPressed so that subclass
                // overrides of back handling still run.
                KeyboardUtil.hideKeyboard(BaseActivity.this);
                onBackPressed();
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        // The extra tells the started activity, in its onCreate, which enter animation was used,
        // so its finish() can play the reverse. overridePendingTransition has to come right after
        // the start call to take effect.
        ActivityTransition defaultInTransition = ActivityTransition.getDefaultInTransition();
        intent.putExtra("transition_animation", defaultInTransition.ordinal());
        super.startActivity(intent);
        overridePendingTransition(defaultInTransition.inAnimId, defaultInTransition.outAnimId);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same tagging and animation as startActivity, for starts that return a result.
        ActivityTransition defaultInTransition = ActivityTransition.getDefaultInTransition();
        intent.putExtra("transition_animation", defaultInTransition.ordinal());
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(defaultInTransition.inAnimId, defaultInTransition.outAnimId);
    }

    public void showEmptyView(boolean isVisiable) {
        if (emptyView != null) {
            if (isVisiable) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        // Example: a screen started with RIGHT_TO_LEFT closes with LEFT_TO_RIGHT. ALPHA_IN maps to
        // AlPHA_OUT and DOWN_TO_UP maps to UP_TO_DOWN, and any other or null transition uses the
        // default exit transition.
        ActivityTransition outTransition = ActivityTransition.getDefaultOutTransition();
        if (transition != null) {
            switch (transition) {
                case ALPHA_IN:
                    outTransition = ActivityTransition.AlPHA_OUT;
                    break;
                case RIGHT_TO_LEFT:
                    outTransition = ActivityTransition.LEFT_TO_RIGHT;
                    break;
                case DOWN_TO_UP:
                    outTransition = ActivityTransition.UP_TO_DOWN;
                    break;
            }
        }
        super.finish();
        // Called after super.finish() so the chosen exit animation replaces the system one.
        overridePendingTransition(outTransition.inAnimId, outTransition.outAnimId);
    }

    @Override
    public void showLoading() {
        // A dialog that is already showing is dismissed and shown again rather than stacked, so
        // each activity has at most one loading dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        } else {
            loadingDialog = new TranslucentDialog(this, R.layout.dialog_loading);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(final String message) {
        // Toasts are shown on the main thread, so calls from other threads are posted with
        // runOnUiThread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtil.showShortToast(message);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(message);
                }
            });
        }
    }

    /**
     * 请求完成
     */
    @Override
    public void onRequestComplete() {

    }


    /**
     * 请求失败
     *
     * @param error
     */
    @Override
    public void showError(Throwable error) {
        // Every error closes the loading dialog first.
        hideLoading();
        if (error instanceof ApiException) {
            int code = ((ApiException) error).getCode();
            // API error codes 1000 and 1001 log the user out unless the activity is already
            // finishing; other errors show nothing here.
            if ((code == 1000 || code == 1001) && !isFinishing()) {
                LogoutUtil.logout(this);
            }
        }
    }

    @Override
    public void onRequestStart() {
    }

    protected void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    /**
     * clear() disposes everything held but keeps the container usable, so disposables added later
     * are still tracked.
     */
    protected void clearDisposables() {
        if (this.disposables != null) {
            this.disposables.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because it is only set in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing here stops subscription callbacks once the activity is destroyed, so the loading
        // dialog is closed here too.
        clearDisposables();
        hideLoading();
        // Removes the registration made in onCreate.
        MiziApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the concrete subclass name, and onPageStart here is paired with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this bit is set or cleared, other window flags are kept, and setAttributes applies
        // the change.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
