/*
 * Pairs the country-code view, which receives the area list through showAreaNums, with a presenter
 * that declares nothing beyond MvpPresenter.
 */
package com.renvarex.mizi.ui.areaNum.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.AreaNumBean;

import java.util.List;

public interface AreaNumContract {
    interface AreaNumView extends MvpView {
        
        public void showAreaNums(List<AreaNumBean> areaNums);
    }
    
    
    interface Presenter extends MvpPresenter<AreaNumView> {
        
        
    }
}
