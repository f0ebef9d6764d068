/*
 * FrameLayout with two children whose vertical drag reveals the first child from above. onLayout
 * places child 0 scrolled by maxScroll, hidden upward. It also stores the two children for the
 * touch and scroll code, which needs a layout pass with two children first. onInterceptTouchEvent
 * starts a drag after a vertical move past the touch slop inside the response area. onTouchEvent
 * then scrolls both children together between 0 and maxScroll, and on release a Scroller settles
 * them at one end, with computeScroll applying each step.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class TopDrawLayout extends FrameLayout {
	/**
	 * Static, so every instance shares the value the latest constructor set: 200dp in pixels.
	 */
	private static int maxScroll = 400;
	private int downY;
	private int downX;
	private boolean dragging;
	private Scroller scroller;
	private View topView;
	private View bottomView;
	private int touchSlop;
	private boolean slidable = true;
	private int responseLeft;
	private int responseRight;
	private int responseTop;
	private int responseBottom;

	public TopDrawLayout(Context context) {
		this(context, null);
	}

	public TopDrawLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopDrawLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scroller = new Scroller(getContext());
		this.touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
		maxScroll = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 200.0f, getResources()
						.getDisplayMetrics());
	}

	public void setSlidable(boolean slidable) {
		this.slidable = slidable;
	}

	public void setResponseLeft(int responseLeft) {
		this.responseLeft = responseLeft;
	}

	public void setResponseRight(int responseRight) {
		this.responseRight = responseRight;
	}

	public void setResponseTop(int responseTop) {
		this.responseTop = responseTop;
	}

	public void setResponseBottom(int responseBottom) {
		this.responseBottom = responseBottom;
	}

	/**
	 * Nothing is intercepted unless slidable; once a drag has started, every event other than DOWN
	 * is taken.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		if (slidable) {
			int action = event.getAction();
			if (action != MotionEvent.ACTION_DOWN && dragging) {
				intercept = true;
			} else {
				switch (action) {
				// DOWN clears any drag and records where the gesture began.
				case MotionEvent.ACTION_DOWN:
					intercept = dragging = false;
					this.downX = (int) event.getX();
					this.downY = (int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					int x = (int) event.getX();
					int y = (int) event.getY();
					// Left and top bounds must be passed strictly; a right or bottom bound of 0
					// means no limit on that side.
					if (responseLeft < x && (responseRight == 0 || x < responseRight)) {
						if (responseTop < y && (responseBottom == 0 || y < responseBottom)) {
							// start dragging once the vertical move passes the touch slop
							if (Math.abs(event.getY() - downY) > touchSlop) {
								intercept = dragging = true;
								this.downY = (int) event.getY();
							}
						}
					}
					break;
				}
			}
		}
		return intercept;
	}

	/**
	 * Always returns true, so this view consumes every event it receives.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float currentHeight = topView.getScrollY();
			// downY was reset on the last move, so this is roughly the current scroll offset. At
			// half of maxScroll or more it settles at maxScroll, otherwise at 0. With maxScroll
			// 400 and scrollY 250 it scrolls 150 more over (150.5 / 400) × 1000 = 376ms.
			if (downY + currentHeight - event.getY() >= ((double) maxScroll) / 2) {

				// Duration is proportional to the distance left, so a full 400px run takes about
				// one second.
				int distance = maxScroll - (int) currentHeight;
				int duration = (int) ((Math.abs(distance + 0.50f)
						/ ((float) maxScroll) * 1000));
				scroller.startScroll(0, (int) currentHeight, 0, distance,
						duration);
				invalidate();
			} else {

				int distance = (int) currentHeight - 0;
				int duration = (int) ((Math.abs(distance + 0.50f) / ((float) maxScroll)) * 1000);
				scroller.startScroll(0, (int) currentHeight, 0, -distance,
						duration);
				invalidate();
			}
			break;
		// Moving the finger down gives a negative delta, which lowers the scroll offset and
		// reveals the top view; downY is reset after each move so the delta is incremental.
		case MotionEvent.ACTION_MOVE:
			float currentScroll = topView.getScrollY();
			float delta = (downY - event.getY());
			if (delta != 0) {
				topView.setVisibility(VISIBLE);
				currentScroll += delta;
				float newScroll = (maxScroll < currentScroll ? maxScroll
						: currentScroll);
				// Clamped to 0..maxScroll, so the views never scroll past fully open or fully
				// hidden.
				newScroll = (0.0f > newScroll ? 0.0f : newScroll);

				topView.scrollTo(0, (int) newScroll);
				// The bottom view gets the same offset so the two children move together.
				bottomView.scrollTo(0, (int) newScroll);
				this.downY = (int) event.getY();
			}
			break;
		}
		return true;
	}

	/**
	 * Only the first two children are placed, both at x 0; gone children are skipped.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		topView = getChildAt(0);
		bottomView = getChildAt(1);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child
						.getLayoutParams();
				if (i == 0) {
					int width = child.getMeasuredWidth();
					int height = child.getMeasuredHeight();
					int left = 0;
					int top = lp.topMargin;
					int right = left + width;
					int bottom = top + height;
					child.layout(left, top, right, bottom);
					// Each layout pass scrolls the top view back to maxScroll, hiding it again.
					child.scrollTo(0, maxScroll);
				} else if (i == 1) {
					int left = 0;
					int top = 0;

					int width = child.getMeasuredWidth();
					int height = child.getMeasuredHeight();

					int right = left + width;
					int bottom = top + height;
					child.layout(left, top, right, bottom);
				}
			}
		}
	}

	/**
	 * While the Scroller runs, its current Y goes to both children and invalidate asks for the
	 * next step; when it ends, the animation is aborted.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int oldX = topView.getScrollY();

			int x = scroller.getCurrY();
			if (oldX != x) {
				topView.scrollTo(0, x);
				topView.invalidate();
				bottomView.scrollTo(0, x);
				bottomView.invalidate();
			}
			invalidate();
		} else {
			scroller.abortAnimation();
		}
	}

}
