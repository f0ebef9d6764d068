/*
 * Records an analytics event when an album cell is clicked, using the Album stored as the clicked
 * view's tag and an index stored under a second tag key.
 */
package com.lannorix.car.widget;

import android.view.View;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

final class AlbumClickListener implements View.OnClickListener {

    final CarGridView gridView;

    AlbumClickListener(CarGridView carGridView) {
        gridView = carGridView;
    }

    public final void onClick(View view) {
        // No event is sent unless the grid has data and the tag is an Album; the instanceof check
        // also rejects a null tag.
        if (gridView.data != null && view.getTag() != null && (view.getTag() instanceof Album)) {
            Album album = (Album) view.getTag();
            // The event arguments are, in order: "0", the index_line tag twice, "album", then the
            // album id. A missing index tag is appended as the text "null".
            ArrayList arraylist = new ArrayList();
            arraylist.add("0");
            arraylist.add((new StringBuilder()).append(view.getTag(R.id.index_line)).toString());
            arraylist.add((new StringBuilder()).append(view.getTag(R.id.index_line)).toString());
            arraylist.add("album");
            arraylist.add((new StringBuilder()).append(album.getId()).toString());
            EventReporter.recordEvent(view.getContext(), "recommend music page", "Recommend_click", arraylist);
        }
    }
}
