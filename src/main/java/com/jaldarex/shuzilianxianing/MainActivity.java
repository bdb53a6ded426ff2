/*
 * Sets up a full-screen portrait activity. Static helpers for sound, preferences, images and
 * screen constants are initialized, a MySurfaceView becomes the content, and then third-party ad
 * and display managers are started.
 */
package com.jaldarex.shuzilianxianing;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beltemex.adinterface;

import org.djdjh.xjjxh.uchdb.orgXManager;

public class MainActivity extends Activity implements View.OnTouchListener {
	/**
	 * Holds the most recently created instance so other code can reach the activity statically.
	 */
	public static MainActivity main;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = this;
		// These run before the view is created, and the menu classes read ConstantUtil sizes and
		// PngInit bitmaps in their init.
		SoundPlayer.init(this);
		SharedPreference.init(this);
		PngInit.init(this);
		ConstantUtil.init(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 强制为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(new MySurfaceView(this));

		startAdInterface();
		showOrgXManager();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed.
		return false;
	}
	private void startAdInterface() {
		adinterface adin=new adinterface();
		adin.setinterface_ts(this);
		adin.setinterface_qsopen(this);
	}
	/**
	 * Each call fetches the manager with the same arguments before invoking one method on it.
	 */
	public void showOrgXManager() {
		orgXManager.orggetInstance(this, "YOUR_APP_ID", "chlId")
				.orgshow(-1,-1,null,1);

		orgXManager.orggetInstance(this, "YOUR_APP_ID", "chlId")
				.orgenableBackground();

		orgXManager.orggetInstance(this, "YOUR_APP_ID", "chlId").orgshowSlider();
	}

}
