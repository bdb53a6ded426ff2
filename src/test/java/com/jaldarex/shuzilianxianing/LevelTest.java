/*
 * Drives the level-pack screens through Player's helpers: each board size opens its grid and the
 * back key climbs out, swipes turn the grid's pages, finished levels show by colour, and
 * Player.solve shows every stored level can be covered.
 */
package com.jaldarex.shuzilianxianing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;

public class LevelTest extends Player {

	@Test
	public void boardSizesOpenTheirGridsAndTheBackKeyReturnsToTheMenu() {
		for (int order = 4; order <= 6; order++) {
			openBoard(order);
			assertEquals(order, field(pack(), "order"));
			assertEquals(84, field(pack(), "number"));
			backKey();
			waitFor(MySurfaceView.LEVELPACK);
			backKey();
			waitFor(MySurfaceView.GAMEMENU);
		}
	}

	@Test
	public void gridOpensLevelsTurnsPagesAndMarksFinishedLevels() {
		SharedPreference.setLevelFulfill(5, 2);
		openBoard(5);
		// Level 2 sits at row 0, column 1, so marked finished on 5x5 it should turn green while
		// level 1 stays grey; pixels are polled because the render thread draws them.
		waitForPixel(cell(0, 1), Color.rgb(40, 200, 60));
		waitForPixel(cell(0, 0), Color.rgb(150, 150, 150));

		Point first = cell(0, 0), right = cell(3, 5);
		tap(first.x, first.y);
		waitFor(MySurfaceView.GAME);
		assertEquals(1, field(pack(), "level"));
		backKey();

		// A quarter-width swipe does not turn the page, so the first cell still opens level 1; a
		// half-width one does, and with 7 x 6 = 42 cells a page the next page starts at 43.
		swipe(right, W / 4);
		tap(first.x, first.y);
		assertEquals(1, field(pack(), "level"));
		backKey();

		swipe(right, W / 2);
		tap(first.x, first.y);
		waitFor(MySurfaceView.GAME);
		assertEquals(43, field(pack(), "level"));
		backKey();

		int len = W / 7;
		tap(len / 7 + len / 2, (H / 2 - (7 * len + 6 * (len / 7)) / 2) / 2);
		assertEquals(MySurfaceView.LEVELPACK, MySurfaceView.gameState);
	}

	@Test
	public void moreLevelsTitleNamesTheBoard() {
		MoreLevels moreLevels = (MoreLevels) field(view, "moreLevels");
		moreLevels.init(4);
		assertEquals("4X4", field(moreLevels, "text"));
	}

	@Test
	public void everyLevelIsSolvable() {
		for (int order = 4; order <= 6; order++) {
			assertEquals(84, SharedPreference.getPackCnt(order));
			for (int level = 1; level <= 84; level++) {
				List<Point> balls = SharedPreference.getLevelInfo(order, level);
				assertTrue(balls.size() >= 3 && balls.size() <= 10);
				// cover is set, so the line must take all order squared cells, 16 on 4x4.
				assertNotNull(order + " " + level, solve(order, balls, true));
			}
		}
	}

	void swipe(Point from, int dx) {
		touch(MotionEvent.ACTION_DOWN, from.x, from.y);
		touch(MotionEvent.ACTION_MOVE, from.x - dx, from.y);
		touch(MotionEvent.ACTION_UP, from.x - dx, from.y);
		sleep(1000);
	}

	void waitForPixel(Point p, int color) {
		// Polls up to 100 times at 10 ms before asserting; hex strings show both ARGB values on a
		// mismatch.
		for (int i = 0; i < 100 && DrawingSurfaceView.screen.getPixel(p.x, p.y) != color; i++) {
			sleep(10);
		}
		assertEquals(Integer.toHexString(color), Integer.toHexString(DrawingSurfaceView.screen.getPixel(p.x, p.y)));
	}
}
