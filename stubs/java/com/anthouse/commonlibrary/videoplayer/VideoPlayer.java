/*
 * Stand-in for com.anthouse.commonlibrary.videoplayer.VideoPlayer, from a private library that
 * cannot be had: plays getVideoPath() (a file path or a network URL, which MediaPlayer streams
 * directly, so nothing is cached) through android.media.MediaPlayer in a SurfaceView added to the
 * given RelativeLayout, with the thumbnail shown over it until playback starts. It starts by itself
 * when isAutoPlay(); a tap plays or pauses. The activity passes on its pause, resume and destroy.
 */
package com.anthouse.commonlibrary.videoplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;

public abstract class VideoPlayer implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final RelativeLayout mContainer;
    private final SurfaceView mSurfaceView;
    private final ImageView mThumb;
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private boolean mPrepared;
    private boolean mPlayWhenPrepared;
    private boolean mResumePlaying;

    public VideoPlayer(Activity activity, RelativeLayout container, boolean fromNet) {
        mContainer = container;
        mSurfaceView = new SurfaceView(activity);
        mSurfaceView.getHolder().addCallback(this);
        mThumb = new ImageView(activity);
        mThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(mSurfaceView, playerParams());
        container.addView(mThumb, playerParams());
        loadThumb(mThumb);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrepared && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    play();
                }
            }
        });

        mPlayWhenPrepared = isAutoPlay();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        try {
            mMediaPlayer.setDataSource(getVideoPath());
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    protected abstract Activity getActivity();

    protected abstract boolean isAutoPlay();

    /**
     * @return the player's width in px, 0 to fill the container
     */
    protected abstract int getPlayerWidth();

    /**
     * @return the player's height in px, 0 to fill the container
     */
    protected abstract int getPlayerHeight();

    protected abstract void loadThumb(ImageView imageView);

    /**
     * Where the library would cache a network video; this stand-in streams it instead.
     */
    protected abstract String getCachePath();

    protected abstract String getVideoPath();

    private RelativeLayout.LayoutParams playerParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getPlayerWidth() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : getPlayerWidth(),
                getPlayerHeight() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : getPlayerHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    private void play() {
        if (mPrepared) {
            mThumb.setVisibility(View.GONE);
            mMediaPlayer.start();
        } else {
            mPlayWhenPrepared = true;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // a player that fills the container keeps the video's aspect ratio inside it
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        if (getPlayerWidth() == 0 && videoWidth > 0 && videoHeight > 0 && mContainer.getWidth() > 0) {
            float scale = Math.min(1f * mContainer.getWidth() / videoWidth, 1f * mContainer.getHeight() / videoHeight);
            ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
            params.width = (int) (videoWidth * scale);
            params.height = (int) (videoHeight * scale);
            mSurfaceView.setLayoutParams(params);
        }
        if (mPlayWhenPrepared) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mThumb.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(getActivity(), "视频播放失败", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void onPause() {
        mResumePlaying = mPrepared && mMediaPlayer.isPlaying();
        if (mResumePlaying) {
            mMediaPlayer.pause();
        }
    }

    public void onResume() {
        if (mResumePlaying) {
            play();
        }
    }

    public void onDestroy() {
        mMediaPlayer.release();
    }

    /**
     * The player takes no keys.
     *
     * @return false: the event is not handled
     */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }
}
