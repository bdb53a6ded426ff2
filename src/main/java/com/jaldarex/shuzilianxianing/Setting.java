/*
 * Draws a settings screen with a back button, a sound toggle and a language toggle, and handles
 * its touches. init must run first: it fills the text tables, then the paints, then the press
 * flags, and then the rectangles, which need paintSL and textE to be ready. Pressing down or
 * moving marks the button under the finger and insets its rectangle through changeRectF. Lifting
 * the finger runs a button's action only if that same button was marked, then clears every mark.
 * The sound flag is static and is passed on to SoundPlayer, while the language is read from
 * SharedPreference on every draw.
 */
package com.jaldarex.shuzilianxianing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

public class Setting {
	/**
	 * Image area for the settings bitmap; the back button and the version line are placed relative
	 * to it.
	 */
	private Rect rectSetting;
	private Rect rectVersion;
	private Rect rectBack; //返回按钮
	private Rect[] rectSLText; //声音 语言 文字矩形
	private RectF[] rectSLBtn; //声音 语言 按钮矩形
	
	//是否有按钮已按下 0 back 1 sound 2 语言
	private boolean[] isPressBtn;
	
	private Paint paintSL;
	private Paint paintVersion;

	private String[] textE;
	private String[] textC;
	
	/**
	 * Static, so the value outlives any one Setting instance; when toggled it is sent to both
	 * SoundPlayer.setSoundSt and setMusicSt, so effects and music switch together.
	 */
	public static boolean flagSound = true;  //声音开关标志位
	/**
	 * Set to true on a release over the back button; within this class only initState sets it back
	 * to false, so the caller must read it and reset it.
	 */
	public boolean btnBack;
	
	/**
	 * The order of these calls matters: initRect measures textE[5] with paintSL, so initText and
	 * initPaint must run before it.
	 */
	public void init(){
		initText();
		initPaint();
		initState(); //初始化所有按钮状态
		initRect();
	}
	
	/* Paint */
	private void initPaint(){
		paintVersion = new Paint();
		paintVersion.setColor(Color.WHITE);
		// Sizes scale with screen width using integer division, e.g. screenW 720 gives a version
		// text size of 36, a stroke of 4 and a label size of 48.
		paintVersion.setTextSize(ConstantUtil.screenW / 20);
		paintVersion.setTextAlign(Align.CENTER);
		
		paintSL = new Paint();
		paintSL.setColor(Color.WHITE);
		paintSL.setStrokeWidth(ConstantUtil.screenW / 150);
		paintSL.setTextSize(ConstantUtil.screenW / 15);
		paintSL.setTextAlign(Align.CENTER);
	}

	/* 初始化矩形 */
	private void initRect(){
		rectSetting = new Rect();
		// The bitmap's height-to-width ratio keeps its aspect when it is stretched to the target
		// width.
		float ratio = (float) PngInit.bmpSettings.getHeight() / PngInit.bmpSettings.getWidth();
		rectSetting.left = ConstantUtil.screenW / 5;
		rectSetting.right = ConstantUtil.screenW - rectSetting.left;
		// The bitmap takes the middle three fifths of the width and is centred on a quarter of the
		// screen height, e.g. screenW 720, screenH 1280 and a 300x100 bitmap give left 144, right
		// 576, top 320-72=248 and bottom 392.
		rectSetting.top = (int) (ConstantUtil.screenH / 4 - rectSetting.width() * ratio / 2);
		rectSetting.bottom = (int) (rectSetting.top + rectSetting.width() * ratio);
		
		rectBack = new Rect();
		rectBack.left = 0;
		rectBack.right = rectBack.left + ConstantUtil.screenW / 7;
		// The back button is a square one seventh of the screen wide, centred vertically in the
		// space above rectSetting.
		rectBack.top = rectSetting.top / 2 - rectBack.width() / 2;
		rectBack.bottom = rectBack.top + rectBack.width();
		
		rectVersion = new Rect();
		// The version text box sits directly under the settings image and is half its height.
		rectVersion.top =rectSetting.bottom;
		rectVersion.bottom = rectVersion.top + rectSetting.height() / 2;
		rectVersion.left = rectSetting.left;
		rectVersion.right = rectSetting.right;
		
		rectSLText = new Rect[2];
		rectSLText[0] = new Rect();
		// The labels fill the left half, starting at mid-height; each row is screenH/9 tall, and
		// the second row is screenH/6 lower.
		rectSLText[0].top = ConstantUtil.screenH / 2;
		rectSLText[0].bottom = rectSLText[0].top + ConstantUtil.screenH / 9;
		rectSLText[0].left = 0;
		rectSLText[0].right = ConstantUtil.screenW / 2;
		rectSLText[1] = new Rect();
		rectSLText[1].top = rectSLText[0].top + ConstantUtil.screenH / 6;
		rectSLText[1].bottom = rectSLText[1].top + rectSLText[0].height();
		rectSLText[1].left = rectSLText[0].left;
		rectSLText[1].right = rectSLText[0].right;
		
		rectSLBtn = new RectF[2];
		for(int i = 0; i < 2; i ++){
			rectSLBtn[i] = new RectF();
			rectSLBtn[i].top = rectSLText[0].top + ConstantUtil.screenH * i / 6;
			rectSLBtn[i].bottom = rectSLBtn[i].top + rectSLText[0].height();
			rectSLBtn[i].left = ConstantUtil.screenW / 2;
			// Each button sits in the right half beside its label row. Its width is the width of
			// textE[5] plus one text size of padding, whichever language is shown.
			rectSLBtn[i].right = rectSLBtn[i].left + paintSL.measureText(textE[5]) + paintSL.getTextSize();
		}
	}
	
	/* 初始化所有按钮按压状态为false */
	private void initState() {
		isPressBtn = new boolean[3];
		for(int i = 0; i < 3; i++){
			isPressBtn[i] = false;
		}
		btnBack = false;
	}
	
	/* 初始化中英文文字 */
	private void initText() {
		textC = new String[6];
		textC[0] = "版本 1.0";
		textC[1] = "声音";
		textC[2] = "语言";
		textC[3] = "开";
		textC[4] = "关";
		textC[5] = "中文";
		
		textE = new String[6];
		textE[0] = "VERSION 1.0";
		textE[1] = "SOUND";
		textE[2] = "LANGUANGE";
		textE[3] = "ON";
		textE[4] = "OFF";
		textE[5] = "ENGLISH";
	}
	
	public void draw(Canvas canvas){
		// paintTmp fills the buttons in black before paintSL draws their outlines over them.
		Paint paintTmp = new Paint();paintTmp.setColor(Color.BLACK);
		// Ascent is negative, so subtracting (ascent+descent)/2 from a rectangle's centerY puts
		// the middle of the glyphs at the centre of the box.
		Paint.FontMetrics fm = paintSL.getFontMetrics();
		
		canvas.drawBitmap(PngInit.bmpBack, null, rectBack, null);
		if(isPressBtn[0]){
			canvas.drawBitmap(PngInit.bmpBtnEffect, null, rectBack, null);
		}
		
		canvas.drawBitmap(PngInit.bmpSettings, null, rectSetting, null);
		
		canvas.drawRoundRect(rectSLBtn[0], ConstantUtil.screenW / 60, ConstantUtil.screenW / 60, paintTmp);
		canvas.drawRoundRect(rectSLBtn[1], ConstantUtil.screenW / 60, ConstantUtil.screenW / 60, paintTmp);
		// The shared paint switches to STROKE for the outlines and back to FILL, because the same
		// paint then draws the text.
		paintSL.setStyle(Style.STROKE);
		canvas.drawRoundRect(rectSLBtn[0], ConstantUtil.screenW / 60, ConstantUtil.screenW / 60, paintSL);
		canvas.drawRoundRect(rectSLBtn[1], ConstantUtil.screenW / 60, ConstantUtil.screenW / 60, paintSL);
		paintSL.setStyle(Style.FILL);
		
		// true selects the English table and false the Chinese one; both tables use the same
		// indexes.
		if(SharedPreference.getLanguage()){
			canvas.drawText(textE[0], rectVersion.centerX(), rectVersion.centerY(), paintVersion);
			canvas.drawText(textE[1], rectSLText[0].centerX(), rectSLText[0].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			canvas.drawText(textE[2], rectSLText[1].centerX(), rectSLText[1].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			canvas.drawText(textE[5], rectSLBtn[1].centerX(), rectSLBtn[1].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			if(flagSound){
				canvas.drawText(textE[3], rectSLBtn[0].centerX(), rectSLBtn[0].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			}
			else{
				canvas.drawText(textE[4], rectSLBtn[0].centerX(), rectSLBtn[0].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			}
		} 
		else{
			canvas.drawText(textC[0], rectVersion.centerX(), rectVersion.centerY(), paintVersion);
			canvas.drawText(textC[1], rectSLText[0].centerX(), rectSLText[0].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			canvas.drawText(textC[2], rectSLText[1].centerX(), rectSLText[1].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			canvas.drawText(textC[5], rectSLBtn[1].centerX(), rectSLBtn[1].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			if(flagSound){
				canvas.drawText(textC[3], rectSLBtn[0].centerX(), rectSLBtn[0].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			}
			else{
				canvas.drawText(textC[4], rectSLBtn[0].centerX(), rectSLBtn[0].centerY() - (fm.ascent + fm.descent) / 2, paintSL);
			}
		}
	}
	
	public void onTouchEvent(MotionEvent event){
		// Down and move are handled alike, so sliding the finger changes which button is marked.
		if(event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE){
			if(rectBack.contains((int) event.getX(), (int) event.getY())){
				isPressBtn[0] = true;
			}
			else if(rectSLBtn[0].contains(event.getX(), event.getY())){
				isPressBtn[1] = true;
				changeRectF(0,true);
			}
			else if(rectSLBtn[1].contains(event.getX(), event.getY())){
				isPressBtn[2] = true;
				changeRectF(1,true);
			}
			else{ //按到别的了
				for(int i = 0; i < 3; i++){ //其他按钮按压状态还原
					isPressBtn[i] = false;
				}
				changeRectF(0,false);changeRectF(1,false);
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP){
			// An action runs only if the finger is lifted over the same button that the last down
			// or move marked.
			if(rectBack.contains((int) event.getX(), (int) event.getY())){
				if(isPressBtn[0] == true){
					SoundPlayer.playSound(7);
					btnBack = true;
				}
			}
			if(rectSLBtn[0].contains(event.getX(), event.getY())){
				if(isPressBtn[1] == true){
					SoundPlayer.playSound(2);
					flagSound = !flagSound;
					SoundPlayer.setSoundSt(flagSound);
					SoundPlayer.setMusicSt(flagSound);
				}
			}
			if(rectSLBtn[1].contains(event.getX(), event.getY())){
				if(isPressBtn[2] == true){
					SoundPlayer.playSound(2);
					// This flips the stored language; the next draw picks up the other text table.
					SharedPreference.setLanguage();
				}
			}
			// Every release ends with all marks cleared and both buttons restored, whether or not
			// an action ran.
			for(int i = 0; i < 3; i++){ //释放 所有按钮按压状态还原
				isPressBtn[i] = false;
			}
			changeRectF(0,false);changeRectF(1,false);
		}
	}
	
	/**
	 * Recomputes button i with the same formula as initRect. When flag is set, top and left move
	 * in by 6 pixels while bottom and right stay where they were, e.g. top 640 becomes 646 and
	 * bottom is unchanged.
	 */
	private void changeRectF(int i,boolean flag){
		int change = 0;
		if(flag){
			change = 6;
		}
		rectSLBtn[i].top = rectSLText[0].top + ConstantUtil.screenH * i / 6 + change;
		rectSLBtn[i].bottom = rectSLBtn[i].top + rectSLText[0].height() - change;
		rectSLBtn[i].left = ConstantUtil.screenW / 2 + change;
		rectSLBtn[i].right = rectSLBtn[i].left + paintSL.measureText(textE[5]) + paintSL.getTextSize() - change;
	}
}
