/*
 * Finds the TextureView and delete icon of a PublishVideoViewHolder by id, and nulls both fields
 * on unbind.
 */
package com.renvarex.mizi.ui.time.videoholder;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class PublishVideoViewHolder_ViewBinding implements Unbinder {
    private PublishVideoViewHolder target;

    public PublishVideoViewHolder_ViewBinding(PublishVideoViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextureView; the quoted name appears in
        // that error.
        target.textureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'textureView'", TextureView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        PublishVideoViewHolder target = this.target;
        // Unbinding twice fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textureView = null;
        target.ivDelete = null;
    }
}
