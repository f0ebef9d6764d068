/*
 * Drives the page selector for one album. bindAlbum reads the album's item count and page total,
 * shows the page grid only when there is more than one page, and passes the page count on to a
 * PageNumberAdapter. The expand toggle appears only above four pages. Through refreshPages it
 * decides whether all pages are listed or just the first four. The adapter reads albumCount back
 * to label the last cell.
 */
package com.lannorix.car.widget;

import android.view.View;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Album;

public final class AlbumGridHolder extends BaseViewHolder {

    int albumCount;

    PageNumberAdapter pageAdapter;

    private final GridView pageGrid = (GridView) findViewById(R.id.page_select_gridview);
    private final ToggleButton expandToggle;

    int totalPages;

    public OnPageSelectedListener pageListener;

    public AlbumGridHolder(View view) {
        super(view);
        pageGrid.setOnItemClickListener(new PageItemClickListener(this));
        pageAdapter = new PageNumberAdapter(this, getContext());
        pageGrid.setAdapter(pageAdapter);
        expandToggle = (ToggleButton) findViewById(R.id.page_expand_btn);
        expandToggle.setOnCheckedChangeListener(new ExpandCheckListener(this));
    }

    public final void bindAlbum(Album album) {
        albumCount = album.getCount();

        // A page total of zero counts as one page, so the grid stays hidden.
        if(album.getTotalPage() == 0){
            totalPages = 1;
        }else{
            totalPages = album.getTotalPage();
        }

        pageGrid.setVisibility(totalPages > 1 ? View.VISIBLE : View.GONE);
        expandToggle.setVisibility(totalPages > 4 ? View.VISIBLE : View.GONE);

        if (totalPages > 1)
            refreshPages(totalPages);
    }

    /**
     * The value is passed through unchanged. The adapter highlights the cell whose index plus one
     * equals it, so pages here are 1-based.
     */
    public final void selectPage(int pageInex) {
        pageAdapter.setCurrentPage(pageInex);
    }

    final void refreshPages(int pageCount) {
        // The list is cut to four cells only while the toggle is unchecked. For example, 7 pages
        // show 4 cells when unchecked and 7 when checked.
        if (!expandToggle.isChecked() && pageCount > 4) {
            pageAdapter.setPageCount(4);
        } else {
            pageAdapter.setPageCount(pageCount);
        }
    }
}
