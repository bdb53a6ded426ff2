/*
 * Draws four translucent, round-capped stroke segments that slide across the screen, two vertical
 * and two horizontal, moving one step per draw call. Stroke width and positions come from
 * ConstantUtil, so ConstantUtil.init must run before construction or the stroke width is zero.
 */
package com.jaldarex.shuzilianxianing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class BgDraw {
	private int cntH = 0;
	private int cntW = 0;
	private Paint[] paint = null;
	private Path[] path = null;
	private int pathNumber = 4;
	
	public BgDraw(){
		paint = new Paint[pathNumber];
		path = new Path[pathNumber];
		for (int i = 0; i < pathNumber; i++) {
			path[i] = new Path();
			paint[i] = new Paint();
			paint[i].setStyle(Paint.Style.STROKE);
			paint[i].setColor(ConstantUtil.getBallColor(i));
			paint[i].setAlpha(100);
			paint[i].setStrokeWidth(ConstantUtil.screenW / 20);
			paint[i].setStrokeCap(Paint.Cap.ROUND);
		}
	}
	
	public void draw(Canvas canvas){
		// Vertical segments are screenW long, and cntH runs until both have left the screen. With
		// a 320x480 screen the limit is 800; one frame then resets the counter and leaves these
		// two paths empty.
		if (cntH <= ConstantUtil.screenH + ConstantUtil.screenW) {
			path[0].moveTo(ConstantUtil.screenW / 3, ConstantUtil.screenH - cntH);
			path[0].lineTo(ConstantUtil.screenW / 3, ConstantUtil.screenW + ConstantUtil.screenH - cntH);
			path[1].moveTo(ConstantUtil.screenW * 2 / 3, cntH);
			path[1].lineTo(ConstantUtil.screenW * 2 / 3, -ConstantUtil.screenW + cntH);
		} else {
			cntH = 0;
		}
		
		if (cntW <= ConstantUtil.screenW * 2) {
			path[2].moveTo(cntW, ConstantUtil.screenH / 3);
			path[2].lineTo(-ConstantUtil.screenW + cntW, ConstantUtil.screenH / 3);
			path[3].moveTo(ConstantUtil.screenW - cntW, ConstantUtil.screenH * 2 / 3);
			path[3].lineTo(ConstantUtil.screenW * 2 - cntW, ConstantUtil.screenH * 2 / 3);
		} else {
			cntW = 0;
		}
		
		for (int i = 0; i < pathNumber; i++) {
			canvas.drawPath(path[i], paint[i]);
			// Reset so that the next frame holds only the newly placed segment.
			path[i].reset();
		}
		
		cntH += 2;
		cntW += 2;
		
	}
	
}
