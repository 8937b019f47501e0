/*
 * Collects a certificate type, a real name and an identity number, then passes them to
 * ApproveDataActivity together with the "tips" and "from" extras this screen was started with. The
 * type comes from a bottom choice dialog and the two texts from EditTexts. After each edit and
 * each type pick, isInputValid decides whether btnNext is enabled. submitData repeats the same
 * three checks before goToApproveData starts the next screen. The activity adds itself to
 * ActivityStack in onCreate and removes itself in onDestroy. Pressing back with any input present
 * asks for confirmation before finishing.
 */
package com.renvarex.mizi.ui.authority.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.app.ActivityStack;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.BottomChoiceDialogBean;
import com.renvarex.mizi.ui.authority.contract.AuthorityView;
import com.renvarex.mizi.ui.authority.presenter.AuthorityInfoPresenter;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.util.ViewUtil;
import com.renvarex.mizi.widget.dialog.BottomChoiceDialog;
import com.renvarex.mizi.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveNumberDataActivity extends BaseMvpActivity implements AuthorityView {
    /**
     * Stays 0 until a type is picked; the picker sets 1 for identity card, 2 for the Hong
     * Kong/Macao/Taiwan card and 3 for passport. Any value of 0 or less counts as not chosen, both
     * in isInputValid and in submitData.
     */
    public int certificateType;
    /**
     * Holds the back-press confirmation dialog so its button listeners can dismiss it; each back
     * press that needs confirmation replaces it with a new dialog.
     */
    CommonDialog dialog;
    /**
     * Identity number with spaces removed. It is assigned in submitData right before
     * goToApproveData reads it, and is null until the first submit.
     */
    String idCode;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.et_input_identity)
    EditText etInputIdentity;
    @BindView(R.id.ll_certificate_type)
    LinearLayout llCertificateType;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.btn_next)
    TextView btnNext;
    private boolean isLoading = false;
    /**
     * The "tips" extra: shown as a toast when the screen opens and forwarded unchanged to
     * ApproveDataActivity.
     */
    private String tipsText;
    private boolean isDialogShown = false;
    private String fromSource;//来源

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_data;
    }

    @Override
    protected void initViews() {
        // Reads the extras first, so tipsText and fromSource are set before any submit can forward
        // them.
        loadIntentExtras();
        setupToolbar(toolBar, getString(R.string.name_authentication), true);
        // Touching the content area hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so child views still receive it.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                com.anthouse.commonlibrary.util.KeyboardUtil.hideSoftInput(ApproveNumberDataActivity.this);
                return false;
            }
        });
    }

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to the protected newPresenter factory, so a subclass can supply its own
        // AuthorityInfoPresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the stack holds this activity only while it
        // is alive.
        ActivityStack.addActivity(this);
    }

    protected AuthorityInfoPresenter newPresenter() {
        return new AuthorityInfoPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    /**
     * 读取传递过来的参数
     */
    private void loadIntentExtras() {
        tipsText = getIntent().getStringExtra("tips");
        // getStringExtra gives null when the extra is absent. The toast appears only when
        // CommonUtils.isNull reports text is present.
        if (!CommonUtils.isNull(tipsText)) {
            ToastUtil.showShortToast(tipsText);
        }
        fromSource = getIntent().getStringExtra("from");
    }

    /**
     * 提交
     */
    private void submitData() {
        // The checks run in the order type, name, identity and return at the first failure, so
        // only one toast shows. For example, with a type picked and the name empty, the real-name
        // toast shows and the identity field is not checked.
        if (certificateType <= 0) {
            ToastUtil.showShortToast(getString(R.string.input_certificate_type));
            return;
        }
        if (ViewUtil.isTextEmpty(etInputName)) {
            ToastUtil.showShortToast(getString(R.string.input_real_name));
            return;
        }
        if (ViewUtil.isTextEmpty(etInputIdentity)) {
            ToastUtil.showShortToast(getString(R.string.input_identity));
            return;
        }
        // replaceAll removes only the space character, so "1101 0119 9001" becomes "110101199001";
        // tabs and other whitespace are kept.
        idCode = etInputIdentity.getText().toString().replaceAll(" ", "");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("idcode", idCode);
        paramsMap.put("type", certificateType);
        // goToApproveData reads the idCode field, so idCode must be assigned before this call.
        goToApproveData();
    }

    /**
     * Applies the same three conditions as submitData, so an enabled button means a submit will
     * pass validation.
     */
    private boolean isInputValid() {
        return (certificateType > 0
                && !ViewUtil.isTextEmpty(etInputName)
                && !ViewUtil.isTextEmpty(etInputIdentity));
    }

    /**
     * Bound to both EditTexts. The Editable argument is not used, because the button state is
     * recomputed from all fields, not from the edited text alone.
     */
    @OnTextChanged(value = {R.id.et_input_name, R.id.et_input_identity}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        if (isInputValid()) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_next, R.id.ll_certificate_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submitData();
                break;
            case R.id.ll_certificate_type:
                // The list order fixes the positions 0 to 2 that onItemClick maps to certificate
                // types; reordering one means reordering the other.
                List<BottomChoiceDialogBean> bottomBeans = new ArrayList<>();
                bottomBeans.add(new BottomChoiceDialogBean(getString(R.string.identity_card)));
                bottomBeans.add(new BottomChoiceDialogBean(getString(R.string.hongkong_macao_taiwan_identity_card)));
                bottomBeans.add(new BottomChoiceDialogBean(getString(R.string.passport)));
                //底部弹出框
                new BottomChoiceDialog(this, bottomBeans) {
                    @Override
                    public void onItemClick(int position, View view) {
                        // Positions outside 0 to 2 fall to default and leave both certificateType
                        // and the label unchanged.
                        dismiss();
                        switch (position) {
                            case 0:
                                certificateType = 1;
                                tvCertificateType.setText(getString(R.string.identity_card));
                                break;
                            case 1:
                                certificateType = 2;
                                tvCertificateType.setText(getString(R.string.hongkong_macao_taiwan_identity_card));
                                break;
                            case 2:
                                certificateType = 3;
                                tvCertificateType.setText(getString(R.string.passport));
                                break;
                            default:
                                break;
                        }
                        // Picking a type changes no EditText, so afterTextChanged would not fire;
                        // the button state is recomputed here instead.
                        if (isInputValid()) {
                            btnNext.setEnabled(true);
                        } else {
                            btnNext.setEnabled(false);
                        }
                    }
                }
                        .setItemTextColor(getResources().getColor(R.color.black_222))
                        .setItemGravity(Gravity.BOTTOM)
                        .setItemTextColor(getResources().getColor(R.color.white))
                        .setShowImage(false)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the name exactly as typed (not trimmed) and the space-stripped idCode. This screen
     * stays open underneath.
     */
    public void goToApproveData() {
        ApproveDataActivity.start(this, tipsText, fromSource, etInputName.getText().toString(), idCode, certificateType);
    }

    /**
     * Entry point for this screen. The extra keys "tips" and "from" must match the ones read in
     * loadIntentExtras, and either value may be null.
     */
    public static void start(Context context, String tipsText, String fromSource) {
        Intent intent = new Intent(context, ApproveNumberDataActivity.class);
        intent.putExtra("tips", tipsText);
        intent.putExtra("from", fromSource);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Finishes at once only when both fields are empty by CommonUtils.isNull and no type was
        // picked; any single input leads to the dialog.
        if (CommonUtils.isNull(etInputName.getText().toString()) && CommonUtils.isNull(etInputIdentity.getText().toString()) && certificateType <= 0) {
            finish();
        } else {
            dialog = new CommonDialog(activity, R.layout.dialog_bg_white);
            // Non-cancelable, so back or an outside touch cannot close it; the user has to press
            // one of its two buttons.
            dialog.setCancelable(false);
            dialog.setTextById(R.id.tv_dialog_title, "温馨提示");
            dialog.setTextById(R.id.tv_dialog_describe, "您填写的资料尚未提交，如果确定离开将丢失所填信息。");
            dialog.setTextById(R.id.btn_dialog_confirm, "离开");
            dialog.setClickListenerById(R.id.btn_dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Confirm dismisses the dialog before finishing, which discards the input; cancel only
            // dismisses and keeps the user on the screen.
            dialog.setClickListenerById(R.id.btn_dialog_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
            dialog.show();
        }
    }
}
