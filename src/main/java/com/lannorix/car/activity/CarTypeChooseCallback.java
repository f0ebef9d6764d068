/*
 * Loads the car-type list, grouped by initial letter, into the choose screen. On success it
 * flattens every group's categories into one list, records the starting row of each initial for
 * the index bar, refreshes the adapter and builds the index bar. On every path it hides the
 * loading bar and shows contentFrame only while the category list is empty.
 */
package com.lannorix.car.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.InitialGroup;

import java.util.ArrayList;

final class CarTypeChooseCallback extends ResponseCallback {
    CarTypeChooseActivity activity;

    CarTypeChooseCallback(CarTypeChooseActivity activityHolder) { super(); this.activity = activityHolder; }

    @Override public void onSuccess(ApiResponse response) {
		if (response != null) {
			ArrayList<String> indexList = new ArrayList<String>();
            ArrayList<InitialGroup> groups = (ArrayList<InitialGroup>) response.data;
            int nItem = groups.size();
            // position is a running sum of the sizes of earlier groups, so each initial maps to
            // its first row in the flattened list.
            int position = 0;
            for (int i = 0; i < nItem; i++) {
                // The shared categories list is appended to here, not reset, so the adapter sees
                // every group in server order.
                this.activity.categories.addAll(groups.get(i).categories);
                String initial = groups.get(i).initial;
                indexList.add(initial);
                if (i == 0) {
                    this.activity.initialPositions.put(initial, 0);
                } else {
                    // Example: groups A with 3 items, B with 2, then C give A at 0, B at 3 and C
                    // at 5.
                    position += groups.get(i - 1).categories.size();
                    this.activity.initialPositions.put(initial, position);
                }
            }
            this.activity.adapter.items = this.activity.categories;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.loadingBar.setVisibility(View.GONE);
            this.activity.setupIndexBar(indexList);
            if (this.activity.categories.size() == 0) {
                this.activity.contentFrame.setVisibility(View.VISIBLE);
            } else {
                this.activity.contentFrame.setVisibility(View.GONE);
            }
		} else {
            if (this.activity.categories.size() == 0) {
                this.activity.contentFrame.setVisibility(View.VISIBLE);
            } else {
                this.activity.contentFrame.setVisibility(View.GONE);
            }
            this.activity.loadingBar.setVisibility(View.GONE);
        }
	}

	@Override public void onFailure(ApiResponse response) {
        if (this.activity.categories.size() == 0) {
            this.activity.contentFrame.setVisibility(View.VISIBLE);
        } else {
            this.activity.contentFrame.setVisibility(View.GONE);
        }
        this.activity.loadingBar.setVisibility(View.GONE);
	}
}
