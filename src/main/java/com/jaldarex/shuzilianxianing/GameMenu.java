/*
 * Draws the main menu: a title bitmap above three rounded buttons, each labeled in English or
 * Chinese depending on SharedPreference.getLanguage(). init() must run first, and its helpers run
 * in a fixed order because the button geometry measures text with the paints and the title is
 * sized from the first button. onTouchEvent tracks which button the finger is over and shrinks it
 * while held. On release over a pressed button it sets the matching public btn flag, which this
 * class never clears.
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

public class GameMenu {

	/**
	 * Chinese and English labels share their index with paint, rectF, isPress and btn.
	 */
	private String[] textC;
	private String[] textE;
	private Paint[] paint;
	private RectF[] rectF;
	private int num;
	private boolean[] isPress;
	/**
	 * After init, this class only ever sets an entry to true, on a completed tap.
	 */
	public boolean[] btn;
	
	private Rect rectTitle;  //标题

	public void init() {
		num = 3;
		textC = new String[num];
		textE = new String[num];
		textC[0] = "开始游戏";
		textC[1] = "游戏说明";
		textC[2] = "游戏设置";
		textE[0] = "PLAY GAME";
		textE[1] = "INSTRUCTIONS";
		textE[2] = "SETTING";
		initState();
		initPaint();
		initRect();
	}

	private void initState() {
		isPress = new boolean[num];
		btn = new boolean[num];
		for (int i = 0; i < num; i++) {
			isPress[i] = false;
			btn[i] = false;
		}
	}

	private void initPaint() {
		paint = new Paint[num];
		for (int i = 0; i < num; i++) {
			paint[i] = new Paint();
			paint[i].setColor(ConstantUtil.getBallColor(i));
			paint[i].setStrokeWidth(ConstantUtil.screenW / 150);
			paint[i].setStyle(Style.STROKE);
			paint[i].setTextSize(ConstantUtil.screenW / 10);
			paint[i].setTextAlign(Align.CENTER);
		}
	}

	/**
	 * Buttons fill the lower two-thirds of the screen in equal slots, each button using two-thirds
	 * of its slot. For screenH 1920, slots are 426 tall from 640, so button 1 spans 1066 to 1350.
	 */
	private void initRect() {
		int top = ConstantUtil.screenH / 3;
		int bsLen = (ConstantUtil.screenH - top) / num;
		rectF = new RectF[num];

		rectTitle = new Rect();
		for (int i = 0; i < num; i++) {
			rectF[i] = new RectF();
			rectF[i].top = i * bsLen + top;
			rectF[i].bottom = rectF[i].top + bsLen * 2 / 3;
			// Width is the measured width of textE[1] plus one text size, and it is centered
			// because right mirrors left around the screen middle.
			rectF[i].left = ConstantUtil.screenW / 2
					- paint[0].measureText(textE[1]) / 2 - paint[0].getTextSize()/2;
			rectF[i].right = ConstantUtil.screenW - rectF[i].left;
		}
		
		//标题
		float ratio = (float) PngInit.bmpgMtitle.getHeight()
				/ PngInit.bmpgMtitle.getWidth();
		rectTitle.left = (int) rectF[0].left;
		rectTitle.right = (int) rectF[0].right;
		//标题在按钮上方的空间内垂直居中
		rectTitle.top = (int) (rectF[0].top / 2 - rectF[0].width() * ratio / 2);
		// Height comes out as rectF[0].width() * ratio, which keeps the bitmap's aspect ratio. For
		// example, button top 640, width 600 and ratio 0.25 give 245 to 395.
		rectTitle.bottom = (int) (rectF[0].top - rectTitle.top);
	}

	public void draw(Canvas canvas) {
		Paint paintTmp = new Paint();
		paintTmp.setColor(Color.BLACK);

		canvas.drawBitmap(PngInit.bmpgMtitle, null, rectTitle, null);
		
		// One set of font metrics serves every button because all paints get the same text size. A
		// baseline at centerY minus half of ascent plus descent centers the glyphs: ascent -80 and
		// descent 20 put it 30 below the center.
		FontMetrics fm = paint[0].getFontMetrics();
		for (int i = 0; i < num; i++) {
			// Each button is filled black first so the outline and label sit on an opaque
			// background.
			canvas.drawRoundRect(rectF[i], ConstantUtil.screenW / 60,
					ConstantUtil.screenW / 60, paintTmp); //背景
			canvas.drawRoundRect(rectF[i], ConstantUtil.screenW / 60,
					ConstantUtil.screenW / 60, paint[i]); //边框
			paint[i].setStyle(Style.FILL); //填充
			// true selects the English labels.
			if(SharedPreference.getLanguage()){
				canvas.drawText(textE[i], rectF[i].centerX(),
						rectF[i].centerY() - (fm.ascent + fm.descent) / 2, paint[i]);
			}else{
				canvas.drawText(textC[i], rectF[i].centerX(),
						rectF[i].centerY() - (fm.ascent + fm.descent) / 2, paint[i]);
			}
			// Put back to STROKE because the next frame draws the border with this same paint.
			paint[i].setStyle(Style.STROKE);
		}
	}

	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < num; i++) {
				// On down or move, only the button under the finger stays pressed; sliding off
				// un-presses it and restores its size.
				if (rectF[i].contains(event.getX(), event.getY())) {
					isPress[i] = true;
					changeRectF(i, true);
				} else {
					isPress[i] = false;
					changeRectF(i, false);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release fires only on a button that the last down or move also marked pressed,
			// tested against its shrunk rectangle; break keeps it to one button.
			for (int i = 0; i < num; i++) {
				if (rectF[i].contains(event.getX(), event.getY())
						&& isPress[i] == true) {
					SoundPlayer.playSound(2);
					btn[i] = true;
					break;
				}
			}
			// Every button is released and resized after an up, whether or not a tap fired.
			for (int i = 0; i < num; i++) {
				isPress[i] = false;
				changeRectF(i, false);
			}
		}
	}

	/**
	 * Repeats the initRect layout for one button, offset by 6 when pressed: top and left move in
	 * by 6, right by 12, and bottom stays put because the height drops by the same 6 the top
	 * moved.
	 */
	private void changeRectF(int i, boolean t) {
		int top = ConstantUtil.screenH / 3;
		int bsLen = (ConstantUtil.screenH - top) / num;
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
