package com.renvarex.mizi.ui.topicality.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.ui.topicality.contract.TopicalityPresenterContract;
import com.renvarex.mizi.ui.topicality.contract.TopicalityView;

/**
 * @Package: com.renvarex.mizi.ui.topicality.presenter
 */
public class TopicalityPresenter extends BasePresenter<TopicalityView> implements TopicalityPresenterContract {
}
