/*
 * Serializable so that a list of these can travel in an Intent extra to ImagePreviewActivity. The
 * public fields carry the tapped image view's size and position for the opening zoom.
 */
package com.renvarex.mizi.widget.nineimage;

import java.io.Serializable;

/**
 * 一张可预览的图片: 缩略图、大图地址, 以及点击的图片控件在窗口中的位置和大小
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
