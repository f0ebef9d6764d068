/*
 * Routes a tap on an entry column through DeepLinkRouter after recording what kind of entry it
 * was.
 */
package com.lannorix.car.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.util.DeepLinkRouter;
import com.lannorix.lib.api2.model2.Column;

final class CategoryAllItemClickListener implements AdapterView.OnItemClickListener {
    CategoryAllActivity activity;
    CategoryAllItemClickListener(CategoryAllActivity activity) { this.activity = activity; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Column column = this.activity.entryAdapter.getItem(position);
        if (column == null) return;
        // A href that contains live anywhere records a demand event; empty or null hrefs, and all
        // others, record the other event.
        if (!TextUtils.isEmpty(column.getHref()) && column.getHref().contains("live")) {
            EventReporter.recordEvent(this.activity, this.activity.TAG, "demand", null);
        } else {
            EventReporter.recordEvent(this.activity, this.activity.TAG, "kuwo", null);
        }
        // Opens the href with the column title and a final argument of 0; a null column at that
        // position stops before both steps.
        DeepLinkRouter.getInstance().openLink(this.activity, column.getHref(), column.getTitle(), 0);
    }
}
