// Stand-in for umano's AndroidSlidingUpPanel com.sothree.slidinguppanel.SlidingUpPanelLayout (com.slidinguppanel
// here; not served by any registry): a ViewGroup whose first child is the main content and whose second child is
// a panel that slides up over it. It keeps its PanelState (EXPANDED, COLLAPSED (no visible strip), ANCHORED at
// the anchor point, HIDDEN below the bottom, DRAGGING while the finger moves it), lays the panel out for that
// state, lets the user drag the panel (settling on the nearest of collapsed, anchored, expanded) when touch is enabled, and tells the
// PanelSlideListener of each state reached. State may be set from any thread; it is applied on the main thread.
package com.slidinguppanel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    /**
     * Unlike the library's PanelSlideListener, this one has no onPanelSlide, so nothing reports
     * the offset while the panel moves.
     */
    public interface PanelSlideListener {
        void onPanelHidden();

        void onPanelExpanded();

        void onPanelAnchored();

        void onPanelCollapsed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private volatile PanelState state = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    /** 0 = collapsed, 1 = expanded. */
    private float slideOffset;
    private boolean touchEnabled = true;
    private PanelSlideListener listener;
    private View scrollableView;

    private boolean dragging;
    private float downY;
    private float downOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(final PanelState newState) {
        if (newState == null || newState == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyState(newState);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyState(newState);
                }
            });
        }
    }

    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    /**
     * The offset jumps straight to the new state's position, unlike the library, which animates
     * the panel there after its first layout.
     */
    private void applyState(PanelState newState) {
        switch (newState) {
            case EXPANDED:
                slideOffset = 1f;
                break;
            case ANCHORED:
                slideOffset = anchorPoint;
                break;
            case COLLAPSED:
                slideOffset = 0f;
                break;
            default:
                break;
        }
        PanelState old = state;
        state = newState;
        View panel = getPanel();
        if (panel != null) {
            panel.setVisibility(newState == PanelState.HIDDEN ? INVISIBLE : VISIBLE);
        }
        requestLayout();
        if (old != newState && listener != null) {
            // like the real panel, the listener hears of the state once the panel has moved (after pending work)
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (newState) {
                        case HIDDEN:
                            listener.onPanelHidden();
                            break;
                        case EXPANDED:
                            listener.onPanelExpanded();
                            break;
                        case ANCHORED:
                            listener.onPanelAnchored();
                            break;
                        case COLLAPSED:
                            listener.onPanelCollapsed();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View main = getChildCount() > 0 ? getChildAt(0) : null;
        if (main != null && main.getVisibility() != GONE) {
            main.layout(0, 0, width, main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null && panel.getVisibility() != GONE) {
            int top = panelTop(panel);
            panel.layout(0, top, width, top + panel.getMeasuredHeight());
        }
    }

    private int panelTop(View panel) {
        int height = getHeight();
        if (state == PanelState.HIDDEN) {
            return height;
        }
        // When collapsed, the panel sits wholly below the bottom edge, unlike the library, which
        // keeps a strip of the panel height (68dp by default) in view.
        return height - Math.round(slideOffset * panel.getMeasuredHeight());
    }

    private boolean isOnPanel(float y) {
        View panel = getPanel();
        return panel != null && state != PanelState.HIDDEN && y >= panel.getTop() && y < panel.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || getPanel() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                downOffset = slideOffset;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && isOnPanel(downY)) {
                    boolean listAtTop = scrollableView == null || !scrollableView.canScrollVertically(-1);
                    dragging = dy > 0 ? listAtTop : slideOffset < 1f;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || !dragging) {
            return false;
        }
        View panel = getPanel();
        int range = Math.max(1, panel.getMeasuredHeight());
        float offset = Math.max(0f, Math.min(1f, downOffset - (ev.getY() - downY) / range));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                state = PanelState.DRAGGING;
                slideOffset = offset;
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                slideOffset = offset;
                PanelState target;
                if (offset < anchorPoint / 2f) {
                    target = PanelState.COLLAPSED;
                } else if (offset < (anchorPoint + 1f) / 2f) {
                    target = PanelState.ANCHORED;
                } else {
                    target = PanelState.EXPANDED;
                }
                applyState(target);
                return true;
            default:
                return true;
        }
    }
}
