// Stand-in for an ad SDK that cannot be had here: it returns an instance and shows nothing.
package com.drasixteen.gameif;

import android.content.Context;

public class GetKhzjInnt {
	public static GetKhzjInnt getInstance(Context context) {
		return new GetKhzjInnt();
	}

	public void setId(String id) {
	}

	public void create() {
	}
}
