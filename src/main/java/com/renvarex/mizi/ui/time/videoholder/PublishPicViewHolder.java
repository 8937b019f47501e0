/*
 * Shows one picked image file with a delete icon in a RecyclerView row. bind records the row
 * position and loads the image from a local file path. A click on the icon asks the shared
 * PublishMediaAdapter to remove the picture at the recorded position.
 */
package com.renvarex.mizi.ui.time.videoholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarex.mizi.R;
import com.renvarex.mizi.ui.time.adapter.PublishMediaAdapter;
import com.renvarex.mizi.util.ImageLoadUtil;

import java.io.File;

public class PublishPicViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * This is the position from the latest bind call; the click listener reads it when clicked, so
     * a recycled holder deletes its current row.
     */
    private int mPosition;

    private PublishMediaAdapter adapter;

    public PublishPicViewHolder(View itemView, PublishMediaAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishPicViewHolder.this.adapter.removePicture(mPosition);
            }
        });
    }

    public void bind(String imgPath, int position) {
        this.mPosition = position;
        ImageLoadUtil.load(itemView.getContext(), new File(imgPath), ivPic);
    }

    public void setDeleteVisible(boolean visible) {
        if (visible) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
            ivDelete.setVisibility(View.GONE);
        }
    }
}
