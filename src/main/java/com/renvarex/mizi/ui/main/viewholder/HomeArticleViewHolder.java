/*
 * Shows one article row and lets the user like or unlike it by tapping the like count. bind stores
 * the article and fills in the cover, the title, an optional description, the read count and the
 * like count, then styles the like view from is_type. A tap sends the opposite is_type through
 * Retrofit. On a response with code 1, the article bean is flipped and its count adjusted, and the
 * row is redrawn only if it still shows that article. Other codes are passed to onError as an
 * ApiException.
 */
package com.renvarex.mizi.ui.main.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.http.ApiStores;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.exception.ApiException;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.HomeArticleBean;
import com.renvarex.mizi.util.ImageLoadUtil;

import java.util.Map;

public class HomeArticleViewHolder extends BaseViewHolder {

    /**
     * Set on each bind; the like click and updateLikeView read it, so bind must run before either
     * is used.
     */
    private HomeArticleBean article;

    public HomeArticleViewHolder(View itemView) {
        super(itemView);
        // The listener is attached once per holder and acts on whatever article is bound at tap
        // time.
        getView(R.id.tv_like_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });
    }

    public void bind(HomeArticleBean article) {
        this.article = article;

        ImageLoadUtil.load(itemView.getContext(), this.article.getCover(), (ImageView) getView(R.id.iv_img), R.drawable.icon_default_article_pic);
        setText(R.id.tv_title, this.article.getTitle());
        // setGone's second argument is the visibility, so a null or empty description hides the
        // view and any other text shows it.
        if (TextUtils.isEmpty(this.article.getDescription())) {
            setGone(R.id.tv_desc, false);
        } else {
            setGone(R.id.tv_desc, true);
            setText(R.id.tv_desc, this.article.getDescription());
        }

        // 浏览量
        setText(R.id.tv_read_count, String.valueOf(this.article.getView()));

        // 赞
        setText(R.id.tv_like_count, String.valueOf(this.article.getLikes_count()));
        // Runs after the count text is set, so the text and the icon show the same state.
        updateLikeView();
    }

    /**
     * is_type 1 gets the pressed icon and highlight colour; every other value gets the normal icon
     * and grey text.
     */
    private void updateLikeView() {
        TextView tvLikeCount = (TextView) getView(R.id.tv_like_count);
        // 点过赞
        if (article.getIs_type() == 1) {
            Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.icon_like_pressed);
            // setCompoundDrawables draws with the bounds as given, so each drawable gets its
            // intrinsic minimum size first; without this it would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLikeCount.setCompoundDrawables(drawable, null, null, null);
            tvLikeCount.setTextColor(itemView.getResources().getColor(R.color.login_register_text_color));
        } else {
            Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.icon_like_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLikeCount.setCompoundDrawables(drawable, null, null, null);
            tvLikeCount.setTextColor(itemView.getResources().getColor(R.color.color_ABABAB));
        }
    }

    private void toggleLike() {
        // The answer changes the article that was tapped, even if the holder shows another by then.
        final HomeArticleBean article = this.article;
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);

        // The request asks for the opposite state: a liked article (1) sends 0, and any other
        // value sends 1.
        int isType = article.getIs_type() == 1 ? 0 : 1;

        Map<String, Object> map = new ArrayMap<>();
        map.put("id", article.getId());
        map.put("is_type", isType);

        apiStores.likesArticle(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>((MvpView) itemView.getContext(), true) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((CommonResponse) response);
                    }

                    public void handleResponse(CommonResponse result) {
                        // The base subscriber sees the response before the result code is checked
                        // here.
                        super.onNext(result);

                        // Only code 1 counts as success.
                        if (result.getCode() == 1) {
                            // The toggle uses the tapped article's state when the response
                            // arrives, not the isType that was sent.
                            if (article.getIs_type() == 1) {
                                // e.g. a liked article with 10 likes becomes 9 likes with is_type
                                // 0; an unliked one with 10 becomes 11 with is_type 1.
                                article.setLikes_count(article.getLikes_count() - 1);
                                article.setIs_type(0);
                            } else {
                                article.setLikes_count(article.getLikes_count() + 1);
                                article.setIs_type(1);
                            }
                            // Identity check: if the holder was rebound in the meantime, only the
                            // bean changes, and the row shows the new count when that article is
                            // bound again.
                            if (HomeArticleViewHolder.this.article == article) {
                                setText(R.id.tv_like_count, String.valueOf(article.getLikes_count()));
                                updateLikeView();
                            }
                        } else {
                            // Failure codes are routed into the subscriber's error path with the
                            // server message and code.
                            onError(new ApiException(result.getMsg(), result.getCode()));
                        }
                    }
                });
    }
}
