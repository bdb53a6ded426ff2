// Stand-in for an ad SDK that cannot be had here: it returns an instance and shows nothing.
package com.drasixteen.gtgame;

import android.content.Context;

public class GetBhzlInnt {
	public static GetBhzlInnt getInstance(Context context) {
		return new GetBhzlInnt();
	}

	public void setId(String id) {
	}

	public void show(int position, int type) {
	}
}
