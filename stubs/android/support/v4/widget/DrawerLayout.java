// Stand-in for support-v4's android.support.v4.widget.DrawerLayout (added after r7, which the build uses):
// a FrameLayout whose content child fills it and whose drawer children (layout gravity LEFT/START or
// RIGHT/END) lie off the side until opened. openDrawer/closeDrawer/closeDrawers move them in and out and tell
// the DrawerListener (slide, opened/closed, state); a tap on the content beside an open drawer closes it unless
// that drawer is locked open; locking a drawer closed closes it. The scrim is drawn over the content while a
// drawer is open.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    public static final int STATE_IDLE = 0;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        float onScreen;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }
    }

    private DrawerListener listener;
    private int scrimColor = 0x99000000;
    private int lockModeLeft;
    private int lockModeRight;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        int gravity = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (gravity == Gravity.LEFT) {
            lockModeLeft = lockMode;
        } else if (gravity == Gravity.RIGHT) {
            lockModeRight = lockMode;
        }
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                moveDrawer(drawer, 0f);
            } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                moveDrawer(drawer, 1f);
            }
        }
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        moveDrawer(drawer, 1f);
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        moveDrawer(drawer, 0f);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0) {
                moveDrawer(child, 0f);
            }
        }
    }

    public boolean isDrawerVisible(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && params(drawer).onScreen > 0f;
    }

    private View findDrawer(int gravity) {
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) == absolute) {
                return child;
            }
        }
        return null;
    }

    private int drawerGravity(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        int g = Gravity.getAbsoluteGravity(((FrameLayout.LayoutParams) lp).gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT || g == Gravity.RIGHT ? g : 0;
    }

    private LayoutParams params(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof LayoutParams)) {
            LayoutParams converted = (LayoutParams) generateLayoutParams(lp);
            child.setLayoutParams(converted);
            return converted;
        }
        return (LayoutParams) lp;
    }

    private void moveDrawer(View drawer, float offset) {
        LayoutParams lp = params(drawer);
        if (lp.onScreen == offset) {
            return;
        }
        lp.onScreen = offset;
        placeDrawer(drawer);
        invalidate();
        if (listener != null) {
            listener.onDrawerSlide(drawer, offset);
            if (offset == 1f) {
                listener.onDrawerOpened(drawer);
            } else if (offset == 0f) {
                listener.onDrawerClosed(drawer);
            }
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private void placeDrawer(View drawer) {
        float hidden = 1f - params(drawer).onScreen;
        int width = drawer.getWidth() > 0 ? drawer.getWidth() : drawer.getMeasuredWidth();
        drawer.setTranslationX(drawerGravity(drawer) == Gravity.LEFT ? -hidden * width : hidden * width);
        drawer.setVisibility(hidden == 1f ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0) {
                placeDrawer(child);
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (drawerGravity(child) == 0) {
            float open = 0f;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (drawerGravity(c) != 0) {
                    open = Math.max(open, params(c).onScreen);
                }
            }
            int alpha = (int) (((scrimColor >>> 24) & 0xff) * open);
            if (alpha > 0) {
                canvas.drawColor((alpha << 24) | (scrimColor & 0xffffff));
            }
        }
        return result;
    }

    /** An open drawer a tap beside it may close (one that is not locked open), or null. */
    private View closableDrawer(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View drawer = getChildAt(i);
            int g = drawerGravity(drawer);
            if (g != 0 && params(drawer).onScreen > 0f
                    && (g == Gravity.LEFT ? lockModeLeft : lockModeRight) != LOCK_MODE_LOCKED_OPEN) {
                boolean inside = x >= drawer.getLeft() + drawer.getTranslationX()
                        && x < drawer.getRight() + drawer.getTranslationX();
                if (!inside) {
                    return drawer;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && closableDrawer(ev.getX()) != null) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View drawer = closableDrawer(ev.getX());
        if (drawer == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            moveDrawer(drawer, 0f);
        }
        return true;
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams ? new LayoutParams((FrameLayout.LayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
