/*
 * Turns every response of the category request into the fragment's category list. The start,
 * progress and success callbacks all run one check-and-display path, so preset, cached and network
 * data each replace the list adapter in turn. A failure leaves whatever was shown last.
 */
package com.lannorix.car.fragment;

import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.CategoryGroup;

import java.util.List;

/**
 * /category/nav 的回调: 预置数据、缓存数据和网络数据都显示为分类列表
 */
final class ProgramCategoryCallback extends ResponseCallback {
    final ProgramCategoryFragment fragment;

    ProgramCategoryCallback(ProgramCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart(ApiResponse response) {
        showGroups(response);
    }

    @Override
    public final void onProgress(ApiResponse response) {
        showGroups(response);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        showGroups(response);
    }

    @Override
    public final void onFailure(ApiResponse response) {
    }

    @SuppressWarnings("unchecked")
    private void showGroups(ApiResponse response) {
        // The list is only replaced when the activity is still active and the response carries
        // code 0 and non-null data; any other response leaves the current adapter in place.
        if (fragment.isActivityActive(fragment.getActivity()) && response != null && response.code == 0
                && response.data != null) {
            // A new CategoryGroupAdapter is built on each call, and response.data is cast
            // unchecked to a list of CategoryGroup.
            fragment.listView.setAdapter(new CategoryGroupAdapter(fragment, (byte) 0)
                    .setItems((List<CategoryGroup>) response.data));
        }
    }
}
