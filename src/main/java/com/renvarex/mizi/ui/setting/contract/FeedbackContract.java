package com.renvarex.mizi.ui.setting.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;

/**
 * Feedback: the pictures are uploaded with a progress display, then the text is sent.
 */
public interface FeedbackContract {
    interface FeedbackView extends MvpView {
        void showUploadProgress();

        void hideUploadProgress();

        void showPublishFailed();

        void updateProgress(int progress);

        void onPublishSuccess();
    }

    interface FeedbackPresenterBase extends MvpPresenter<FeedbackView> {
    }
}
