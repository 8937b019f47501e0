/*
 * Fills each row of a list with one HomeArticleBean, using a HomeArticleViewHolder built from the
 * layout given to the constructor. The library calls convert for each row, which passes the bean
 * through bindArticle to the holder's bind.
 */
package com.renvarex.mizi.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.model.bean.HomeArticleBean;
import com.renvarex.mizi.ui.main.viewholder.HomeArticleViewHolder;

/**
 * The type arguments let the adapter create HomeArticleViewHolder instances for its rows.
 */
public class HomeArticleAdapter extends BaseQuickAdapter<HomeArticleBean, HomeArticleViewHolder> {

    @Override
    protected void convert(HomeArticleViewHolder viewHolder, HomeArticleBean article) {
        bindArticle(viewHolder, article);
    }

    /**
     * The layout id is inflated for every row.
     */
    public HomeArticleAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindArticle(HomeArticleViewHolder viewHolder, HomeArticleBean bean) {
        viewHolder.bind(bean);
    }
}
