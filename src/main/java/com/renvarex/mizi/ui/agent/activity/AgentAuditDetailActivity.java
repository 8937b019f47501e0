/*
 * Shows one agent audit record and lets the logged-in user cancel, reject or open it. initViews
 * sends the intent's id to the presenter, which answers through showVerifyInfo. showAuditDetail
 * then picks the title, stamp, rows and buttons from the record's status and from whether the
 * logged-in uid equals Ruid or Puid. For a pending record with no level, the Puid user picks a
 * level from a list fetched through showLevelList. Opening, rejecting or a flat-level submit
 * reopens this screen with request code 1001 and posts an AgentAuditRefreshEvent, and this screen
 * finishes when that copy returns RESULT_OK.
 */
package com.renvarex.mizi.ui.agent.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.AgentAuditRefreshEvent;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.AgentAuditResult;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.agent.adapter.AgentAuditDetailLevelAdapter;
import com.renvarex.mizi.ui.agent.contract.AgentListContract;
import com.renvarex.mizi.ui.agent.presenter.AgentAuditPresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.DensityUtil;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.MaxHeightRecyclerView;
import com.renvarex.mizi.widget.dialog.BottomDialog;
import com.renvarex.mizi.widget.dialog.CommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//代理审核详情
public class AgentAuditDetailActivity extends BaseMvpActivity implements AgentListContract.AgentListView {

    /**
     * Views bound by ButterKnife. The ll_ rows and il_ divider lines are only ever switched to
     * VISIBLE in showAuditDetail, so how they look before the record arrives comes from the
     * layout.
     */
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tv_true_name)
    TextView tvTrueName;
    @BindView(R.id.tv_agent_phone)
    TextView tvAgentPhone;
    @BindView(R.id.tv_agent_level)
    TextView tvAgentLevel;
    @BindView(R.id.ll_agent_level)
    LinearLayout llAgentLevel;
    @BindView(R.id.tv_agent_invite_man)
    TextView tvAgentInviteMan;
    @BindView(R.id.ll_agent_invite_man)
    LinearLayout llAgentInviteMan;
    @BindView(R.id.il_agent_invite_man_line)
    View ilAgentInviteManLine;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.ll_apply_time)
    LinearLayout llApplyTime;
    @BindView(R.id.il_apply_time_line)
    View ilApplyTimeLine;
    @BindView(R.id.tv_dispose_time)
    TextView tvDisposeTime;
    @BindView(R.id.ll_dispose_time)
    LinearLayout llDisposeTime;
    @BindView(R.id.il_dispose_time_line)
    View ilDisposeTimeLine;
    @BindView(R.id.tv_failure_reason)
    TextView tvFailureReason;
    @BindView(R.id.ll_failure_reason)
    LinearLayout llFailureReason;
    @BindView(R.id.il_failure_reason_line)
    View ilFailureReasonLine;
    @BindView(R.id.tv_failure_time)
    TextView tvFailureTime;
    @BindView(R.id.ll_failure_time)
    LinearLayout llFailureTime;
    @BindView(R.id.il_failure_time_line)
    View ilFailureTimeLine;
    @BindView(R.id.tv_agent_invite_cancel_apply)
    TextView tvAgentInviteCancelApply;
    @BindView(R.id.tv_agent_super_refuse)
    TextView tvAgentSuperRefuse;
    @BindView(R.id.ll_agent_super_manage)
    LinearLayout llAgentSuperManage;
    @BindView(R.id.tv_agent_super_now_open)
    TextView tvAgentSuperNowOpen;
    @BindView(R.id.iv_select_agent_level)
    ImageView ivSelectAgentLevel;
    @BindView(R.id.tv_super_manage_man)
    TextView tvSuperManageMan;
    @BindView(R.id.ll_super_manage_man)
    LinearLayout llSuperManageMan;
    @BindView(R.id.il_super_manage_man_line)
    View ilSuperManageManLine;
    @BindView(R.id.iv_agent_audit_status)
    ImageView ivAgentAuditStatus;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_agent_invite_super_manage_phone)
    TextView tvAgentInviteSuperManagePhone;
    @BindView(R.id.ll_agent_invite_super_manage_phone)
    LinearLayout llAgentInviteSuperManagePhone;
    @BindView(R.id.il_agent_invite_super_manage_phone_line)
    View ilAgentInviteSuperManagePhoneLine;
    /**
     * Set to the connect_administrator string when showLevelList receives a null or empty list.
     */
    private String tipMessage;

    /**
     * Built anew on every showLevelDialog call and null until the first one; showLevelList checks
     * it to decide whether an automatic load may replace levelList.
     */
    BottomDialog levelDialog;
    /**
     * Null until the user taps a row in the level dialog; submitAgentLevel needs it whenever the
     * record has no level_name.
     */
    DredgeAgencyAgentLevelBean selectedLevel;
    /**
     * Starts empty rather than null, so the level row's click handler requests a reload instead of
     * opening an empty dialog until a non-empty list has arrived.
     */
    List<DredgeAgencyAgentLevelBean> levelList = new ArrayList<>();  //代理级别
    AgentAuditListBean auditDetail;
    /**
     * Read from the "agentAuditId" extra and sent as "id" to loadVerifyInfo.
     */
    String agentAuditId;

    /**
     * True while the level list is fetched automatically by showAuditDetail, so the result is only
     * cached. The level row's click handler sets it to false, after which showLevelList opens the
     * dialog itself and toasts on an empty list. Nothing sets it back to true.
     */
    private boolean isInitialLevelLoad = true;

    /**
     * Sent as the "clickStatus" extra when this screen is reopened; the new screen's initViews
     * toasts apply_commit_success_str only when it is 1.
     */
    private int clickStatus = -1;   //传给新详情页的状态：1 平级提交申请，0 开通或待审核，-1 取消或拒绝

    /**
     * Both dialogs are rebuilt on every tap; the fields hold the latest one so its own button
     * listeners can dismiss it.
     */
    CommonDialog refuseDialog; //拒绝按钮Dialog
    CommonDialog cancelDialog; //取消申请

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_audit_detail;
    }

    /**
     * Goes through newAgentPresenter, which a subclass can override; every presenter call below
     * casts to AgentAuditPresenter, so any replacement must still be one.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return newAgentPresenter();
    }

    @Override
    protected void initViews() {
        // The title stays empty until showAuditDetail sets it from the record's status.
        setupToolbar(toolBar, "", true);
        agentAuditId = getIntent().getStringExtra("agentAuditId");
        Boolean just = getIntent().getBooleanExtra("just", false);
        // A value of 1 arrives only when a previous copy of this screen was reopened after a
        // flat-level submit, so the success toast shows on the new screen.
        if (getIntent().getIntExtra("clickStatus", -1) == 1) {
            ToastUtil.showShortToast(getString(R.string.apply_commit_success_str));
        }
        // "just" is true only for copies opened by the result callbacks below. Setting RESULT_OK
        // now means that whenever this copy closes, the copy that opened it finishes in
        // onActivityResult.
        if (just) {
            setResult(RESULT_OK);
        }
        // Without a usable id nothing can be loaded, so the screen toasts and closes at once.
        if (!CommonUtils.isNull(agentAuditId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", agentAuditId);
            ((AgentAuditPresenter) presenter).loadVerifyInfo(map);
        } else {
            ToastUtil.showShortToast("数据异常");
            finish();
        }
    }

    protected AgentAuditPresenter newAgentPresenter() {
        return new AgentAuditPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders auditDetail and runs only from showVerifyInfo. rlContent is shown first; the status
     * branches set title, stamp and rows; then name, phone and the level row follow for every
     * status. A status other than 1, 3, 2 or -2 gets an empty title and only the shared fields.
     */
    private void showAuditDetail() {
        rlContent.setVisibility(View.VISIBLE);
        // The login instance is needed because every branch compares Ruid and Puid with its uid.
        if (auditDetail != null && LoginBean.getInstance() != null) {
            String titleStr = "";
            // Pending records. clickStatus 0 is what a later open passes on, unless the level
            // dialog changes it.
            if (auditDetail.getStatus() == 1 || auditDetail.getStatus() == 3) {
                clickStatus = 0;
                ivAgentAuditStatus.setVisibility(View.GONE);
                if (!CommonUtils.isNull(auditDetail.getReg_time())) {
                    llApplyTime.setVisibility(View.VISIBLE);
                    tvApplyTime.setText(auditDetail.getReg_time());
                }
                titleStr = getString(R.string.agent_invite_wait_audit);
                // When Ruid is positive and differs from Puid, the user as Ruid gets the Pname row
                // and the cancel button, the user as Puid gets both name rows and the manage
                // buttons, and anyone else gets neither. Otherwise, for example Ruid 5 and Puid 5,
                // the manage buttons show for whoever is logged in.
                if (auditDetail.getRuid() > 0 && !auditDetail.getPuid().equals(auditDetail.getRuid())) {
                    if (auditDetail.getRuid().equals(LoginBean.getInstance().getUid())) {
                        if (!CommonUtils.isNull(auditDetail.getPname())) {
                            llSuperManageMan.setVisibility(View.VISIBLE);
                            tvSuperManageMan.setText(auditDetail.getPname());
                            ilSuperManageManLine.setVisibility(View.VISIBLE);
                        }
                        tvAgentInviteCancelApply.setVisibility(View.VISIBLE);
                    } else if (auditDetail.getPuid().equals(LoginBean.getInstance().getUid())) {
                        ilApplyTimeLine.setVisibility(View.VISIBLE);

                        if (!CommonUtils.isNull(auditDetail.getPname())) {
                            llSuperManageMan.setVisibility(View.VISIBLE);
                            tvSuperManageMan.setText(auditDetail.getPname());
                            ilSuperManageManLine.setVisibility(View.VISIBLE);
                        }
                        if (!CommonUtils.isNull(auditDetail.getRname())) {
                            llAgentInviteMan.setVisibility(View.VISIBLE);
                            tvAgentInviteMan.setText(auditDetail.getRname());
                            ilAgentInviteManLine.setVisibility(View.VISIBLE);
                        }
                        llAgentSuperManage.setVisibility(View.VISIBLE);
                    }
                } else {
                    ilApplyTimeLine.setVisibility(View.VISIBLE);
                    llAgentSuperManage.setVisibility(View.VISIBLE);
                }
            } else if (auditDetail.getStatus() == 2) {
                titleStr = getString(R.string.agent_invite_is_pass);
                ivAgentAuditStatus.setVisibility(View.VISIBLE);
                ivAgentAuditStatus.setImageResource(R.drawable.icon_recommend_stamp_success);
                if (!CommonUtils.isNull(auditDetail.getReg_time())) {
                    llApplyTime.setVisibility(View.VISIBLE);
                    tvApplyTime.setText(auditDetail.getReg_time());
                    ilApplyTimeLine.setVisibility(View.VISIBLE);
                }
                if (!CommonUtils.isNull(auditDetail.getOption_time())) {
                    llDisposeTime.setVisibility(View.VISIBLE);
                    tvDisposeTime.setText(auditDetail.getOption_time());
                }
                if (auditDetail.getRuid() > 0 && !auditDetail.getPuid().equals(auditDetail.getRuid())) {
                    if (auditDetail.getRuid().equals(LoginBean.getInstance().getUid())) {
                        if (!CommonUtils.isNull(auditDetail.getPname())) {
                            llSuperManageMan.setVisibility(View.VISIBLE);
                            tvSuperManageMan.setText(auditDetail.getPname());
                            ilSuperManageManLine.setVisibility(View.VISIBLE);
                        }
                    } else if (auditDetail.getPuid().equals(LoginBean.getInstance().getUid())) {
                        ilApplyTimeLine.setVisibility(View.VISIBLE);

                        // Unlike the pending branch, Rname is shown here without an empty check.
                        llAgentInviteMan.setVisibility(View.VISIBLE);
                        tvAgentInviteMan.setText(auditDetail.getRname());
                        ilAgentInviteManLine.setVisibility(View.VISIBLE);

                        if (!CommonUtils.isNull(auditDetail.getPname())) {
                            llSuperManageMan.setVisibility(View.VISIBLE);
                            tvSuperManageMan.setText(auditDetail.getPname());
                            ilSuperManageManLine.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ilApplyTimeLine.setVisibility(View.VISIBLE);
                }
            } else if (auditDetail.getStatus() == -2) {
                titleStr = getString(R.string.agent_invite_is_reject);
                ivAgentAuditStatus.setVisibility(View.VISIBLE);
                ivAgentAuditStatus.setImageResource(R.drawable.icon_recommend_stamp_refuse);

                if (!CommonUtils.isNull(auditDetail.getReg_time())) {
                    llApplyTime.setVisibility(View.VISIBLE);
                    tvApplyTime.setText(auditDetail.getReg_time());
                    ilApplyTimeLine.setVisibility(View.VISIBLE);
                }
                if (!CommonUtils.isNull(auditDetail.getOption_time())) {
                    llDisposeTime.setVisibility(View.VISIBLE);
                    tvDisposeTime.setText(auditDetail.getOption_time());
                }
                if (auditDetail.getRuid() > 0 && !auditDetail.getPuid().equals(auditDetail.getRuid())) {
                    if (auditDetail.getRuid().equals(LoginBean.getInstance().getUid())) {
                        if (!CommonUtils.isNull(auditDetail.getPname())) {
                            llSuperManageMan.setVisibility(View.VISIBLE);
                            tvSuperManageMan.setText(auditDetail.getPname());
                            ilSuperManageManLine.setVisibility(View.VISIBLE);
                        }
                    } else if (auditDetail.getPuid().equals(LoginBean.getInstance().getUid())) {
                        ilApplyTimeLine.setVisibility(View.VISIBLE);

                        llAgentInviteMan.setVisibility(View.VISIBLE);
                        tvAgentInviteMan.setText(auditDetail.getRname());
                        ilAgentInviteManLine.setVisibility(View.VISIBLE);

                        if (!CommonUtils.isNull(auditDetail.getPname())) {
                            llSuperManageMan.setVisibility(View.VISIBLE);
                            tvSuperManageMan.setText(auditDetail.getPname());
                            ilSuperManageManLine.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ilApplyTimeLine.setVisibility(View.VISIBLE);
                }
            }
            // Applied after the branches, so a status that matched none of them leaves the title
            // empty.
            setupToolbar(toolBar, titleStr, true);

            if (!CommonUtils.isNull(auditDetail.getName())) tvTrueName.setText(auditDetail.getName());
            // Builds the phone as "(+code)mobile", for example telcode "86" and mobile "123456"
            // give "(+86)123456". callPhoneIfGranted dials this displayed text.
            StringBuffer sb = new StringBuffer();

            if (!CommonUtils.isNull(auditDetail.getTelcode())) {
                sb.append("(+" + auditDetail.getTelcode() + ")");
            }
            if (!CommonUtils.isNull(auditDetail.getMobile())) sb.append(auditDetail.getMobile());

            tvAgentPhone.setText(sb.toString());


            // Only status 1 can offer a level choice, and only to the Puid user when the record
            // has no level_name; otherwise the stored level is shown read-only. Status 3 falls
            // into the read-only branch below even though it is also pending.
            if (auditDetail.getStatus() == 1) {
                if (!(auditDetail.getPuid().equals(LoginBean.getInstance().getUid())) || !CommonUtils.isNull(auditDetail.getLevel_name())) {
                    tvAgentLevel.setText(auditDetail.getLevel_name());
                    ivSelectAgentLevel.setVisibility(View.GONE);
                    llAgentLevel.setOnClickListener(null);
                } else {
                    // Prefetches the levels while isInitialLevelLoad is still true, so the answer
                    // is only cached and no dialog pops up unasked.
                    Map<String, Object> map = new HashMap<>();
                    ((AgentAuditPresenter) presenter).loadLevelList(map);
                    tvAgentLevel.setText("");
                    ivSelectAgentLevel.setVisibility(View.VISIBLE);
                    llAgentLevel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the prefetch has not filled the list yet, this reloads with
                            // isInitialLevelLoad false so showLevelList opens the dialog when the
                            // data arrives.
                            if (levelList == null || levelList.isEmpty()) {
                                isInitialLevelLoad = false;
                                Map<String, Object> map = new HashMap<>();
                                ((AgentAuditPresenter) presenter).loadLevelList(map);
                            } else {
                                showLevelDialog();
                            }

                        }
                    });
                }
            } else {
                // Every non-1 status is read-only and falls back to the fixed text when level_name
                // is empty.
                if (!CommonUtils.isNull(auditDetail.getLevel_name())) {
                    tvAgentLevel.setText(auditDetail.getLevel_name());
                    ivSelectAgentLevel.setVisibility(View.GONE);
                    llAgentLevel.setOnClickListener(null);
                } else {
                    tvAgentLevel.setText("无级别");
                    ivSelectAgentLevel.setVisibility(View.GONE);
                    llAgentLevel.setOnClickListener(null);
                }
            }

        } else {
            ToastUtil.showShortToast("数据错误");
            finish();
        }

    }

    /**
     * Dispatches the four bound buttons. The cancel, refuse and open actions read auditDetail,
     * which is set before these buttons are made visible.
     */
    @OnClick({R.id.tv_agent_phone, R.id.tv_agent_super_now_open, R.id.tv_agent_super_refuse, R.id.tv_agent_invite_cancel_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agent_phone:
                // Asks for CALL_PHONE at the moment of the tap; the granted flag goes to
                // callPhoneIfGranted.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callPhoneIfGranted(aBoolean);
                    }
                });
                break;
            case R.id.tv_agent_invite_cancel_apply:
                // Confirming sends the record's mobile, not its id, to changeApply; success
                // arrives in onApplyCancelled.
                cancelDialog = new CommonDialog(activity, R.layout.dialog_bg_white);
                cancelDialog.setCancelable(true);
                cancelDialog.setTextById(R.id.tv_dialog_title, getString(R.string.agent_invite_cancel_dialog));
                cancelDialog.setTextById(R.id.btn_dialog_confirm, getString(R.string.common_que_ding));
                cancelDialog.findViewById(R.id.tv_dialog_describe).setVisibility(View.GONE);
                cancelDialog.setClickListenerById(R.id.btn_dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                    }
                });
                cancelDialog.setClickListenerById(R.id.btn_dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                        clickStatus = -1;
                        Map<String, Object> map = new HashMap<>();
                        map.put("mobile", auditDetail.getMobile());
                        ((AgentAuditPresenter) presenter).changeApply(map);

                    }
                });
                cancelDialog.show();
                break;
            case R.id.tv_agent_super_refuse:
                // Confirming rejects by record id; success arrives in onAgentRejected.
                refuseDialog = new CommonDialog(activity, R.layout.dialog_bg_white);
                refuseDialog.setCancelable(true);
                refuseDialog.setTextById(R.id.tv_dialog_title, getString(R.string.agent_invite_reject_dialog));
                refuseDialog.findViewById(R.id.tv_dialog_describe).setVisibility(View.GONE);
                refuseDialog.setClickListenerById(R.id.btn_dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refuseDialog != null) {
                            refuseDialog.dismiss();
                        }
                    }
                });
                refuseDialog.setClickListenerById(R.id.btn_dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refuseDialog != null) {
                            refuseDialog.dismiss();
                        }
                        // onAgentRejected carries this -1 into the reopened screen's clickStatus
                        // extra.
                        clickStatus = -1;
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", auditDetail.getId());
                        ((AgentAuditPresenter) presenter).rejectAgent(map);
                    }
                });
                refuseDialog.show();
                break;
            case R.id.tv_agent_super_now_open:
                submitAgentLevel();
                break;
        }
    }

    /**
     * Needs either a level_name on the record or a selectedLevel. A record with level_name and
     * level above 0 is opened at its own level. Otherwise the picked level is sent, and a flat
     * level goes to loadAuditResult (answered by showAgentAuditResult) while any other goes to
     * openAgent (answered by onAgentOpened). For example, a user at level 3 who picks level 3
     * takes the loadAuditResult path.
     */
    private void submitAgentLevel() {
        if (CommonUtils.isNull(auditDetail.getLevel_name()) && selectedLevel == null) {
            ToastUtil.showShortToast(getString(R.string.choose_agency_level_tips));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("id", auditDetail.getId());
            if (!CommonUtils.isNull(auditDetail.getLevel_name()) && auditDetail.getLevel() > 0) {
                map.put("level", auditDetail.getLevel());
                ((AgentAuditPresenter) presenter).openAgent(map);
            } else {
                map.put("level", selectedLevel.getLevel());
                if (selectedLevel.isFlatLevelAgent()) {
                    ((AgentAuditPresenter) presenter).loadAuditResult(map);
                } else {
                    ((AgentAuditPresenter) presenter).openAgent(map);
                }
            }
        }
    }


    /**
     * Builds a fresh bottom dialog over levelList each time. Tapping a row stores the selection
     * and rewrites the action buttons to match it.
     */
    private void showLevelDialog() {
        levelDialog = new BottomDialog(this, R.layout.dialog_open_agent_level);
        MaxHeightRecyclerView levelListView = (MaxHeightRecyclerView) levelDialog.findViewById(R.id.mhrl_max);
        TextView tvShareCancel = (TextView) levelDialog.findViewById(R.id.tv_share_cancel);

        // Caps the list at 175dp, converted to pixels for this screen's density, so a long level
        // list scrolls inside the dialog.
        levelListView.setMaxHeight(DensityUtil.dp2px(this, 175.0F));
        AgentAuditDetailLevelAdapter adapter = new AgentAuditDetailLevelAdapter(R.layout.item_textview_and_imageview, levelList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (levelDialog != null) {
                    levelDialog.dismiss();
                }
                // The adapter was given this same list object, so position indexes into it
                // directly.
                selectedLevel = levelList.get(position);

                llAgentSuperManage.setVisibility(View.VISIBLE);
                // A flat level turns the open button into a submit-apply button, hides refuse and
                // sets clickStatus 1. Any other level restores the open text and refuse and sets
                // clickStatus 0.
                if (selectedLevel.isFlatLevelAgent()) {
                    clickStatus = 1;
                    tvAgentSuperNowOpen.setText(getString(R.string.agent_invite_submit_apply));
                    tvAgentSuperRefuse.setVisibility(View.GONE);
                    ilApplyTimeLine.setVisibility(View.GONE);
                } else {
                    clickStatus = 0;
                    tvAgentSuperNowOpen.setText(getString(R.string.agent_invite_now_open));
                    tvAgentSuperRefuse.setVisibility(View.VISIBLE);
                }
                tvAgentLevel.setText(levelList.get(position).getName());
            }
        });
        levelListView.setLayoutManager(new LinearLayoutManager(this));
        levelListView.setAdapter(adapter);
        // Lets RecyclerView keep up to levelList.size() off-screen item views without recycling
        // them.
        levelListView.setItemViewCacheSize(levelList.size());

        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (levelDialog != null) levelDialog.dismiss();
            }
        });
        levelDialog.show();
    }

    //电话权限回调
    private void callPhoneIfGranted(boolean granted) {
        if (granted) {
            if (!CommonUtils.isNull(tvAgentPhone.getText())) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvAgentPhone.getText().toString()));
                startActivity(intent);
            }
        } else {
            ToastUtil.showShortToast(getString(R.string.permission_get));
        }


    }

    @Override
    public void showLevelList(List<DredgeAgencyAgentLevelBean> levels) {
        if (levels != null && levels.size() != 0) {
            if (LoginBean.getInstance() != null) {
                for (int i = 0; i < levels.size(); i++) {
                    if (levels.get(i).getLevel() == LoginBean.getInstance().getLevel().longValue()) {
                        levels.get(i).setFlatLevelAgent(true);
                        break;
                    }
                }
            }
            if (isInitialLevelLoad) {
                if (levelDialog == null) {
                    this.levelList = levels;
                }
            } else {
                this.levelList = levels;
                showLevelDialog();
            }

        } else {
            tipMessage = this.getString(R.string.connect_administrator);
            // The empty toast appears only for loads the user asked for by tapping the level row.
            if (!isInitialLevelLoad) {
                ToastUtil.showShortToast(this.getString(R.string.item_empty_tips));
            }
        }
    }

    @Override
    public void showAgentAuditResult(AgentAuditResult result) {
        Intent intent = new Intent(this, AgentAuditDetailActivity.class);
        intent.putExtra("agentAuditId", result.getNew_id() + "");
        intent.putExtra("just", true);
        intent.putExtra("clickStatus", clickStatus);
        // Request code 1001 is what onActivityResult waits for. The RESULT_OK set here passes the
        // outcome back to whatever opened this screen.
        startActivityForResult(intent, 1001);
        setResult(RESULT_OK);
        // This path posts types 1 and 2; onAgentOpened adds 3 and onAgentRejected adds 4.
        AgentAuditRefreshEvent event = new AgentAuditRefreshEvent();
        List<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(2);
        event.setTypes(types);
        EventBusUtil.post(event);
    }

    @Override
    public void onAgentOpened() {
        Intent intent = new Intent(this, AgentAuditDetailActivity.class);
        intent.putExtra("agentAuditId", auditDetail.getId() + "");
        intent.putExtra("just", true);
        intent.putExtra("clickStatus", clickStatus);
        startActivityForResult(intent, 1001);
        setResult(RESULT_OK);
        AgentAuditRefreshEvent event = new AgentAuditRefreshEvent();
        List<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(2);
        types.add(3);
        event.setTypes(types);
        EventBusUtil.post(event);
    }

    @Override
    public void onAgentRejected() {
        Intent intent = new Intent(this, AgentAuditDetailActivity.class);
        intent.putExtra("agentAuditId", auditDetail.getId() + "");
        intent.putExtra("just", true);
        intent.putExtra("clickStatus", clickStatus);
        startActivityForResult(intent, 1001);
        setResult(RESULT_OK);
        AgentAuditRefreshEvent event = new AgentAuditRefreshEvent();
        List<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(2);
        types.add(4);
        event.setTypes(types);
        EventBusUtil.post(event);
    }

    @Override
    public void showVerifyInfo(AgentAuditListBean auditListBean) {
        this.auditDetail = auditListBean;
        showAuditDetail();
    }

    @Override
    public void onApplyCancelled() {
        AgentAuditRefreshEvent event = new AgentAuditRefreshEvent();
        List<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(2);
        event.setTypes(types);
        EventBusUtil.post(event);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
