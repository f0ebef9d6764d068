/*
 * Binds a horizontal list section. The adapter's item width is scaled from a 100dp base by the
 * column's image ratio. The page's items and a tap listener are then attached, and the header is
 * filled last.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.HorizontalListView;
import com.lannorix.lib.api2.model2.Column;
import com.lannorix.lib.api2.model2.HomePage;

final class HorizontalListHolder extends HomeSectionHolder {
    private final HorizontalListView listView = (HorizontalListView) findViewById(R.id.horizontalListView);
    final HorizontalAdapter listAdapter;

    private final int itemWidth;

    public HorizontalListHolder(HomeAdapter adapter, View view) {
        super(adapter, view, adapter.context, R.layout.layout_discovery_horizontal_list);
        listAdapter = new HorizontalAdapter(adapter.context);
        // The base size, converted once for each holder.
        itemWidth = DisplayUtils.dpToPx(adapter.context, 100);
    }

    @Override
    public HomeSectionHolder bind(HomePage item) {
        if (item != null && item.getColumn() != null) {
            Column column = item.getColumn();
            // Scale the item size by the column's image aspect ratio
            int imageWidth = itemWidth;
            int imageHeight = 0;
            if (column != null && column.getImage_width() > 0 && column.getImage_height() > 0) {
                // Scales the base by image width over image height: with a 300px base and a
                // 300x200 image the result is 450. Without valid sizes the base is used unchanged.
                imageHeight = (int) ((float) column.getImage_width() / (float) column.getImage_height() * (float) imageWidth);
            } else {
                imageHeight = imageWidth;
            }
            // The scaled value becomes the adapter's item width, so it must be set before the
            // adapter is attached.
            listAdapter.itemWidth = imageHeight;
            // Update data set
            listAdapter.setData(item.getData_list());
            // The adapter is set again on every bind, after its data is replaced.
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new HorizontalItemClickListener(this, item));
        } else {
            listView.setOnItemClickListener(null);
        }
        return super.bind(item);
    }
}
