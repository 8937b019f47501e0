/*
 * Runs the app's main screen. A bottom RadioGroup switches four fragments inside fl_content, and
 * an account dialog shows whether the user's identity check and deposit are done. initViews must
 * build the dialog in setupAccountDialog before refreshActivationStatus runs, because that method
 * writes into the dialog's views. User info refreshes go through UserInfoPresenter and come back
 * in showLogin, where pendingAction tells which dialog button started the refresh. While activated
 * is false, tabs other than home and the publish button are blocked, and each
 * refreshActivationStatus call that finds the account inactive shows the account dialog again.
 */
package com.renvarex.mizi.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.MainScrollEvent;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.VersionBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.authority.activity.ApproveNumberDataActivity;
import com.renvarex.mizi.ui.deposit.activity.DepositActivity;
import com.renvarex.mizi.ui.main.contract.LoginContract;
import com.renvarex.mizi.ui.main.fragment.BusinessFragment;
import com.renvarex.mizi.ui.main.fragment.HomeFragment;
import com.renvarex.mizi.ui.main.fragment.MineFragment;
import com.renvarex.mizi.ui.main.fragment.TimeFragment;
import com.renvarex.mizi.ui.main.presenter.UserInfoPresenter;
import com.renvarex.mizi.ui.time.activity.PublishTimeActivity;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.StatusBarConfig;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.UpdateManager;
import com.renvarex.mizi.util.NetworkUtil;
import com.renvarex.mizi.widget.dialog.AccountDialog;
import com.renvarex.mizi.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements LoginView so the presenter can deliver refreshed account data through showLogin,
 * which both updates the dialog state and, when a dialog button asked for it, routes the user to
 * the next activation step.
 */
public class MainActivity extends BaseMvpActivity implements LoginContract.LoginView {

    /**
     * ButterKnife binds this group from the activity layout; onMainScroll slides it and
     * onCheckedChanged forces it back to home while the account is not activated.
     */
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    /**
     * These views belong to the account dialog's layout, not the activity's; they stay null until
     * setupAccountDialog looks them up, so refreshAccountInfo and refreshActivationStatus must not
     * run before it.
     */
    TextView tvUserName;
    TextView phoneText;
    TextView agentLevelText;
    TextView superiorText;
    ImageView activateIcon;
    ImageView identityIcon;
    TextView identityText;
    ImageView depositIcon;
    TextView depositText;
    TextView btnNext;
    private FragmentManager fragmentManager;
    /**
     * The fragment that switchFragment hides on the next tab change; compared by identity, so
     * switching to it again does nothing.
     */
    private Fragment currentFragment;

    private HomeFragment homeFragment;
    private TimeFragment timeFragment;
    private BusinessFragment businessFragment;
    private MineFragment mineFragment;
    /**
     * Built once by setupAccountDialog and reused; showAccountDialog assumes it is already built.
     */
    AccountDialog accountDialog;
    CommonDialog depositDialog;
    /**
     * 要跳转的位置
     * 1、身份证
     * 2、保证金
     */
    private int pendingAction = -1;
    /**
     * Tracks whether the bottom bar is on screen so each scroll event starts an animation only
     * when the direction actually changes the bar's state.
     */
    private boolean navigationVisible = true;
    /**
     * Set by the first back press and cleared by a five-second timer; a second press while it is
     * true lets the activity handle back normally.
     */
    private boolean exitPending = false;
    /**
     * Written only by refreshActivationStatus; when the ID number and real name are present but
     * id_review is null, it keeps its previous value.
     */
    private boolean identityDone = false;
    private boolean depositDone = false;
    /**
     * True only when identityDone and depositDone are both true at the end of
     * refreshActivationStatus; gates tab switching and publishing.
     */
    private boolean activated = false;
    /**
     * 记录上次审核状态
     * -1：驳回
     * 0:待审核
     * 1:成功
     */
    private int lastReviewStatus = -2;
    /**
     * Reassigned each time showLogin builds a dialog; the click listeners read this field when
     * clicked, so they dismiss whichever dialog it holds at that moment.
     */
    private CommonDialog nextDialog;


    /**
     * The activity casts presenter to UserInfoPresenter in several places, so
     * createMainPresenter's return type is what keeps those casts valid.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return createMainPresenter();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Slides the bottom bar down by its own height when content scrolls down (dy > 0) and back to
     * zero when it scrolls up; a zero dy changes nothing.
     */
    @Subscribe
    public void onMainScroll(MainScrollEvent event) {
        if (event.dy > 0 && navigationVisible) {
            navigationVisible = false;
            rgMain.animate().translationY(rgMain.getHeight()).start();
        } else if (event.dy < 0 && !navigationVisible) {
            navigationVisible = true;
            rgMain.animate().translationY(0).start();
        }
    }

    @Override
    protected void initImmersionBar() {
        StatusBarConfig.with(this).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Registers for EventBus scroll events, creates the four tab fragments once, restores login
     * data and builds the account dialog, then asks the presenter for fresh user info, whose
     * answer arrives in showLogin.
     */
    @Override
    protected void initViews() {
        EventBusUtil.registerIfNotRegistered(this);
        fragmentManager = getSupportFragmentManager();

        homeFragment = HomeFragment.newInstance();
        timeFragment = TimeFragment.newInstance();
        businessFragment = BusinessFragment.newInstance();
        mineFragment = MineFragment.newInstance();

        // Falls back to the first persisted login record when no login is held in memory, so the
        // dialog below has data to show.
        if (LoginBean.getInstance() == null) {
            LoginBean.setLoginBean(LoginDao.queryFirstBean());
        }
        showFragment(homeFragment);
        // Must come before any status refresh, because it creates the dialog and looks up the
        // views that refreshActivationStatus writes to.
        setupAccountDialog();
        ((UserInfoPresenter) presenter).refreshUserInfo();
    }


    /**
     * Builds the account dialog only on the first call; later calls just refresh its text. Ends
     * with refreshAccountInfo, which can open the dialog at once if the account is not activated.
     */
    private void setupAccountDialog() {
        if (accountDialog == null) {
            accountDialog = new AccountDialog(activity, R.layout.activity_account_activity);
            accountDialog.setCancelable(true);
            tvUserName = accountDialog.findViewById(R.id.tv_user_name);
            phoneText = accountDialog.findViewById(R.id.tv_user_phone);
            agentLevelText = accountDialog.findViewById(R.id.tv_user_agent_level);
            superiorText = accountDialog.findViewById(R.id.tv_super_name);
            activateIcon = accountDialog.findViewById(R.id.iv_is_activate);
            identityIcon = accountDialog.findViewById(R.id.iv_two_identity_is_complete);
            identityText = accountDialog.findViewById(R.id.tv_two_identity_is_complete);
            depositIcon = accountDialog.findViewById(R.id.iv_two_deposit_is_complete);
            depositText = accountDialog.findViewById(R.id.tv_two_deposit_is_complete);
            btnNext = accountDialog.findViewById(R.id.btn_next);
            // The button picks the first unfinished step from the flags of the last status
            // refresh. It doesn't navigate directly: it records the step in pendingAction and
            // requests fresh user info, so showLogin decides using up-to-date review and deposit
            // data.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!identityDone) {
                        pendingAction = 1;
                        ((UserInfoPresenter) presenter).refreshUserInfo();
                    } else if (!depositDone) {
                        pendingAction = 2;
                        ((UserInfoPresenter) presenter).refreshUserInfo();
                    } else {
                        accountDialog.dismiss();
                    }
                }
            });
            // The close icon only hides the dialog; any later status refresh that finds the
            // account inactive shows it again.
            ImageView ivClose = accountDialog.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (accountDialog.isShowing()) {
                        accountDialog.dismiss();
                    }
                }
            });
        }
        refreshAccountInfo();
    }

    /**
     * Fills the dialog's labels from the in-memory login; an empty field leaves only the label
     * prefix. Does nothing when no login is held, and so then skips the activation refresh as
     * well.
     */
    private void refreshAccountInfo() {
        if (LoginBean.getInstance() != null) {
            // The displayed name prefers the nickname and falls back to the real name.
            if (!CommonUtils.isNull(LoginBean.getInstance().getNickname())) {
                tvUserName.setText("姓名：" + LoginBean.getInstance().getNickname());
            } else if (!CommonUtils.isNull(LoginBean.getInstance().getReal_name())) {
                tvUserName.setText("姓名：" + LoginBean.getInstance().getReal_name());
            } else {
                tvUserName.setText("姓名：");
            }

            if (!CommonUtils.isNull(LoginBean.getInstance().getMobile())) {
                phoneText.setText("手机：" + LoginBean.getInstance().getMobile());
            } else {
                phoneText.setText("手机：");
            }

            if (!CommonUtils.isNull(LoginBean.getInstance().getLevel_name())) {
                agentLevelText.setText("级别：" + LoginBean.getInstance().getLevel_name());
            } else {
                agentLevelText.setText("级别：");
            }

            if (!CommonUtils.isNull(LoginBean.getInstance().getPname())) {
                superiorText.setText("上级：" + LoginBean.getInstance().getPname());
            } else {
                superiorText.setText("上级：");
            }

            refreshActivationStatus();
        }
    }

    /**
     * The isShowing check stops repeated status refreshes from showing the same dialog again while
     * it is already open.
     */
    private void showAccountDialog() {
        if (!accountDialog.isShowing()) {
            accountDialog.show();
        }
    }

    /**
     * Adds the fragment without hiding anything. The only caller passes homeFragment, which
     * matches the fragment recorded as current below.
     */
    private void showFragment(Fragment showFragment) {
        fragmentManager.beginTransaction()
                .add(R.id.fl_content, showFragment).commit();
        currentFragment = homeFragment;
    }

    /**
     * ButterKnife routes the checked-state changes of the tab buttons here. A switch to another
     * tab also triggers a user info refresh, so activation can change while the user moves between
     * tabs.
     */
    @OnCheckedChanged
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (activated) {
            // RadioGroup reports both the button being unchecked and the one being checked; only
            // the checked one leads to a switch.
            if (isChecked) {
                ((UserInfoPresenter) presenter).refreshUserInfo();
                switch (button.getId()) {
                    case R.id.rb_home:
                        switchFragment(homeFragment);
                        break;
                    case R.id.rb_time:
                        switchFragment(timeFragment);
                        break;
                    case R.id.rb_business:
                        switchFragment(businessFragment);
                        break;
                    case R.id.rb_mine:
                        switchFragment(mineFragment);
                        break;
                }
            }
        } else {
            // When the account is not activated, every tab except home is rejected. The group is
            // cleared, home is checked again, and the account dialog is shown. The group records
            // the rejected button only after this listener returns, so home is checked after that.
            // Checking home again calls this method with rb_home, which this branch ignores.
            if (button.getId() != R.id.rb_home && isChecked) {
                rgMain.clearCheck();
                button.setChecked(false);
                rgMain.post(() -> {
                    RadioButton radioButton = (RadioButton) rgMain.findViewById(R.id.rb_home);
                    radioButton.setChecked(true);
                    radioButton.setSelected(true);
                });
                showAccountDialog();
            }
        }
    }

    /**
     * Publishing is allowed only for an activated account; otherwise the account dialog is shown
     * instead.
     */
    @OnClick({R.id.iv_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish:
                if (activated) {
                    PublishTimeActivity.launch(this);
                } else {
                    showAccountDialog();
                }
                break;
        }
    }

    /**
     * Keeps every visited fragment alive and toggles visibility, so a tab keeps its state between
     * switches.
     */
    private void switchFragment(Fragment to) {
        if (to != currentFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The first visit to a tab adds its fragment; later visits only show it again.
            if (to.isAdded()) {
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved, at the cost of the change possibly not being restored.
                transaction.hide(currentFragment).show(to).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).add(R.id.fl_content, to).commitAllowingStateLoss();
            }
            currentFragment = to;
        }
    }

    /**
     * Protected factory for the presenter; its UserInfoPresenter return type keeps the casts
     * elsewhere in this class valid.
     */
    protected UserInfoPresenter createMainPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * Unregisters from EventBus to match the registration in initViews.
     */
    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Double-press to exit: the first press shows a hint and sets exitPending; a second press
     * within five seconds runs the normal back handling; after five seconds the timer clears the
     * flag and the cycle starts over.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            ToastUtil.showShortToast(getString(R.string.out_app_tips));
            Flowable.timer(5L, TimeUnit.SECONDS)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            exitPending = false;
                        }

                    });
        }
    }

    /**
     * Handles the presenter's result. With pendingAction 1 or 2 it routes the user toward the
     * identity or deposit step; with any other value it only refreshes the dialog state.
     * lastReviewStatus holds the review state seen by the previous refreshActivationStatus call,
     * so an unchanged state goes straight to the relevant page, while a changed state first shows
     * an explanatory dialog.
     */
    @Override
    public void showLogin(LoginBean loginBean) {
        if (loginBean != null) {
            if (pendingAction == 1) {
                // Cleared before acting, so later refreshes caused by tab switches or onResume
                // don't start the same navigation again.
                pendingAction = -1;
                if (!CommonUtils.isNull(loginBean.getId_number())) {
                    if (loginBean.getId_review() != null) {
                        // Rejected review. Example: lastReviewStatus -1 and id_review -1 means the
                        // user already knew about the rejection, so the approval page opens at
                        // once; lastReviewStatus 0 and id_review -1 shows the dialog with the
                        // reject reason first.
                        if (-1 == loginBean.getId_review()) {
                            //审核失败
                            if (lastReviewStatus == loginBean.getId_review()) {
                                //是在这里提交了资料并且审核不过，到审核页面提示
                                ApproveNumberDataActivity.start(this, "", "from_my_activate_account");
                            } else {
                                // The rejection is new since the last refresh, so a non-cancelable
                                // dialog shows the reason, and its button leads to the approval
                                // page.
                                nextDialog = new CommonDialog(this, R.layout.dialog_next);
                                nextDialog.setCancelable(false);
                                nextDialog.setTextById(R.id.tv_dialog_describe, "您的实名认证审核未通过，商家反馈:" + loginBean.getId_reject_reason());
                                nextDialog.setTextById(R.id.tv_now_auth, "重新审核");
                                nextDialog.setImageResourceById(R.id.iv_dialog_img, R.drawable.icon_shenhebutongguo);
                                nextDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (nextDialog != null) {
                                            nextDialog.dismiss();
                                        }
                                        //审核失败 到重新审核页面
                                        ApproveNumberDataActivity.start(MainActivity.this, "", "from_my_activate_account");
                                    }
                                });
                                nextDialog.show();
                            }

                        } else if (0 == loginBean.getId_review()) {
                            //已经上传审核 需要下一步
                            //保证金已完成
                            if (depositDone) {
                                // Identity is pending review and the deposit is done: a toast if
                                // the pending state was already known, otherwise a one-time notice
                                // dialog.
                                if (lastReviewStatus == loginBean.getId_review()) {
                                    ToastUtil.showShortToast("请耐心等待您的实名认证通过");
                                } else {
                                    nextDialog = new CommonDialog(this, R.layout.dialog_next);
                                    nextDialog.setCancelable(false);
                                    nextDialog.setTextById(R.id.tv_dialog_describe, "您已成功提交实名认证资料，请等待认证审核通过以激活账号");
                                    nextDialog.setTextById(R.id.tv_now_auth, "我知道了");
                                    nextDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (nextDialog != null) {
                                                nextDialog.dismiss();
                                            }
                                        }
                                    });
                                    nextDialog.show();
                                }
                            } else {
                                // Identity is pending and the deposit is not done, so the user is
                                // sent on to the deposit page, directly or through a dialog if the
                                // pending state is new.
                                if (lastReviewStatus == loginBean.getId_review()) {
                                    DepositActivity.start(this, "");
                                } else {
                                    nextDialog = new CommonDialog(this, R.layout.dialog_next);
                                    nextDialog.setCancelable(false);
                                    nextDialog.setTextById(R.id.tv_dialog_describe, "您已经成功提交，现在去下一步吧~");
                                    nextDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (nextDialog != null) {
                                                nextDialog.dismiss();
                                            }
                                            DepositActivity.start(MainActivity.this, "");

                                        }
                                    });
                                    nextDialog.show();
                                }
                            }
                        } else {
                            //审核通过 需要下一步 或者进入首页
                            if (depositDone) {
                                //保证金已完成
                                nextDialog = new CommonDialog(this, R.layout.dialog_next);
                                // Identity is approved and the deposit is done, so the account is
                                // fully activated; confirming closes both this dialog and the
                                // account dialog.
                                nextDialog.setCancelable(false);
                                nextDialog.setTextById(R.id.tv_dialog_describe, "您的账号已激活成功，请点击进入首页");
                                nextDialog.setTextById(R.id.tv_now_auth, "确认");
                                nextDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (nextDialog != null) {
                                            nextDialog.dismiss();
                                        }
                                        if (accountDialog != null) {
                                            accountDialog.dismiss();
                                        }
                                    }
                                });
                                nextDialog.show();
                            } else {
                                //保证金未完成
                                if (lastReviewStatus == loginBean.getId_review()) {
                                    // Approval was already known, so the deposit page opens
                                    // without an intermediate dialog.
                                    DepositActivity.start(this, "");
                                } else {
                                    nextDialog = new CommonDialog(this, R.layout.dialog_next);
                                    nextDialog.setCancelable(false);
                                    nextDialog.setTextById(R.id.tv_dialog_describe, "您的实名认证成功，现在去下一步吧~");
                                    nextDialog.setTextById(R.id.tv_now_auth, "开始下一步");
                                    nextDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (nextDialog != null) {
                                                nextDialog.dismiss();
                                            }
                                            DepositActivity.start(MainActivity.this, "");

                                        }
                                    });
                                    nextDialog.show();
                                }
                            }
                        }
                    }
                    // Re-reads the status after the routing so the dialog labels and
                    // lastReviewStatus match the current data. When id_review is null, this
                    // refresh is the only thing that happens.
                    refreshActivationStatus();
                } else {
                    //未填写身份证信息
                    ApproveNumberDataActivity
                            .start(MainActivity.this,
                                    "",
                                    "from_my_activate_account");
                }

            } else if (pendingAction == 2) {
                // Deposit step: is_cash_deposit 1 counts as complete, and so does a cash_deposit
                // of zero; in either case a success dialog is shown. Any other amount opens the
                // deposit page.
                pendingAction = -1;
                if (loginBean.getIs_cash_deposit() != null && loginBean.getIs_cash_deposit() == 1) {
                    nextDialog = new CommonDialog(this, R.layout.dialog_next);
                    nextDialog.setCancelable(false);
                    nextDialog.setTextById(R.id.tv_dialog_describe, "您的账号已激活成功，请点击进入首页");
                    nextDialog.setTextById(R.id.tv_now_auth, "确认");
                    nextDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (nextDialog != null) {
                                nextDialog.dismiss();
                            }
                        }
                    });
                    nextDialog.show();
                } else {
                    if (Double.valueOf(loginBean.getCash_deposit()) == 0) {
                        nextDialog = new CommonDialog(this, R.layout.dialog_next);
                        nextDialog.setCancelable(false);
                        nextDialog.setTextById(R.id.tv_dialog_describe, "您的账号已激活成功，请点击进入首页");
                        nextDialog.setTextById(R.id.tv_now_auth, "确认");
                        nextDialog.setClickListenerById(R.id.tv_now_auth, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (nextDialog != null) {
                                    nextDialog.dismiss();
                                }
                            }
                        });
                        nextDialog.show();
                    } else {
                        DepositActivity.start(this, "");
                    }
                }
                // Updates the flags and labels after the deposit routing, matching what the
                // identity branch does.
                refreshActivationStatus();
            } else {
                refreshActivationStatus();
            }
        }
    }

    /**
     * On each resume the cached login redraws the status at once, and a network refresh runs only
     * when a connection is reported; its result arrives later in showLogin.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtil.isNetworkConnected()) {
            ((UserInfoPresenter) presenter).refreshUserInfo();
        }
        refreshActivationStatus();
        VersionBean versionBean = VersionBean.getInstance();
        // Starts the update flow with a progress display only when cached version info exists and
        // its type is 2; the empty onAlreadyLatest callback means nothing happens when no update
        // is needed.
        if (versionBean != null && 2 == versionBean.getType()) {
            UpdateManager.Builder builder = new UpdateManager.Builder()
                    .setVersionBean(VersionBean.getInstance())
                    .setShowProgress(true)
                    .setListener(new UpdateManager.UpdateListener() {
                        @Override
                        public void onAlreadyLatest() {
                        }
                    });
            new UpdateManager(this, builder).start();
        }
    }

    /**
     * Derives identityDone, depositDone and activated from the in-memory login, and draws the
     * dialog's icons, texts and next-button label. Does nothing when no login is held.
     */
    private void refreshActivationStatus() {
        if (LoginBean.getInstance() == null) return;
        //身份证的状态  -1：驳回 0:待审核 1:成功
        if (CommonUtils.isNull(LoginBean.getInstance().getId_number()) ||
                CommonUtils.isNull(LoginBean.getInstance().getReal_name())) {
            // A missing ID number or real name counts as identity not started, whatever id_review
            // says.
            identityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_weiwancheng));
            identityText.setText(getString(R.string.common_unfinished));
            identityText.setTextColor(getResources().getColor(R.color.color_8D8D8D));
            identityDone = false;
        } else {
            //身份证其他状态
            if (LoginBean.getInstance().getId_review() != null) {
                //身份证 -1：驳回 0:待审核 1:成功
                if (-1 == LoginBean.getInstance().getId_review()) {
                    //失败填写到审核页面
                    lastReviewStatus = -1;
                    // Each review branch also stores the state in lastReviewStatus, which
                    // showLogin compares against the next server result.
                    identityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_weiwancheng));
                    identityText.setText(getString(R.string.activate_failure));
                    identityText.setTextColor(getResources().getColor(R.color.color_8D8D8D));
                    identityDone = false;
                } else if (0 == LoginBean.getInstance().getId_review()) {
                    //待审核
                    lastReviewStatus = 0;
                    identityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_weiwancheng));
                    identityText.setText(getString(R.string.activate_stay_audit));
                    identityText.setTextColor(getResources().getColor(R.color.color_8D8D8D));
                    identityDone = false;
                } else {
                    //已完成
                    lastReviewStatus = 1;
                    identityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_yiwangchen));
                    identityText.setText(getString(R.string.order_complete_deliver));
                    identityText.setTextColor(getResources().getColor(R.color.login_register_text_color));
                    identityDone = true;
                }
            }
        }

        //保证金的状态 (0:保证金未补齐 其他:保证金已补齐)
        LoginBean.getInstance().getIs_cash_deposit();
        // is_cash_deposit 0 alone does not mean the deposit is owed: a cash_deposit amount of zero
        // still counts as done; any value other than 0 counts as paid.
        if (LoginBean.getInstance().getIs_cash_deposit() == 0) {
            //保证金未补齐
            if (Double.valueOf(LoginBean.getInstance().getCash_deposit()) == 0) {
                depositIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_yiwangchen));
                depositText.setText(getString(R.string.order_complete_deliver));
                depositText.setTextColor(getResources().getColor(R.color.login_register_text_color));
                //保证金无需缴纳
                depositDone = true;
            } else {
                //保证金未缴纳
                depositIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_weiwancheng));
                depositText.setText(getString(R.string.common_unfinished));
                depositText.setTextColor(getResources().getColor(R.color.text_8c));
                depositDone = false;
            }
        } else {
            //保证金已补齐
            depositIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dagou_yiwangchen));
            depositText.setText(getString(R.string.order_complete_deliver));
            depositText.setTextColor(getResources().getColor(R.color.login_register_text_color));
            //保证金无需缴纳
            depositDone = true;
        }

        //是否成功激活
        if (!identityDone) {
            //身份认证未完成
            activated = false;
            // Next-button label when identity is not done. Example: ID number present, review
            // rejected, so lastReviewStatus is -1 and the button points to the ID step; review
            // pending with the deposit done, so it shows the activation label; pending without the
            // deposit, so it points to the deposit step.
            activateIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_weijihuo));
            if (CommonUtils.isNull(LoginBean.getInstance().getId_number())) {
                btnNext.setText(getString(R.string.activate_to_id_number));
            } else {
                //身份证待审核/失败
                if (lastReviewStatus == -1) {
                    btnNext.setText(getString(R.string.activate_to_id_number));
                } else {
                    //身份证待审核
                    if (depositDone) {
                        //判断保证金有没完成
                        btnNext.setText(getString(R.string.activate_account_sty));
                    } else {
                        btnNext.setText(getString(R.string.activate_to_deposit));
                    }
                }
            }
        } else if (!depositDone) {
            // Identity is done but the deposit is not, so the button points to the deposit step.
            btnNext.setText(getString(R.string.activate_to_deposit));
            activateIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_weijihuo));
            activated = false;
        } else {
            // Both steps are complete; this is the only branch that sets activated to true.
            btnNext.setText(getString(R.string.activate_account_sty));
            activateIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_yijihuo));
            activated = true;
        }

        // Every refresh of an inactive account brings the account dialog back, including those
        // from onResume and tab switches.
        if (!activated) {
            showAccountDialog();
        }
    }

    /**
     * When a started activity returns with request code 1001 and a successful result, the status
     * is re-read and a reminder dialog confirms the deposit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK; canceled or other results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1001:
                    refreshActivationStatus();
                    depositDialog = new CommonDialog(activity, R.layout.dialog_bg_white);
                    depositDialog.setCancelable(false);
                    depositDialog.setTextById(R.id.tv_dialog_title, getString(R.string.common_reminder));
                    depositDialog.setTextById(R.id.tv_dialog_describe, "您的保证金已缴纳");
                    depositDialog.setTextById(R.id.btn_dialog_confirm, "我知道了");
                    // Hides the dialog layout's cancel row so that only the confirm button
                    // remains.
                    depositDialog.findViewById(R.id.ll_dialog_cancel).setVisibility(View.GONE);
                    depositDialog.setClickListenerById(R.id.btn_dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (depositDialog != null) {
                                depositDialog.dismiss();
                            }
                        }
                    });
                    // Skips showing the dialog when the activity is already finishing.
                    if (!depositDialog.isShowing() && !isFinishing()) {
                        depositDialog.show();
                    }
                    break;
            }
        }
    }

}
