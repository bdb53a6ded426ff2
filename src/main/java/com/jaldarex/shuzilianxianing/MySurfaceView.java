/*
 * Hosts the game as a state machine over screen objects, chosen by the static gameState. A render
 * thread started in surfaceCreated loops draw then logic for the current screen about every 50 ms,
 * until surfaceDestroyed clears flag and joins it. Touch and back-key events on the UI thread go
 * to the current screen. The screen's public flags are read right afterwards to switch gameState,
 * calling init on the target screen so it starts from a reset state.
 */
package com.jaldarex.shuzilianxianing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable { //线程界面类

	private ScreenActionReceiver sar;
	private Context context;
	private SurfaceHolder sfh;
	private Canvas canvas;
	public static Resources res;
	private PaintFlagsDrawFilter pfd;
	private boolean flag;
	private Thread th;

	/**
	 * Read and written both by the render thread in run and by the UI thread in the event
	 * handlers.
	 */
	public static int gameState = 0;
	public static final int GAME = 4;
	public static final int GAMEBEGIN = 0;
	public static final int GAMEMENU = 1;
	public static final int LEVELPACK = 2;
	public static final int PACK = 3;
	public static final int SETTING = 5;
	public static final int INSTRUCTIONS = 6;
	public static final int MORELEVELS = 7;
	
	private GameBegin gameBegin;
	private GameMenu gameMenu;
	private LevelPack levelPack;
	private Pack pack;
	private Game game;
	private Setting setting;
	private Instructions instructions;
	private MoreLevels moreLevels;
	private BgDraw bgdraw;

	/**
	 * Being focusable in touch mode lets onKeyDown receive the back key; every screen object is
	 * built once here and reused by init calls.
	 */
	public MySurfaceView(Context context) { //构造函数
		super(context);
		this.context = context;
		sfh = this.getHolder();
		sfh.addCallback(this);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setKeepScreenOn(true);
		init();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) { //SurfaceView开始
		sar.registerScreenActionReceiver(context); //注册Receiver实现灭屏监听
		SoundPlayer.startMusic(); //开启后台音乐
		// The loop runs while flag is true. surfaceDestroyed clears it and waits for the thread to
		// end its current frame.
		flag = true;
		th = new Thread(this);
		th.start();
	}

	private void init() { //初始化各界面对象
		sar = new ScreenActionReceiver();
		gameBegin = new GameBegin();
		gameMenu = new GameMenu();
		levelPack = new LevelPack();
		pack = new Pack();
		moreLevels = new MoreLevels();
		game = new Game();
		setting = new Setting();
		instructions = new Instructions();
		bgdraw = new BgDraw();
	}

	public void myDraw() { //界面自绘
		// lockCanvas can return null when the surface is not ready, in which case the frame is
		// skipped; exceptions are printed so the render loop keeps running.
		try {
			canvas = sfh.lockCanvas();
			if (canvas != null) {
				canvas.setDrawFilter(pfd);
				canvas.drawColor(Color.BLACK);
				// The shared background is painted before the current screen so the screen draws
				// on top of it.
				bgdraw.draw(canvas);
				switch (gameState) {
				case GAMEBEGIN:
					gameBegin.draw(canvas);
					break;
				case GAMEMENU:
					gameMenu.draw(canvas);
					break;
				case LEVELPACK:
					levelPack.draw(canvas);
					break;
				case PACK:
					pack.draw(canvas);
					break;
				case GAME:
					game.draw(canvas);
					break;
				case MORELEVELS:
					moreLevels.draw(canvas);
					break;
				case SETTING:
					setting.draw(canvas);
					break;
				case INSTRUCTIONS:
					instructions.draw(canvas);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null)
				sfh.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { //界面被销毁
		flag = false;
		try {
			th.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SoundPlayer.pauseMusic();
		sar.unRegisterScreenActionReceiver(context);
	}

	@Override
	public void run() { //线程运行
		// Each frame draws and then advances animation, then sleeps out the rest of a 50 ms
		// budget, about 20 frames per second; a frame slower than that is not followed by a sleep.
		while (flag) {
			long start = System.currentTimeMillis();
			myDraw();
			logic();
			long end = System.currentTimeMillis();
			try {
				if (end - start < 50) {
					Thread.sleep(50 - (end - start));
				}
				// The begin screen shows for one frame plus an extra second, then the render
				// thread itself switches to the menu, since no touch or key leaves that state.
				if(gameState == GAMEBEGIN) {
					Thread.sleep(1000);
					gameState = GAMEMENU;
					gameMenu.init();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the view keeps receiving the rest of each gesture.
		switch (gameState) {
		case GAMEBEGIN:
			break;
		case GAMEMENU:
			gameMenu.onTouchEvent(event);
			if(gameMenu.btn[0]) {
				levelPack.init();
				gameState = LEVELPACK;
			}
			if(gameMenu.btn[1]) {
				instructions.init();
				gameState = INSTRUCTIONS;
			}
			if(gameMenu.btn[2]) {
				setting.init();
				gameState = SETTING;
			}
			break;
		case LEVELPACK:
			levelPack.onTouchEvent(event);
			// Any pressed pack button opens the pack for levelPack.order and stops the scan.
			for(int i = 0; i < levelPack.number; i++) {
				if(levelPack.btn[i]) {
					pack.init(levelPack.order);
					gameState = PACK;
					break;
				}
			}
			break;
		case PACK:
			pack.onTouchEvent(event);
			if(pack.level != 0){
				gameState = GAME;
				game.init(pack.order, pack.level);
			} else {
				if(pack.btnBack) {
					gameState = LEVELPACK;
					levelPack.init();
				}
			}
			break;
		case GAME:
			game.onTouchEvent(event);
			// Next moves one level on; at the last level of an order it opens the next order at
			// level 1, except for order levelPack.number + 3, treated as the last, which stays
			// put. At order 5 with level equal to pack.number, pack.init(6) runs and level becomes
			// 1; game.init then loads the result.
			if(game.btnNextLevel || game.btnForward) {
				if(pack.order != levelPack.number + 3) {
					if(pack.level == pack.number) {
						pack.init(pack.order + 1);
						pack.level = 1;
					} else {
						pack.level += 1;
					}
				} else {
					if(pack.level != pack.number) {
						pack.level += 1;
					}
				}
				game.init(pack.order, pack.level);
			}
			if(game.btnBottomBack) {
				// Previous mirrors this, with order 4 treated as the first: from level 1 of any
				// other order it opens the previous order at its last level.
				if(pack.order != 4) {
					if(pack.level == 1) {
						pack.init(pack.order - 1);
						pack.level = pack.number;
					} else {
						pack.level -= 1;
					}
				} else {
					if(pack.level != 1) {
						pack.level -= 1;
					}
				}
				game.init(pack.order, pack.level);
			}
			if(game.btnRefresh || game.btnPlayAgain) {
				game.init(pack.order, pack.level);
			}
			if(game.btnTopBack) {
				gameState = PACK;
				pack.init(pack.order);
			}
			break;
		case MORELEVELS:
			moreLevels.onTouchEvent(event);
			// A chosen level wins over the back flag; the game is loaded with the order and level
			// picked on that screen.
			if(moreLevels.level != 0) {
				gameState = GAME;
				game.init(moreLevels.order, moreLevels.level);
			} else {
				if(moreLevels.btnBack) {
					gameState = LEVELPACK;
					levelPack.init();
				}
			}
			break;
		case INSTRUCTIONS:
			break;
		case SETTING:
			setting.onTouchEvent(event);
			if(setting.btnBack) {
				gameState = GAMEMENU;
				gameMenu.init();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { //监听返回键
		// The back key steps one screen up, as the on-screen back buttons do, and is reported as
		// handled in every state; other keys get the default handling.
		boolean back = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (gameState) {
			case GAMEBEGIN:
				break;
			case GAMEMENU:
				dialog();
				break;
			case INSTRUCTIONS:
				gameState = GAMEMENU;
				SoundPlayer.playSound(7);
				gameMenu.init();
				break;
			case SETTING:
				gameState = GAMEMENU;
				SoundPlayer.playSound(7);
				gameMenu.init();
				break;
			case LEVELPACK:
				gameState = GAMEMENU;
				SoundPlayer.playSound(7);
				gameMenu.init();
				break;
			case PACK:
				gameState = LEVELPACK;
				SoundPlayer.playSound(7);
				levelPack.init();
				break;
			case GAME:
				gameState = PACK;
				SoundPlayer.playSound(7);
				pack.init(pack.order);
				break;
			case MORELEVELS:
				gameState = LEVELPACK;
				SoundPlayer.playSound(7);
				levelPack.init();
				break;
			default:
				break;
			}
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}
	/**
	 * Confirming finishes MainActivity.main and then ends the process with System.exit; cancelling
	 * only closes the dialog.
	 */
	private void dialog() {//显示退出Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.main.finish();
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	private void logic()//界面动画逻辑实现
	{
		// Only the pack and more-levels screens have per-frame animation; every other state does
		// nothing here.
		switch (gameState) {
		case GAMEBEGIN:
			break;
		case GAMEMENU:
			break;
		case INSTRUCTIONS:
			break;
		case SETTING:
			break;
		case LEVELPACK:
			break;
		case PACK:
			pack.logic();
			break;
		case GAME:
			break;
		case MORELEVELS:
			moreLevels.logic();
			break;
		default:
			break;
		}
	}

}
