/*
 * A full-screen black pager of images, built in code. onCreate reads the ImageInfo list and the
 * start index from the Intent, and shows the pager with a position label such as 3/9 at the
 * bottom. It then zooms the pager in from the tapped image's bounds. Each page's ImageView loads
 * its big image URL through NineImageConfig's loader. Tapping any page finishes the activity with
 * no transition animation.
 */
package com.renvarex.mizi.widget.nineimage.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarex.mizi.widget.nineimage.ImageInfo;
import com.renvarex.mizi.widget.nineimage.NineImageConfig;

import java.util.List;

/**
 * 大图预览: 打开时从点击的图片位置放大, 左右滑动切换, 点击图片关闭
 */
public class ImagePreviewActivity extends AppCompatActivity {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> imageInfo;
    private TextView tvPager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list extra is required: onCreate indexes it and the adapter counts it, so a missing
        // extra fails at once.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        // A generated id gives the pager an id of its own, which Android's saving of view state
        // relies on.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvPager = new TextView(this);
        tvPager.setTextColor(Color.WHITE);
        tvPager.setPadding(0, 0, 0, (int) (24 * getResources().getDisplayMetrics().density));
        root.addView(tvPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // The label is set by hand on the next line because no page change happens when the start
        // index is already current, for example index 0.
        viewPager.setCurrentItem(currentItem);
        showPosition(currentItem);
        // currentItem must be a valid index in the list, or get throws.
        zoomIn(viewPager, imageInfo.get(currentItem));
    }

    /**
     * Grows the pager from the bounds of the image view that was tapped to the full screen.
     */
    private void zoomIn(final View pager, final ImageInfo from) {
        // The zero-size check covers the case where this runs before layout; the zoom is then
        // skipped and the pager simply shows at full size.
        pager.post(new Runnable() {
            @Override
            public void run() {
                int width = pager.getWidth();
                int height = pager.getHeight();
                if (width == 0 || height == 0 || from.imageViewWidth == 0 || from.imageViewHeight == 0) {
                    return;
                }
                // Scaling pivots on the view centre by default, so the pager is shrunk to the
                // thumbnail's size and shifted by the gap between the two centres. For example, a
                // 1080x1920 pager and a 270x270 image at (100, 400) give scales 0.25 and about
                // 0.14, with translation X 100 + 135 - 540 = -305 and Y 400 + 135 - 960 = -425.
                // The animation then returns both to full size over 200ms.
                pager.setScaleX((float) from.imageViewWidth / width);
                pager.setScaleY((float) from.imageViewHeight / height);
                pager.setTranslationX(from.imageViewX + from.imageViewWidth / 2f - width / 2f);
                pager.setTranslationY(from.imageViewY + from.imageViewHeight / 2f - height / 2f);
                pager.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(200).start();
            }
        });
    }

    private void showPosition(int position) {
        tvPager.setText((position + 1) + "/" + imageInfo.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 after finish replaces the default exit animation with none.
        overridePendingTransition(0, 0);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the same ImageView it
            // adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            NineImageConfig.getImageLoader().onDisplayImage(ImagePreviewActivity.this, imageView,
                    imageInfo.get(position).getBigImageUrl());
            // The adapter must add the page to the container itself; ViewPager only uses the
            // object that is returned.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
