/*
 * Vertical wheel picker: setItems adds offset blank rows at each end of the list and builds one
 * TextView per entry, so even the first and last real items can sit in the centre row of a window
 * 2*offset+1 rows tall. Scrolling recolours the row nearest the centre, and lifting the finger
 * schedules snapRunnable. currentIndex counts the blank rows, so it equals the real position plus
 * offset.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直滚动的一列文字，中间一行为选中项，停下时校正到整行
 */
public class WheelView extends ScrollView {
	/** 选中项上下各显示的行数 */
	int offset = 1;
	/** 当前选中项（含前面补的空行） */
	int currentIndex = 1;
	/**
	 * Row height in pixels, measured once from the first row built; it stays 0 until setItems
	 * creates a row, and the centre-row calculations divide by it.
	 */
	int itemHeight = 0;
	int lastScrollY;
	int snapDelay = 50;
	Runnable snapRunnable = new WheelSnapRunnable(this);
	Paint linePaint;
	int lineWidth;
	private LinearLayout itemViews;
	private List<String> items = new ArrayList<String>();
	private UpdateCallbackBase listener;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		itemViews = new LinearLayout(context);
		itemViews.setOrientation(LinearLayout.VERTICAL);
		addView(itemViews);
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#83cde6"));
		linePaint.setStrokeWidth(2);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * The list is copied, so later changes to the caller's list do not reach the wheel; with
	 * offset 1, [a, b] becomes ["", a, b, ""].
	 */
	public void setItems(List<String> list) {
		items = new ArrayList<String>(list);
		for (int i = 0; i < offset; i++) {
			items.add(0, "");
			items.add("");
		}
		itemViews.removeAllViews();
		for (String item : items) {
			itemViews.addView(createItemView(item));
		}
		refreshItems(0);
	}

	private TextView createItemView(String item) {
		TextView view = new TextView(getContext());
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setSingleLine(true);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		view.setText(item);
		view.setGravity(Gravity.CENTER);
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		// Only the first row is measured, and its height is used for every row; Math.max keeps it
		// at least 1 so the divisions never divide by zero. With 60 px rows and offset 1 the wheel
		// is 180 px tall.
		if (itemHeight == 0) {
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			itemHeight = Math.max(view.getMeasuredHeight(), 1);
			int height = itemHeight * (offset * 2 + 1);
			itemViews.setLayoutParams(new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null) {
				params.height = height;
				setLayoutParams(params);
			}
		}
		return view;
	}

	/** 选中行在上下两条线之间 */
	int[] getDividerLines() {
		// With offset 1 and 60 px rows this returns 60 and 120, the top and bottom of the centre
		// row.
		return new int[]{itemHeight * offset, itemHeight * (offset + 1)};
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		lineWidth = w;
		setBackgroundDrawable(new WheelDividerDrawable(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItems(t);
	}

	/** 选中行的文字高亮 */
	private void refreshItems(int y) {
		// The row at the top of the window plus offset is the centre row, and a remainder of more
		// than half a row moves to the next one: with 60 px rows, offset 1 and y 100, 100/60 is 1,
		// plus 1 gives 2, and 40 > 30 makes it 3.
		int position = y / itemHeight + offset;
		if (y % itemHeight > itemHeight / 2) {
			position++;
		}
		for (int i = 0; i < itemViews.getChildCount(); i++) {
			((TextView) itemViews.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
		}
	}

	@Override
	public void fling(int velocityY) {
		// Fling speed is cut to a third, so a fling travels fewer rows.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			lastScrollY = getScrollY();
			postDelayed(snapRunnable, snapDelay);
		}
		return super.onTouchEvent(ev);
	}

	final void notifySelectionChanged() {
		if (listener != null) {
			listener.onUpdate();
		}
	}

	public void setSeletion(int position) {
		// Position 0 maps to index offset; the scroll itself is posted and runs later from the
		// view's message queue.
		currentIndex = position + offset;
		post(new WheelScrollToRunnable(this, position));
	}

	public String getSeletedItem() {
		return items.get(currentIndex);
	}

	public void setOnWheelViewListener(UpdateCallbackBase listener) {
		this.listener = listener;
	}
}
