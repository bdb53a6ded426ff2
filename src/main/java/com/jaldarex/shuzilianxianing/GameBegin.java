/*
 * Draws the start screen by stretching one bitmap over the full ConstantUtil screen size.
 */
package com.jaldarex.shuzilianxianing;

import android.graphics.Canvas;
import android.graphics.Rect;

public class GameBegin
{
	public GameBegin()
	{

	}
	
	public void draw(Canvas canvas)
	{
		Rect rect = new Rect(0, 0, ConstantUtil.screenW, ConstantUtil.screenH);
		canvas.drawBitmap(PngInit.bmpgameBegin, null, rect, null);
	}
}
