/*
 * Wraps one looping MediaPlayer at a time, prepared asynchronously, and ties it to an optional
 * SurfaceViewTarget. The playing flag records that play() was asked for, and the prepared listener
 * sets prepared. Whichever of the two comes last starts playback. setSource releases any earlier
 * player first. onDestroy clears playing and then releases, so a later setSource waits for a new
 * play().
 */
package com.renvarex.mizi.util.MPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays a video in a loop on a SurfaceViewTarget through android.media.MediaPlayer. play() may
 * come before the source is prepared; playback then starts once it is.
 */
public class VideoPlayer {
    private MediaPlayer player;
    private SurfaceViewTarget target;
    private boolean prepared;
    private boolean playing;

    public void setDisplayTarget(SurfaceViewTarget target) {
        this.target = target;
        // attach accepts a null player, so a target set before any source simply waits for
        // setSource.
        target.attach(player);
    }

    public void setSource(Uri uri, Context context) throws MPlayerException {
        release();
        player = new MediaPlayer();
        player.setLooping(true);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs when prepareAsync completes; if play() came first, playback starts here
                // rather than in play().
                prepared = true;
                if (playing) {
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (Exception e) {
            // Releasing drops the half-set player and detaches the target, so prepared stays false
            // before the failure is thrown.
            release();
            throw new MPlayerException("无法播放 " + uri, e);
        }
        if (target != null) {
            target.attach(player);
        }
    }

    public void play() {
        playing = true;
        if (prepared) {
            player.start();
        }
    }

    public void onPause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void onResume() {
        // onPause leaves playing set, so this restarts only what play() started and onPause
        // stopped.
        if (prepared && playing && !player.isPlaying()) {
            player.start();
        }
    }

    public void onDestroy() {
        playing = false;
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        if (target != null) {
            target.attach(null);
        }
    }
}
