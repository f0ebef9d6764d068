/*
 * Receives a page of car categories for CarContentActivity. On success the page is appended to
 * activity.items, the paging fields are updated and the adapter is refreshed. On failure a toast
 * is shown, and the empty view shows a no-network message if nothing has loaded yet. In both cases
 * the empty view's progress is hidden.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.ResponseCallback;
import com.lannorix.lib.api2.model.SortedCategoryPage;

final class CategoryContentCallback extends ResponseCallback {

    final CarContentActivity activity;
    
    CategoryContentCallback(CarContentActivity carContentActivity) {
        activity = carContentActivity;
    }
    
    @Override
    public final void onFailure(ApiResponse response) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "网络不给力,加载失败", Toast.LENGTH_SHORT).show();
        activity.emptyView.hideProgress();

        if (activity.items.size() == 0) {
            activity.emptyView.setContent(R.drawable.ic_album_no_net, "未连接到网络", "请检查你的网络设置");
        } else {
            activity.emptyView.setContent(R.drawable.ico_empty_wait_add, "暂无此车型", "");
        }
        activity.emptyView.hideProgress();
        
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (response != null) {
            activity.categoryInfo = (SortedCategoryPage) response.data;
            activity.nextPage = activity.categoryInfo.nextPage;
            activity.currentPage = activity.categoryInfo.currentPage;
            activity.items.addAll(activity.categoryInfo.items);
            activity.contentAdapter.items = activity.items;
            activity.contentAdapter.notifyDataSetChanged();
            // loading acts as a more-pages flag that ScrollListener reads: when nextPage equals
            // currentPage there is no further page. For example, current 3 and next 3 stops
            // paging, while next 4 keeps it on.
            if (activity.nextPage == activity.currentPage) {
                activity.loading = false;
            } else {
                activity.loading = true;
            }
            activity.progressBar.setVisibility(View.GONE);
        }
        // The empty view's content is reset on every success call, including one with a null
        // response.
        activity.emptyView.setContent(R.drawable.ico_empty_wait_add, "暂无此车型", "");
        activity.emptyView.hideProgress();
        
    }

}
