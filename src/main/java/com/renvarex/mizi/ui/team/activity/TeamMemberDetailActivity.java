/*
 * Shows one team member's profile, identified by the uid extra that start puts into the launching
 * intent. createPresenter reads that uid and passes it to the presenter, and initViews asks the
 * presenter to load. showMemberInfo fills the header (avatar, name, level, sex badge) and the
 * detail rows from the returned bean, and the back button finishes the screen.
 */
package com.renvarex.mizi.ui.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.model.bean.TeamMemberInfoBean;
import com.renvarex.mizi.ui.team.contract.TeamMemberDetailContract;
import com.renvarex.mizi.ui.team.presenter.TeamMemberInfoPresenterImpl;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.StatusBarConfig;
import com.renvarex.mizi.widget.MineSettingView;

public class TeamMemberDetailActivity extends BaseMvpActivity<TeamMemberInfoPresenterImpl>
        implements TeamMemberDetailContract.TeamMemberDetailView {
    @BindView(R.id.iv_user_bg)
    ImageView ivUserBg;
    @BindView(R.id.riv_user_pic)
    RoundedImageView rivUserPic;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.msv_actual_name)
    MineSettingView msvActualName;
    @BindView(R.id.msv_phone_number)
    MineSettingView msvPhoneNumber;
    @BindView(R.id.msv_wx_code)
    MineSettingView msvWxCode;
    @BindView(R.id.msv_area)
    MineSettingView msvArea;
    @BindView(R.id.msv_register_time)
    MineSettingView msvRegisterTime;
    /**
     * -1 when the intent carries no "uid" extra, and that -1 is then passed to the presenter
     * unchanged.
     */
    private int memberId;

    public static void start(Activity activity, int uid) {
        Intent intent = new Intent(activity, TeamMemberDetailActivity.class);
        // The key must match the one read in createPresenter.
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    @Override
    protected TeamMemberInfoPresenterImpl createPresenter() {
        // Read here rather than in initViews so the id is known before the presenter is built.
        memberId = getIntent().getIntExtra("uid", -1);
        return new TeamMemberInfoPresenterImpl(memberId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member_detail;
    }

    @Override
    protected void initImmersionBar() {
        // Overrides the inherited status-bar setup with StatusBarConfig for this screen.
        StatusBarConfig.with(this).init();
    }

    @Override
    protected void initViews() {
        presenter.loadUserInfo();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMemberInfo(TeamMemberInfoBean memberInfo) {
        // A null bean leaves every view as it was laid out.
        if (memberInfo != null) {
            ImageLoadUtil.load(this, memberInfo.getAvatar(),
                    rivUserPic, R.drawable.icon_default_avatar);
            tvUserName.setText(memberInfo.getReal_name());
            // Sex 1 and 2 select a badge; any other value leaves ivLabel unchanged.
            if (memberInfo.getSex() == 1) {
                ivLabel.setImageResource(R.drawable.icon_men_label);
            } else if (memberInfo.getSex() == 2) {
                ivLabel.setImageResource(R.drawable.icon_women_label);
            }
            tvUserLevel.setText(memberInfo.getLevelName());
            // The real name is shown twice, in the header and in the name row.
            msvActualName.setRightText(memberInfo.getReal_name());
            msvPhoneNumber.setRightText(memberInfo.getMobile());
            msvWxCode.setRightText(memberInfo.getWechat());
            msvArea.setRightText(memberInfo.getAddress());
            msvRegisterTime.setRightText(memberInfo.getReg_time());
        }
    }
}
