/*
 * Binds TimeDetailActivity's annotated view fields and wires its three click targets to its
 * onClick method. The constructor looks up each view by id and assigns it to the activity's field.
 * For follow, like and share it also keeps the view and sets a debouncing listener that calls
 * target.onClick. unbind() nulls the activity's fields, removes those three listeners and drops
 * the kept views, and a second call throws.
 */
package com.renvarex.mizi.ui.time.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.renvarex.mizi.widget.ExpandableTextView;

public class TimeDetailActivity_ViewBinding implements Unbinder {
    private TimeDetailActivity target;

    /**
     * Kept only so that unbind() can remove the click listeners these views received in the
     * constructor.
     */
    private View followView;
    private View likeCountView;
    private View shareCountView;

    public TimeDetailActivity_ViewBinding(TimeDetailActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.rivUserPic = Utils.findRequiredViewAsType(source, R.id.riv_user_pic, "field 'rivUserPic'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
        target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // Views with a click binding are found with findRequiredView and cast afterwards, because
        // the same view serves as the field and as the listener host. The message names both, for
        // the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        followView = view;
        // DebouncingOnClickListener ignores a click that comes too quickly after another, which
        // limits repeated follow requests from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.etv_content, "field 'tvContent'", ExpandableTextView.class);
        target.picViewPager = Utils.findRequiredViewAsType(source, R.id.pic_view_pager, "field 'picViewPager'", ViewPager.class);
        // llImgNum is declared as a plain View, so no cast is needed.
        target.llImgNum = Utils.findRequiredView(source, R.id.ll_img_num, "field 'llImgNum'");
        target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount' and method 'onClick'");
        target.tvLikeCount = Utils.castView(view, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
        likeCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount' and method 'onClick'");
        target.tvShareCount = Utils.castView(view, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
        shareCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TimeDetailActivity target = this.target;
        // The bound target is cleared first, so a second unbind() throws instead of running the
        // cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rivUserPic = null;
        target.tvUserName = null;
        target.ivLabel = null;
        target.tvUserLevel = null;
        target.tvDate = null;
        target.tvFollow = null;
        target.tvContent = null;
        target.picViewPager = null;
        target.llImgNum = null;
        target.tvImgNum = null;
        target.tvLocation = null;
        target.tvLikeCount = null;
        target.tvShareCount = null;

        // Removing the listeners breaks the link from each view back to the activity through
        // target.onClick.
        followView.setOnClickListener(null);
        followView = null;
        likeCountView.setOnClickListener(null);
        likeCountView = null;
        shareCountView.setOnClickListener(null);
        shareCountView = null;
    }
}
