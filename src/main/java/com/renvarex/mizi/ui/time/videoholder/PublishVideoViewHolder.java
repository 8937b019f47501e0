/*
 * Plays a picked video, muted and looping, in a TextureView row that has a delete icon. When the
 * texture first becomes available, the holder wraps it in a Surface and calls play. play prepares
 * a MediaPlayer asynchronously and starts it once it is ready. release, called directly or through
 * a PublishVideoReleaseEvent, frees the player, the Surface and any kept SurfaceTexture. bind must
 * set videoPath before the surface arrives, because play reads it then.
 */
package com.renvarex.mizi.ui.time.videoholder;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvarex.mizi.R;
import com.renvarex.mizi.event.PublishVideoReleaseEvent;
import com.renvarex.mizi.ui.time.adapter.PublishMediaAdapter;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;

public class PublishVideoViewHolder extends RecyclerView.ViewHolder implements TextureView.SurfaceTextureListener {
    @BindView(R.id.texture_view)
    TextureView textureView;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private String videoPath;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * The texture is handed over in onSurfaceTextureDestroyed and kept for reattaching; release
     * frees it.
     */
    private SurfaceTexture surfaceTexture;
    private PublishMediaAdapter adapter;
    /**
     * Position from the latest bind; the delete click passes it to removeVideo.
     */
    private int mPosition;

    public PublishVideoViewHolder(View itemView, PublishMediaAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishVideoViewHolder.this.adapter.removeVideo(mPosition);
            }
        });
        textureView.setSurfaceTextureListener(this);
    }

    public void bind(String videoPath, int position) {
        this.videoPath = videoPath;
        this.mPosition = position;
    }

    public void setDeleteVisible(boolean visible) {
        if (visible) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus entry point that does the same work as release().
     */
    @Subscribe
    public void release(PublishVideoReleaseEvent releaseEvent) {
        release();
    }

    public void play() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Both channels are set to zero, so the preview plays silently.
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            // Preparation runs in the background, and playback begins in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException io) {
            // Only the IOException from setDataSource is caught here, and it is just printed.
            io.printStackTrace();
        }
    }

    public void release() {
        try {
            // With no player, stop throws, but the broad catch lets the surface and texture
            // cleanup below still run.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // On the first availability the holder creates the Surface and starts playback; on later
        // calls it keeps that Surface and restores the kept texture.
        if (this.surface == null) {
            this.surface = new Surface(texture);
            play();
        } else {
            // Reattach the texture kept when the view was detached
            if (surfaceTexture != null) {
                textureView.setSurfaceTexture(surfaceTexture);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        this.surfaceTexture = texture;
        // Returning false keeps TextureView from releasing the texture itself, so this holder owns
        // it until release.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
