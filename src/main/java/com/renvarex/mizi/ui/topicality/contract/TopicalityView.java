/*
 * View contract for the topicality screen; it declares nothing beyond MvpView.
 */
package com.renvarex.mizi.ui.topicality.contract;

import com.renvarex.mizi.base.presenter.MvpView;

public interface TopicalityView extends MvpView {
}
