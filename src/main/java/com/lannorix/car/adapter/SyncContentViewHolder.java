/*
 * Finds the views of one sync-content row in listitem_sync_content_manage through BaseViewHolder.
 * It keeps the adapter for its selection state.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.widget.BaseViewHolder;

final class SyncContentViewHolder extends BaseViewHolder {
    final SyncContentAdapter adapter;
    ImageView typeIcon;
    ImageView selectionBox;
    TextView nameView;
    TextView timeView;

    public SyncContentViewHolder(SyncContentAdapter adapter, View v, Context context) {
        super(v, context, R.layout.listitem_sync_content_manage);
        this.adapter = adapter;

        typeIcon = (ImageView) findViewById(R.id.ivTrackType);
        selectionBox = (ImageView) findViewById(R.id.ivSelection);
        nameView = (TextView) findViewById(R.id.tvTrackName);
        timeView = (TextView) findViewById(R.id.tvTrackTime);

        // Sets the box's visibility when the holder is created. SyncContentAdapter.getView sets it
        // again on every bind, so a later change to showSelection still reaches recycled rows.
        selectionBox.setVisibility(adapter.showSelection ? View.VISIBLE : View.GONE);
    }
}
