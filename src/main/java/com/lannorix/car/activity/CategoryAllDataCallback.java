/*
 * Fills the three lists of the all-categories screen from one AllCategory result. The cached copy
 * and the network result both go through the same update, so whichever arrives later overwrites
 * the adapters' items.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.model2.AllCategory;
import com.lannorix.lib.api2.request.ResultCallback;

final class CategoryAllDataCallback extends ResultCallback {
    CategoryAllActivity activity;
    CategoryAllDataCallback(CategoryAllActivity activity) { super(); this.activity = activity; }

    @Override public void onSuccess(Object result) { updateCategories((AllCategory) result); }

    @Override public void onCache(Object result) { updateCategories((AllCategory) result); }

    private void updateCategories(AllCategory allCategory) {
        // Skips the update once the activity's lifecycle has ended or when the result is null,
        // leaving the current items in place.
        if (this.activity.isLifeCycleEnded() || allCategory == null) return;
        this.activity.entryAdapter.setItems(allCategory.getMore_entries()).notifyDataSetChanged();
        this.activity.musicCategoryAdapter.setItems(allCategory.getMusic_categories()).notifyDataSetChanged();
        this.activity.contentCategoryAdapter.setItems(allCategory.getContent_categories()).notifyDataSetChanged();
    }
}
