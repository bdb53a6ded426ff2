/*
 * Runs one level of a grid path puzzle. Numbered balls sit on an order-by-order board, and the
 * player drags a path from ball 1 through orthogonally adjacent cells, reaching the balls in
 * number order. init must run first: it loads the level, lays out every rectangle from the
 * ConstantUtil screen size and seeds the path. onTouchEvent maps each touch to a cell, then logic
 * dispatches on state to grow, cut back or judge the path and to set the public button flags. draw
 * renders the board, path, balls and dialogs from the same shared lists.
 */
package com.jaldarex.shuzilianxianing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

public class Game
{
	/**
	 * Board side in cells; order-4 also indexes rateMax and selects the board colour.
	 */
	private int order;
	private int level;
	private int ballNumber;

	public boolean btnTopBack, btnRefresh, btnBottomBack, btnForward;
	public boolean btnNextLevel, btnPlayAgain;

	/**
	 * Ball cells in ball order; x is the row and y the column index into rect, matching the points
	 * getRelat builds.
	 */
	private ArrayList<Point> listBall;
	/**
	 * Visited cells in path order, starting with ball 1's cell. listIndex runs parallel and holds,
	 * per node, the index of the last ball reached so far; for example start, empty cell, ball 2
	 * gives indexes [0, 0, 1].
	 */
	private ArrayList<Point> listNode;
	private ArrayList<Integer> listIndex;

	/**
	 * pointReal is the touch in pixels; pointRelat is the cell under the last touch that landed on
	 * the board.
	 */
	private Point pointReal;
	private Point pointRelat;

	/**
	 * Set on ACTION_DOWN inside a button; the matching btn flag only fires if ACTION_UP lands in
	 * that same button.
	 */
	private boolean isPressTopBack, isPressRefresh, isPressBottomBack, isPressForward;
	private boolean isPressNextLevel, isPressPlayAgain;

	/**
	 * Action of the latest event; after any down, move or up exactly one of these is true.
	 */
	private boolean isUp, isDown, isMove;

	/**
	 * Cell rectangles indexed [row][col]; rectBall holds one inset rectangle per ball, resized
	 * while it pulses.
	 */
	private Rect rect[][];
	private Rect rectBall[];

	private RectF rectDialog;
	private RectF rectNextLevel;
	private RectF rectPlayAgain;
	private RectF rectTitle;
	
	private Rect rectTopBack;
	private Rect rectBottomBack;
	private Rect rectRefresh;
	private Rect rectForward;

	private String textLevel[];
	private String textOrder;

	private int bsLen; //块大小
	private int rateMax[]; //闪烁间隔帧数
	
	private int state; //游戏状态
	private final int PLAY = 0;
	private final int FAIL = 1;
	private final int WIN  = 2;

	/**
	 * Frame counter for the FAIL dot flashing in drawFail; rate counts updates toward rateMax.
	 */
	private int blinkCount; //辅助变量
	private int pulseStep = 1, rate;
	/**
	 * Static flags cleared by init; flagClose is set when the forward button is released.
	 */
	public static boolean flagClose = false;
	public static boolean flagOpen  = false;

	public Game()
	{
	
	}

	/**
	 * The board size text reads like "5X5" for o = 5. The call order matters: initLevel sets order
	 * and listBall before ballNumber is read, and initRect sizes its arrays from both. The path is
	 * seeded with ball 1's cell at index 0, so it is never empty, which remove, isAdjacent and
	 * getPlayBall rely on.
	 */
	public void init(int o, int l)
	{
		flagClose = false;
		flagOpen  = false;
		
		textOrder = o + "X" + o;
		textLevel = new String[2];
		textLevel[0] = "Level " + l;
		textLevel[1] = "关卡 " + l;

		state = PLAY;

		initLevel(o, l);
		ballNumber = listBall.size();
		initRect();

		rateMax    = new int[3];
		rateMax[0] = 1;
		rateMax[1] = 1;
		rateMax[2] = 1;

		btnTopBack      = false;
		isPressTopBack  = false;
		btnBottomBack   = false;
		isPressBottomBack = false;
		btnRefresh      = false;
		isPressRefresh  = false;
		btnForward      = false;
		isPressForward  = false;

		btnNextLevel   = false;
		isPressNextLevel = false;
		btnPlayAgain   =  false;
		isPressPlayAgain = false;

		listNode = new ArrayList<Point>();
		listNode.add(new Point(listBall.get(0)));
		listIndex = new ArrayList<Integer>();
		listIndex.add(0);

		initPoint();
	}

	private void initLevel(int o, int l)
	{
		level = l;
		order = o;
		
		listBall = SharedPreference.getLevelInfo(o, l);
	}

	private void initPoint()
	{
		pointReal = new Point();
		// The cursor cell starts on ball 1, the start of the path.
		pointRelat = new Point(listBall.get(0));
	}

	private void initRect()
	{
		rect = new Rect[order][order];
		rectBall = new Rect[ballNumber];

		// The board spans the screen width; integer division can leave slack, e.g. 1080/7 = 154
		// leaves 2 pixels on the right.
		bsLen = ConstantUtil.screenW/order;
		// The pulse step in pixels: bsLen 216 gives 2. Below bsLen 100 it is 0 and the ball does
		// not pulse.
		pulseStep = bsLen/100;
		
		for(int i = 0; i < order; i++)
		{
			for(int j = 0; j < order; j++)
			{
				rect[i][j] = new Rect();
				rect[i][j].left = bsLen*j;
				rect[i][j].right = rect[i][j].left + bsLen;
				// This offset centres the square board vertically: screenH 1920 and screenW 1080
				// put row 0 at y = 420.
				rect[i][j].top = ConstantUtil.screenH/2 - ConstantUtil.screenW/2 + bsLen*i;
				rect[i][j].bottom = rect[i][j].top + rect[i][j].width();
			}//for
		}//for

		for(int i = 0; i < ballNumber; i++)
		{
			// Each ball is its cell inset by bsLen/10 per side: bsLen 216 gives a 21 px margin and
			// a 174 px ball.
			rectBall[i] = new Rect(rect[listBall.get(i).x][listBall.get(i).y]);
			rectBall[i].left += bsLen/10;
			rectBall[i].right -= bsLen/10;
			rectBall[i].top += bsLen/10;
			rectBall[i].bottom -= bsLen/10;
		}//for

		rectDialog = new RectF();
		rectDialog.left = ConstantUtil.screenW/11;
		rectDialog.right = ConstantUtil.screenW - rectDialog.left;
		rectDialog.top = ConstantUtil.screenH/4;
		rectDialog.bottom  = ConstantUtil.screenH*3/4;

		rectTitle = new RectF();
		rectTitle.left = rectDialog.left;
		rectTitle.right = rectDialog.right;
		rectTitle.top = rectDialog.top;
		// The title takes the top third of the dialog; next-level fills the middle third with
		// width/15 margins, and play-again sits below with the same height.
		rectTitle.bottom = rectTitle.top + rectDialog.height()/3;

		rectNextLevel = new RectF();
		rectNextLevel.left = rectDialog.left + rectDialog.width()/15;
		rectNextLevel.right = rectDialog.right - rectDialog.width()/15;
		rectNextLevel.top = rectDialog.top + rectDialog.height()/3;
		rectNextLevel.bottom = rectNextLevel.top+rectDialog.height()/3-rectDialog.width()/15;

		rectPlayAgain = new RectF();
		rectPlayAgain.left = rectNextLevel.left;
		rectPlayAgain.right = rectNextLevel.right;
		rectPlayAgain.top = rectNextLevel.bottom + rectDialog.width()/15;
		rectPlayAgain.bottom = rectPlayAgain.top+rectNextLevel.height();

		rectTopBack = new Rect();
		// The band above the board is screenH/2 - screenW/2 high (420 for 1920x1080); the back
		// button is a square spanning 1/3 to 2/3 of it, y 140 to 280.
		rectTopBack.top = (ConstantUtil.screenH/2 - ConstantUtil.screenW/2)/3;
		rectTopBack.bottom = rectTopBack.top + (ConstantUtil.screenH/2 - ConstantUtil.screenW/2)/3;
		rectTopBack.left = 0;
		rectTopBack.right = rectTopBack.left + rectTopBack.height();

		rectBottomBack = new Rect();
		// The bottom row starts a sixth of that band below the board and is a third of it high;
		// the three buttons are centred at a quarter, half and three quarters of the width, e.g.
		// top 1570 and back left 200.
		rectBottomBack.top = ConstantUtil.screenW/2 + ConstantUtil.screenH/2 + (ConstantUtil.screenH/2 - ConstantUtil.screenW/2)/6;
		rectBottomBack.bottom = rectBottomBack.top + (ConstantUtil.screenH/2 - ConstantUtil.screenW/2)/3;
		rectBottomBack.left = ConstantUtil.screenW/4 - rectBottomBack.height()/2;
		rectBottomBack.right = rectBottomBack.left + rectBottomBack.height();

		rectRefresh = new Rect();
		rectRefresh.top = rectBottomBack.top;
		rectRefresh.bottom = rectBottomBack.bottom;
		rectRefresh.left = ConstantUtil.screenW/2 - rectRefresh.height()/2;
		rectRefresh.right = rectRefresh.left + rectRefresh.height();

		rectForward  = new Rect();
		rectForward.top = rectBottomBack.top;
		rectForward.bottom = rectBottomBack.bottom;
		rectForward.right = ConstantUtil.screenW*3/4 + rectForward.height()/2;
		rectForward.left = rectForward.right - rectForward.height();
	}

	public void onTouchEvent(MotionEvent event)
	{
		//定位
		pointReal.x = (int)event.getX();
		pointReal.y = (int)event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			isDown = true;
			isMove = false;
			isUp = false;
		}//if

		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			isMove = true;
			isDown = false;
			isUp = false;
		}//else if

		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			isUp = true;
			isDown = false;
			isMove = false;
		}//else if
		
		// getRelat returns null outside the grid, so the previous cell is kept and off-board moves
		// still act on the last cell touched.
		if(getRelat() != null) pointRelat = getRelat();

		logic();
	}

	//以贴附到合适的位置 手指点到合适的位置 pointReal转化为pointRelate
	private Point getRelat()
	{
		// Linear scan that returns Point(row, col) for the cell containing the touch.
		for(int i = 0; i < order; i++)
		{
			for(int j = 0; j < order; j++)
			{
				if(rect[i][j].contains(pointReal.x, pointReal.y))
					return new Point(i, j);
			}//for
		}//for

		return null;
	}
 
	public void draw(Canvas canvas)
	{
		// The order of these calls sets the layering: balls go over the path ends, and the dialogs
		// are drawn last on top.
		drawRect(canvas);
		drawStar(canvas);
		drawBack(canvas);
		drawBrf(canvas);
		drawLine(canvas);
		drawBall(canvas);
		drawWin(canvas);
		drawFail(canvas);
	}

	//画线
	private void drawLine(Canvas canvas)
	{
		// One path per gap between consecutive balls; path i starts at ball i's centre.
		Path[] path = new Path[ballNumber-1];

		for(int i = 0; i < ballNumber-1; i++)
		{
			path[i] = new Path();
			path[i].moveTo(
					rect[listBall.get(i).x][listBall.get(i).y].centerX(),
					rect[listBall.get(i).x][listBall.get(i).y].centerY());
		}//for

		Paint paint = new Paint();
		paint.setStrokeWidth(bsLen/4);
		paint.setStyle(Style.STROKE);
		paint.setStrokeCap(Cap.ROUND);

		PathEffect pe = new CornerPathEffect(paint.getStrokeWidth() / 4.0f);
		paint.setPathEffect(pe);

		if(listIndex.size() >= 2)
		{
			// Each node after the first is appended to the segment path of the node before it.
			// With indexes [0, 0, 1], nodes 1 and 2 both extend path 0, closing it at ball 2; the
			// next node would extend path 1, which starts at ball 2.
			for(int tmp = 0; tmp != listIndex.size()-1; tmp++)
			{
				float x = rect[listNode.get(tmp+1).x][listNode.get(tmp+1).y].centerX();
				float y = rect[listNode.get(tmp+1).x][listNode.get(tmp+1).y].centerY();

				path[listIndex.get(tmp)].lineTo(x, y);
			}//for


			for(int i = 0; i < ballNumber-1; i++)
			{
				paint.setColor(ConstantUtil.getBallColor(i));
				// The segment leading to the ball from getPlayBall is drawn translucent; when
				// getPlayBall is -1, no segment matches.
				if(getPlayBall()-1 == i)
				{
					paint.setAlpha(150);
					canvas.drawPath(path[i], paint);
				}//if

				else 
					canvas.drawPath(path[i], paint);
			}//for
		}//if
	}
	
	private void drawRect(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);

		canvas.drawRect(0, ConstantUtil.screenH/2 - ConstantUtil.screenW/2,
				ConstantUtil.screenW, ConstantUtil.screenH/2 + ConstantUtil.screenW/2, paint);

		paint.setColor(ConstantUtil.getBallColor(order-4));
		paint.setStyle(Style.STROKE);

		for(int i = 0; i < order; i++)
		{
			for(int j = 0; j < order; j++)
				canvas.drawRect(rect[i][j], paint);
		}//for

		// When bsLen*order equals screenW, the last column's right edge falls outside the canvas,
		// so the border is drawn one pixel in.
		canvas.drawLine(ConstantUtil.screenW-1, ConstantUtil.screenH/2 - ConstantUtil.screenW/2,
				ConstantUtil.screenW-1, ConstantUtil.screenH/2 + ConstantUtil.screenW/2, paint);
	}

	private void drawWin(Canvas canvas)	
	{
		// Drawn only in WIN, as a black dialog with outlined title and two buttons.
		if(state == WIN)
		{
			Paint paint = new Paint();
			paint.setColor(Color.BLACK); //对话框背景

			canvas.drawRect(rectDialog, paint);

			paint.setColor(Color.WHITE);
			paint.setAlpha(180);
			paint.setStrokeCap(Cap.ROUND);
			paint.setStrokeWidth(ConstantUtil.screenW/60);
			paint.setStyle(Style.STROKE);

			canvas.drawRoundRect(rectDialog, ConstantUtil.screenW/60, ConstantUtil.screenW/60, paint);
			canvas.drawRoundRect(rectNextLevel, ConstantUtil.screenW/60, ConstantUtil.screenW/60, paint);
			canvas.drawRoundRect(rectPlayAgain, ConstantUtil.screenW/60, ConstantUtil.screenW/60, paint);
			
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setStrokeWidth(ConstantUtil.screenW/150);
			paint.setTextSize(ConstantUtil.screenW/10);
			paint.setStyle(Paint.Style.FILL);
			
			Paint.FontMetrics fm  = paint.getFontMetrics();

			if(SharedPreference.getLanguage() == true)
			{
				// Subtracting (ascent+descent)/2, with ascent negative, puts the text's vertical
				// middle on the rectangle centre. getLanguage true selects the English strings.
				canvas.drawText("YOU WIN!", rectTitle.centerX(), rectTitle.centerY() - (fm.ascent+fm.descent)/2, paint);
				canvas.drawText("NEXT", rectNextLevel.centerX(), rectNextLevel.centerY() - (fm.ascent+fm.descent)/2, paint);
				canvas.drawText("AGAIN", rectPlayAgain.centerX(), rectPlayAgain.centerY() - (fm.ascent+fm.descent)/2, paint);
			}//if
			
			else
			{
				canvas.drawText("完成！", rectTitle.centerX(), rectTitle.centerY() - (fm.ascent+fm.descent)/2, paint);
				canvas.drawText("下一关", rectNextLevel.centerX(), rectNextLevel.centerY() - (fm.ascent+fm.descent)/2, paint);
				canvas.drawText("重玩", rectPlayAgain.centerX(), rectPlayAgain.centerY() - (fm.ascent+fm.descent)/2, paint);			
			}//else
		}//if
	}

	private void drawBrf(Canvas canvas)
	{
		// Each bottom button gets its bitmap, plus the effect overlay while it is held.
		canvas.drawBitmap(PngInit.bmpBack, null, rectBottomBack, null);
		if(isPressBottomBack) canvas.drawBitmap(PngInit.bmpBtnEffect, null, rectBottomBack, null);
		
		canvas.drawBitmap(PngInit.bmpRefresh, null, rectRefresh, null);
		if(isPressRefresh)
			canvas.drawBitmap(PngInit.bmpBtnEffect, null, rectRefresh, null);
		
		canvas.drawBitmap(PngInit.bmpForward, null, rectForward, null);
		if(isPressForward)
			canvas.drawBitmap(PngInit.bmpBtnEffect, null, rectForward, null);
	}

	private void drawBack(Canvas canvas)
	{
		// The level label sits right of the back button; its box width is measured from the
		// English text even when the Chinese one is drawn.
		canvas.drawBitmap(PngInit.bmpBack, null, rectTopBack, null);
		
		if(isPressTopBack)
		{
			canvas.drawBitmap(PngInit.bmpBtnEffect, null, rectTopBack, null);
		}//if

		Paint paint = new Paint();
		paint.setColor(ConstantUtil.getBallColor(order-4));

		paint.setTextSize(ConstantUtil.screenW/10);
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetrics fm = paint.getFontMetrics();
		Rect rect = new Rect();
		rect.left = rectTopBack.right;
		rect.right = rect.left + (int)paint.measureText(textLevel[0]);
		rect.top = rectTopBack.top;
		rect.bottom = rectTopBack.bottom;

		if(SharedPreference.getLanguage())
			canvas.drawText(textLevel[0], rect.centerX(), rect.centerY()-(fm.ascent+fm.descent)/2, paint);
		else
			canvas.drawText(textLevel[1], rect.centerX(), rect.centerY()-(fm.ascent+fm.descent)/2, paint);
	}
	
	private void drawStar(Canvas canvas)
	{
	
		// The board size label is right-aligned to the screen edge, with a square star icon just
		// left of it.
		Paint paint = new Paint();
		paint.setColor(ConstantUtil.getBallColor(order-4));

		paint.setTextSize(ConstantUtil.screenW/10);
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetrics fm = paint.getFontMetrics();
		Rect rect = new Rect();
		rect.right = ConstantUtil.screenW;
		rect.left = rect.right - (int)paint.measureText(textOrder);
		rect.top = rectTopBack.top;
		rect.bottom = rectTopBack.bottom;

		canvas.drawText(textOrder, rect.centerX(), rect.centerY()-(fm.ascent+fm.descent)/2, paint);

		Rect rectStar = new Rect();
		rectStar.top = rectTopBack.top;
		rectStar.bottom = rectTopBack.bottom;
		rectStar.right = rect.left;
		rectStar.left = rectStar.right - rectStar.height();
		
		canvas.drawBitmap(PngInit.bmpStar, null, rectStar, null);
	}

	private void drawBall(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);

		paint.setTextSize(bsLen/2);
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetrics fm = paint.getFontMetrics();
		// The pulse is advanced on every draw, so the animation speed follows the frame rate.
		changeRectBall();

		for(int i = 0; i < ballNumber; i++)
		{
			canvas.drawBitmap(PngInit.bmpBall[i], null, rectBall[i], null);
			canvas.drawText("" + (i+1), rectBall[i].centerX(), rectBall[i].centerY()-(fm.ascent+fm.descent)/2, paint);
		}//for
	}

	private void changeRectBall()
	{
		//闪烁
		if(state == PLAY)
		{
			rate++;
			// rateMax is indexed by order-4, so order must be 4 to 6. The pulsing ball grows by
			// pulseStep per side on each update and reverses at full cell height or below 80
			// percent of it.
			if(getPlayBall() != -1 && rate >= rateMax[order-4])
			{
				rectBall[getPlayBall()].inset(-pulseStep,-pulseStep);
				if(rectBall[getPlayBall()].height() >= bsLen) pulseStep = -pulseStep;
				if(rectBall[getPlayBall()].height() < bsLen*8/10) pulseStep = -pulseStep;
				
				// Every other ball is reset to its normal inset, so a ball that stops being the
				// target snaps back.
				for(int i = 0; i < ballNumber; i++)
				{
					if(i != getPlayBall())
					{
						rectBall[i].left = rect[listBall.get(i).x][listBall.get(i).y].left + bsLen/10;
						rectBall[i].right = rect[listBall.get(i).x][listBall.get(i).y].right - bsLen/10;
						rectBall[i].top = rect[listBall.get(i).x][listBall.get(i).y].top + bsLen/10;
						rectBall[i].bottom = rect[listBall.get(i).x][listBall.get(i).y].bottom - bsLen/10;
					}//if
				}//for
				
				rate = 0;
			}//if
		}//if
		
		// Once the game ends, all balls return to their normal size.
		if(state == FAIL || state == WIN)
		{
			for(int i = 0; i < ballNumber; i++)
			{
				rectBall[i].left = rect[listBall.get(i).x][listBall.get(i).y].left + bsLen/10;
				rectBall[i].right = rect[listBall.get(i).x][listBall.get(i).y].right - bsLen/10;
				rectBall[i].top = rect[listBall.get(i).x][listBall.get(i).y].top + bsLen/10;
				rectBall[i].bottom = rect[listBall.get(i).x][listBall.get(i).y].bottom - bsLen/10;
			}//for
		}//if

	}
	
	private int getPlayBall()
	{
		// Picks the ball to highlight: 0 while the path holds only ball 1, otherwise the next ball
		// to reach, and -1 once the last ball is reached. With indexes [0, 0, 1] and 4 balls it
		// returns 2.
		int tmp;
		if(listIndex.size() == 1) tmp = 0;
		else if(listIndex.get(listIndex.size()-1) < ballNumber-1) tmp = listIndex.get(listIndex.size()-1)+1;
		else tmp = -1;

		return tmp;
	}

	private void drawFail(Canvas canvas)
	{
		if(state == FAIL)
		{
			// The dots on uncovered cells are drawn only on every 15th frame, so they flash.
			blinkCount++;
			if(blinkCount == 15)
			{
				Paint paint = new Paint();
				paint.setColor(ConstantUtil.getBallColor(order-4));

				for(int i = 0; i < order; i++)
				{
					for(int j = 0; j < order; j++)
					{
						if(listNode.contains(new Point(i, j)) == false)
							canvas.drawCircle(rect[i][j].centerX(), rect[i][j].centerY(), bsLen/4, paint);
					}//for
				}//for

				blinkCount = 0;
			}//if	
		}//if
	}

	private void logic()
	{
		switch(state)
		{
		case PLAY:
			logicPlay();
			break;
		case FAIL:
			logicFail();
			break;
		case WIN:
			logicWin();
			break;
		}//switch
	}
	
	private void logicWin()
	{
		// Same press-then-release test as btnResponse, which is not called here, so the top and
		// bottom buttons do not react while the dialog shows.
		if(isDown)
		{
			if(rectNextLevel.contains(pointReal.x, pointReal.y))
				isPressNextLevel = true;
	
			else if(rectPlayAgain.contains(pointReal.x, pointReal.y))
				isPressPlayAgain = true;
		}//if
		else if(isUp)
		{
			if(rectNextLevel.contains(pointReal.x, pointReal.y) && isPressNextLevel)
			{
				btnNextLevel = true;
				SoundPlayer.playSound(7);
			}//if
			
			else if(rectPlayAgain.contains(pointReal.x, pointReal.y) && isPressPlayAgain)
			{
				btnPlayAgain = true;
				SoundPlayer.playSound(8);
			}//else if

			isPressNextLevel = false;
			isPressPlayAgain = false;
		}//else if
	}
	
	private void logicFail()
	{
		if(isDown && isExist())  remove();
		// Moving onto the second-to-last node undoes the last step.
		if(isMove && (isExist()&&(listIndex.size()>=2)&&listNode.get(listNode.size()-2).equals(pointRelat)))
			remove();

		// In FAIL the path can only be cut back. Once the last ball is no longer connected, play
		// resumes.
		if(listIndex.get(listIndex.size()-1) != ballNumber-1) state = PLAY; 

		btnResponse();
	}

	private void logicPlay()
	{
		//注意事项：
		//1、状态切换主要看：走过的路数 listNode.size()；走过的球数 listIndex.get(listIndex.size()-1)
		//2、当走完所有球后，如果状态为WIN，则记录，如果为FAIL 则打印其他球
		
		if(isDown && isExist()) 
			remove();

		if(isMove)
		{
			// The path grows only onto a new cell that is an orthogonal neighbour of the path end,
			// and only before the last ball is reached. An empty cell keeps the ball index and the
			// next ball raises it; any other ball cell matches neither, so it blocks.
			if((isExist() == false) && (listIndex.get(listIndex.size()-1)!=ballNumber-1 && isAdjacent()))
			{
				if(isBall() == false) 
				{
					listNode.add(new Point(pointRelat));
					listIndex.add(listIndex.get(listIndex.size()-1));
					SoundPlayer.playSound(5);
				}//if
				
				if(isNextBall())
				{
					listNode.add(new Point(pointRelat));
					listIndex.add(listIndex.get(listIndex.size()-1)+1);
					SoundPlayer.playSound(3);
				}//if
			}//if
		
			// Stepping back onto the previous node pops the last one; right after an extension the
			// previous node differs from pointRelat, so the new step is kept.
			if((isExist()&&(listIndex.size()>=2)&&listNode.get(listNode.size()-2).equals(pointRelat)))
			{
				SoundPlayer.playSound(6);
				remove();
			}//if
		}//if

		if(listIndex.get(listIndex.size()-1) == ballNumber-1)
		{
			// Cells are never revisited, so a node count of order*order means every cell is
			// covered. Reaching the last ball with fewer nodes ends in FAIL.
			if(listIndex.size() == order*order)
			{
				state = WIN;
				SharedPreference.setLevelFulfill(order, level);
				SoundPlayer.playSound(1);
			}//if
			else
			{
				state = FAIL;
				blinkCount = 0;
				SoundPlayer.playSound(4);
			}//else
		}//if

		btnResponse();
	}

	/**
	 * A button fires only if both press and release land inside it. Any release clears all press
	 * marks, while the btn flags stay set until init.
	 */
	private void btnResponse()
	{
		if(isDown)
		{
			if(rectTopBack.contains(pointReal.x, pointReal.y))
				isPressTopBack = true;
			
			else if(rectBottomBack.contains(pointReal.x, pointReal.y))
				isPressBottomBack = true;
			
			else if(rectRefresh.contains(pointReal.x, pointReal.y))
				isPressRefresh = true;

			else if(rectForward.contains(pointReal.x, pointReal.y))
				isPressForward = true;
		}//if
		
		else if(isUp)
		{
			if(rectTopBack.contains(pointReal.x, pointReal.y) && isPressTopBack)
			{	
				SoundPlayer.playSound(7);
				btnTopBack = true;
			}//if
			
			else if(rectBottomBack.contains(pointReal.x, pointReal.y) && isPressBottomBack)
			{
				SoundPlayer.playSound(7);
				btnBottomBack = true;
			}//else if
			
			else if(rectRefresh.contains(pointReal.x, pointReal.y) && isPressRefresh)
			{
				SoundPlayer.playSound(8);
				btnRefresh = true;
			}//else if
			
			else if(rectForward.contains(pointReal.x, pointReal.y) && isPressForward)
			{
				SoundPlayer.playSound(7);
				btnForward = true;
				flagClose = true;
			}//else if
			
			isPressTopBack = false;
			isPressBottomBack = false;
			isPressRefresh = false;
			isPressForward = false;
		}//else if
	}
	
	private boolean isExist()
	{
		// Uses Point.equals, so cells match by row and column.
		return listNode.contains(pointRelat);
	}

	//是否相邻。。。
	private boolean isAdjacent()
	{
		// The squared distance is 1 only for orthogonal neighbours: (2,3) to (2,4) gives 1, while
		// the diagonal (3,4) gives 2.
		return 
		Math.pow(listNode.get(listNode.size()-1).x-pointRelat.x,2)+Math.pow(listNode.get(listNode.size()-1).y-pointRelat.y,2)==1;
	}

	private void remove()
	{
		// Pops nodes until pointRelat is the path end; callers check isExist first. Because node 0
		// is ball 1, touching ball 1 cuts the path back to the start.
		while(listNode.get(listNode.size()-1).equals(pointRelat) == false)
		{
			listNode.remove(listNode.size()-1);
			listIndex.remove(listIndex.size()-1);
		}//while
	}

	private boolean isNextBall()
	{
		// Callers first check that the last index is below ballNumber-1, so index+1 is a valid
		// ball.
		return listBall.get(listIndex.get(listIndex.size()-1)+1).equals(pointRelat);
	}

	//当前格子是否有球
	private boolean isBall()
	{
		// True when the touched cell holds any ball, not only the next one.
		boolean tmp = false;
		for(int i = 0; i < (ballNumber); i++)
		{
			if(listBall.get(i).equals(pointRelat)) 
			{
				tmp = true;
				break;
			}//if
		}//for

		return tmp;
	}
}
