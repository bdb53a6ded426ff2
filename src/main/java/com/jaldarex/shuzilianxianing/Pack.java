/*
 * Level-pack selection screen: pages of 7-by-6 level tiles that slide sideways, a top strip with a
 * back button, star icon and label, and page dots below. init must run before anything else.
 * onTouchEvent turns drags, taps and back presses into shared state, logic advances the slide one
 * step per call, and draw paints from shift and index. Callers read level and btnBack.
 */
package com.jaldarex.shuzilianxianing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.MotionEvent;

public class Pack
{
	private Paint[] paint;
	
	/**
	 * index is the 0-based page shown; pages is number divided by the 42 tiles per page.
	 */
	private int gap,bsLen,index, pages,row,col;
	/**
	 * shift is the drag or slide offset in pixels; positive moves pages right, toward index-1.
	 */
	private int startX,endX,shift;
	private int pointX,pointY;
	/**
	 * 1-based level under the finger at ACTION_DOWN, or 0; a tap selects only if the same level is
	 * under it at ACTION_UP.
	 */
	private int levelPress;
	private boolean isRectMove,isPressBack;
	/**
	 * Indexed [page][row][column]; drawRect moves these each frame, so getLevel tests their drawn
	 * positions.
	 */
	private Rect[][][] rect;
	
	private Rect rectBtnBack,rectStar,rectWhole,rectText;
	private String text;
	
	public int level,order,number,selected;
	public boolean btnBack;
	
	/**
	 * Order matters: initRect needs number from initLevel.
	 */
	public void init(int order)
	{
		initLevel(order);
		initRect();
		initState();
	}
	
	private void initPaint()
	{
		paint=new Paint[pages];
		for (int i = 0; i < pages; i++)
		{
			paint[i]=new Paint();
			paint[i].setColor(ConstantUtil.getBallColor(i));
			paint[i].setStrokeWidth(ConstantUtil.screenW/150);
			paint[i].setTextSize(ConstantUtil.screenW/10);
			paint[i].setTextAlign(Paint.Align.CENTER);
		}
	}
	
	private void initState()
	{
		btnBack=false;
		isPressBack=false;
		isRectMove=false;
		levelPress=0;		
		level=0;
		index=0;
	}

	private void initLevel(int order)
	{
		this.order=order;
		number=SharedPreference.getPackCnt(order);		
	}
	

	private void initRect()
	{
		row=7;
		col=6;
		// Example, screenW 700: bsLen is 100 and gap 14, so column k of page i starts at
		// 14+114k+700i.
		bsLen=ConstantUtil.screenW/(col+1);
		gap=bsLen/(col+1);
		pages=number/(row*col);
		rect=new Rect[pages][row][col];
		for (int i = 0; i < pages; i++)
		{
			for (int j = 0; j < row; j++)
			{
				for (int k = 0; k < col; k++)
				{
					rect[i][j][k]=new Rect();
					rect[i][j][k].left=gap+(bsLen+gap)*k+ConstantUtil.screenW*i;
					rect[i][j][k].right=rect[i][j][k].left+bsLen;
					// Centres the grid vertically: 7 tiles plus 6 gaps is 784 pixels in the
					// example, so row j starts at screenH/2-392+114j.
					rect[i][j][k].top=ConstantUtil.screenH/2-(row*bsLen+(row-1)*gap)/2+(bsLen+gap)*j;
					rect[i][j][k].bottom=rect[i][j][k].top+bsLen;
				}
			}
		}
		
		initPaint();
		
		rectText=new Rect();
		rectText.top=rect[0][0][0].top/4;
		rectText.bottom=rectText.top+rect[0][0][0].top/2;
		rectText.right=ConstantUtil.screenW-gap;
		text=order+"X"+order;
		rectText.left=rectText.right-(int)paint[0].measureText(text)-gap;
		
		rectStar=new Rect();
		rectStar.top=rect[0][0][0].top/2-rect[0][0][0].height()/2;
		rectStar.bottom=rectStar.top+rect[0][0][0].height();
		rectStar.right=rectText.left;
		rectStar.left=rectStar.right-rectStar.height();
		
		rectBtnBack=new Rect();
		rectBtnBack.top=rectStar.top;
		rectBtnBack.bottom=rectStar.bottom;
		rectBtnBack.left=gap;
		rectBtnBack.right=rectBtnBack.left+rectBtnBack.height();
		
		// Paging and tap area, taken from page 0's initial layout.
		rectWhole=new Rect(gap,rect[0][0][0].top,ConstantUtil.screenW-gap,rect[pages-1][row-1][col-1].bottom);
	}

	private int getLevel(int x, int y)
	{
		for (int i = 0; i < pages; i++)
		{
			for (int j = 0; j < row; j++)
			{
				for (int k = 0; k < col; k++)
				{
					if(rect[i][j][k].contains(x, y))
					{
						// Page 1, row 2, column 3 gives 42+12+3+1 = 58.
						return i*row*col+j*col+k+1;
					}
				}
			}
		}
		return 0;
	}

	public void onTouchEvent(MotionEvent event)
	{
		pointX=(int)event.getX();
		pointY=(int)event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if(rectBtnBack.contains(pointX, pointY))
				isPressBack=true;
			else isPressBack=false;
		}
		
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(rectBtnBack.contains(pointX, pointY) && isPressBack==true)
			{
				btnBack=true;
				SoundPlayer.playSound(7);
			}
			isPressBack=false;
		}
		
		if(!isRectMove)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN && rectWhole.contains(pointX, pointY))
			{
				startX=pointX;
				levelPress=getLevel(pointX, pointY);
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE && rectWhole.contains(pointX, pointY))
			{
				endX=pointX;
				shift=endX-startX;
				// At the first or last page the drag is capped at exactly one third of the width,
				// which logic treats as too short to turn the page, so it springs back.
				if(index==0 && shift>ConstantUtil.screenW/3)
					shift = ConstantUtil.screenW/3;
				if(index==pages-1 && shift<-ConstantUtil.screenW/3)
					shift=-ConstantUtil.screenW/3;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// Any nonzero shift counts as a swipe; only zero is a tap.
				if(shift!=0)
					isRectMove = true;
				else
				{
					if(levelPress == getLevel(pointX, pointY) && levelPress!=0)
					{
						level=levelPress;
						SoundPlayer.playSound(2);
					}
				}
				levelPress=0;
			}
		}		
	}

	/**
	 * Moves 40 pixels per call. Beyond a third of the width the slide runs to a full width, then
	 * changes page and clears shift; otherwise it returns to 0. With screenW 720, a release at 300
	 * reaches 740 after 11 calls and the next call decrements index; a release at 100 becomes 60,
	 * then 20, which snaps to 0.
	 */
	public void logic()
	{
		if(isRectMove)
		{
			if(shift>ConstantUtil.screenW/3)
			{
				if(shift<ConstantUtil.screenW)
					shift+=40;
				else
				{
					shift=0;
					index--;
				}					
			}
			if(shift<-ConstantUtil.screenW/3)
			{
				if(shift>-ConstantUtil.screenW)
					shift-=40;
				else
				{
					shift=0;
					index++;
				}
			}
			if(shift>0 && shift<=ConstantUtil.screenW/3)
			{
				if(shift>0)
					shift-=40;
				else shift=0;
			}
			if(shift<0 && shift>=-ConstantUtil.screenW/3 )
			{
				if(shift<0)
					shift+=40;
				else shift=0;
			}
			if(Math.abs(shift)<=40)
				shift=0;
			if(shift==0)
				isRectMove=false;
		}

	}
	
	private void drawRect(Canvas canvas)
	{
		Paint paint=new Paint();
		for (int k = 0; k < col; k++)
		{
			for (int j = 0; j < row; j++)
			{
				for (int i = 0; i < pages; i++)
				{
					// The shown page spans 0..screenW and its neighbours follow the drag shift.
					int newLeft = gap+(bsLen+gap)*k+ConstantUtil.screenW*i
							+shift-ConstantUtil.screenW*index;
					int newTop = rect[i][j][k].top;
					rect[i][j][k].offsetTo(newLeft, newTop);
					paint.setColor(Color.BLACK);
					paint.setStyle(Style.FILL);
					canvas.drawRect(rect[i][j][k], paint);
					
					// A white outline marks the tile under the finger while a press is pending.
					if(rect[i][j][k].contains(pointX, pointY) && levelPress!=0)
						paint.setColor(Color.WHITE);
					else paint.setColor(ConstantUtil.getBallColor(i));
					paint.setStyle(Style.STROKE);
					canvas.drawRect(rect[i][j][k], paint);
					
					if(SharedPreference.getLevelFulfill(order, i*row*col+j*col+k+1))
						canvas.drawBitmap(PngInit.bmpWin, null, rect[i][j][k], null);
					else canvas.drawBitmap(PngInit.bmpStar, null, rect[i][j][k], null);
				}
			}
		}
	}
	
	public void draw(Canvas canvas)
	{
		drawRect(canvas);
		drawTop(canvas);
		drawCircle(canvas);
	}
	
	/**
	 * Dots are screenW/10 apart and centred: two pages on a 700-wide screen get x 315 and 385
	 * around 350. The current page's dot uses its page paint.
	 */
	private void drawCircle(Canvas canvas)
	{
		Paint paintTmp=new Paint();
		paintTmp.setColor(Color.WHITE);
		paintTmp.setAlpha(100);
		for (int i = 0; i < pages; i++) 
		{
			if(index==i)
				canvas.drawCircle(ConstantUtil.screenW/2 + (i-pages/2)*ConstantUtil.screenW/10 - (pages%2-1)*ConstantUtil.screenW/20, 
						rect[pages-1][row-1][col-1].bottom + (ConstantUtil.screenH-rect[pages-1][row-1][col-1].bottom)/4, 
						ConstantUtil.screenW/90, paint[index]);
			else canvas.drawCircle(ConstantUtil.screenW/2 + (i-pages/2)*ConstantUtil.screenW/10 - (pages%2-1)*ConstantUtil.screenW/20, 
					rect[pages-1][row-1][col-1].bottom + (ConstantUtil.screenH-rect[pages-1][row-1][col-1].bottom)/4, 
					ConstantUtil.screenW/90, paintTmp);
		}
	}
	
	private void drawTop(Canvas canvas)
	{	
		Paint.FontMetrics fm = paint[0].getFontMetrics();
		// Subtracting half of ascent plus descent centres the text vertically in rectText.
		canvas.drawText(text, rectText.centerX(), rectText.centerY() - (fm.ascent + fm.descent)/2, paint[index]);
		
		canvas.drawBitmap(PngInit.bmpStar, null, rectStar, null);

		if(isPressBack)
		{
			canvas.drawBitmap(PngInit.bmpBack, null, rectBtnBack, null);
			canvas.drawBitmap(PngInit.bmpBtnEffect, null, rectBtnBack, null);
		}
		else canvas.drawBitmap(PngInit.bmpBack, null, rectBtnBack, null);		
	}


}
