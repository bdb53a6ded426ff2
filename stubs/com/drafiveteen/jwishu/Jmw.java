// Stand-in for an ad SDK that cannot be had here: it returns an instance and shows nothing.
package com.drafiveteen.jwishu;

import android.content.Context;

public class Jmw {
	public static Jmw getInstance(Context context, String appId, String channel) {
		return new Jmw();
	}

	public void setMode(boolean on, int mode) {
	}

	public void show(Context context) {
	}
}
