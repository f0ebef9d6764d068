/*
 * Base for home sections with a header. It finds the title, subtitle and more button, and bind
 * fills them from the page's column. Subclasses bind their own content first and then call this
 * bind, which returns the holder so HomeAdapter can chain the call.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.lib.api2.model2.Column;
import com.lannorix.lib.api2.model2.HomePage;

abstract class HomeSectionHolder extends BaseViewHolder {
    final HomeAdapter adapter;

    private final TextView title = (TextView) findViewById(R.id.tvTitle);
    private final TextView subtitle = (TextView) findViewById(R.id.tvSubTitle);
    private final ImageView moreButton = (ImageView) findViewById(R.id.ivMore);

    public HomeSectionHolder(HomeAdapter adapter, View view, Context context, int layoutId) {
        super(view, context, layoutId);
        this.adapter = adapter;
    }

    public HomeSectionHolder bind(HomePage item) {
        if (item != null && item.getColumn() != null) {
            Column column = item.getColumn();
            this.title.setText(column.getTitle());
            this.subtitle.setText(column.getSub_title());
            // The more button opens the column's own link.
            this.moreButton.setOnClickListener(new MoreClickListener(this, column));
        } else {
            // Without a column the button has no click handler.
            this.moreButton.setOnClickListener(null);
        }
        return this;
    }
}
