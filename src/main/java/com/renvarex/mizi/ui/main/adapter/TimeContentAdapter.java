/*
 * Renders a timeline feed in which every item is a TimeTypeModel wrapping a TimeListBean. Each
 * item is shown as one of five row kinds: date header, poster header, text body, image-and-text
 * body, or a footer with share, like and delete actions. convert casts each item and passes it to
 * bindItem, which branches on the holder's view type. Taps go to the listener set through
 * setListener, together with the tapped view's id; while no listener is set, taps do nothing.
 */
package com.renvarex.mizi.ui.main.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeTypeModel;
import com.renvarex.mizi.util.CommonUtils;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.widget.ExpandableTextView;

import java.util.List;

public class TimeContentAdapter extends BaseMultiItemQuickAdapter {
    /**
     * This field is read when a tap happens, not when a row binds, because each click handler
     * looks it up as it runs. A listener set later still receives taps on rows already shown.
     */
    private OnTimeItemClickListener listener;

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        // The adapter is raw-typed, so items arrive as Object. Every item must be a TimeTypeModel,
        // or this cast throws ClassCastException.
        bindItem(viewHolder, (TimeTypeModel) item);
    }

    public void setListener(OnTimeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks carry the layout id of the tapped view, such as R.id.ll_is_follow or
     * R.id.tv_time_delete, so one handler can tell actions apart. onItemClick reports taps on an
     * activity's header or footer.
     */
    public interface OnTimeItemClickListener {
        void onChildClick(int id, TimeListBean bean);

        void onItemClick(TimeListBean bean);

        void onChildClickWithView(int id, TimeListBean bean, View view);
    }

    /**
     * View types 1 to 5 are the values bindItem branches on, so each layout here must contain the
     * view ids that its branch looks up.
     */
    public TimeContentAdapter(List data) {
        super(data);
        addItemType(1, R.layout.layout_time_day);
        addItemType(2, R.layout.layout_time_head);
        addItemType(3, R.layout.layout_time_content_text);
        addItemType(4, R.layout.layout_time_content_img_text);
        addItemType(5, R.layout.layout_time_foot);
    }

    protected void bindItem(BaseViewHolder viewHolder, TimeTypeModel model) {
        // All five row kinds read a TimeListBean, so the model's data must be one whatever the
        // type.
        int type = viewHolder.getItemViewType();
        TimeListBean listBean = (TimeListBean) model.getData();
        if (1 == type) {
            viewHolder.setText(R.id.tv_head_time, listBean.getDate());
        } else if (2 == type) {
            //头像
            ImageLoadUtil.load(mContext, CommonUtils.nullToEmpty(listBean.getAvatar()), (ImageView) viewHolder.getView(R.id.iv_pic),R.drawable.icon_user_logo_default);
            //用户名
            viewHolder.setText(R.id.tv_team_agent_name, listBean.getReal_name());
            // Listeners are set again on every bind because a recycled holder keeps the listener
            // of the row it showed before. Each listener captures this row's listBean.
            viewHolder.getView(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChildClick(R.id.iv_pic, listBean);
                    }
                }
            });
            //时间
            viewHolder.setText(R.id.tv_date, listBean.getTime_detail());
            // The status badge is hidden first and shown again only in the activity branch, so a
            // holder recycled from an activity row does not carry its badge onto another row.
            viewHolder.setGone(R.id.tv_event_status, false);
            //代理等级
            viewHolder.setText(R.id.tv_agent_level, listBean.getLevel());
            // Genre 2 marks an activity: follow toggle hidden, event label and badge shown, fixed
            // icon. Any other genre loads the icon from getLcon_url and may show the follow
            // toggle.
            if (listBean.getGenre() == 2) {
                //活动
                viewHolder.setGone(R.id.ll_is_follow, false);
                viewHolder.setVisible(R.id.tv_event_status, true);
                viewHolder.setGone(R.id.tv_team_agent_img, false);
                viewHolder.setVisible(R.id.tv_team_event, true);
                // The badge below takes the running style for activity_status 1, the preheat style
                // for 0 and the ended style for 2. The ended style uses dark text instead of
                // white.
                viewHolder.setImageResource(R.id.tv_team_agent_img, R.drawable.icon_shangjia);
                //进行中
                if (listBean.getActivity_status() == 1) {
                    viewHolder.setText(R.id.tv_event_status, mContext.getString(R.string.time_event_proceed))
                            .setBackgroundRes(R.id.tv_event_status, R.drawable.shape_db5a5a_radius14)
                            .setTextColor(R.id.tv_event_status, mContext.getResources().getColor(R.color.white));
                } else if (listBean.getActivity_status() == 0) {
                    viewHolder.setText(R.id.tv_event_status, mContext.getString(R.string.time_event_preheat))
                            .setBackgroundRes(R.id.tv_event_status, R.drawable.shape_3882fa_radius14)
                            .setTextColor(R.id.tv_event_status, mContext.getResources().getColor(R.color.white));
                } else if (listBean.getActivity_status() == 2) {
                    //结束
                    viewHolder.setText(R.id.tv_event_status, mContext.getString(R.string.time_event_end))
                            .setBackgroundRes(R.id.tv_event_status, R.drawable.shape_8f_radius14)
                            .setTextColor(R.id.tv_event_status, mContext.getResources().getColor(R.color.color_2E2E2E));
                }
                // Only activity headers report a tap. The else branch clears this listener so a
                // recycled holder does not keep it for a post row.
                viewHolder.getView(R.id.ll_time_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onItemClick(listBean);
                        }
                    }
                });
            } else {
                viewHolder.getView(R.id.ll_time_head).setOnClickListener(null);
                viewHolder.setVisible(R.id.tv_team_agent_img, true);
                viewHolder.setGone(R.id.tv_team_event, false);
                ImageLoadUtil.load(mContext, listBean.getLcon_url(), (ImageView) viewHolder.getView(R.id.tv_team_agent_img));
                // The follow toggle appears only when the poster's uid differs from the logged-in
                // user's. getUid must not return null here, since equals is called on it.
                if (!listBean.getUid().equals(LoginBean.getInstance().getUid())) {
                    //不是自己
                    viewHolder.setVisible(R.id.ll_is_follow, true);
                    viewHolder.getView(R.id.ll_is_follow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onChildClick(R.id.ll_is_follow, listBean);
                            }
                        }
                    });
                    if (listBean.getIs_follow() == 1) {
                        //关注
                        viewHolder.setGone(R.id.tv_no_follow, false);
                        viewHolder.setVisible(R.id.tv_yes_follow, true);
                    } else {
                        //没关注
                        viewHolder.setVisible(R.id.tv_no_follow, true);
                        viewHolder.setGone(R.id.tv_yes_follow, false);
                    }
                } else {
                    viewHolder.setGone(R.id.ll_is_follow, false);
                }
            }
        } else if (3 == type) {
            // With a title, the text becomes "#title# content" and the hashtag is coloured. For
            // example, "Run" and "5k" give "#Run# 5k", coloured from 0 to 5: title length 3 plus
            // two # marks.
            CharSequence sequence;
            if (!CommonUtils.isNull(listBean.getTitle())) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format("#%1$s#", listBean.getTitle())).append(" ").append(CommonUtils.nullToEmpty(listBean.getContent()));
                sequence = spannableStringBuilder;
                spannableStringBuilder.setSpan(new ForegroundColorSpan(viewHolder.itemView.getResources().getColor(R.color.color_D4AD63)), 0, listBean.getTitle().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sequence = listBean.getContent();
            }
            // Visibility depends on content alone, so a row with a title but no content hides the
            // text view and its coloured title.
            if (!CommonUtils.isNull(listBean.getContent())) {
                viewHolder.setVisible(R.id.tv_context_str, true);
                ((ExpandableTextView) viewHolder.getView(R.id.tv_context_str)).setText(sequence);
            } else {
                viewHolder.setGone(R.id.tv_context_str, false);
            }
        } else if (4 == type) {
            CharSequence sequence;
            if (!CommonUtils.isNull(listBean.getTitle())) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format("#%1$s#", listBean.getTitle())).append(" ").append(CommonUtils.nullToEmpty(listBean.getContent()));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(viewHolder.itemView.getResources().getColor(R.color.color_D4AD63)), 0, listBean.getTitle().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sequence = spannableStringBuilder;
            } else {
                sequence = listBean.getContent();
            }
            if (!CommonUtils.isNull(listBean.getContent())) {
                viewHolder.setVisible(R.id.tv_context_str, true);
                ((ExpandableTextView) viewHolder.getView(R.id.tv_context_str)).setText(sequence);
            } else {
                viewHolder.setGone(R.id.tv_context_str, false);
            }
            // Only the first cover is loaded, so image-text rows need at least one cover entry or
            // get(0) throws.
            ImageLoadUtil.load(mContext, listBean.getCover().get(0), (ImageView) viewHolder.getView(R.id.iv_time_img));
            //参与状态
            if (listBean.getGenre() == 1) {
                //动态
                viewHolder.setGone(R.id.tv_event_join, false);
            } else {
                //活动
                viewHolder.setVisible(R.id.tv_event_join, true);
                // For activities, the image count and badge are set before the type check below,
                // and the join button stays visible only while activity_status is 1. Genre 1
                // simply hides the join button.
                viewHolder.setText(R.id.tv_img_num, listBean.getCover().size() + "");
                viewHolder.setVisible(R.id.ll_img_num, true);
                viewHolder.setGone(R.id.iv_video_play, false);
                //开始
                if (listBean.getActivity_status() == 1) {
                    viewHolder.setVisible(R.id.tv_event_join, true);
                } else {
                    //未开始 结束
                    viewHolder.setGone(R.id.tv_event_join, false);
                }
            }
            // The media type then overrides the badges: type 1 shows the cover count and hides the
            // play icon, type 2 does the reverse, and any other type keeps what the genre step
            // set.
            if (listBean.getType() == 1) {
                //图片
                viewHolder.setText(R.id.tv_img_num, listBean.getCover().size() + "");
                viewHolder.setVisible(R.id.ll_img_num, true);
                viewHolder.setGone(R.id.iv_video_play, false);
            } else if (listBean.getType() == 2) {
                //视频
                viewHolder.setVisible(R.id.iv_video_play, true);
                viewHolder.setGone(R.id.ll_img_num, false);
            }
            viewHolder.getView(R.id.rl_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onChildClickWithView(R.id.rl_image, listBean, viewHolder.getView(R.id.iv_time_img));
                    }
                }
            });
            viewHolder.getView(R.id.tv_event_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onChildClick(R.id.tv_event_join, listBean);
                    }
                }
            });
        } else if (5 == type) {
            //位置
            if (CommonUtils.isNull(listBean.getPosition()) && CommonUtils.isNull(listBean.getWeather())) {
                viewHolder.setVisible(R.id.tv_address_weather, false);
            } else {
                viewHolder.setVisible(R.id.tv_address_weather, true);
                // The line is hidden only when position and weather are both empty. Weather gets a
                // two-space prefix: "Park" and "Sunny" give "Park  Sunny", and weather alone gives
                // "  Sunny".
                StringBuffer buffer = new StringBuffer();
                if (!CommonUtils.isNull(listBean.getPosition())) {
                    buffer.append(listBean.getPosition());
                }
                if (!CommonUtils.isNull(listBean.getWeather())) {
                    buffer.append("  " + listBean.getWeather());
                }
                viewHolder.setText(R.id.tv_address_weather, buffer.toString());
            }
            // Counts are turned into strings with + "" because an int passed to setText would be
            // read as a string resource id.
            viewHolder.setText(R.id.tv_share_num, listBean.getShare_count() + "");
            viewHolder.setText(R.id.tv_point_num, listBean.getLikes_count() + "");
            TextView textView = (TextView) viewHolder.getView(R.id.tv_point_num);
            // is_likes 1 picks icon_dianzan2 and any other value picks icon_dianzan, drawn left of
            // the count. The padding of 5 is in pixels.
            textView.setCompoundDrawablesWithIntrinsicBounds(listBean.getIs_likes() == 1 ? mContext.getResources().getDrawable(R.drawable.icon_dianzan2) : mContext.getResources().getDrawable(R.drawable.icon_dianzan), null, null, null);
            textView.setCompoundDrawablePadding(5);
            viewHolder.getView(R.id.tv_share_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onChildClick(R.id.tv_share_num, listBean);
                    }
                }
            });
            viewHolder.getView(R.id.tv_point_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onChildClick(R.id.tv_point_num, listBean);
                    }
                }
            });
            // Activity footers open the item on tap and offer no delete; other footers show a
            // delete action only on the current user's own posts.
            if (listBean.getGenre() == 2) {
                //活动
                viewHolder.setGone(R.id.tv_time_delete, false);
                viewHolder.getView(R.id.ll_time_foot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onItemClick(listBean);
                        }
                    }
                });
            } else {
                //动态
                viewHolder.getView(R.id.ll_time_foot).setOnClickListener(null);
                // Only the poster's own post gets a delete action. In setGone, true means visible
                // and false means gone, so this call shows the view.
                if (listBean.getUid().equals(LoginBean.getInstance().getUid())) {
                    //是自己 删除
                    viewHolder.setGone(R.id.tv_time_delete, true);
                    viewHolder.getView(R.id.tv_time_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != listener) {
                                listener.onChildClick(R.id.tv_time_delete,listBean);
                            }
                        }
                    });
                } else {
                    //不是自己
                    viewHolder.setGone(R.id.tv_time_delete, false);
                }
            }

        }


    }

}
