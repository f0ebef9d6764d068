/*
 * Opens a section column's link, with the column's title, when the section's more button is
 * tapped.
 */
package com.lannorix.car.adapter;

import android.view.View;

import com.lannorix.car.util.DeepLinkRouter;
import com.lannorix.lib.api2.model2.Column;

final class MoreClickListener implements View.OnClickListener {
    final HomeSectionHolder holder;
    final Column column;

    MoreClickListener(HomeSectionHolder holder, Column column) {
        this.holder = holder;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        // Passes -1 as the type, where item taps pass the item's own type.
        DeepLinkRouter.getInstance().openLink(holder.adapter.context, column.getHref(), column.getTitle(), -1);
    }
}
