/*
 * A title strip for a ViewPager that reads titles from the pager's ViewArrayPagerAdapter and draws a
 * sliding window of them, marking one with the indicator bitmap. setViewPager loads the titles and
 * the starting index, and onMeasure derives itemWidth and offsetX from the width and titleCount.
 * onPageScrolled updates currentIndex and pageOffset as the pager moves, and onDraw uses all of
 * these. With exactly two titles both are drawn in fixed slots; otherwise the window wraps around
 * the list. A tap with little movement reports the title shown under the finger to an
 * OnItemClickListener.
 */
package com.nd.dianjin.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.nd.dianjin.other.ViewArrayPagerAdapter;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.DisplayUtil;

public class ViewPagerTitleIndicator extends View {

	private Bitmap indicatorBitmap;
	private ViewArrayPagerAdapter adapter;
	private ViewPager viewPager;
	private String[] titles;
	/**
	 * Number of visible slots; getTitles builds titleCount + 2 entries, one extra on each side for
	 * scrolling.
	 */
	private int titleCount = 3;
	/**
	 * Both are set in measureWidth to half a slot width, so slot k is centered at (2k+1) *
	 * itemWidth.
	 */
	private int offsetX = 0;
	private int itemWidth = 0;
	/**
	 * Horizontal shift derived from the pager's scroll offset in onPageScrolled.
	 */
	private int pageOffset = 0;
	/**
	 * Position handed to getTitles; for more than two titles it is kept 2 ahead of the pager item.
	 */
	private int currentIndex = 0;

	private float selectedTextSize;
	private float normalTextSize;
	private int selectedColor;
	private int normalColor;

	private float moveX = 0;
	private float moveY = 0;
	private float moveCount = 0;
	private float downX;
	private float downY;

	private boolean showIcon;
	
	public interface OnItemClickListener {
		public void onItemClick(int index, String title);
	}

	private OnItemClickListener listener;

	public ViewPagerTitleIndicator(Context context, Drawable indicator,
			int visbilityTitleCount) {
		super(context);

		// The drawable must be a BitmapDrawable, or the cast throws.
		indicatorBitmap = ((BitmapDrawable) indicator).getBitmap();

		// The third constructor argument is stored as the selected text color.
		selectedColor = visbilityTitleCount;
		normalColor = Color.parseColor("#3c404b");
		normalTextSize = DisplayUtil.dip2px(context, 16f);
		
		selectedTextSize = DisplayUtil.dip2px(context, 16f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String[] temp = getTitles(currentIndex);
		if (temp != null) {
			Paint paint = new Paint();
			paint.setTextSize(normalTextSize);
			paint.setAntiAlias(true);

			// Wrapping window, used for any title count other than two; it draws entries
			// 0..titleCount+1 of temp.
			if (titles.length != 2) {
				for (int i = 0; i < titleCount + 2; i++) {
					float x;
					float y;
					float width = paint.measureText(temp[i]);
					// Entry i is centered at 2*i*itemWidth - offsetX + pageOffset. With offsetX
					// equal to itemWidth that is (2i-1)*itemWidth, so entry 0 sits one slot left,
					// off screen, and entry 1 is centered in the first slot.
					x = ((pageOffset) - width / 2) - offsetX + itemWidth * i
							* 2;
					// Entry 2 gets the selected color, and the bitmap is drawn 10 px left of its
					// text and centered vertically, only when showIcon is true.
					if (i == 2 && showIcon) {
						paint.setColor(selectedColor);
						paint.setTextSize(selectedTextSize);
						canvas.drawBitmap(indicatorBitmap,
								x - indicatorBitmap.getWidth()
										- 10,
								getHeight()
										/ 2
										- indicatorBitmap
												.getHeight()
										/ 2, paint);
					} else {
						paint.setColor(normalColor);
						paint.setTextSize(normalTextSize);						
					}

					// The baseline is the top gap that centers the larger text size, plus
					// normalTextSize.
					y = (getHeight() - Math.max(selectedTextSize,
							normalTextSize)) / 2 + normalTextSize;
					canvas.drawText(temp[i], x, y, paint);
				}
			} else {
				for (int i = 0; i < 2; i++) {
					float x;
					float y;
					float width = paint.measureText(titles[i]);
					// Title i is centered at (2i+2)*itemWidth - offsetX, which with offsetX equal
					// to itemWidth puts the two titles at the centers of slots 0 and 1.
					x = itemWidth * (i + 1) * 2 - width / 2
							- offsetX;
					// setViewPager sets currentIndex to 0 for two titles, so the first is
					// highlighted until onPageScrolled changes it.
					if (i == currentIndex) {
						paint.setColor(selectedColor);
						paint.setTextSize(selectedTextSize);
						canvas.drawBitmap(indicatorBitmap,
								x - indicatorBitmap.getWidth()
										- 10,
								getHeight()
										/ 2
										- indicatorBitmap
												.getHeight()
										/ 2, paint);
					} else {
						paint.setColor(normalColor);
						paint.setTextSize(normalTextSize);						
					}

					y = (getHeight() - Math.max(selectedTextSize,
							normalTextSize)) / 2 + normalTextSize;
					canvas.drawText(titles[i], x, y, paint);

				}
			}
		}

	}

	public void setViewPager(ViewPager viewPager) {		
		this.viewPager = viewPager;
		try {
			// An adapter that is not a ViewArrayPagerAdapter fails the cast, is caught, and leaves adapter
			// null, so titles keeps any earlier value, or stays null.
			adapter = (ViewArrayPagerAdapter) viewPager
					.getAdapter();
		} catch (Exception e) {
			Logger.log("ViwePagerTitleIndicator", "adapter 不合法");
			adapter = null;
		}
		if (adapter != null) {
			titles = adapter.getTitles();
		}
		if (titles != null && titles.length > 2) {
			currentIndex = this.viewPager.getCurrentItem() + 2;
		} else {
			currentIndex = 0;
		}

		invalidate();
	}

	/**
	 * Builds titleCount + 2 titles starting at position - 1 and wrapping modulo the title count.
	 * For example, 4 titles, titleCount 3 and position 2 give indexes 1,2,3,0,1. Position 0 maps
	 * the first entry to the last title. Returns null before titles are loaded.
	 */
	private String[] getTitles(int position) {
		String[] temp = null;
		if (titles == null) {
			return null;
		}

		temp = new String[titleCount + 2];
		int start = position - 1;
		for (int i = 0; i < temp.length; i++) {
			int ii = start + i;
			if (ii < 0) {
				temp[0] = titles[titles.length - 1];
			} else {
				temp[i] = titles[ii % titles.length];
			}
		}

		return temp;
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
			defaultWidth = getPaddingLeft() + getPaddingRight();
			if (mode == MeasureSpec.AT_MOST) {
				defaultWidth = Math.min(defaultWidth, size);
			}
		}
		// The width is split into 2*titleCount half-slots, for example 480 px and titleCount 3
		// gives itemWidth 80 and 160 px slots. onDraw and touch handling rely on this being set by
		// a measure pass.
		offsetX = itemWidth = defaultWidth / (titleCount * 2);
		
		return defaultWidth;
	}

	private int measureHeight(int measureSpec) {
		int defaultHeight = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			defaultHeight = size;
		} else {

			defaultHeight = (int) (getPaddingTop()
					+ getPaddingBottom() + Math.max(normalTextSize,
					selectedTextSize) + 1);
			if (mode == MeasureSpec.AT_MOST) {
				defaultHeight = Math.min(defaultHeight, size);
			}
		}
		return defaultHeight;
	}

	/**
	 * 设置要显示的标题数
	 * 
	 * @param count
	 *            Title个数
	 */
	public void setVisibleTitleCount(int count) {
		// onDraw picks up the new count at once, but itemWidth changes only at the next measure
		// pass, which is not requested here.
		titleCount = count;
	}

	public void onPageScrolled(int position, int offset) {
		position += 2;
		// Dividing by titleCount moves the strip one slot per page, for example an offset of 480
		// with titleCount 3 gives 160, one slot at width 480.
		pageOffset = offset / titleCount;
		if (adapter!=null)
		{
			// Adds 2 and wraps by the adapter count, for example position 3 of 4 pages gives
			// (3+2)%4 = 1.
			currentIndex = position % adapter.getCount();
		}
		invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Move events are counted and the distance from the down point is kept, to tell a tap
			// from a drag.
			moveCount++;
			moveX = Math.abs(event.getX() - downX);
			moveY = Math.abs(event.getY() - downY);
			break;
		case MotionEvent.ACTION_DOWN:
			moveX = 0;
			moveY = 0;
			moveCount = 0;
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Counts as a tap when the finger moved less than 10 px on each axis with at most 10
			// move events.
			if (moveX < 10 && moveY < 10 && moveCount <= 10) {
				if (listener != null && titles != null) {
					// Each slot is 2*itemWidth wide, so a down x of 250 with itemWidth 80 gives
					// slot 1; in the wrapping window slot k shows the title at currentIndex + k.
					int tempIndex = (int) (downX / itemWidth / 2);
					if (titles.length != 2) {
						tempIndex = (currentIndex + tempIndex) % titles.length;
					}
					if (tempIndex < titles.length) {
						listener.onItemClick(tempIndex, titles[tempIndex]);
					}
				}
			}
			break;
		default:
			break;
		}
		// Returning true consumes every event, so this view receives the rest of each gesture.
		return true;
	}
}
