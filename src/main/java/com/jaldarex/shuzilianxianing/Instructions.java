/*
 * Shows the how-to-play screen: a title bitmap, the three rules as wrapped text, and a looping 3x3
 * demo in which a line snakes through every cell from ball 1 to ball 3. init() fixes all geometry
 * once. draw() must come after it and each frame renders the title, then the text, then the
 * animation. The animation state in frameCount, index and the two paths advances only inside
 * drawLine, so its speed depends on how often draw is called.
 */
package com.jaldarex.shuzilianxianing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

public class Instructions {

	private StaticLayout layout;
	private TextPaint textpaint;
	private String textE;// 英文
	private String textC;// 中文

	private Rect rectHow2Play;

	/** 动画 */
	private Rect[][] rectAnimation;
	private Path[] path;
	/**
	 * Side length in pixels of one demo cell.
	 */
	private int bsLen;
	/**
	 * The nine cell centers in snake order: row 0 left to right, row 1 right to left, row 2 left
	 * to right. Entry 4 is the center cell.
	 */
	private ArrayList<Point> listPoint;
	private int frameCount;
	/**
	 * Number of points added so far in the current loop; it is 0 to 8 whenever drawing happens.
	 */
	private int index;

	public void init() {
		frameCount = 0;
		index = 0;

		textE = "1. Cover the entire board with one connection to solve each puzzle.\n"
				+ "2. Start at #1 and finish at the biggest number.\n"
				+ "3. Follow the sequence of numbers.";
		textC = "1. 用线连完所有的格子。\n" + "2. 从小球1开始，到最大的结束。\n" + "3. 按数字顺序连完所有小球。";

		rectHow2Play = new Rect();// 说明
		rectHow2Play.left = ConstantUtil.screenW / 10;
		rectHow2Play.right = ConstantUtil.screenW - rectHow2Play.left;
		rectHow2Play.top = ConstantUtil.screenH / 20;
		// Title height is a fifth of its width, so 864 wide gives 172.
		rectHow2Play.bottom = rectHow2Play.top + rectHow2Play.width() / 5;

		textpaint = new TextPaint();
		textpaint.setColor(Color.WHITE);
		textpaint.setAlpha(200);
		textpaint.setTextSize(ConstantUtil.screenW / 15);
		// true picks English. The layout built here is used to measure the text height for placing
		// the grid.
		if (SharedPreference.getLanguage()) {
			layout = new StaticLayout(textE, textpaint, ConstantUtil.screenW
					- ConstantUtil.screenW / 20, Alignment.ALIGN_NORMAL,
					1.0f, 0.0f, true);
		} else {
			layout = new StaticLayout(textC, textpaint, ConstantUtil.screenW
					- ConstantUtil.screenW / 20, Alignment.ALIGN_NORMAL,
					1.0f, 0.0f, true);
		}

		// The grid starts a tenth of the screen below the text block. Cells are a third of
		// whichever is smaller, the height left below that point or the screen width, less one
		// pixel. Example: screenW 1080, screenH 1920, title bottom 268 and text 600 tall put the
		// grid at 1060, leaving 860, so bsLen is 859 / 3 = 286.
		if (ConstantUtil.screenH
				- (layout.getHeight() + rectHow2Play.bottom + ConstantUtil.screenH / 10) < ConstantUtil.screenW) {
			bsLen = (ConstantUtil.screenH - 1 - (layout.getHeight()
					+ rectHow2Play.bottom + ConstantUtil.screenH / 10)) / 3;
		} else {
			bsLen = ConstantUtil.screenW / 3 - 1;
		}

		rectAnimation = new Rect[3][3]; // 动画
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				rectAnimation[i][j] = new Rect();
				rectAnimation[i][j].top = layout.getHeight()
						+ rectHow2Play.bottom + ConstantUtil.screenH / 10
						+ bsLen * i;
				rectAnimation[i][j].bottom = rectAnimation[i][j].top + bsLen;
				// Columns are centered: with bsLen 286 on a 1080-wide screen, column 0 starts at
				// 540 - 429 = 111.
				rectAnimation[i][j].left = ConstantUtil.screenW / 2 - bsLen
						* 3 / 2 + bsLen * j;
				rectAnimation[i][j].right = rectAnimation[i][j].left + bsLen;
			}
		}

		listPoint = new ArrayList<Point>();
		listPoint.add(new Point(rectAnimation[0][0].centerX(),
				rectAnimation[0][0].centerY()));
		listPoint.add(new Point(rectAnimation[0][1].centerX(),
				rectAnimation[0][1].centerY()));
		listPoint.add(new Point(rectAnimation[0][2].centerX(),
				rectAnimation[0][2].centerY()));
		listPoint.add(new Point(rectAnimation[1][2].centerX(),
				rectAnimation[1][2].centerY()));
		listPoint.add(new Point(rectAnimation[1][1].centerX(),
				rectAnimation[1][1].centerY()));
		listPoint.add(new Point(rectAnimation[1][0].centerX(),
				rectAnimation[1][0].centerY()));
		listPoint.add(new Point(rectAnimation[2][0].centerX(),
				rectAnimation[2][0].centerY()));
		listPoint.add(new Point(rectAnimation[2][1].centerX(),
				rectAnimation[2][1].centerY()));
		listPoint.add(new Point(rectAnimation[2][2].centerX(),
				rectAnimation[2][2].centerY()));

		// path[0] runs from ball 1 in the top-left cell to ball 2 in the center, and path[1] from
		// the center to ball 3 in the bottom-right. Each starts at its first point, and drawLine
		// adds the rest with lineTo.
		path = new Path[2];
		path[0] = new Path();
		path[1] = new Path();
		path[0].moveTo(listPoint.get(0).x, listPoint.get(0).y);
		path[1].moveTo(listPoint.get(4).x, listPoint.get(4).y);

	}

	public void draw(Canvas canvas) {
		drawTitle(canvas);
		drawText(canvas);
		drawAnimation(canvas);
	}

	private void drawTitle(Canvas canvas) {
		canvas.drawBitmap(PngInit.bmpHow2Play, null, rectHow2Play, null);
	}

	/**
	 * The layout is rebuilt every frame so a language change shows at once, but bsLen and the grid
	 * still come from the height measured in init.
	 */
	private void drawText(Canvas canvas) {
		if (SharedPreference.getLanguage()) {
			layout = new StaticLayout(textE, textpaint, ConstantUtil.screenW
					- ConstantUtil.screenW / 20, Alignment.ALIGN_NORMAL,
					1.0f, 0.0f, true);
		} else {
			layout = new StaticLayout(textC, textpaint, ConstantUtil.screenW
					- ConstantUtil.screenW / 20, Alignment.ALIGN_NORMAL,
					1.0f, 0.0f, true);
		}
		// The canvas is shifted to the text origin and then shifted back by the same amount, since
		// later drawing uses absolute screen coordinates. Text starts screenH/20 under the title,
		// half the gap init assumed, which leaves space above the grid.
		canvas.translate(ConstantUtil.screenW / 20, rectHow2Play.bottom
				+ ConstantUtil.screenH / 20);
		layout.draw(canvas);
		canvas.translate(-ConstantUtil.screenW / 20, -(rectHow2Play.bottom
				+ ConstantUtil.screenH / 20));
	}

	// *************以下为动画*******************-

	private void drawAnimation(Canvas canvas) {

		// Order matters: cells first, then the line over them, then the balls over the line ends,
		// then the numbers over the balls.
		drawRectAnimation(canvas);
		drawLine(canvas);
		drawBall(canvas);
		drawNumber(canvas);

	}

	private void drawNumber(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(bsLen / 2);
		paint.setStrokeCap(Cap.ROUND);// ROUND,可以产生一种光滑的效果
		FontMetrics fm = paint.getFontMetrics();
		// Numbers 1 to 3 sit on the diagonal cells [0][0], [1][1] and [2][2], which are the ends
		// of the two paths.
		for (int i = 0; i < 3; i++) {
			canvas.drawText("" + (i + 1), rectAnimation[i][i].centerX(),
					rectAnimation[i][i].centerY() - (fm.ascent + fm.descent)
							/ 2, paint);
		}
	}

	private void drawBall(Canvas canvas) {

		for (int i = 0; i < 3; i++) {
			canvas.drawBitmap(PngInit.bmpBall[i], null, rectAnimation[i][i],
					null);
		}
	}

	private void drawLine(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(bsLen / 4);
		paint.setStrokeCap(Cap.ROUND);// ROUND,可以产生一种光滑的效果

		// A corner radius of a quarter stroke width rounds the right-angle turns of the snake.
		PathEffect pe = new CornerPathEffect(paint.getStrokeWidth() / 4);
		paint.setPathEffect(pe);

		// frameCount counts draw calls, and every 10th adds one point, so speed follows the frame
		// rate. Index 1 to 4 extends path[0] and 5 to 8 extends path[1]. At 9 both restart before
		// drawing, so one loop is 90 frames.
		frameCount++;
		if (frameCount == 10) {
			index++;
			if (index <= 4) {
				path[0].lineTo(listPoint.get(index).x, listPoint.get(index).y);
			} else if (index < 9) {
				path[1].lineTo(listPoint.get(index).x, listPoint.get(index).y);
			}
			frameCount = 0;

			if (index == 9) {
				index = 0;
				path[0].reset();
				path[1].reset();
				path[0].moveTo(listPoint.get(0).x, listPoint.get(0).y);
				path[1].moveTo(listPoint.get(4).x, listPoint.get(4).y);
			}
		}

		// A path that is still growing is drawn at alpha 100. path[0] is drawn at alpha 255 from
		// index 4, when its last point is in. At 8, path[1] gets its ball color without the
		// reduced alpha. Right after a reset, index 0 draws path[0] with no segments yet.
		if (index < 4) {
			paint.setColor(ConstantUtil.getBallColor(0));
			paint.setAlpha(100);
			canvas.drawPath(path[0], paint);
		} else if (index == 4) {
			paint.setColor(ConstantUtil.getBallColor(0));
			paint.setAlpha(255);
			canvas.drawPath(path[0], paint);
		} else if (index < 8) {
			paint.setColor(ConstantUtil.getBallColor(0));
			paint.setAlpha(255);
			canvas.drawPath(path[0], paint);
			paint.setColor(ConstantUtil.getBallColor(1));
			paint.setAlpha(100);
			canvas.drawPath(path[1], paint);
		} else if (index == 8) {
			paint.setColor(ConstantUtil.getBallColor(0));
			paint.setAlpha(255);
			canvas.drawPath(path[0], paint);
			paint.setColor(ConstantUtil.getBallColor(1));
			canvas.drawPath(path[1], paint);
		}
	}

	private void drawRectAnimation(Canvas canvas) {
		Paint paintTmp = new Paint();
		paintTmp.setColor(Color.BLACK);

		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Style.STROKE);

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// Each cell is filled black and then outlined in red.
				canvas.drawRect(rectAnimation[i][j], paintTmp);
				canvas.drawRect(rectAnimation[i][j], paint);
			}
		}
	}

}
