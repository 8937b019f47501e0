package com.renvarex.mizi.ui.time.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;

/**
 * View callbacks for the publish screen; the presenter declares nothing beyond MvpPresenter.
 */
public interface TimeSettingContract {
    interface TimeSettingView extends MvpView {
        void showUploadProgress(int progress);

        void showPublished();

        void showPublishing(boolean isUploading);

        void showPublishFailed(boolean isUploadFailed);
    }

    interface TimeSettingPresenter extends MvpPresenter<TimeSettingView> {
    }
}
