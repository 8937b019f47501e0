/*
 * Shows the logged-in user's profile from the LoginBean singleton and lets the user change gender,
 * birthday, province and city, and avatar. Each picker selection builds a small map of changed
 * fields and hands it to the UserDataPresenter's updateUserInfo; onUserInfoUpdated then broadcasts
 * a refresh event and rebinds every label from LoginBean. The avatar path runs from a
 * gallery-or-camera dialog through onActivityResult to a 1:1 crop, and the crop output is passed
 * to uploadAvatar. Upload progress and failure return through the UserInfoView callbacks at the
 * end. The address picker reads area lists that loadAreas, started in initViews, must have filled
 * first.
 */
package com.renvarex.mizi.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpActivity;
import com.renvarex.mizi.base.app.StoragePaths;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.MineRefreshEvent;
import com.renvarex.mizi.model.bean.BottomChoiceDialogBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.user.contract.UserInfoContract;
import com.renvarex.mizi.ui.user.presenter.UserDataPresenter;
import com.renvarex.mizi.util.CameraUtil;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.EventBusUtil;
import com.renvarex.mizi.util.FileUtil;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.ImagePickUtil;
import com.renvarex.mizi.util.KeyboardUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.renvarex.mizi.widget.MineSettingView;
import com.renvarex.mizi.widget.dialog.BottomChoiceDialog;
import com.renvarex.mizi.widget.dialog.CommonDialog;
import com.renvarex.mizi.widget.tailor.CropActivity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every presenter call casts presenter to UserDataPresenter, so createUserDataPresenter must
 * return that type or a subclass of it.
 */
public class UserDataActivity extends BaseMvpActivity implements UserInfoContract.UserInfoView {

    @SuppressWarnings("NullableProblems")
    @BindView(R.id.content_view)
    ViewGroup contentView;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.riv_user_pic)
    ImageView rivUserPic;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.msv_actual_name)
    MineSettingView msvActualName;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.msv_level)
    MineSettingView msvLevel;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.msv_gender)
    MineSettingView msvGender;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.msv_birthday)
    MineSettingView msvBirthday;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.msv_address)
    MineSettingView msvAddress;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.msv_account)
    MineSettingView msvAccount;
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.msv_wxchat)
    MineSettingView msvWxchat;

    //拍照图片存放的位置
    File file = FileUtil.getFile(StoragePaths.takePicDir, FileUtil.TAKE_PIC_NAME);
    //裁剪图片路径
    private String croppedPath;

    /**
     * Last province and city picked in the address dialog, set just before they are sent to
     * updateUserInfo.
     */
    private String provinceName = "";
    private String cityName = "";

    /**
     * genderKey, birthdayKey, provinceKey and cityKey name the fields in the change maps that the
     * pickers hand to updateUserInfo.
     */
    private String genderKey = "sex";
    private String avatarKey = "avatar";
    private String provinceKey = "pos_province";
    private String cityKey = "pos_city";
    private String birthdayKey = "birthday";

    /**
     * Created on the first showUploadProgress call, then reused; progressText and progressBar are
     * looked up from it only once.
     */
    private CommonDialog uploadDialog;//图片上传中
    private TextView progressText;
    private ProgressBar progressBar;

    /**
     * 进入
     *
     * @param activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserDataActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected MvpPresenter createPresenter() {
        // Routes through a protected factory so a subclass can supply its own UserDataPresenter.
        return createUserDataPresenter();
    }

    protected UserDataPresenter createUserDataPresenter() {
        return new UserDataPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar, getString(R.string.user_data), true);
        // Labels are filled from the cached LoginBean at once, while the area data loads
        // afterwards for the address picker.
        bindUserInfo();
        //加载地址数据
        ((UserDataPresenter) presenter).loadAreas();
    }

    @Override
    public void onUserInfoUpdated(LoginBean rspBean) {
        // A null response is ignored: no event is posted and the labels keep their old values.
        if (rspBean != null) {
            EventBusUtil.post(new MineRefreshEvent(true));
            bindUserInfo();
        }
    }

    private void bindUserInfo() {
        ImageLoadUtil.load(UserDataActivity.this, LoginBean.getInstance().getAvatar(), rivUserPic, R.drawable.icon_default_avatar);
        // TextUtils.isEmpty treats null and "" alike, so the nickname is shown whenever the real
        // name is missing.
        msvActualName.setRightText(TextUtils.isEmpty(LoginBean.getInstance().getReal_name()) ? LoginBean.getInstance().getNickname() : LoginBean.getInstance().getReal_name());
        msvLevel.setRightText(LoginBean.getInstance().getLevel_name());
        // A sex of 0 leaves the gender label unchanged; 1 shows male and any other nonzero value
        // shows female, so 2 gives female.
        if (LoginBean.getInstance().getSex() != 0) {
            msvGender.setRightText(LoginBean.getInstance().getSex() == 1 ? getString(R.string.male) : getString(R.string.female));
        }
        if (!TextUtils.isEmpty(LoginBean.getInstance().getBirthday())) {
            msvBirthday.setRightText(LoginBean.getInstance().getBirthday());
        }
        // Null parts become empty strings, so a province with no city gives the province plus a
        // trailing space, and neither part gives a single space.
        String address = CommonUtils.nullToEmpty(LoginBean.getInstance().getPos_province()) + " " + CommonUtils.nullToEmpty(LoginBean.getInstance().getPos_city());
        msvAddress.setRightText(address);
        msvAccount.setRightText(LoginBean.getInstance().getUsername());
        msvWxchat.setRightText(LoginBean.getInstance().getWechat());
    }

    @OnClick({R.id.cl_user_pic, R.id.msv_gender, R.id.msv_birthday, R.id.msv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_user_pic:
                showAvatarPicker();
                break;
            case R.id.msv_gender:
                showGenderPicker();
                break;
            case R.id.msv_birthday:
                showBirthdayPicker();
                break;
            case R.id.msv_address:
                showAddressPicker();
                break;
        }
    }

    /**
     * 选择省份城市
     */
    private void showAddressPicker() {
        // The picker indexes into the area lists, so nothing opens until they hold data; the toast
        // tells the user to try again.
        if (((UserDataPresenter) presenter).getAreaList().size() == 0) {
            ToastUtil.showShortToast(getString(R.string.resolving_regional_data));
            return;
        }
        //收起软键盘
        KeyboardUtil.hideKeyboard(UserDataActivity.this);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(UserDataActivity.this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 picks the province row and options2 picks a city within that
                        // province's name list; for example 2 and 0 give the third province and
                        // its first city. Spaces are stripped from the province text before
                        // sending.
                        provinceName = ((UserDataPresenter) presenter).getAreaList().get(options1).getPickerViewText().replaceAll(" ", "");
                        cityName = ((UserDataPresenter) presenter).getAreaNameList().get(options1).get(options2);
                        Map<String, Object> map = new ArrayMap<>();
                        map.put(provinceKey, provinceName);
                        map.put(cityKey, cityName);
                        ((UserDataPresenter) presenter).updateUserInfo(map);
                    }
                }).setTitleBgColor(getResources().getColor(R.color.color_2E2E2E))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setDecorView(contentView)
                .build();
        // Two linked columns: the area list supplies the provinces, and the nested name lists
        // supply the cities, indexed the same way as in the callback above.
        pvOptions.setPicker(((UserDataPresenter) presenter).getAreaList(), ((UserDataPresenter) presenter).getAreaNameList());
        pvOptions.show();
    }

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        //收起软键盘
        KeyboardUtil.hideKeyboard(UserDataActivity.this);

        new TimePickerBuilder(UserDataActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Sent as a four-digit year, two-digit month and two-digit day, separated by
                // hyphens.
                String time = formatBirthday(date);
                Map<String, Object> map = new ArrayMap<>();
                map.put(birthdayKey, time);
                ((UserDataPresenter) presenter).updateUserInfo(map);
            }
        }).setTitleBgColor(getResources().getColor(R.color.color_2E2E2E))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.white))
                .setDecorView(contentView)
                .build()
                .show();
    }

    private String formatBirthday(Date date) {
        // A new formatter is built on each call, using the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 选择性别
     */
    @SuppressWarnings("unchecked")
    private void showGenderPicker() {
        List<BottomChoiceDialogBean> items = new ArrayList<>();
        items.add(new BottomChoiceDialogBean(getString(R.string.male)));
        items.add(new BottomChoiceDialogBean(getString(R.string.female)));

        BottomChoiceDialog dialog = new BottomChoiceDialog(this, items) {
            @Override
            public void onItemClick(int position, View v) {
                dismiss();
                // The list position maps to the stored code: position 0 gives 1 (male) and
                // position 1 gives 2 (female), the same mapping bindUserInfo reads. Picking the
                // current value sends no request.
                int sex = position + 1;
                if (sex == LoginBean.getInstance().getSex()) {
                    return;
                }
                Map<String, Object> map = new ArrayMap<>();
                map.put(genderKey, sex);
                ((UserDataPresenter) presenter).updateUserInfo(map);
            }
        }.setTitleText(getString(R.string.gender_modification))
                .setItemTextColor(getResources().getColor(R.color.white))
                .setItemGravity(Gravity.BOTTOM)
                .setShowImage(false);
        dialog.show();
    }

    /**
     * 用户头像
     */
    @SuppressWarnings("unchecked")
    private void showAvatarPicker() {
        List<BottomChoiceDialogBean> items = new ArrayList<>();
        items.add(new BottomChoiceDialogBean(getString(R.string.common_choose_pic)));
        items.add(new BottomChoiceDialogBean(getString(R.string.common_take_pic)));

        BottomChoiceDialog dialog = new BottomChoiceDialog(this, items) {
            @Override
            public void onItemClick(int position, View v) {
                dismiss();
                switch (position) {
                    case 0://从相册选择图片
                        // Position 0 is the first item added (gallery) and position 1 is the
                        // camera; the gallery is limited to a single image because only the first
                        // path is cropped.
                        int maxSelectNums = 1;
                        ImagePickUtil.pickImages(UserDataActivity.this, maxSelectNums);
                        break;
                    case 1://拍照
                        // The camera writes to the same file that onActivityResult falls back to
                        // when no URI comes back.
                        CameraUtil.launchCamera(UserDataActivity.this, file);
                        break;
                }
            }
        }.setItemTextColor(getResources().getColor(R.color.white))
                .setItemGravity(Gravity.BOTTOM)
                .setShowImage(false);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no crop or upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 257://拍照 image path is file.getPath()
                    // When the camera returns no data URI, the photo is read from the file handed
                    // to launchCamera.
                    if (data == null || data.getData() == null) {
                        startCrop(Uri.fromFile(file));
                        break;
                    }
                    Uri takePhotoUri = data.getData();
                    startCrop(takePhotoUri);
                    break;
                case 24://相册选择图片
                    // Only the first selected path is used.
                    Uri uri = Uri.fromFile(new File(Matisse.obtainPathResult(data).get(0)));
                    startCrop(uri);
                    break;
                case com.kevin.crop.UCrop.REQUEST_CROP://剪裁结果
                    handleCropResult(data);
                    break;
            }
        }
    }

    //跳转截图
    public void startCrop(Uri uri) {
        // Each crop writes to the same fixed file, so a new crop overwrites the previous one. The
        // parent directory is created first if it is missing.
        File destFile = new File(StoragePaths.imageCacheDir + "userLogoCropPic.png");
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        Uri outputUri = Uri.fromFile(destFile);
        // 用户头像裁剪比例1:1
        com.kevin.crop.UCrop.Options options = new com.kevin.crop.UCrop.Options();
        options.setOvalDimmedLayer(false);
        // Opens CropActivity with a square frame and a rectangular dimmed layer; the result
        // returns to onActivityResult under UCrop.REQUEST_CROP.
        com.kevin.crop.UCrop.of(uri, outputUri)
                .withTargetActivity(CropActivity.class)
                .withOptions(options)
                .withAspectRatio(1.0F, 1.0F)
                .start(this);
    }

    //截图结果
    public void handleCropResult(Intent result) {
        final Uri resultUri = com.kevin.crop.UCrop.getOutput(result);
        if (null != resultUri) {
            // The encoded path is decoded into a plain file path before it is handed to the
            // upload.
            croppedPath = Uri.decode(resultUri.getEncodedPath());
            ((UserDataPresenter) presenter).uploadAvatar(croppedPath);
        } else {
            ToastUtil.showLongToast(getString(R.string.crop_wrong));
        }
    }

    @Override
    public void showUploadProgress() {
        // Later calls reuse the dialog and reset the text and the bar to zero before showing it.
        if (uploadDialog == null) {
            uploadDialog = new CommonDialog(this, R.layout.dialog_progress);
            progressText = uploadDialog.findViewById(R.id.tv_plan);
            progressBar = uploadDialog.findViewById(R.id.pb_upload);
        }
        progressText.setText("");
        progressBar.setProgress(0);
        uploadDialog.show();
    }

    @Override
    public void onUploadFailed(boolean isServerError) {
        // The dialog closes on every failure, but a toast is shown only when the server reports an
        // error; other failures stay silent.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        if (isServerError) {
            ToastUtil.showShortToast(getString(R.string.publish_failed));
        }
    }

    @Override
    public void hideUploadProgress() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void updateUploadProgress(int progress) {
        // Null checks cover progress that arrives before showUploadProgress has created the dialog
        // views.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            // A progress of 42 shows "42%" next to the bar.
            progressText.setText(progress + "%");
        }
    }
}
