/*
 * Adds a presenter to SimpleFragment: each new view creates a fresh presenter and attaches this
 * fragment, and destroying the view detaches it.
 */
package com.renvarex.mizi.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.renvarex.mizi.base.presenter.MvpPresenter;

/**
 * MVP模式 Fragment
 */
public abstract class BaseFragment<T extends MvpPresenter> extends SimpleFragment {
    protected T presenter;

    /**
     * 创建presenter对象
     *
     * @return 相应的Presenter对象
     */
    protected abstract T createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //创建保存Pressenter的引用存在,为下面调用detachView()做准备
        presenter = createPresenter();
        presenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        //presenter不为空时解绑
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

}
