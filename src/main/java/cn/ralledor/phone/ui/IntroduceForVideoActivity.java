/*
 * Plays a muted raw video on first launch and leads to MainActivity through skip, back, or a tap
 * on the overlay after playback ends. initData2 clears the first-start flag and wires the skip
 * text. onStart and onRestart start playback through playVideo, and onStop stops it, so the video
 * plays only while the activity is visible.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.DisplayUtils;

import com.jdpaysdk.author.R;

/**
 *首次启动视频展示
 */
public class IntroduceForVideoActivity extends BaseTranslucentActivity {

	private TextView tv_skip;
	private VideoView vv_video;
	private View v_above;

	private void markFirstStartDone() {
		MyApplication.getConfig().setBoolean("firstStartAPP",false);
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitle(null);
		setBackgroundColorRes(R.color.black);
		setFitsSystem(false);
		setContentView(R.layout.activity_introduce_for_video);
		// The flag is cleared on creation, before any video has played.
		markFirstStartDone();

		tv_skip = (TextView) findViewById(R.id.tv_skip);
		tv_skip.setVisibility(View.VISIBLE);
		tv_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(IntroduceForVideoActivity.this,
					MainActivity.class);
				startActivity(in);
				overridePendingTransition(2130772011, 2130772018);
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back never returns to the previous screen; it always moves on to MainActivity.
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(2130772011, 2130772018);
		finish();
	}

	@Override
	protected void onRestart() {
		// Runs before super.onRestart. Because onStart follows onRestart, returning to the
		// activity sets up playback twice.
		playVideo();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		playVideo();
	}

	@Override
	protected void onStop() {
		// vv_video is first assigned in playVideo.
		if (vv_video != null) {
			vv_video.stopPlayback();
		}
		super.onStop();
	}

	@Override
	public void setListenerAction(View v) {
		// Only the overlay reacts; its click listener is attached when the video completes.
		if (v.getId() == R.id.v_above) {
			onBackPressed();
		}
	}

	/**
	 * 这里显示视频
	 */
	void playVideo() {
		if (tv_skip != null) {
			tv_skip.setVisibility(View.VISIBLE);
		}
		vv_video = (VideoView) findViewById(R.id.vv_video);
		int id;
		// Both branches load the same raw resource id, so screen height does not change the video.
		if(DisplayUtils.isTallScreen(mContext)){
			id = 2131689472;
			vv_video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
					+ id));
		}else {
			id = 2131689472;
			vv_video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
					+ id));
		}
		vv_video.start();

		vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// After completion the overlay becomes clickable and the skip text hides; a tap
				// reaches setListenerAction and so onBackPressed.
				v_above.setOnClickListener(IntroduceForVideoActivity.this);
				tv_skip.setVisibility(View.INVISIBLE);
			}
		});
		vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			// Mutes playback once the player is prepared.
			@Override
			public void onPrepared(MediaPlayer mp) {
				// 加静音设置
				mp.setVolume(0, 0);
			}
		});
	}
}
