/*
 * Moves the banner fragment up in step with the list scroll and fades in the status layout's
 * background over the same distance.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.AbsListView;

import com.lannorix.car.util.DisplayUtils;
import com.nineoldandroids.view.ViewHelper;

final class ScrollListener2 implements AbsListView.OnScrollListener {
    final CarRadioActivityNew activity;

	ScrollListener2(CarRadioActivityNew carRadioActivityNew) {
		super();
		this.activity = carRadioActivityNew;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        // f1 is the scroll distance for a full fade: the banner height less the status layout, and
        // on KitKat or later also less the status bar.
        float f1 = activity.bannerHeight - activity.statusLayout.getHeight();
        if(DisplayUtils.isKitKatOrLater()){
            f1 -= DisplayUtils.getStatusBarHeight(activity);
        }
        float f2 = 0.0f;
        View childAt = paramAbsListView.getChildAt(0);
        if (childAt != null) {
            int firstVisibleItem = childAt.getTop();
            int firstVisiblePosition = paramAbsListView.getFirstVisiblePosition();
            if (firstVisiblePosition > 0) {
                f2 = 0.0f + activity.bannerHeight;
            }
            // This estimates the scroll offset as rows above the first visible one times its
            // height, plus its hidden top part; past row 0 the banner height is added too.
            f2 = f2 + firstVisiblePosition * childAt.getHeight() - firstVisibleItem;
        }
        ViewHelper.setTranslationY(activity.bannerFragment.getView(), -f2);
        // Alpha is clamped to 0 through 255; e.g. f1 = 200 and f2 = 100 give 127.
        activity.statusLayout.getBackground().setAlpha(Math.max(0, Math.min((int) (255.0F * f2 / f1), 255)));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
