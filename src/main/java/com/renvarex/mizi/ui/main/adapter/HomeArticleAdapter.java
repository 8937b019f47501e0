package com.renvarex.mizi.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.model.bean.HomeArticleBean;
import com.renvarex.mizi.ui.main.viewholder.HomeArticleViewHolder;

/**
 * Items must be HomeArticleBean, and the adapter must create HomeArticleViewHolder instances, or
 * convert throws ClassCastException.
 */
public class HomeArticleAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindArticle((HomeArticleViewHolder) baseViewHolder, (HomeArticleBean) o);
    }

    public HomeArticleAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindArticle(HomeArticleViewHolder viewHolder, HomeArticleBean bean) {
        viewHolder.bind(bean);
    }
}
