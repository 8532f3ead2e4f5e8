/*
 * Draws a centered row of count circles, one per item. The circle at the selected index is filled,
 * and the others are drawn as outlines or fills depending on unselectedStyle. setCount resets the
 * selection to 0 and setSelection clamps it; both request a redraw. When the parent does not fix
 * the size, the measured size is derived from radius, count and padding.
 */
package com.nd.dianjin.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class GalleryIndicator extends View{ 
	private int count;
	private int unselectedStyle = 1;  // 1: stroke, otherwise fill
	private int selection = 0;

	/**
	 * radius and spacing are in pixels.
	 */
	private float radius = 5;
	private float spacing = 5;
	private int selectedColor = Color.parseColor("#000000");
	private int unselectedColor = Color.parseColor("#000000");
	
	public GalleryIndicator(Context context) {
		super(context);

	}
	public void setCount(int count) {
		this.count = count;
		selection = 0;
		invalidate();
	}
	public int getCount(){
		return count;
	}
	public int getSelection(){
		return selection;
	}
	public void setSelection(int selection){
		// Clamps into 0..count-1, for example count 4 and selection 9 gives 3. With count 0 the
		// min gives -1 and the max lifts it to 0.
		this.selection =  Math.max
				(Math.min(selection, count - 1), 0);
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		float x;
		float y;
		// Row width is count diameters plus count-1 gaps, for example count 3, radius 5 and
		// spacing 5 gives 30 + 10 = 40 px.
		float contentWidth = count * 2 * radius + (count - 1) * spacing;
		// Half the leftover width centers the row; it turns negative when the row is wider than
		// the view.
		float offset = (getWidth() - contentWidth) / 2;
		for (int i = 0; i < count; i++) {
			x = getPaddingLeft() + offset + i
					* (spacing + radius + radius);
			y = getPaddingTop();
			if (i == selection) {
				paint.setColor(selectedColor);
				paint.setStyle(Paint.Style.FILL);
			} else {
				paint.setColor(unselectedColor);
				if (unselectedStyle == 1) {
					paint.setStyle(Paint.Style.STROKE);
				} else {
					paint.setStyle(Paint.Style.FILL);
				}
			}
			// The center of circle i is its left edge plus radius. The vertical center is the
			// middle of the view, without the top padding.
			canvas.drawCircle(getPaddingLeft() + offset + radius + i
					* (spacing + radius + radius), getHeight()/2, radius,
					paint);
			
		}

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}
	
	private int measureWidth(int measureSpec) {
		int defaultWidth = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			defaultWidth = size;
		} else {
			// Gaps here are sized by radius, so count 3, radius 5 and no padding gives 30 + 2*5 +
			// 1 = 41 px, capped by size under AT_MOST.
			defaultWidth = (int) (getPaddingLeft() + getPaddingRight()
					+ count * 2 * radius + (count - 1) * radius + 1);
			if (mode == MeasureSpec.AT_MOST) {
				defaultWidth = Math.min(defaultWidth, size);
			}
		}
		return defaultWidth;
	}

	private int measureHeight(int measureSpec) {
		int defaultHeight = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			defaultHeight = size;
		} else {
			// One diameter plus vertical padding plus one pixel: 2*5 + 1 = 11 px with no padding.
			defaultHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
			if (mode == MeasureSpec.AT_MOST) {
				defaultHeight = Math.min(defaultHeight, size);
			}
		}
		return defaultHeight;
	}


}
