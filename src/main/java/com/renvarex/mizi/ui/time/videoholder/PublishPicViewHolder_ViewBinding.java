/*
 * Attaches the picture and delete ImageViews of a PublishPicViewHolder by id, and clears both
 * fields again on unbind.
 */
package com.renvarex.mizi.ui.time.videoholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class PublishPicViewHolder_ViewBinding implements Unbinder {
    private PublishPicViewHolder target;

    public PublishPicViewHolder_ViewBinding(PublishPicViewHolder target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not an ImageView; the quoted field name goes
        // into that error.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        PublishPicViewHolder target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.ivDelete = null;
    }
}
