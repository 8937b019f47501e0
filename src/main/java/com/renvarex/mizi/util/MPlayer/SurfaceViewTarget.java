/*
 * Binds a MediaPlayer's picture to a SurfaceView's holder and tracks whether the surface exists.
 * attach stores the player and sets the display only while the surface is valid. surfaceCreated
 * re-runs attach with the stored player, and surfaceDestroyed detaches it. VideoPlayer calls
 * attach with each new player, and with null on release.
 */
package com.renvarex.mizi.util.MPlayer;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows a VideoPlayer's picture on a SurfaceView, following the surface as it is created and
 * destroyed.
 */
public class SurfaceViewTarget implements SurfaceHolder.Callback {
    private final SurfaceHolder holder;
    private boolean surfaceReady;
    private MediaPlayer player;

    public SurfaceViewTarget(SurfaceView surfaceView) {
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Readiness is read here because the surface may already be valid before this callback is
        // registered.
        surfaceReady = holder.getSurface() != null && holder.getSurface().isValid();
    }

    void attach(MediaPlayer player) {
        this.player = player;
        if (surfaceReady && player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        attach(player);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (player != null) {
            // The player is kept, so the next surfaceCreated can reattach it.
            player.setDisplay(null);
        }
    }
}
