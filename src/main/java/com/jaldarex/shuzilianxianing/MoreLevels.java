/*
 * Shows a swipeable grid of level tiles for one order, seven rows by six columns per page. Pages
 * are laid side by side one screen width apart, under a top bar with a back button, a star and a
 * title. init builds the layout and must run before touch, draw or logic use the arrays.
 * onTouchEvent tracks presses and a horizontal drag in shift, then either selects a tile or starts
 * a page animation, which logic steps each frame until it settles on a new index. The caller reads
 * level and btnBack after each event.
 */
package com.jaldarex.shuzilianxianing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.MotionEvent;

public class MoreLevels { //更多关卡
	public boolean btnBack; //返回按钮是否有效
	public int number; //关卡个数，必"关卡每页的行数 * 关卡每页的列数"的整数倍
	public int level; //记录每关关卡名
	public int order; //游戏中关卡的等级
	
	private int index; //记录小球页索引，左右滑动页面时使用
	private int col; //设定关卡的列数为6
	private int row; //设定关卡的行数为7
	private int pages; //页数，页数应大于等于0
	private int shift; //设定每次滑动页面时偏移量
	private int bsLen; //设定关卡Rect的边长
	private int gap; //设定关卡Rect的间隔
	private int startX;
	private int endX;
	private int pointX; //设定触屏上需要记录的数据
	private int pointY;
	private int levelPress; //记录此前按住的关卡号
	private boolean isPressBack; //是否按住返回按钮
	private boolean isRectMove; //正在执行页面滑动时，禁止其他操作
	private Rect rectBtnBack; //返回按钮的Rect
	private Rect rectText; //顶部标题的Rect
	private Rect rectWhole; //关卡的Rect区域，包括的页面部分
	private Rect rect[][][]; // pages * row * col的关卡Rect矩阵
	private Rect rectStar; //关卡界面上顶部的星星号
	private Paint paint[]; //画笔，用于颜色等的设置
	private String text; //“7X7”样式的标题

	/**
	 * initLevel must run first because initRect divides number into pages, and initRect calls
	 * initPaint, which sizes its array by pages; initState then clears level and btnBack so the
	 * caller does not act on a previous selection.
	 */
	public void init(int p) { //初始化关卡小球选择界面，p是关卡等级
		initLevel(p);
		initRect();
		initState();
	}

	private void initPaint() { //初始化画笔
		paint = new Paint[pages];
		for (int i = 0; i < pages; i++) {
			paint[i] = new Paint();
			paint[i].setColor(ConstantUtil.getBallColor(i));
			paint[i].setStrokeWidth(ConstantUtil.screenW / 150);
			paint[i].setTextSize(ConstantUtil.screenW / 10);
			paint[i].setTextAlign(Align.CENTER);
		}
	}

	private void initState() { //初始化各个状态
		btnBack = false;
		isPressBack = false;
		isRectMove = false;
		levelPress = 0;
		level = 0;
		index = 0;
	}

	private void initLevel(int order) { //初始化关卡
		this.order = order;
		number = SharedPreference.getPackCnt(order) * 3;
	}

	private void initRect() { //初始化关卡小球选择界面的矩形区域用于画小球
		row = 7;
		col = 6;
		// Tile side is a seventh of the screen width and the gap a seventh of that; for screenW
		// 700, bsLen is 100 and gap is 14, so six tiles and seven gaps span 698 px.
		bsLen = ConstantUtil.screenW / (col + 1);
		gap = bsLen / (col + 1);
		// Integer division by 42 tiles per page, so any levels beyond the last whole page get no
		// tile.
		pages = number / (row * col);
		rect = new Rect[pages][row][col];
		for (int i = 0; i < pages; i++) {
			for (int j = 0; j < row; j++) {
				for (int k = 0; k < col; k++) {
					rect[i][j][k] = new Rect();
					// Page i starts i screen widths to the right; the top centres the seven-row
					// block vertically and is the same on every page.
					rect[i][j][k].left = gap + ((bsLen + gap) * k) + ConstantUtil.screenW * i;
					rect[i][j][k].right = rect[i][j][k].left + bsLen;
					rect[i][j][k].top = ConstantUtil.screenH / 2 - (row * bsLen + (row - 1) * gap)
							/ 2 + (bsLen + gap) * j;
					rect[i][j][k].bottom = rect[i][j][k].top + bsLen;
				}
			}
		}
		initPaint();
		rectText = new Rect();//关卡界面顶部文字区域的Rect
		rectText.top = rect[0][0][0].top / 4;
		rectText.bottom = rectText.top + rect[0][0][0].top / 2;
		rectText.right = ConstantUtil.screenW - gap;
		text = order + "X" + order;
		// The title is right-aligned against one gap from the edge, and its box is as wide as the
		// text measured with paint[0] plus one more gap.
		rectText.left = rectText.right - (int) paint[0].measureText(text) - gap;
		rectStar = new Rect();//关卡界面顶部星星的Rect
		// The star is a square as tall as a tile, centred at half the height above the first tile
		// row, and placed just left of the title.
		rectStar.top = rect[0][0][0].top / 2 - rect[0][0][0].height() / 2;
		rectStar.bottom = rectStar.top + rect[0][0][0].height();
		rectStar.right = rectText.left;
		rectStar.left = rectStar.right - rectStar.height();
		rectBtnBack = new Rect();//关卡界面顶部返回按钮的Rect
		rectBtnBack.top = rectStar.top;
		rectBtnBack.bottom = rectStar.bottom;
		rectBtnBack.left = gap;
		rectBtnBack.right = rectBtnBack.left + rectBtnBack.height();
		// Drags and taps start only inside this box, which spans the screen width less one gap on
		// each side and runs from the first tile row to the last.
		rectWhole = new Rect(gap, rect[0][0][0].top, ConstantUtil.screenW - gap,
				rect[pages - 1][row - 1][col - 1].bottom);
	}

	private int getLevel(int x, int y) { //获得关卡名称
		for (int i = 0; i < pages; i++) {
			for (int j = 0; j < row; j++) {
				for (int k = 0; k < col; k++) {
					if (rect[i][j][k].contains(x, y)) {
						// Levels number from 1 page by page, row by row; page 1, row 2, column 3
						// gives 42 + 12 + 3 + 1 = 58. It tests the rects as drawRect last placed
						// them, so only the visible page's tiles can match, and 0 means no tile.
						return row * i * col + col * j + k + 1;
					}
				}
			}
		}
		return 0;
	}

	public void onTouchEvent(MotionEvent event) { //触屏事件
		pointX = (int) event.getX();
		pointY = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			if (rectBtnBack.contains(pointX, pointY)) {
				isPressBack = true;
			} else {
				isPressBack = false;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Back fires only if the finger lifts inside the button and the last down or move was
			// also inside, so sliding off cancels it.
			if (rectBtnBack.contains(pointX, pointY) && isPressBack) {
				btnBack = true;
				SoundPlayer.playSound(7);
			}
			isPressBack = false;
		}
		// While a page animation runs, drags and taps are ignored, but the back button above still
		// responds.
		if (!isRectMove) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && rectWhole.contains(pointX, pointY)) {
				startX = pointX;
				levelPress = getLevel(pointX, pointY);
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE && rectWhole.contains(pointX, pointY)) {
				endX = pointX;
				shift = endX - startX;
				// Drags past the outer edge are capped at a third of the screen width on the first
				// and last page, so logic springs back there instead of paging beyond the ends.
				if (index == 0 && shift > ConstantUtil.screenW / 3) {
					shift = ConstantUtil.screenW / 3;
				}
				if (index == pages - 1 && shift < -ConstantUtil.screenW / 3) {
					shift = -ConstantUtil.screenW / 3;
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Any nonzero drag is treated as a swipe; a tap picks a level only if the finger
				// lifts on the same tile it went down on.
				if (shift != 0) {
					isRectMove = true;
				} else {
					if (levelPress == getLevel(pointX, pointY) && levelPress != 0) {
						level = levelPress;
						SoundPlayer.playSound(2);
					}
				}
				// Clearing the pressed level also turns off the white highlight in drawRect.
				levelPress = 0;
			}
		}
	}

	/**
	 * A drag past a third of the width keeps moving 40 px per frame the same way until it passes a
	 * full width, then index changes by one and shift resets; a positive shift shows the previous
	 * page. A shorter drag moves back 40 px per frame. With screenW 720, shift 300 climbs to 740
	 * and index decreases; shift 100 falls to 60, then 20, which the check below zeroes.
	 */
	public void logic() { //确定滑动后动画状态
		if(isRectMove) {
			if(shift > ConstantUtil.screenW / 3) {
				if(shift < ConstantUtil.screenW) {
					shift += 40;
				} else {
					shift = 0;
					index--;
				}
			}
			if(shift < -ConstantUtil.screenW / 3) {
				if(shift > - ConstantUtil.screenW) {
					shift -= 40;
				} else {
					shift = 0;
					index++;
				}
			}
			if(shift > 0 && shift <= ConstantUtil.screenW / 3) {
				if(shift > 0) {
					shift -= 40;
				} else {
					shift = 0;
				}
			}
			if(shift < 0 && shift >= - ConstantUtil.screenW / 3) {
				if(shift < 0) {
					shift += 40;
				} else {
					shift = 0;
				}
			}
			// Dropping a remainder of 40 px or less keeps the steps from overshooting zero, and a
			// zero shift ends the animation.
			if(Math.abs(shift) <= 40) {
				shift = 0;
			}
			if(shift == 0) {
				isRectMove = false;
			}
		}
	}

	private void drawRect(Canvas canvas) { //画关卡矩形
		Paint paint = new Paint();
		for (int k = 0; k < col; k++) {
			for (int j = 0; j < row; j++) {
				for (int i = 0; i < pages; i++) {
					// Left edges are rebuilt from the grid slot every frame, so the page at index
					// lands at x 0 plus the live drag shift; tops never change.
					int newLeft = gap + ((bsLen + gap) * k) + ConstantUtil.screenW * i
							+ shift - ConstantUtil.screenW * index;
					int newTop = rect[i][j][k].top;
					rect[i][j][k].offsetTo(newLeft, newTop);
					paint.setColor(Color.BLACK);
					paint.setStyle(Style.FILL);
					canvas.drawRect(rect[i][j][k], paint);
					// The tile under the last touch point gets a white outline while a press is
					// held; otherwise the outline uses its page's colour.
					if (rect[i][j][k].contains(pointX, pointY) && levelPress != 0) {
						paint.setColor(Color.WHITE);
					} else {
						paint.setColor(ConstantUtil.getBallColor(i));
					}
					paint.setStyle(Style.STROKE);
					canvas.drawRect(rect[i][j][k], paint);
					// Completed levels show the win bitmap and the rest the star, looked up with
					// the same level number getLevel returns.
					if (SharedPreference.getLevelFulfill(order, row * i * col + col * j + k + 1)) {
						canvas.drawBitmap(PngInit.bmpWin, null, rect[i][j][k], null);
					} else {
						canvas.drawBitmap(PngInit.bmpStar, null, rect[i][j][k], null);
					}
				}
			}
		}
	}
	
	public void draw(Canvas canvas) { //画出整个界面
		drawRect(canvas);
		drawTop(canvas);
		drawCircle(canvas);
	}

	private void drawCircle(Canvas canvas) {//画底部的小圆点
		Paint paintTmp = new Paint();
		paintTmp.setColor(Color.WHITE);
		paintTmp.setAlpha(100);
		// Dots are a tenth of the width apart around the centre, and the extra twentieth keeps an
		// even count symmetric: two pages put them a twentieth either side of centre. They sit a
		// quarter of the way from the last tile row to the bottom, and the current page's dot
		// takes that page's colour.
		for (int i = 0; i < pages; i++) {
			if(index == i) {
				canvas.drawCircle(ConstantUtil.screenW / 2
						+ (i - pages / 2) * ConstantUtil.screenW / 10
						- (pages % 2 - 1) * ConstantUtil.screenW / 20,
						rect[pages - 1][row - 1][col - 1].bottom
						+ (ConstantUtil.screenH - rect[pages - 1][row - 1][col - 1].bottom) / 4,
						ConstantUtil.screenW / 90, paint[index]);
			} else {
				canvas.drawCircle(ConstantUtil.screenW / 2
						+ (i - pages / 2) * ConstantUtil.screenW / 10
						- (pages % 2 - 1) * ConstantUtil.screenW / 20,
						rect[pages - 1][row - 1][col - 1].bottom
						+ (ConstantUtil.screenH - rect[pages - 1][row - 1][col - 1].bottom) / 4,
						ConstantUtil.screenW / 90, paintTmp);
			}
		}
	}

	private void drawTop(Canvas canvas) { //画顶部的文字和按钮
		FontMetrics fm = paint[0].getFontMetrics();
		// Subtracting half of ascent plus descent from the box centre vertically centres the
		// glyphs; paint[0] gives the metrics because every paint has the same text size.
		canvas.drawText(text, rectText.centerX(), rectText.centerY()
				- (fm.ascent + fm.descent) / 2, paint[index]);
		canvas.drawBitmap(PngInit.bmpStar, null, rectStar, null);
		// While the back button is held, the effect bitmap is drawn over it as pressed feedback.
		if (isPressBack) {
			canvas.drawBitmap(PngInit.bmpBack, null, rectBtnBack, null);
			canvas.drawBitmap(PngInit.bmpBtnEffect, null, rectBtnBack, null);
		} else {
			canvas.drawBitmap(PngInit.bmpBack, null, rectBtnBack, null);
		}
	}

}
