/*
 * Pairs the help screen's presenter with a view that receives a single HelperBean to display.
 */
package com.renvarex.mizi.ui.helper;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.HelperBean;

public interface HelperContract {
  interface Presenter extends MvpPresenter<HelperView> {

  }

  interface HelperView extends MvpView {
    void showHelpContent(HelperBean helperBean);

  }
}
