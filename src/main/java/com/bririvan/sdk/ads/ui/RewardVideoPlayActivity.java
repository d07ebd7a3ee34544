/*
 * Plays one reward video ad full screen, using static fields that the caller fills before launch:
 * adData plus a local video file or a video URL. onCreate binds the views and reads the matching
 * media option, which sets the sound default and the award type. When the TextureView surface is
 * ready, onSurfaceTextureAvailable builds a MediaPlayer from a usable local file, or else from the
 * URL, and preparePlayer attaches the prepared, completion and error listeners. playState is 10
 * before start, 11 while playing, 12 after completion and 13 after an error, and onPause and
 * onResume act only while it is 11. Completion grants the reward at most once and shows the cover
 * image; errors close the activity through onPlayError and stopAndFinish.
 */
package com.bririvan.sdk.ads.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bririvan.sdk.b.AdEventReporter;
import com.bririvan.sdk.c.ClickInfo;
import com.bririvan.sdk.common.base.BaseActivity;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.ui.CustomDialog;
import com.bririvan.sdk.f.AdReporter;
import com.bririvan.sdk.f.RewardVerifyTask;
import com.bririvan.sdk.f.RewardRequest;
import com.bririvan.sdk.g.ClickCallback;
import com.bririvan.sdk.g.AdClickCallback;
import com.bririvan.sdk.g.RewardCallback;
import com.bririvan.sdk.g.LogoLoadCallback;
import com.bririvan.sdk.g.CountdownRunnable;
import com.bririvan.sdk.g.FallbackRunnable;
import com.bririvan.sdk.g.VideoCountdownTimer;
import com.bririvan.sdk.g.SoundSwitchListener;
import com.bririvan.sdk.g.SkipClickListener;
import com.bririvan.sdk.g.AdLayoutTouchListener;
import com.bririvan.sdk.g.ShakeCallbackHolder;
import com.bririvan.sdk.g.TouchListener;
import com.bririvan.sdk.h.ShakeDetector;
import com.bririvan.sdk.k.MediaOptionCache;
import com.bririvan.sdk.l.SdkHolder;
import com.bririvan.sdk.l.ThreadPool;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.v.CountdownTimer;
import com.bririvan.sdk.util.SdkLogger;
import com.bririvan.sdk.v.ImageLoadCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 激励视频播放器
 */
public class RewardVideoPlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    public TextureView videoView;
    public CheckBox soundSwitch;
    public TextView skipView;
    public ImageView coverView;
    public FrameLayout adLayout;
    public ImageView logoView;
    public TextView titleView;
    public TextView messageView;
    public ImageView shakeView;
    public TextView checkTextView;
    public FrameLayout progressBarLayout;
    public ProgressBar progressBar;
    public TextView progressTextView;
    public ImageView pauseView;

    /**
     * Filled from the ad material in onCreate, cached once playback starts, and loaded into
     * coverView after the video completes.
     */
    public String videoCoverUrl = "";
    public CustomDialog dialog;
    /**
     * Built in onSurfaceTextureAvailable and rebuilt on each retry; set back to null after
     * completion, on error and in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Used only for local files; online playback drives its countdown through progressRunnable on
     * handler instead.
     */
    public CountdownTimer countdownTimer;
    /**
     * Checked and set on completion so the reward is granted at most once; stopAndFinish resets it
     * to false.
     */
    public boolean rewardGiven = false;  //是否发放过奖励
    /**
     * Passed to the interaction setup and to the click-enabled check.
     */
    public static int adSpaceId;
    /**
     * Selects which media option applies in onCreate; the default value is kept in portrait, and
     * the other id is used when the screen is not vertical.
     */
    public int templateId = 10002;
    /**
     * The static fields below are shared by every instance. onDestroy clears adConfig, adData,
     * rewardListener and startTime, and stopAndFinish clears localVideoFile and channelTracker.
     */
    public static DMTemplateAd.RewardAdListener rewardListener;
    public static DMAdConfig adConfig;
    public static DMAdsApi.RTBAdsResponseInfo.Seat.Ad adData;
    public static long startTime;
    public ClickInfo clickInfo;
    public static ChannelAdTracker channelTracker;
    public static String videoUrl;
    public static File localVideoFile;
    /**
     * 10 before start or after a reset for retry, 11 once the player has started, 12 after
     * completion, 13 after an error.
     */
    public int playState = 10; //当前播放状态
    /**
     * Stays 0 when no media option matches both the ad space code and the template id.
     */
    public int awardType = 0; //奖励回调类型：0-客户端回调，否则-服务端回调
    public ShakeDetector shakeDetector;
    /**
     * Set through setSensorClosed; while true, onResume does not restart the shake detector.
     */
    public boolean sensorClosed = false; //传感器是否已关闭
    /**
     * onCreate picks one of these two by screen orientation when it builds the ShakeDetector.
     */
    public static int landscapeSensitivity = 50;
    public static int portraitSensitivity = 50;
    public LinearLayout loadingLayout;
    /**
     * Countdown step for online playback, posted on handler; removed on pause and posted again on
     * resume.
     */
    public Runnable progressRunnable;
    /**
     * releaseTimers sets this to null, so preparePlayer creates a new Handler before it posts the
     * countdown.
     */
    public Handler handler = new Handler();
    /**
     * Counts retries after error code -38 across the whole activity; it is not reset when a retry
     * succeeds.
     */
    public int retryCount = 0;
    /**
     * Set only when a local file is prepared; onPrepared uses it to choose VideoCountdownTimer
     * over CountdownRunnable.
     */
    public boolean isLocalVideo = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Playback needs the ad plus at least one source, a local file or a non-empty URL; if not,
        // the listener gets onVideoError and the activity closes before any view is bound.
        if (adData == null || (localVideoFile == null && TextUtils.isEmpty(videoUrl))) {
            onPlayError("视频播放失败,资源为空 : " + (adData == null) + (localVideoFile == null) + (videoUrl == null));
            finish();
            return;
        }
        // The template id decides which media option applies below, so it has to be set before the
        // lookup loop.
        if (!OpenUtils.isVertical(this)) {
            templateId = 70001;  //设置实际显示的横、竖版模板id
        }
        // Layout and view ids are looked up by resource name at run time rather than through R
        // constants.
        setContentView(SdkLogger.getLayoutId(mContext, "dm_ads_reward_video"));
        soundSwitch = findViewById(SdkLogger.getViewId("dm_ads_reward_video_sound_switch"));
        skipView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_skip"));
        videoView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_view"));
        videoView.setSurfaceTextureListener(this);  //设置TextureView 视频播放动态监听
        pauseView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_pause"));
        coverView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_cover"));
        adLayout = findViewById(SdkLogger.getViewId("dm_ads_reward_video_ad_layout"));
        logoView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_logo_img"));
        titleView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_title"));
        messageView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_msg"));
        shakeView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_check_shake"));
        checkTextView = findViewById(SdkLogger.getViewId("dm_ads_reward_video_check_text"));
        progressBarLayout = findViewById(SdkLogger.getViewId("dm_ads_download_progress_bar_layout"));
        progressBar = findViewById(SdkLogger.getViewId("dm_ads_download_progress_bar"));
        progressTextView = findViewById(SdkLogger.getViewId("dm_ads_download_progress_text"));

        // With no material, the title, message, button text, icon and cover URL keep their layout
        // defaults.
        DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = adData.getMaterial();
        if (material != null) {
            videoCoverUrl = material.getVideoCover();
            if (!TextUtils.isEmpty(adData.getAppName())) {
                titleView.setText(adData.getAppName());
            }
            // The message shows the title if present, otherwise the description, otherwise the
            // layout text.
            if (!TextUtils.isEmpty(material.getTitle())) {
                messageView.setText(material.getTitle());
            } else if (!TextUtils.isEmpty(material.getDescription())) {
                messageView.setText(material.getDescription());
            }
            if (!TextUtils.isEmpty(material.getAdWords())) {
                checkTextView.setText("摇动或点击" + material.getAdWords());
            }
            SdkLogger.loadIconImage(mContext, material.getIconUrl(),
                    logoView, 6, new LogoLoadCallback(this));
        }
        //广告位配置获取和设置
        int ratioWidth = OpenUtils.px2dip(this, OpenUtils.getScreenWidth(this));
        int ratioHeight = OpenUtils.px2dip(this, OpenUtils.getScreenHeight(this));
        // Holds the screen size in dp, e.g. 1080 px at density 3.0 gives 360; it is later sent
        // with click reports.
        clickInfo = new ClickInfo();
        clickInfo.widthDp = ratioWidth;
        clickInfo.heightDp = ratioHeight;
        SdkHolder sdkInstance = SdkHolder.InstanceHolder.INSTANCE;
        MediaOptionCache mediaOptionCache = SdkHolder.mediaOptionCache;
        if (mediaOptionCache != null) {
            List<Config.MediaOption> mediaOptions = MediaOptionCache.mediaOptions;
            // Uses the first option whose ad space id and template id both match; an option with
            // the right ad space but another template is skipped, so in landscape only the
            // landscape option applies.
            if (mediaOptions != null && !mediaOptions.isEmpty()) {
                String adpId = adConfig.getCodeId();
                for (int i = 0; i < mediaOptions.size(); i++) {
                    Config.MediaOption mediaOption = mediaOptions.get(i);
                    if (mediaOption != null && mediaOption.getAdpId().equals(adpId)) {
                        if (mediaOption.getTemplateId() == templateId) {
                            SdkLogger.logDebug("视频播放器->屏幕展示的模板id = " + templateId);
                            // The switch being checked means muted, so it starts checked when the
                            // option says not to play sound; onPrepared reads it again to set the
                            // volume.
                            soundSwitch.setChecked(!mediaOption.getPlaySounds());
                            awardType = mediaOption.getAwardCbTypeValue(); //获取激励视频广告奖励回调类型
                            break;
                        }
                    }
                }
            } else {
                SdkLogger.logError("视频播放器->广告位配置获取失败");
            }
        } else {
            SdkLogger.logError("视频播放器->配置获取失败");
        }
        // Any failure while wiring listeners is only logged; playback still starts, but the
        // remaining listeners and the shake detector may not be set.
        try {
            //静音按钮点击监听
            soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));

            //跳过按钮点击监听
            skipView.setOnClickListener(new SkipClickListener(this));

            //视频布局点击监听
            if (videoView != null) {
                videoView.setOnTouchListener(new TouchListener(this));
            }

            //广告布局-摇一摇点击区布点击监听
            adLayout.setOnTouchListener(new AdLayoutTouchListener(this));

            int sensitivity = portraitSensitivity;
            if (!OpenUtils.isVertical(this)) {
                sensitivity = landscapeSensitivity;
            }
            //初始化摇一摇传感器
            shakeDetector = new ShakeDetector(mContext, sensitivity, "视频播放器->", new ClickCallback(this));

            //获取交互方式
            SdkHolder sdkHolder = SdkHolder.InstanceHolder.INSTANCE;
            MediaOptionCache mediaOption = SdkHolder.mediaOptionCache;
            if (mediaOption != null) {
                // Interaction setup runs only when the media option cache exists; the detector is
                // created either way.
                AdReporter.setupInteraction(adSpaceId, mediaOption, shakeDetector, templateId, "视频播放器->",
                        new ShakeCallbackHolder(this));
            }
        } catch (Throwable e) {
            SdkLogger.logError("视频播放器->点击事件出现异常 : " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sensor and the player and cancels both countdowns before the static ad data
        // is cleared.
        if (shakeDetector != null) {
            shakeDetector.release();
            shakeDetector = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        releaseTimers();
        if (adConfig != null) {
            adConfig = null;
        }
        if (adData != null) {
            adData = null;
        }
        if (rewardListener != null) {
            rewardListener = null;
        }
        // Clears the show start time that onPrepared passes to the show report.
        startTime = 0;
        SdkLogger.onActivityDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SdkLogger.logError("=====onPause(),播放状态 = " + playState + " ,陀螺仪是否关闭= " + sensorClosed);
        if (shakeDetector != null) {
            shakeDetector.pause();
        }
        // Pauses only a video that is playing; after completion or error there is nothing to
        // pause.
        if (playState == 11) {
            pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SdkLogger.logError("=====onResume(),播放状态= " + playState + " ,陀螺仪是否关闭= " + sensorClosed);
        // The shake detector comes back only if the ad flow has not closed the sensor.
        if (shakeDetector != null && !sensorClosed) {
            shakeDetector.resume();
        }
        if (playState == 11) {
            resumePlayback();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        SdkLogger.logInfo("视频播放器->TextureView 可用,可以开始播放视频,width= " + width + ", height= " + height);
        try {
            if (mContext != null && videoView != null) {
                // A new player is created each time this runs, including the retry path in
                // onError, which calls back into this method.
                mediaPlayer = new MediaPlayer();
                Surface surface1 = new Surface(videoView.getSurfaceTexture());
                mediaPlayer.setSurface(surface1);// 设置视频显示表面
                // A local file is used only if it still exists and yields a URI; otherwise
                // playback falls back to the URL.
                if (localVideoFile != null && localVideoFile.exists()) {
                    Uri uri = AdReporter.getFileUri(mContext, localVideoFile);
                    if (uri != null) {
                        SdkLogger.logInfo("视频播放器->准备播放 本地 视频");
                        isLocalVideo = true;
                        mediaPlayer.setDataSource(mContext, uri);
                        // A local file is prepared synchronously here, while playOnline uses
                        // prepareAsync so that network buffering does not block the UI thread.
                        mediaPlayer.prepare();
                        preparePlayer();
                    } else {
                        SdkLogger.logError("视频播放器->本地视频资源uri为空,即将在线播放");
                        playOnline();
                    }
                } else {
                    playOnline();
                }
            } else {
                // Reached when the context or the TextureView is missing; onPlayError then closes
                // the activity.
                onPlayError("未发现有效资源,播放失败");
            }
        } catch (Throwable e) {
            // Any setup exception, such as a bad data source, goes to onPlayError, which notifies
            // the listener and finishes.
            onPlayError("视频准备异常 : " + e);
        }
        // The cover is sized to the video surface, e.g. 1080×1920, so the image shown after
        // completion covers the same area; this runs even when setup failed.
        if (coverView != null && width > 0 && height > 0) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.width = width;
            params.height = height;
            coverView.setLayoutParams(params);
        }
    }

    /**
     * Declared to throw IOException from setDataSource; the caller's catch turns that into
     * onPlayError.
     */
    private void playOnline() throws IOException {
        if (TextUtils.isEmpty(videoUrl)) {
            onPlayError("未发现有效资源,播放失败");
        } else {
            SdkLogger.logInfo("视频播放器->准备播放 在线 视频");
            // The loading layout and animated GIF stay visible until onPrepared hides the layout.
            loadingLayout = findViewById(SdkLogger.getViewId("dm_ads_reward_video_loading_layout"));
            SdkLogger.showView(loadingLayout);
            ImageView loadingImg = findViewById(SdkLogger.getViewId("dm_ads_reward_video_loading_img"));
            int loadingId = SdkLogger.getDrawableId("dm_sdk_common_webview_loading");
            SdkLogger.loadGifImage(this, loadingId, loadingImg);
            this.mediaPlayer.setDataSource(videoUrl);//视频播放链接
            this.mediaPlayer.prepareAsync();//准备异步缓冲
            preparePlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Marks the error state, then notifies the listener before stopAndFinish tears down the player
     * and closes the activity.
     */
    public final void onPlayError(String msg) {
        playState = 13;
        SdkLogger.logError("视频播放器->" + msg);
        if (rewardListener != null) {
            rewardListener.onVideoError();
        }
        stopAndFinish();
    }

    /**
     * stop throws IllegalStateException if the player was never prepared or started, so it is
     * caught on its own and release still runs; all other exceptions are swallowed so finish is
     * always reached.
     */
    public final void stopAndFinish() {
        try {
            rewardGiven = false;
            isLocalVideo = false;
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException ignored) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            releaseTimers();
            if (localVideoFile != null) {
                localVideoFile = null;
            }
            if (channelTracker != null) {
                channelTracker = null;
            }
        } catch (Throwable ex) {
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press is consumed, so the user cannot leave with Back; the skip or close
        // button is the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run after the data source is set; it registers the listeners that start playback, end
     * it, and handle errors.
     */
    public final void preparePlayer() {
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                AdReporter.printInfo("视频播放器->视频准备完成,即将播放");
                if (player != null) {
                    // Local files get a VideoCountdownTimer built from the full duration; online
                    // playback polls the player through CountdownRunnable instead.
                    if (isLocalVideo) {
                        long duration = player.getDuration();
                        countdownTimer = new VideoCountdownTimer(RewardVideoPlayActivity.this, duration);
                        countdownTimer.start();
                    } else {
                        long videoDuration = player.getDuration();
                        try {
                            // A duration of zero or less, which can happen for some streams, means
                            // no countdown is shown, but the video still plays.
                            if (videoDuration > 0) {
                                if (handler == null) {
                                    handler = new Handler();
                                }
                                progressRunnable = new CountdownRunnable(RewardVideoPlayActivity.this, player, videoDuration);
                                handler.post(progressRunnable);
                            } else {
                                SdkLogger.logError("视频播放器->视频总时长获取失败,无法显示倒计时进度");
                            }
                        } catch (Throwable ex) {
                            SdkLogger.logError("倒计时功能异常 : " + ex);
                            if (skipView != null) {
                                // If the countdown setup throws, FallbackRunnable runs on the UI
                                // thread and is given the activity.
                                runOnUiThread(new FallbackRunnable(RewardVideoPlayActivity.this));
                            }
                        }
                    }
                    // playState becomes 11 only after start, which is what lets onPause and
                    // onResume act from here on.
                    player.start(); // 开始播放
                    playState = 11;
                    SdkLogger.hideView(loadingLayout);
                    SdkLogger.showView(soundSwitch);
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    // The show is reported to both reporters only on the first successful prepare;
                    // a failed earlier try reports nothing.
                    AdEventReporter.reportShow(mContext, channelTracker, "激励视频->");
                    AdReporter.reportShow(mContext, startTime, adData, "视频播放器->");
                    //缓存视频封面
                    if (!TextUtils.isEmpty(videoCoverUrl)) {
                        SdkLogger.cacheImage(mContext, videoCoverUrl);
                    }
                    try {
                        // Sets the volume from the switch state. If setVolume throws, the switch
                        // is hidden so it cannot show a state the player is not in.
                        if (soundSwitch.isChecked()) {  //静音
                            player.setVolume(0, 0);
                        } else {  //放音
                            player.setVolume(1, 1);
                        }
                    } catch (Throwable ex) {
                        SdkLogger.hideView(soundSwitch);
                    }
                }
            }
        });

        // On completion the countdowns stop, the sound switch is disabled and hidden, and the skip
        // button text becomes a close label.
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                AdReporter.printInfo("视频播放器->视频播放完成");
                playState = 12;
                releaseTimers();
                if (soundSwitch != null) {
                    soundSwitch.setClickable(false);
                    SdkLogger.hideView(soundSwitch);
                }
                if (skipView != null) {
                    skipView.setText("关闭");
                }
                if (rewardListener != null) {
                    // The reward is granted only when a listener exists, and rewardGiven keeps a
                    // repeat completion from granting it twice.
                    if (!rewardGiven) {
                        rewardGiven = true;
                        grantReward(RewardVideoPlayActivity.this);
                    }
                    rewardListener.onVideoComplete();
                }
                // The player is released here, so later pause or resume calls see null and do
                // nothing.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                //广告播放完毕 ，显示广告次页封面缓存图片
                SdkLogger.loadImage(mContext, videoCoverUrl, coverView, new ImageLoadCallback() {
                    @Override
                    public boolean onSuccess() {
                        // On success the cover replaces the video view and gets the same touch
                        // handling as the video.
                        SdkLogger.logInfo("视频播放器-> 视频缩略图加载成功");
                        SdkLogger.showView(coverView);
                        SdkLogger.hideView(videoView);
                        if (coverView != null) {
                            coverView.setOnTouchListener(new TouchListener(RewardVideoPlayActivity.this));
                        }
                        return false;
                    }

                    @Override
                    public boolean onFailure(String msg) {
                        SdkLogger.logInfo("视频播放器-> 视频缩略图加载失败");
                        return true;
                    }
                });
            }
        });
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int arg1, int arg2) {
                // Only error code -38 is retried, at most three times (retryCount 0, 1 and 2). A
                // retry releases the player and builds and prepares a new one. Any other code, or a fourth
                // failure, closes the activity through onPlayError.
                if (arg1 == -38 && retryCount < 3) {  //-38 时最多重试3次
                    SdkLogger.logError("视频播放器->播放失败,重试第" + retryCount + "次, what = " + arg1 + " ,extra = " + arg2);
                    retryCount++;
                    releaseTimers();
                    player.release();
                    mediaPlayer = null;
                    playState = 10;
                    // Rebuilds the player on the same TextureView surface with its current size;
                    // playState was reset to 10 so onPause and onResume leave it alone until the
                    // new start.
                    onSurfaceTextureAvailable(videoView.getSurfaceTexture(), videoView.getWidth(), videoView.getHeight());
                } else {
                    // Goes through reportError to onPlayError, which notifies the listener and
                    // finishes the activity.
                    reportError(RewardVideoPlayActivity.this, "视频播放失败, what = " + arg1 + " ,extra = " + arg2);
                }
                return true;
            }
        });
    }

    /**
     * Award type 0 reports the reward right away with true and null; any other value submits a
     * RewardVerifyTask to the thread pool, and the outcome comes back through RewardCallback.
     */
    public static void grantReward(RewardVideoPlayActivity activity) {
        if (activity.awardType == 0) {
            if (rewardListener != null) {
                rewardListener.onRewardArrived(true, null);
            }
        } else {
            ThreadPool.getExecutor().submit(new RewardVerifyTask(new RewardRequest(),
                    activity, adConfig, new RewardCallback(activity)));
        }
    }

    /**
     * Only a playing video is paused, so repeated calls are harmless; each countdown is stopped in
     * the way it was started.
     */
    public final void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // countdownTimer is used as a Handler: dropping its pending messages and clearing
            // isRunning freezes the countdown where it is.
            if (countdownTimer != null && countdownTimer.isRunning) {
                countdownTimer.removeCallbacksAndMessages(null);
                countdownTimer.isRunning = false;
                SdkLogger.logDebug("定时器已暂停");
            }
            if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
            SdkLogger.showView(pauseView);
            AdReporter.printLog("视频播放器->视频暂停播放");
        }
    }

    /**
     * Mirrors pausePlayback, and acts only on a player that exists and is not already playing.
     */
    public final void resumePlayback() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (countdownTimer != null && !countdownTimer.isRunning) {
                // Restarts the countdown by queueing message 0 one interval from now, so up to one
                // interval of elapsed time is not counted again.
                countdownTimer.sendEmptyMessageDelayed(0, countdownTimer.interval);
                countdownTimer.isRunning = true;
                SdkLogger.logDebug("定时器已恢复");
            }
            if (handler != null && progressRunnable != null) {
                handler.post(progressRunnable);
            }
            SdkLogger.hideView(pauseView);
            AdReporter.printLog("视频播放器->视频继续播放");
        }
    }

    /**
     * Safe to call more than once: each countdown is released and set to null, and the handler is
     * dropped only together with its runnable.
     */
    public final void releaseTimers() {
        if (countdownTimer != null) {
            countdownTimer.release();
            countdownTimer = null;
        }
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            handler = null;
            progressRunnable = null;
        }
    }

    /**
     * A finished download shows the install-prompt string; otherwise the ad words, or the default
     * button text if the ad, its material or the words are missing.
     */
    public static void updateDownloadText(RewardVideoPlayActivity activity, boolean isDownloadOver) {
        if (activity.progressTextView != null) {
            String text;
            if (isDownloadOver) {
                text = activity.mContext.getResources().getString(SdkLogger.getStringId("dm_ads_download_finish_click_install"));
            } else {
                DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material;
                if (adData != null && (material = adData.getMaterial()) != null
                        && !TextUtils.isEmpty(material.getAdWords())) {
                    text = material.getAdWords();
                } else {
                    SdkLogger.logError("下载失败 , ad为空,设置按钮默认文字");
                    text = activity.mContext.getResources().getString(SdkLogger.getStringId("dm_ads_check_btn_text"));
                }
            }
            activity.progressTextView.setText(text);
        }
    }

    /**
     * The static helpers below take the activity as an argument and forward to its instance
     * members or fields.
     */
    public static void reportError(RewardVideoPlayActivity activity, String message) {
        activity.onPlayError(message);
    }

    /**
     * Returns the value it assigned, so a call can also be used as an expression.
     */
    public static boolean setRewardGiven(RewardVideoPlayActivity activity, boolean rewardGiven) {
        activity.rewardGiven = rewardGiven;
        return rewardGiven;
    }

    public static void resumeVideo(RewardVideoPlayActivity activity) {
        activity.resumePlayback();
    }

    public static Context getContext(RewardVideoPlayActivity activity) {
        return activity.mContext;
    }

    /**
     * Records whether the shake sensor was shut down; onResume reads it.
     */
    public static boolean setSensorClosed(RewardVideoPlayActivity activity, boolean sensorClosed) {
        activity.sensorClosed = sensorClosed;
        return sensorClosed;
    }

    public static Context getActivityContext(RewardVideoPlayActivity activity) {
        return activity.mContext;
    }

    public static Context contextOf(RewardVideoPlayActivity activity) {
        return activity.mContext;
    }

    public static Context obtainContext(RewardVideoPlayActivity activity) {
        return activity.mContext;
    }

    /**
     * With hitClick true, the click passes through isClickEnabled: when enabled, the listener is
     * notified and the click is reported with flag 1, and when not, it is reported with flag 0
     * only. With hitClick false, only the listener is told.
     */
    public static void handleAdClick(RewardVideoPlayActivity activity, boolean hitClick) {
        if (hitClick) {
            if (activity.clickInfo != null) {
                // If the click is enabled but no listener is set, neither the callback nor this
                // click report happens, though the channel report and the ad opening below still
                // run.
                if (AdReporter.isClickEnabled(adSpaceId, activity.templateId, "视频播放器->")) {
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                        AdReporter.reportClick(activity.mContext, adData, activity.clickInfo,
                                "视频播放器->", 1);
                    }
                } else {
                    AdReporter.reportClick(activity.mContext, adData, activity.clickInfo,
                            "视频播放器->", 0);
                }
            } else {
                SdkLogger.logError("视频播放器->处理广告点击失败,adClick为空,需要过滤点击");
            }
        } else {
            // This path reports no click through AdReporter; only the channel report below
            // follows.
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
        // Every path, including a missing clickInfo, ends with the channel click report and opens
        // the ad with AdClickCallback.
        AdEventReporter.reportClick(activity.mContext, channelTracker, "激励视频->");
        AdReporter.openAdWithCallback(activity, adData, null, new AdClickCallback(activity));
    }

    /**
     * A tap on the video reports the click with flag 1 when clickInfo exists, notifies the
     * listener, and opens the ad without a callback.
     */
    public static void onVideoClicked(RewardVideoPlayActivity activity) {
        SdkLogger.logDebug("视频播放器->视频被点击,即将打开H5页面");
        if (activity.clickInfo != null) {
            AdReporter.reportClick(activity.mContext, adData, activity.clickInfo,
                    "视频播放器->", 1);
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        AdEventReporter.reportClick(activity.mContext, channelTracker, "激励视频->");
        AdReporter.openAd(activity, adData, null);
    }
}
