/*
 * Lets the user open an agent account for a phone number at a chosen level, then share an
 * invitation through WeChat. The country code is restored from preferences or replaced by an
 * AreaNumBean event from EventBus, and the level comes from a bottom dialog whose list the
 * presenter loads on first use. Clicks on confirm, invitation and share call the presenter, which
 * answers through the DredgeAgencyView callbacks that fill the result panel or start a share. The
 * share image is downloaded on a background thread, and failures reach the UI through a
 * main-thread Handler.
 */
package com.renvarex.mizi.ui.agency.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthouse.commonlibrary.util.KeyboardUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.OpenAgencyBean;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.agency.adapter.OpenAgentLevelListAdapter;
import com.renvarex.mizi.ui.agency.contract.DredgeAgencyContract;
import com.renvarex.mizi.ui.agency.presenter.OpenAgentPresenterImpl;
import com.renvarex.mizi.ui.areaNum.activity.AreaNumActivity;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.SpUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.WechatShareHelper;
import com.renvarex.mizi.util.download.BitmapSaveTask;
import com.renvarex.mizi.util.download.ResultCallback;
import com.renvarex.mizi.widget.MaxHeightRecyclerView;
import com.renvarex.mizi.widget.dialog.BottomDialog;
import com.renvarex.mizi.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DredgeAgencyActivity extends BaseMvpActivity implements DredgeAgencyContract.DredgeAgencyView {
    /**
     * Share target passed to WechatShareHelper.share. It has the same value as SAVE_PIC_SUCCESS,
     * but the two are used in different places.
     */
    private static final int SHARE_WECHAT = 0;

    /**
     * Values for msg.what that the handler below turns into toasts.
     */
    private static final int SAVE_PIC_SUCCESS = 0;
    private static final int SAVE_PIC_FAILED = 1;
    private static final int SHARE_FAILED = 2;

    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_area_num)
    TextView tvAreaNum;
    @BindView(R.id.tv_actual_name)
    TextView tvActualName;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_actual_name)
    EditText etActualName;
    @BindView(R.id.cl_open_agent_success)
    ViewGroup clOpenAgentSuccess;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_agent_success)
    TextView tvAgentSuccess;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_share_cancel)
    TextView tvShareCancel;
    @BindView(R.id.cl_dredge_agent)
    ConstraintLayout clDredgeAgent;

    /**
     * Holds the code without the leading "+". It comes from preferences, the China default or an
     * AreaNumBean event, and checkInput rejects it while empty.
     */
    private String countryCode;
    /**
     * Set when confirm passes validation, so a later share uses the submitted number even if the
     * field has been edited since.
     */
    private String phoneNumber;

    private WechatShareHelper shareHelper;

    private BottomDialog levelDialog;
    /**
     * An empty list means levels have not arrived yet, and onClick uses this to choose between
     * fetching and showing the dialog.
     */
    private List<DredgeAgencyAgentLevelBean> levelList = new ArrayList<>();
    /**
     * Stays null until a row in the level dialog is tapped; checkInput requires it before
     * openAgency is called.
     */
    private DredgeAgencyAgentLevelBean selectedLevel;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Typed as OpenAgentPresenterImpl, which matches the casts onClick applies to presenter when
     * it calls loadLevelList, openAgency, loadWechatInvite and shareInvite.
     */
    protected OpenAgentPresenterImpl newPresenter() {
        return new OpenAgentPresenterImpl();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DredgeAgencyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dredge_agency;
    }

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy, so onRefreshCountryCode only receives events
        // while this screen is alive.
        EventBusUtil.registerIfNotRegistered(this);
        loadCountryCode();

        // Touching the background hides the keyboard. Returning false leaves the touch unconsumed,
        // so views inside still receive it.
        clDredgeAgent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideKeyboard(DredgeAgencyActivity.this);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no AreaNumBean event reaches views of a destroyed
        // screen.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * The preference holds "country:code". For example, "France:33" gives the label France, the
     * text "+33" and countryCode "33". When no value is stored, the China name and code from
     * resources are used.
     */
    private void loadCountryCode() {
        String area = SpUtil.get(this, "country_code");
        if (CommonUtils.isNull(area)) {
            tvArea.setText(getString(R.string.china));
            tvAreaNum.setText("+" + getString(R.string.china_code));
            countryCode = getString(R.string.china_code);
        } else {
            String[] str = area.split(":");
            // A value without a colon leaves the labels and countryCode unchanged. Parts after the
            // second are ignored, so "A:1:x" uses A and 1.
            if (str.length >= 2) {
                tvArea.setText(str[0]);
                tvAreaNum.setText("+" + str[1]);
                countryCode = str[1];
            }
        }
    }

    /**
     * Delivered on the main thread so views can be set directly. It overrides whatever
     * loadCountryCode set and does not write the choice back to preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCountryCode(AreaNumBean areaNumBean) {
        tvArea.setText(areaNumBean.getCountry());
        tvAreaNum.setText("+" + areaNumBean.getNumber());
        countryCode = areaNumBean.getNumber();
    }

    @Override
    public void showAgentLevels(List<DredgeAgencyAgentLevelBean> levelList) {
        // The contents are replaced in place. An empty reply keeps levelList empty, so
        // showLevelDialog shows the no-level toast and the next level click fetches again.
        this.levelList.clear();
        this.levelList.addAll(levelList);
        showLevelDialog();
    }

    @Override
    public void showOpenAgencyResult(OpenAgencyBean openAgencyBean) {
        // Runs after openAgency, which onClick calls only once checkInput has confirmed
        // selectedLevel is set.
        tvInvitation.setVisibility(View.GONE);

        // When the chosen level equals the logged-in user's own level, the panel switches to the
        // review icon, texts and share label and hides the cancel button. Otherwise the layout's
        // own content is shown unchanged.
        if (selectedLevel.getLevel() == LoginBean.getInstance().getLevel()) {
            tvShareCancel.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.icon_tijiaochenggong);
            tvAgentSuccess.setText(R.string.waiting_for_superior_review);
            // The tips format is filled with the phone code and mobile number returned in the open
            // result.
            tvTips.setText(String.format(getString(R.string.waiting_for_your_superior_review), openAgencyBean.getPtelcode(), openAgencyBean.getPmobile()));
            tvShare.setText(R.string.wechat_send_application);
        }

        clOpenAgentSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWechatShare(WechatShareBean shareBean) {
        // wxApi is set up first, so a null value afterwards means that setup did not produce an
        // API object.
        WXEntryActivity.initWxApi();
        if (WXEntryActivity.wxApi == null) {
            ToastUtil.showShortToast("\u5fae\u4fe1\u7ec4\u4ef6\u6ce8\u518c\u5931\u8d25\uff01");
        } else if (!WXEntryActivity.wxApi.isWXAppInstalled()) {
            ToastUtil.showShortToast("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef\uff01");
        } else {
            // The thumbnail is saved locally first because the share content needs a Bitmap.
            // BitmapSaveTask runs on a new thread and reports back through the callback.
            shareHelper = WechatShareHelper.getInstance(this);
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(shareBean.getThumbs());
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onSuccess(ArrayList<String> pathList) {
                    // Only one URL was queued, so index 0 is the saved thumbnail file, which is
                    // decoded into the share image.
                    WechatShareHelper.ShareContent shareContent = shareHelper.createShareContent(shareBean.getTitle(), shareBean.getIntro(),
                            shareBean.getShare_url(), -1, BitmapFactory.decodeFile(pathList.get(0)));
                    shareHelper.share(shareContent, SHARE_WECHAT);
                }

                @Override
                public void onFailed() {
                    // Failure goes through the handler instead of a direct toast so that the toast
                    // runs on the handler's thread.
                    handler.sendEmptyMessage(SHARE_FAILED);
                }
            };
            BitmapSaveTask saveTask = new BitmapSaveTask(this, urlList, callback, true);
            new Thread(saveTask).start();
        }
    }

    /**
     * Created by the no-argument Handler constructor while the activity is being built, so it is
     * bound to the main thread's looper. The save-success toast appends the image cache directory
     * to its tip.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_PIC_SUCCESS:
                    ToastUtil.showShortToast(getString(R.string.save_pic_tips) + StoragePaths.imageCacheDir);
                    break;

                case SAVE_PIC_FAILED:
                    ToastUtil.showShortToast(getString(R.string.pic_save_failed));
                    break;

                case SHARE_FAILED:
                    ToastUtil.showShortToast(getString(R.string.share_failed));
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @OnClick({R.id.iv_back, R.id.cl_choose_area, R.id.cl_choose_level, R.id.tv_confirm, R.id.tv_share, R.id.tv_invitation, R.id.tv_share_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_choose_area:
                startActivity(new Intent(this, AreaNumActivity.class));
                break;
            case R.id.cl_choose_level:
                // Fetches through the presenter, whose showAgentLevels reply opens the dialog.
                // Once levels are cached, the existing dialog is shown without a new request.
                if (levelList.size() == 0) {
                    ((OpenAgentPresenterImpl) presenter).loadLevelList();
                } else {
                    showLevelDialog();
                }
                break;
            case R.id.tv_confirm:
                // The number is stored only after validation passes, so the share step reuses what
                // was actually submitted.
                if (checkInput()) {
                    phoneNumber = etPhoneNumber.getText().toString();
                    ((OpenAgentPresenterImpl) presenter).openAgency(countryCode, phoneNumber, etActualName.getText().toString(), selectedLevel.getLevel());
                }
                break;
            case R.id.tv_invitation:
                ((OpenAgentPresenterImpl) presenter).loadWechatInvite();
                break;
            case R.id.tv_share:
                // The field is read only when confirm has not stored a number yet.
                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = etPhoneNumber.getText().toString();
                }
                ((OpenAgentPresenterImpl) presenter).shareInvite(phoneNumber, selectedLevel.getLevel());
                break;
            case R.id.tv_share_cancel:
                finish();
                break;
        }
    }

    /**
     * Checks the country code, phone, real name and level in that order. The first one missing
     * shows its toast, and the later checks are skipped. Each value is tested only for being
     * empty, not for its format.
     */
    private boolean checkInput() {
        boolean result = false;
        if (TextUtils.isEmpty(countryCode)) {
            ToastUtil.showShortToast("\u8bf7\u9009\u62e9\u56fd\u5bb6\u4ee3\u53f7");
        } else if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            ToastUtil.showShortToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
        } else if (TextUtils.isEmpty(etActualName.getText().toString())) {
            ToastUtil.showShortToast("\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d");
        } else if (selectedLevel == null) {
            ToastUtil.showShortToast(getString(R.string.choose_agency_level));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The dialog and adapter are built once, on the first call with levels. levelList is copied
     * into the adapter only at that time. Later calls just show the dialog.
     */
    private void showLevelDialog() {
        KeyboardUtil.hideKeyboard(this);
        // The dialog is built only when it does not exist and there are levels to show. An empty
        // first load therefore builds nothing, and a later call with levels can still build it.
        if (levelDialog == null && levelList.size() > 0) {
            levelDialog = new BottomDialog(this, R.layout.dialog_open_agent_level);
            MaxHeightRecyclerView levelListView = (MaxHeightRecyclerView) levelDialog.findViewById(R.id.mhrl_max);
            TextView tvShareCancel = (TextView) levelDialog.findViewById(R.id.tv_share_cancel);

            // Caps the list at 182dp, so a long level list scrolls inside the dialog.
            levelListView.setMaxHeight(DensityUtil.dp2px(this, 182f));
            OpenAgentLevelListAdapter adapter = new OpenAgentLevelListAdapter(R.layout.item_choose_agent_level);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    levelDialog.dismiss();
                    selectedLevel = (DredgeAgencyAgentLevelBean) adapter.getItem(position);
                    tvActualName.setText(selectedLevel.getName());
                    // This is the same level comparison as in showOpenAgencyResult. It labels the
                    // confirm button as submit for the user's own level and as open for any other
                    // level.
                    if (selectedLevel.getLevel() == LoginBean.getInstance().getLevel()) {
                        tvConfirm.setText(R.string.common_submit);
                    } else {
                        tvConfirm.setText(R.string.common_open);
                    }
                }
            });
            levelListView.setAdapter(adapter);
            levelListView.setLayoutManager(new LinearLayoutManager(this));
            // A cache as large as the list keeps a view for every row, so rows are not rebound
            // while scrolling.
            levelListView.setItemViewCacheSize(levelList.size());

            tvShareCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog and leaves any earlier selection in place.
                    if (levelDialog != null) levelDialog.dismiss();
                }
            });
            adapter.addData(levelList);
        }

        // levelList is created with the activity and is only cleared or refilled. When it is not
        // empty, this call or an earlier one has already built levelDialog.
        if (levelList != null && levelList.size() > 0) {
            levelDialog.show();
        } else {
            ToastUtil.showShortToast(getString(R.string.choose_agency_no_level));
        }
    }
}
