// Stand-in for an ad SDK that cannot be had here: it returns an instance and shows nothing.
package org.djdjh.xjjxh.uchdb;

import android.content.Context;

public class orgXManager {
	public static orgXManager orggetInstance(Context context, String appId, String channel) {
		return new orgXManager();
	}

	public void orgshow(int x, int y, Object listener, int type) {
	}

	public void orgenableBackground() {
	}

	public void orgshowSlider() {
	}
}
