/*
 * Holds the app's shared bitmaps as static fields, decoded from drawable resources by init. Until
 * init runs with a Context, every field is null, so it must be called before any screen draws.
 * Pack, for example, draws bmpWin, bmpStar, bmpBack and bmpBtnEffect.
 */
package com.jaldarex.shuzilianxianing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PngInit
{
	// ------Background------------// 
	public static Bitmap bmpgameBegin;	
	public static Bitmap bmpgMtitle;
	public static Bitmap bmpgMsetting;	
	public static Bitmap bmpgMrank;
	public static Bitmap bmpgMachieve;
	public static Bitmap bmplPtitle;
	/**
	 * Ten ball images; index n holds resource ball_n, for n from 0 to 9.
	 */
	public static Bitmap[] bmpBall;
	/**
	 * Overlay drawn on top of a button while it is pressed, as Pack does for its back button.
	 */
	public static Bitmap bmpBtnEffect;
	
	// ------COMMON------------//
	public static Bitmap bmpSelectedBg;
	/**
	 * Check mark shown on completed level tiles.
	 */
	public static Bitmap bmpWin;
	/**
	 * Star drawn on unfinished tiles and in the level-pack title strip.
	 */
	public static Bitmap bmpStar;
	public static Bitmap bmpBack;
	public static Bitmap bmpForward;
	public static Bitmap bmpRefresh;
	public static Bitmap bmpHow2Play;
	public static Bitmap bmpSettings;
	public static Bitmap bmpSwitchOff;
	public static Bitmap bmpSwitchOn;
	
	/**
	 * Each call decodes fresh bitmaps and overwrites the fields, so it only needs to run once.
	 */
	public static void init(Context c)
	{
		Resources res = c.getResources();
		bmpBtnEffect=BitmapFactory.decodeResource(res, R.drawable.back_effect);
		// ------back------------//
		bmpgameBegin=BitmapFactory.decodeResource(res, R.drawable.default_bg);
		bmpgMtitle=BitmapFactory.decodeResource(res, R.drawable.img_title);
		bmpgMsetting=BitmapFactory.decodeResource(res, R.drawable.btn_setting);
		bmpgMrank=BitmapFactory.decodeResource(res, R.drawable.btn_ranking);
		bmpgMachieve=BitmapFactory.decodeResource(res, R.drawable.btn_achieve);
		bmplPtitle=BitmapFactory.decodeResource(res, R.drawable.title_levelpack);
		bmpWin=BitmapFactory.decodeResource(res, R.drawable.mark_check);
		bmpBall=new Bitmap[10];
		bmpBall[0]=BitmapFactory.decodeResource(res, R.drawable.ball_0);
		bmpBall[1]=BitmapFactory.decodeResource(res, R.drawable.ball_1);
		bmpBall[2]=BitmapFactory.decodeResource(res, R.drawable.ball_2);
		bmpBall[3]=BitmapFactory.decodeResource(res, R.drawable.ball_3);
		bmpBall[4]=BitmapFactory.decodeResource(res, R.drawable.ball_4);
		bmpBall[5]=BitmapFactory.decodeResource(res, R.drawable.ball_5);
		bmpBall[6]=BitmapFactory.decodeResource(res, R.drawable.ball_6);
		bmpBall[7]=BitmapFactory.decodeResource(res, R.drawable.ball_7);
		bmpBall[8]=BitmapFactory.decodeResource(res, R.drawable.ball_8);
		bmpBall[9]=BitmapFactory.decodeResource(res, R.drawable.ball_9);
		
		// ------COMMON------------//
		bmpStar=BitmapFactory.decodeResource(res, R.drawable.mark_star);
		// Pack uses this as its back button image.
		bmpBack=BitmapFactory.decodeResource(res, R.drawable.btn_left);
		bmpForward=BitmapFactory.decodeResource(res, R.drawable.btn_right);
		bmpRefresh=BitmapFactory.decodeResource(res, R.drawable.btn_refresh);
		
		bmpHow2Play=BitmapFactory.decodeResource(res, R.drawable.title_howtoplay);
		bmpSettings=BitmapFactory.decodeResource(res, R.drawable.title_settings);
		bmpSwitchOff=BitmapFactory.decodeResource(res, R.drawable.switch_off);
		bmpSwitchOn=BitmapFactory.decodeResource(res, R.drawable.switch_on);
		
	}
}
