/*
 * Robolectric tests of the video screens over SysApplication.videoList: the grid, the list, and
 * the player. They check that the grid shows each video and plays the chosen one, that the list
 * starts from the second video, and that a playback error shows a message and closes the player.
 * Player callbacks are fired by hand through Robolectric's ShadowVideoView, because no real media
 * plays under the test runner.
 */
package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void gridShowsEveryVideoAndPlaysTheChosenOne() throws Exception {
		VideosGridActivity grid = TestApp.click(TestApp.home(), R.id.imageBtnVideo,
				VideosGridActivity.class);
		final AdapterView<?> cells = (AdapterView<?>) grid.findViewById(R.id.grid);
		// All three loaded videos appear as grid cells. The second cell shows its title and a
		// minutes'seconds" duration.
		assertEquals(3, cells.getChildCount());
		final View second = cells.getChildAt(1);
		assertEquals("景区视频2", text(second, R.id.grid_video_title));
		assertEquals("02'05\"", text(second, R.id.grid_video_time));
		// the cover (320 px wide) replaces the placeholder background
		TestApp.waitFor(() -> ((BitmapDrawable) second.getBackground()).getBitmap().getWidth() == 320);

		// Clicks position 1. The player must receive videoList.get(1).mediaUrl as its path.
		cells.performItemClick(second, 1, 1);
		ScenicVideoPlayActivity player = TestApp.open(TestApp.nextStarted(),
				ScenicVideoPlayActivity.class);
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_player_content));
		assertEquals(SysApplication.videoList.get(1).mediaUrl, video.getVideoPath());
		assertTrue(video.getVideoPath().endsWith("video/v2.mp4"));
		View loading = player.findViewById(R.id.pb_loading);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Firing onPrepared by hand stands for the media becoming ready: the loading spinner hides
		// and the video is started.
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// The back key finishes the player.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());
	}

	@Test
	public void playerFailureShowsAMessageThatClosesIt() throws Exception {
		// Builds the player directly with a videoUrl extra, then fires the error listener with
		// what 1 and extra 0.
		ScenicVideoPlayActivity player = Robolectric.buildActivity(ScenicVideoPlayActivity.class,
				new Intent().putExtra("videoUrl", "http://tm.guide.example/media/video/none.mp4"))
				.setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.video_player_content);
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		assertEquals(View.GONE, player.findViewById(R.id.pb_loading).getVisibility());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// The error hides the spinner and shows this fixed message. Its positive button closes the
		// player.
		assertEquals("视频无法播放，请稍后再试。", shadowOf(error).getMessage());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(() -> player.isFinishing());
	}

	@Test
	public void listSkipsTheFirstVideoAndPlaysTheChosenOne() throws Exception {
		TestApp.load();
		VideosActivity list = Robolectric.buildActivity(VideosActivity.class).setup().get();
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.VideoList);
		// The list leaves out the first video, so 3 videos give 2 rows and row 0 shows the second
		// video.
		assertEquals(2, rows.getChildCount());
		assertEquals("景区视频2", text(rows.getChildAt(0), R.id.VideoItemTitle));
		assertEquals("时长：02'05\"", text(rows.getChildAt(0), R.id.VideoItemTime));
		assertEquals("景区视频3", text(rows.getChildAt(1), R.id.VideoItemTitle));

		// Because of that offset, clicking row 0 must start the player with videoList.get(1)'s
		// URL.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent play = TestApp.nextStarted();
		assertEquals(ScenicVideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(SysApplication.videoList.get(1).mediaUrl, play.getStringExtra("videoUrl"));
	}

	@Test
	public void listShowsNothingWithOnlyTwoVideos() throws Exception {
		TestApp.load();
		// Removing the third video leaves two, and with two videos the list is expected to show no
		// rows at all.
		SysApplication.videoList.remove(2);
		VideosActivity list = Robolectric.buildActivity(VideosActivity.class).setup().get();
		assertEquals(0, ((AdapterView<?>) list.findViewById(R.id.VideoList)).getCount());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
