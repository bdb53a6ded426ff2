/*
 * Keeps the screen size and scale factors in static fields set by init, plus a fixed color palette
 * used by the drawing code.
 */
package com.jaldarex.shuzilianxianing;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

public class ConstantUtil {
	public static int defaultWidth = 320;
	public static int defaultHeight = 480;
	
	public static int screenW;
	public static int screenH;
	public static float sDefm1;
	public static float sDefm2;
	
	/**
	 * context must be a MainActivity, or the cast throws ClassCastException.
	 */
	public static void init(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
		
		// Scale against the 320x480 baseline: a 720-pixel-wide screen gives sDefm1 = 2.25.
		sDefm1 = (float) screenW / defaultWidth;
		sDefm2 = (float) screenH / defaultHeight;
	}
	
	public static int getBallColor(int type) {
		int[] color = new int[] {
				Color.rgb(201, 36, 44), Color.rgb(198, 169, 68),
				Color.rgb(0, 196, 97), Color.rgb(0, 179, 195),
				Color.rgb(167, 46, 189), Color.rgb(82, 47, 189),
				Color.rgb(201, 85, 50), Color.rgb(173, 196, 75),
				Color.rgb(0, 197, 129), Color.rgb(124, 46, 189),
		};
		
		// type must be 0 to 9; any other value throws ArrayIndexOutOfBoundsException.
		return color[type];
	}
	
}
