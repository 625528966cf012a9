/*
 * Draws a page indicator of count dots, centred across the view's width, using a dark bitmap for
 * the selected position and a white one for the rest. onMeasure takes the dot size from the dark
 * bitmap, sets the spacing to half its width and sets the height to the bitmap's height. setCount
 * and setPos check their input and redraw.
 */
package com.tallania.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tallania.app.R;

public class DotView extends View 
{
	private int position = 0;                  //小点位置
	private int count = 0;                    //小点总数
	private Bitmap whiteDot;               //白色小点位图
	private Bitmap darkDot;            //黑色小点位图
	private int dotWidth = 5;               //点宽度
	private int spacing = 5;                 //点空白区宽度
	private Paint paint = new Paint();       //画笔

	public DotView(Context context) {
		this(context,null);
	}
	
	public DotView(Context context,int count) {
		this(context,null);
		// A negative count is ignored and count stays 0.
		if(count >= 0){
			this.count = count;
		}
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		Resources r = context.getResources();
		darkDot = BitmapFactory.decodeResource(r, R.drawable.dark_dot);
		whiteDot = BitmapFactory.decodeResource(r, R.drawable.white_dot);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = darkDot.getHeight();
		dotWidth = darkDot.getWidth();
		// For example, a 10 px bitmap gives 5 px gaps; onDraw's centring relies on this half-width
		// spacing.
		spacing = dotWidth/2;
		this.setMeasuredDimension(width, height);
	}
	
	public void setCount(int count){
		if(count >= 0){
			this.count = count;
			invalidate();
		}
	}
	
	public void setPos(int position){
		// Positions outside 0..count-1 are ignored, so setCount must come before setPos.
		if(position>=0 && position < this.count){
			this.position = position;
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// Row width: count 3, dot 10, spacing 5 gives 30 + 10 = 40; with count 0 the loop below
		// draws nothing.
		int wholeWidth = (dotWidth * count)  + (spacing * (count - 1));
		// With width 100: (100 - 40) / 2 - 5 = 25, and adding dotWidth/2 in the draw brings dots
		// to x = 30, 45, 60, a row from 30 to 70 centred on 50.
		int startX = ((getWidth() - wholeWidth)/2 ) - spacing;
		for (int i = 0; i < count; i++) {
			//选中点位图
			if (position == i) {
				canvas.drawBitmap(darkDot, startX + dotWidth/2 + (dotWidth + spacing )  * i, 0, null);
			} 
			//未选中点位图
			else {
				canvas.drawBitmap(whiteDot, startX + dotWidth/2 + (dotWidth + spacing) * i, 0 ,null);
			}
		}
	}
}
