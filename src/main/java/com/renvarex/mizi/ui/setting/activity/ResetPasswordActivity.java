/*
 * Final step of a forgotten-password flow: the user enters a new password twice, and the screen
 * sends it along with the SMS code, area code and mobile number it received as Intent extras. The
 * two eye icons each toggle masking on their own field. On confirm, checkInput validates both
 * fields; only then are the parameters built and passed to ResetPasswordPresenter. The presenter
 * calls back onActionDone, which returns RESULT_OK to the caller and closes the screen.
 */
package com.renvarex.mizi.ui.setting.activity;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.ui.setting.contract.ActionContract;
import com.renvarex.mizi.ui.setting.presenter.ResetPasswordPresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.WechatPayHelper;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends BaseMvpActivity implements ActionContract.ActionView {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.ed_reset_password)
    EditText edResetPassword;
    @BindView(R.id.ed_reset_affirm_new_password)
    EditText edResetAffirmNewPassword;
    @BindView(R.id.iv_reset_new_check_password)
    ImageView ivResetNewCheckPassword;
    @BindView(R.id.iv_reset_affirm_new_check_password)
    ImageView ivResetAffirmNewCheckPassword;
    /**
     * Read from the Intent in initViews; getStringExtra gives null for any extra the caller did
     * not put, and that null is passed on unchanged.
     */
    private String code, telcode, mobile;
    //new pass visible
    boolean newPasswordVisible = false;
    //confirm pass visible
    boolean confirmPasswordVisible = false;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Any override must return a ResetPasswordPresenter subtype, which keeps the cast in onClick
     * valid.
     */
    protected ResetPasswordPresenter newPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar, getString(R.string.login_forget_password), true);
        // These extra keys must match the ones the starting screen puts.
        code = getIntent().getStringExtra("sms_code");
        telcode = getIntent().getStringExtra("telcode");
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick({R.id.iv_reset_new_check_password, R.id.iv_reset_affirm_new_check_password, R.id.btn_affirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reset_new_check_password:
                // Each toggle flips only its own flag, so the two fields can be shown or masked
                // independently.
                newPasswordVisible = !newPasswordVisible;
                if (newPasswordVisible) {
                    //显示密码
                    edResetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivResetNewCheckPassword.setImageResource(R.drawable.icon_password_visible);
                } else {
                    //隐藏密码
                    edResetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivResetNewCheckPassword.setImageResource(R.drawable.icon_password_invisible);
                }

                break;
            case R.id.iv_reset_affirm_new_check_password:
                confirmPasswordVisible = !confirmPasswordVisible;
                if (confirmPasswordVisible) {
                    //显示密码
                    edResetAffirmNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivResetAffirmNewCheckPassword.setImageResource(R.drawable.icon_password_visible);
                } else {
                    //隐藏密码
                    edResetAffirmNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivResetAffirmNewCheckPassword.setImageResource(R.drawable.icon_password_invisible);
                }
                break;
            case R.id.btn_affirm:
                if (!checkInput()) {
                    break;
                }

                // The keys mobile, telcode, password and sms_code name the request parameters
                // handed to the presenter.
                Map<String, Object> paramsResetPass = new HashMap<>();
                paramsResetPass.put("mobile", mobile);
                paramsResetPass.put("telcode", telcode);
                // The confirmation field is hashed with WechatPayHelper.md5 rather than sent as
                // typed; checkInput has already made sure it equals the first field, so either
                // field would give the same hash.
                paramsResetPass.put("password", WechatPayHelper.md5(edResetAffirmNewPassword.getText().toString()));
                paramsResetPass.put("sms_code", code);
                ((ResetPasswordPresenter) presenter).resetPassword(paramsResetPass);
                break;
        }
    }

    /**
     * 验证输入内容
     */
    private boolean checkInput() {
        // Checks run in order and only the first failure is toasted: either field blank, the first
        // field outside 6 to 20 characters, the second outside that range, then a mismatch. For
        // example, "abc123" and "abc124" pass both length checks (6 each) and fail only on the
        // final comparison. A 21-character first entry fails at the third check.
        if (CommonUtils.isNull(edResetPassword.getText())) {
            ToastUtil.showShortToast(getString(R.string.password_can_not_be_blank));
        } else if (CommonUtils.isNull(edResetAffirmNewPassword.getText())) {
            ToastUtil.showShortToast(getString(R.string.affirm_password_can_not_be_blank));
        } else if (edResetPassword.getText().toString().length() < 6 || edResetPassword.getText().toString().length() > 20) {
            ToastUtil.showShortToast(getString(R.string.password_length_wrong));
        } else if (edResetAffirmNewPassword.getText().toString().length() < 6 || edResetAffirmNewPassword.getText().toString().length() > 20) {
            ToastUtil.showShortToast(getString(R.string.affirm_password_length_wrong));
        } else if (!edResetAffirmNewPassword.getText().toString().equals(edResetPassword.getText().toString())) {
            ToastUtil.showShortToast(getString(R.string.password_inconformity));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onActionDone() {
        ToastUtil.showShortToast(getString(R.string.password_reset_complete));
        // RESULT_OK lets a screen that started this one for a result react to the completed reset.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
