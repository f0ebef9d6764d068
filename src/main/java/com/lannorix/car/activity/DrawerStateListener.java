/*
 * Tracks the main screen's drawer: it fades the shadow as the drawer slides and locks the right
 * drawer shut once it closes.
 */
package com.lannorix.car.activity;

import android.annotation.TargetApi;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

final class DrawerStateListener implements DrawerLayout.DrawerListener {
    final Main2Activity activity;

    DrawerStateListener(Main2Activity activity) {
        this.activity = activity;
    }

    @TargetApi(11)
    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
        // Alpha falls as the drawer opens: offset 0 gives 1, offset 0.25 gives 0.75, and a fully
        // open drawer gives 0.
        Main2Activity.setShadowAlpha(activity, 1 - slideOffset);
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {

    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
        // After this, the right drawer cannot be opened until its lock mode is changed again.
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    @Override
    public final void onDrawerStateChanged(final int newState) {

    }
}
