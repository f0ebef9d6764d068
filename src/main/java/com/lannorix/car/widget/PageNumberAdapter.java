package com.lannorix.car.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannorix.car.R;

/**
 * Supplies the cells of the album page grid, each labelled with the range of item numbers it
 * covers in blocks of 100. The current page is shown in red with an underline. The page count and
 * current page come from AlbumGridHolder, and so does albumCount, which bounds the last cell.
 */
final class PageNumberAdapter extends BaseAdapter {

    private Context context;

    private int currentPage;
    private int pageCount;

    final AlbumGridHolder holder;

    public PageNumberAdapter(AlbumGridHolder albumGridHolder, Context ctx) {
        super();
        holder = albumGridHolder;
        context = ctx;
        // Starts with one page and page 1 current until the holder sets them.
        pageCount = 1;
        currentPage = 1;
    }

    public final void setPageCount(int count) {
        pageCount = count;
        notifyDataSetChanged();
    }

    public final void setCurrentPage(int pageIndex) {
        currentPage = pageIndex;
        notifyDataSetChanged();
    }

    public final int getCount() {
        return pageCount;
    }

    /**
     * Cells carry no data object; the position alone defines each label.
     */
    public final Object getItem(int paramInt) {
        return null;
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int index, View convertView, ViewGroup viewgroup) {
        UnderLineTextView pageText;
        if(convertView == null){
            // A new cell is inflated only when no recycled view is passed in.
            convertView = View.inflate(context, R.layout.list_item_track_page, null);
        }
        pageText = (UnderLineTextView) convertView.findViewById(R.id.page);
        // Every cell but the last spans a full hundred. For example, index 2 shows 201-300, and
        // with 3 pages and 250 items the last cell shows 201-250.
        if (index < pageCount - 1)
            pageText.setText(String.format("%1$s-%2$s", new Object[] {
                            Integer.valueOf(index * 100 + 1),
                            Integer.valueOf(100 * (index + 1))
            }));
        else
            pageText.setText(String.format("%1$s-%2$s", new Object[] {
                            Integer.valueOf(index * 100 + 1),
                            Integer.valueOf(holder.albumCount)
            }));
        // currentPage is 1-based, so cell i is highlighted when i + 1 equals it.
        if (index + 1 == currentPage) {
            pageText.setTextColor(holder.getResources().getColor(R.color.main_red));
            pageText.setUnderlineVisible(true);
        } else {
            pageText.setTextColor(holder.getResources().getColor(R.color.album_index_text));
            pageText.setUnderlineVisible(false);
        }
        return convertView;
    }
}
