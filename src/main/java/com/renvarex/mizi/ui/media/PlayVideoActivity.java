/*
 * Full-screen, portrait-locked video player screen. The static start helper writes the video path,
 * network flag, thumbnail path and autoplay flag as intent extras, and initViews reads them back
 * under the same keys. Before any player exists, the screen asks for storage read and write
 * permission. Only when permission is granted does it build a VideoPlayer inside the root
 * RelativeLayout, configured by overriding hooks that read those fields; on denial it shows a
 * toast and finishes. Lifecycle callbacks and key events are forwarded to the player only once it
 * exists, so they do nothing before permission is granted.
 */
package com.renvarex.mizi.ui.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseActivity;
import com.renvarex.mizi.util.ImageLoadUtil;
import com.renvarex.mizi.util.ToastUtil;
import com.anthouse.commonlibrary.videoplayer.VideoPlayer;
import com.systembar.tint.StatusBarTint;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 播放视频
 */

public class PlayVideoActivity extends BaseActivity {

    /**
     * Stays null until the permission callback grants access; every forwarding method below checks
     * for null for that reason.
     */
    private VideoPlayer videoPlayer;
    /**
     * Overwritten in initViews by getStringExtra, which returns null when the extra is absent, so
     * the initial value does not survive.
     */
    private String mediaPath= "";
    private String thumbPath= "";
    /**
     * Chooses the thumbnail source in loadThumb and is also passed to the VideoPlayer constructor.
     */
    private boolean fromNet = false;
    private boolean autoPlay =false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initViews() {
        // Keys must match the ones written in start, or the field silently gets null or false.
        mediaPath = getIntent().getStringExtra("media_path");
        fromNet = getIntent().getBooleanExtra("is_from_net" ,false);
        thumbPath = getIntent().getStringExtra("thumb_img" );
        autoPlay = getIntent().getBooleanExtra("auto_play" ,false);
        // Called after every field is filled, because the player hooks read these fields once the
        // player is built.
        requestStoragePermission();
    }

    public static void start(Context context, String mediaPath, boolean isFromNet, boolean autoPlay,String thumbImg){
        Intent starter = new Intent(context,PlayVideoActivity.class);
        starter.putExtra("media_path" ,mediaPath);
        starter.putExtra("is_from_net" ,isFromNet);
        starter.putExtra("thumb_img" ,thumbImg);
        starter.putExtra("auto_play" ,autoPlay);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        // Hides the system status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The translucent status call is limited to KitKat (API 19) and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        StatusBarTint statusBarTint = new StatusBarTint(this);
        statusBarTint.setTintEnabled(true);
        statusBarTint.setTintResource(R.color.transparent);
    }


    /**
     * 申请读写存储权限
     */
    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // With RxPermissions, request emits a single Boolean that is true only if every listed
        // permission was granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The Consumer is raw, so the emitted value arrives as Object and is cast
                        // back to Boolean.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {

                            // The anonymous subclass configures the player through overridden
                            // hooks; it attaches to the layout with id activity_main, which must
                            // be a RelativeLayout or the cast fails.
                            videoPlayer = new VideoPlayer(PlayVideoActivity.this, (RelativeLayout) findViewById(R.id.activity_main), fromNet) {

                                @Override
                                protected Activity getActivity() {
                                    return PlayVideoActivity.this;
                                }

                                @Override
                                protected boolean isAutoPlay() {
                                    return autoPlay;
                                }

                                @Override
                                protected int getPlayerWidth() {
                                    return 0;
                                }

                                @Override
                                protected int getPlayerHeight() {
                                    return 0;
                                }

                                @Override
                                protected void loadThumb(ImageView imageView) {
                                    // A network video takes its preview from the separate
                                    // thumbnail URL, while a local video passes its own file path
                                    // to the image loader.
                                    if (fromNet){
                                        ImageLoadUtil.load(PlayVideoActivity.this, thumbPath, imageView);
                                    }else {
                                        ImageLoadUtil.load(PlayVideoActivity.this, getVideoPath(), imageView);
                                    }

                                }

                                @Override
                                protected String getCachePath() {
                                    return null;
                                }

                                @Override
                                protected String getVideoPath() {
                                    return mediaPath;
                                }

                            };
                        } else {
                            // Without permission there is no player, so the screen closes rather
                            // than staying blank.
                            ToastUtil.showShortToast(getString(R.string.permission_get));
                            finish();
                        }
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause, onResume and onDestroy all forward to the player only when it exists.
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (videoPlayer != null) {
            // The player sees every key event first, but its result is ignored, so normal dispatch
            // (for example Back) still runs through super.
            videoPlayer.onKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

}
