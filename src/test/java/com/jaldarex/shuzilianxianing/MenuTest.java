/*
 * Plays the main menu, the exit dialog, the instructions and the settings through touch and key
 * events, finding each control with the sums its layout uses, then checks the game state and
 * stored settings.
 */
package com.jaldarex.shuzilianxianing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends Player {

	@Test
	public void menuButtonsOpenTheirScreensOnAReleaseOverThem() {
		// With H = 900, len is 200 and button 0 runs from 300 to 500, so all three touches stay on
		// it.
		int len = (H - H / 3) / 3;
		touch(MotionEvent.ACTION_DOWN, W / 2, H / 3 + len / 3);
		touch(MotionEvent.ACTION_MOVE, W / 2, H / 3 + len * 5 / 6);
		touch(MotionEvent.ACTION_UP, W / 2, H / 3 + len / 3);
		assertEquals(MySurfaceView.GAMEMENU, MySurfaceView.gameState);

		tapButton(0);
		waitFor(MySurfaceView.LEVELPACK);
		backKey();
		tapButton(1);
		waitFor(MySurfaceView.INSTRUCTIONS);
		backKey();
		tapButton(2);
		waitFor(MySurfaceView.SETTING);
	}

	@Test
	public void backKeyAsksBeforeExitAndCancelStaysOnTheMenu() {
		backKey();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dismissal posted by the click before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(MySurfaceView.GAMEMENU, MySurfaceView.gameState);
	}

	@Test
	public void instructionsIgnoreTouchesAndTheBackKeyReturnsToTheMenu() {
		tapButton(1);
		waitFor(MySurfaceView.INSTRUCTIONS);
		// A tap where menu button 0 would be must not leave the instructions.
		tapButton(0);
		assertEquals(MySurfaceView.INSTRUCTIONS, MySurfaceView.gameState);
		backKey();
		assertEquals(MySurfaceView.GAMEMENU, MySurfaceView.gameState);
	}

	@Test
	public void settingsTurnTheSoundAndSwitchTheLanguage() {
		tapButton(2);
		waitFor(MySurfaceView.SETTING);
		MediaPlayer music = (MediaPlayer) field(SoundPlayer.class, "music");
		// One tap on the sound row, centred at H/2 + H/18, stops sound, music and playback
		// together; a second starts them all again.
		tap(W / 2 + 10, H / 2 + H / 18);
		assertFalse(SoundPlayer.getSoundSt() || SoundPlayer.getMusicSt() || music.isPlaying());
		tap(W / 2 + 10, H / 2 + H / 18);
		assertTrue(SoundPlayer.getSoundSt() && SoundPlayer.getMusicSt() && music.isPlaying());

		// The language row lies H/6 lower; its flag is stored under "language" in the ConnectAll
		// preferences.
		tap(W / 2 + 10, H / 2 + H / 6 + H / 18);
		assertTrue(activity.getSharedPreferences("ConnectAll", 0).getBoolean("language", false));
		tap(W / 2 + 10, H / 2 + H / 6 + H / 18);
		assertFalse(SharedPreference.getLanguage());

		// The tap lands halfway down the band above the settings image, whose drawn height is its
		// width, W - 2W/5, times this ratio.
		float ratio = (float) PngInit.bmpSettings.getHeight() / PngInit.bmpSettings.getWidth();
		tap(W / 14, (H / 4 - (W - W / 5 * 2) * ratio / 2) / 2);
		assertEquals(MySurfaceView.GAMEMENU, MySurfaceView.gameState);
	}
}
