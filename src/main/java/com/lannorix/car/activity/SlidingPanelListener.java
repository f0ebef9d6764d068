package com.lannorix.car.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.fragment.AlbumNetDetailFragment;
import com.lannorix.car.util.DisplayUtils;

import de.greenrobot.event.EventBus;

/**
 * Reacts to the detail panel's state changes. Hiding pops the top detail fragment off the
 * activity's fragment stack. When only the root fragment is left, it shows that fragment again and
 * re-anchors the panel after a delay. Expanding and anchoring enable dragging and touch and set
 * the button bar's top padding; collapsing disables dragging and touch.
 */
final class SlidingPanelListener implements com.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener {
    final BaseSlidingPanelActivity outer;

    SlidingPanelListener(BaseSlidingPanelActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onPanelHidden() {
        this.outer.panelDraggable = false;
        // While a reload is pending the stack is left alone. Otherwise the stack must hold at
        // least one fragment, or get(size - 1) throws.
        if (!this.outer.reloadPending) {
            FragmentTransaction transaction = this.outer.getSupportFragmentManager().beginTransaction();
            transaction.remove(this.outer.fragmentStack.get(this.outer.fragmentStack.size() - 1));
            this.outer.fragmentStack.remove(this.outer.fragmentStack.size() - 1);
            // Example: a stack of two drops to one, so the root fragment is shown, becomes
            // detailFragment and has its track list scrolled to the top.
            if (this.outer.fragmentStack.size() == 1) {
                this.outer.reloadPending = false;
                this.outer.localMode = false;
                transaction.show(this.outer.fragmentStack.get(0));
                this.outer.detailFragment = this.outer.fragmentStack.get(0);
                ((ListView) this.outer.detailFragment.getView().findViewById(R.id.track_list)).smoothScrollToPosition(0);
            }
            transaction.commit();
            if (this.outer.fragmentStack.size() == 1) {
                // The transaction is committed first; the thread then waits 500 ms before
                // anchoring.
                new PanelAnchorThread(this.outer).start();
            }
            this.outer.setProgressVisible(false);
            // The event is posted only when the popped fragment was the last one and the activity
            // is a CarRadioActivityNew.
            if (this.outer.fragmentStack.size() == 0 && (this.outer instanceof CarRadioActivityNew)) {
                EventBus.getDefault().post(this.outer.eventBus);
            }
        }
        BaseSlidingPanelActivity.resetDetailView(this.outer);
        this.outer.setPanelTouchEnabled(false);
    }

    @Override
    public final void onPanelExpanded() {
        this.outer.panelDraggable = true;
        if (!(this.outer.detailFragment == null || !(this.outer.detailFragment instanceof AlbumNetDetailFragment))) {
            this.outer.detailFragment.getView().findViewById(R.id.layout_album_grid_net).setBackgroundColor(this.outer.getResources().getColor(R.color.title_header));
        }
        this.outer.setPanelTouchEnabled(true);
        // On KitKat and later the button bar gets top padding equal to the status bar height, and
        // anchoring resets it to zero; detailFragment must be non-null in both cases.
        if (DisplayUtils.isKitKatOrLater()) {
            this.outer.detailFragment.getView().findViewById(R.id.btnLayout).setPadding(0, DisplayUtils.getStatusBarHeight(this.outer), 0, 0);
        }
    }

    @Override
    public final void onPanelAnchored() {
        this.outer.panelDraggable = true;
        if (this.outer.callback != null) {
            this.outer.callback.onAction();
        }
        this.outer.setPanelTouchEnabled(true);
        if (DisplayUtils.isKitKatOrLater()) {
            this.outer.detailFragment.getView().findViewById(R.id.btnLayout).setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public final void onPanelCollapsed() {
        this.outer.panelDraggable = false;
        this.outer.setPanelTouchEnabled(false);
    }
}
