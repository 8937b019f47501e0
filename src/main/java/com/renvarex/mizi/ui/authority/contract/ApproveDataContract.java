/*
 * Declares the view callbacks ApproveDataActivity implements: onUploadToken receives the storage
 * token, and onLogin receives the bean whose id_review selects the result dialog.
 */
package com.renvarex.mizi.ui.authority.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.UploadTokenBean;

public interface ApproveDataContract {
    interface ApproveDataView extends MvpView {
        void onUploadToken(UploadTokenBean response);

        void onLogin(LoginBean response);
    }

    interface ApproveDataPresenterContract extends MvpPresenter<ApproveDataView> {
    }
}
