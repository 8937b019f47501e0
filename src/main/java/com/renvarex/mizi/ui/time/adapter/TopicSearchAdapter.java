/*
 * Binds each topic search result to a row by writing its title into the row's title view; convert
 * casts every item to TopicSearchBean, so the data set must hold only that type.
 */
package com.renvarex.mizi.ui.time.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.CommonRefreshAdapter;
import com.renvarex.mizi.model.bean.TopicSearchBean;

public class TopicSearchAdapter extends CommonRefreshAdapter {

  public TopicSearchAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, Object data) {
    bindItem(helper, (TopicSearchBean) data);
  }

  protected void bindItem(BaseViewHolder helper, TopicSearchBean item) {
    helper.setText(R.id.tv_title, item.getTitle());
  }
}
