package com.jaldarex.shuzilianxianing;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as a device would and plays it through MySurfaceView's touch and key handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Player.DrawingSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Player {

	/** A surface that hands the render thread a canvas over a bitmap, so frames are drawn. */
	@Implements(SurfaceView.class)
	public static class DrawingSurfaceView extends ShadowSurfaceView {
		static Bitmap screen;
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(screen);
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	protected MainActivity activity;
	protected MySurfaceView view;
	protected int W, H;

	@Before
	public void start() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.jaldarex.shuzilianxianing/"
				+ R.raw.sound_background), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MySurfaceView.gameState = MySurfaceView.GAMEBEGIN;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = (MySurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		W = ConstantUtil.screenW;
		H = ConstantUtil.screenH;
		DrawingSurfaceView.screen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		view.surfaceCreated(view.getHolder());
		waitFor(MySurfaceView.GAMEMENU);
		sleep(200);
	}

	@After
	public void stop() {
		if ((Boolean) field(view, "flag")) {
			view.surfaceDestroyed(view.getHolder());
		}
	}

	static Object field(Object o, String name) {
		try {
			Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	void waitFor(int state) {
		for (int i = 0; i < 250 && MySurfaceView.gameState != state; i++) {
			sleep(20);
		}
		assertEquals(state, MySurfaceView.gameState);
	}

	void touch(int action, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void backKey() {
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The centre of button i of the main menu and of the board sizes, which share one layout. */
	void tapButton(int i) {
		int len = (H - H / 3) / 3;
		tap(W / 2, H / 3 + len * i + len / 3);
	}

	/** The centre of the level grid's cell in row j, column k of the page on screen. */
	Point cell(int j, int k) {
		int len = W / 7, gap = len / 7;
		return new Point(gap + (len + gap) * k + len / 2, H / 2 - (7 * len + 6 * gap) / 2 + (len + gap) * j + len / 2);
	}

	Object pack() {
		return field(view, "pack");
	}

	Object game() {
		return field(view, "game");
	}

	void openBoard(int order) {
		tapButton(0);
		waitFor(MySurfaceView.LEVELPACK);
		tapButton(order - 4);
		waitFor(MySurfaceView.PACK);
	}

	/** Opens a level of the first page of the grid. */
	void openLevel(int order, int level) {
		openBoard(order);
		Point p = cell((level - 1) / 6, (level - 1) % 6);
		tap(p.x, p.y);
		waitFor(MySurfaceView.GAME);
	}

	/** Touches the board's cell at row r, column c. */
	void board(int action, int order, Point rc) {
		int len = W / order;
		touch(action, len * rc.y + len / 2, H / 2 - W / 2 + len * rc.x + len / 2);
	}

	void drag(int order, List<Point> cells) {
		board(MotionEvent.ACTION_DOWN, order, cells.get(0));
		for (Point p : cells) {
			board(MotionEvent.ACTION_MOVE, order, p);
		}
		board(MotionEvent.ACTION_UP, order, cells.get(cells.size() - 1));
	}

	/** The bottom buttons: 0 previous, 1 restart, 2 next. */
	void tapBottom(int i) {
		int band = H / 2 - W / 2;
		tap(W * (i + 1) / 4, H / 2 + W / 2 + band / 3);
	}

	/**
	 * A line from ball 1 that meets the balls in order and ends on the last one, covering every
	 * cell when cover is set and leaving cells over when it is not; null when there is none.
	 */
	static List<Point> solve(int order, List<Point> balls, boolean cover) {
		List<Point> line = new ArrayList<Point>();
		line.add(balls.get(0));
		return extend(order, balls, cover, line, 1) ? line : null;
	}

	private static boolean extend(int order, List<Point> balls, boolean cover, List<Point> line, int next) {
		if (next == balls.size()) {
			return cover == (line.size() == order * order);
		}
		Point end = line.get(line.size() - 1);
		int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		for (int[] s : steps) {
			Point p = new Point(end.x + s[0], end.y + s[1]);
			int ball = balls.indexOf(p);
			if (p.x < 0 || p.y < 0 || p.x >= order || p.y >= order || line.contains(p)
					|| (ball >= 0 && ball != next)) {
				continue;
			}
			line.add(p);
			if (extend(order, balls, cover, line, ball == next ? next + 1 : next)) {
				return true;
			}
			line.remove(line.size() - 1);
		}
		return false;
	}
}
