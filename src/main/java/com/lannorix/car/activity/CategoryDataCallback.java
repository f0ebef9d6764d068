/*
 * Stores the sub-category list for the category screen when a request succeeds with code 0,
 * replacing activity.subCategories. Responses that arrive for a null or finishing activity are
 * ignored, failures do nothing, and cancel defers to the base class.
 */
package com.lannorix.car.activity;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;

final class CategoryDataCallback extends ResponseCallback {
    CategoryActivity activity;

    CategoryDataCallback(CategoryActivity activityHolder) { super(); this.activity = activityHolder; }

    @Override public void onSuccess(ApiResponse response) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (response != null && response.code == 0) {
			this.activity.subCategories = (ArrayList<SubCategory>) response.data;
		}
	}

	@Override public void onFailure(ApiResponse response) {
	}

	@Override public void onCancel(ApiResponse response) {
		super.onCancel(response);
	}
}
