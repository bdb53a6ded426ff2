// Stand-in for an ad SDK that cannot be had here: it returns an instance and shows nothing.
package com.drasixteen.gameda;

import android.content.Context;

public class GetChzpInnt {
	public static GetChzpInnt getInstance() {
		return new GetChzpInnt();
	}

	public void setId(Context context, String id) {
	}
}
