/*
 * Pauses the music through SoundPlayer when a screen-off broadcast arrives; the owner registers
 * this instance with a context and must unregister it from the same context.
 */
package com.jaldarex.shuzilianxianing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Pauses the background music when the screen goes off.
 */
public class ScreenActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action reaching this receiver is ignored.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			SoundPlayer.pauseMusic();
		}
	}

	public void registerScreenActionReceiver(Context context) {
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	public void unRegisterScreenActionReceiver(Context context) {
		context.unregisterReceiver(this);
	}
}
