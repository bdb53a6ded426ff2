/*
 * Plays single levels by dragging lines from Player.solve, reading the game's line and state by
 * reflection, and stepping between levels and boards. As asserted here, state 0 is play, 1 a line
 * that reached the last ball with cells left, 2 a win.
 */
package com.jaldarex.shuzilianxianing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;

public class PlayTest extends Player {

	/**
	 * Cells in the current line; a restarted level counts 1.
	 */
	int nodes() {
		return ((List<?>) field(game(), "listNode")).size();
	}

	int state() {
		return (Integer) field(game(), "state");
	}

	void assertAt(int order, int level) {
		assertEquals(MySurfaceView.GAME, MySurfaceView.gameState);
		assertEquals(order + "X" + level, field(pack(), "order") + "X" + field(pack(), "level"));
	}

	@Test
	public void aSolvedLevelWinsIsSavedAndOffersNextAndAgain() {
		openLevel(4, 1);
		drag(4, solve(4, SharedPreference.getLevelInfo(4, 1), true));
		assertEquals(2, state());
		assertTrue(SharedPreference.getLevelFulfill(4, 1));

		// The win panel is taken as H/2 tall from H/4 in rows of h/3; next is centred in a box h/3
		// - margin tall one row down, again one row lower.
		float h = H / 2f, margin = (W - W / 11 * 2) / 15f, next = H / 4 + h / 3 + (h / 3 - margin) / 2;
		tap(W / 2, next);
		assertAt(4, 2);
		drag(4, solve(4, SharedPreference.getLevelInfo(4, 2), true));
		assertTrue(SharedPreference.getLevelFulfill(4, 2));
		tap(W / 2, next + h / 3);
		assertAt(4, 2);
		assertEquals(0, state());
		assertEquals(1, nodes());
	}

	@Test
	public void reachingTheLastBallWithCellsLeftFailsUntilTheLineIsCutBack() {
		openLevel(4, 1);
		List<Point> line = solve(4, SharedPreference.getLevelInfo(4, 1), false);
		drag(4, line);
		assertEquals(1, state());
		// Moving back onto the cell before the end cuts the last cell off and returns the state to
		// 0.
		board(MotionEvent.ACTION_MOVE, 4, line.get(line.size() - 2));
		assertEquals(0, state());
		assertEquals(line.size() - 1, nodes());
	}

	@Test
	public void bottomButtonsGoThroughTheLevelsAndTheBoards() {
		openLevel(4, 1);
		tapBottom(0);
		assertAt(4, 1);
		tapBottom(2);
		assertAt(4, 2);
		tapBottom(0);
		assertAt(4, 1);
		drag(4, solve(4, SharedPreference.getLevelInfo(4, 1), true).subList(0, 3));
		tapBottom(1);
		assertEquals(1, nodes());

		// 84 next taps pass 4x4 level 84 into 5x5 level 1; later 168 taps reach 6x6 level 84, so
		// the extra one shows next stays on the final level.
		for (int i = 1; i <= 84; i++) {
			tapBottom(2);
		}
		assertAt(5, 1);
		tapBottom(0);
		assertAt(4, 84);
		for (int i = 1; i <= 84 * 2 + 1; i++) {
			tapBottom(2);
		}
		assertAt(6, 84);

		int band = H / 2 - W / 2;
		tap(band / 6, band / 2);
		assertEquals(MySurfaceView.PACK, MySurfaceView.gameState);
		tap(cell(0, 0).x, cell(0, 0).y);
		waitFor(MySurfaceView.GAME);
		backKey();
		assertEquals(MySurfaceView.PACK, MySurfaceView.gameState);
	}

	/** Level 1 of 4x4 has ball 1 at row 0, column 2 and ball 6 at row 0, column 1. */
	@Test
	public void stepsThatBreakTheRulesAddNothingAndTouchesCutTheLineBack() {
		openLevel(4, 1);
		// From ball 1 at (0,2), (1,3) is diagonal and (0,1) holds ball 6 out of turn, so neither
		// is added.
		board(MotionEvent.ACTION_DOWN, 4, new Point(0, 2));
		board(MotionEvent.ACTION_MOVE, 4, new Point(1, 3));
		board(MotionEvent.ACTION_MOVE, 4, new Point(0, 1));
		assertEquals(1, nodes());
		board(MotionEvent.ACTION_MOVE, 4, new Point(1, 2));
		assertEquals(2, nodes());
		board(MotionEvent.ACTION_MOVE, 4, new Point(0, 2));
		assertEquals(1, nodes());

		board(MotionEvent.ACTION_MOVE, 4, new Point(0, 3));
		board(MotionEvent.ACTION_MOVE, 4, new Point(1, 3));
		board(MotionEvent.ACTION_MOVE, 4, new Point(1, 2));
		// (0,2) touches (1,2) but is earlier in the line and not its previous cell, so the line
		// keeps four cells.
		board(MotionEvent.ACTION_MOVE, 4, new Point(0, 2));
		assertEquals(4, nodes());
		board(MotionEvent.ACTION_UP, 4, new Point(0, 2));
		// A new press on a cell of the line cuts it back to that cell, leaving (0,2) and (0,3).
		board(MotionEvent.ACTION_DOWN, 4, new Point(0, 3));
		assertEquals(2, nodes());
	}
}
