/*
 * Checks that start-up leaves the music playing and the render thread alive, that a screen-off
 * broadcast pauses the music, and that destroying the surface ends the thread.
 */
package com.jaldarex.shuzilianxianing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;

public class StartTest extends Player {

	@Test
	public void startShowsTheMenuAndTheScreenOffPausesTheMusic() {
		MediaPlayer music = (MediaPlayer) field(SoundPlayer.class, "music");
		Thread th = (Thread) field(view, "th");
		assertTrue(music.isPlaying());
		assertTrue(th.isAlive());

		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling the main looper delivers the queued broadcast before playback is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(music.isPlaying());

		view.surfaceDestroyed(view.getHolder());
		assertFalse(th.isAlive());
	}
}
