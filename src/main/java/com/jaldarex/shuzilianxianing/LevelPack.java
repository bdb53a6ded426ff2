/*
 * Draws the difficulty screen: a title bitmap above three buttons for 4x4, 5x5 and 6x6 boards,
 * labeled in English or Chinese by SharedPreference.getLanguage(). init() must run first, and its
 * helpers depend on their order. initBtn measures text with the paints from initPaint and creates
 * rectTitle, which initTitle then sizes from the first button. A completed tap sets the matching
 * public btn flag and records the choice in order.
 */
package com.jaldarex.shuzilianxianing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

public class LevelPack {

	private String[] textC;
	private String[] textE;
	private Paint[] paint;
	private RectF[] rectF;
	public boolean[] btn;
	private boolean[] isPress;

	private Rect rectTitle; // 标题
	/**
	 * Set only on a completed tap: 4, 5 or 6 for buttons 0 to 2, the grid size shown in their
	 * labels.
	 */
	public int order;
	/**
	 * Button count, which is also the length of every per-button array.
	 */
	public int number;

	public void init() {
		number = 3;
		textC = new String[number];
		textE = new String[number];
		textC[0] = "简单 4X4";
		textC[1] = "中等 5X5";
		textC[2] = "较难 6X6";
		textE[0] = "EASY 4X4";
		textE[1] = "MEDIUM 5X5";
		textE[2] = "HARD 6X6";
		initState();
		initPaint();
		initBtn();
		initTitle();
	}

	/**
	 * The title keeps the bitmap's aspect ratio over the first button's width and is centered on
	 * half that button's top. For top 700, width 800 and ratio 0.2 it is 160 tall and spans 270 to
	 * 430.
	 */
	private void initTitle() {
		float ratio = (float) PngInit.bmplPtitle.getHeight()
				/ PngInit.bmplPtitle.getWidth();
		rectTitle.left = (int) rectF[0].left;
		rectTitle.right = (int) rectF[0].right;

		rectTitle.top = (int) (rectF[0].top / 2 - rectF[0].width() * ratio / 2);
		rectTitle.bottom = (int) (rectF[0].top - rectTitle.top);
	}

	private void initBtn() {
		int top = ConstantUtil.screenH / 3;
		// Equal slots below the top third, each button taking two-thirds of its slot. Width is
		// textE[1]'s measured width plus one text size, centered because right mirrors left.
		int bsLen = (ConstantUtil.screenH - top) / number;
		rectF = new RectF[number];

		rectTitle = new Rect();
		for (int i = 0; i < number; i++) {
			rectF[i] = new RectF();
			rectF[i].top = i * bsLen + top;
			rectF[i].bottom = rectF[i].top + bsLen * 2 / 3;
			rectF[i].left = ConstantUtil.screenW / 2
					- paint[0].measureText(textE[1]) / 2 - paint[0].getTextSize()
					/ 2;
			rectF[i].right = ConstantUtil.screenW - rectF[i].left;
		}

	}

	private void initPaint() {
		paint = new Paint[number];
		for (int i = 0; i < number; i++) {
			paint[i] = new Paint();
			paint[i].setColor(ConstantUtil.getBallColor(i));
			paint[i].setStrokeWidth(ConstantUtil.screenW / 150);
			paint[i].setStyle(Style.STROKE);
			paint[i].setTextSize(ConstantUtil.screenW / 10);
			paint[i].setTextAlign(Align.CENTER);
		}
	}

	private void initState() {
		isPress = new boolean[number];
		btn = new boolean[number];
		for (int i = 0; i < number; i++) {
			isPress[i] = false;
			btn[i] = false;
		}
	}

	public void draw(Canvas canvas) {
		Paint paintTmp = new Paint();
		paintTmp.setColor(Color.BLACK);

		canvas.drawBitmap(PngInit.bmplPtitle, null, rectTitle, null);

		FontMetrics fm = paint[0].getFontMetrics();
		for (int i = 0; i < number; i++) {
			canvas.drawRoundRect(rectF[i], ConstantUtil.screenW / 60,
					ConstantUtil.screenW / 60, paintTmp); // 背景
			canvas.drawRoundRect(rectF[i], ConstantUtil.screenW / 60,
					ConstantUtil.screenW / 60, paint[i]); // 边框
			paint[i].setStyle(Style.FILL); // 填充
			// true selects English.
			if (SharedPreference.getLanguage()) {
				canvas.drawText(textE[i], rectF[i].centerX(),
						rectF[i].centerY() - (fm.ascent + fm.descent) / 2,
						paint[i]);
			} else {
				canvas.drawText(textC[i], rectF[i].centerX(),
						rectF[i].centerY() - (fm.ascent + fm.descent) / 2,
						paint[i]);
			}
			// Restored so the next frame strokes the border with this paint.
			paint[i].setStyle(Style.STROKE);
		}
	}

	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < number; i++) {
				// While the finger is down, only the button under it stays pressed and shrunk.
				if (rectF[i].contains(event.getX(), event.getY())) {
					isPress[i] = true;
					changeRectF(i, true);
				} else {
					isPress[i] = false;
					changeRectF(i, false);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release fires only on a button that the last down or move also marked pressed;
			// break keeps it to one button, and order is left unchanged when nothing fires.
			for (int i = 0; i < number; i++) {
				if (rectF[i].contains(event.getX(), event.getY())
						&& isPress[i] == true) {
					SoundPlayer.playSound(2);
					btn[i] = true;
					order = 4 + i;
					break;
				}
			}

			for (int i = 0; i < number; i++) {
				isPress[i] = false;
				changeRectF(i, false);
			}
		}
	}

	/**
	 * Pressed geometry moves top and left in by 6 and right in by 12. Bottom is unchanged because
	 * the height drops by the same 6 the top moved.
	 */
	private void changeRectF(int i, boolean t) {
		int top = ConstantUtil.screenH / 3;
		int bsLen = (ConstantUtil.screenH - top) / number;
		int change = 0;
		if (t == true) {
			change = 6;
		}
		rectF[i].top = i * bsLen + top + change;
		rectF[i].bottom = rectF[i].top + bsLen * 2 / 3 - change;
		rectF[i].left = ConstantUtil.screenW / 2
				- paint[0].measureText(textE[1]) / 2 - paint[0].getTextSize()/2 + change;
		rectF[i].right = ConstantUtil.screenW - rectF[i].left - change;
	}

}
