/*
 * Presenter contract for the topicality screen, typed to TopicalityView; it adds no methods.
 */
package com.renvarex.mizi.ui.topicality.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;

public interface TopicalityPresenterContract extends MvpPresenter<TopicalityView> {
}
