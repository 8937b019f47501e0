package com.renvarex.mizi.ui.user.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.LoginBean;

/**
 * @Package: com.renvarex.mizi.ui.user.contract
 */
public interface UserInfoContract {
    /**
     * View side of the user info screen: the updated user, and the avatar upload's dialog, progress
     * and failure.
     */
    interface UserInfoView extends MvpView {

        void onUploadFailed(boolean isServerError);

        void onUserInfoUpdated(LoginBean loginResult);

        void updateUploadProgress(int progress);

        void showUploadProgress();

        void hideUploadProgress();
    }

    interface Presenter extends MvpPresenter<UserInfoView> {

    }
}
