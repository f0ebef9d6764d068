/*
 * Drives the home page list. Each HomePage row gets one of six view types from its column's type
 * string, and getView builds the matching holder, sizes and fills it, and returns its root view.
 * Banner, headless grid and category grid rows are sized and filled here. The headed grid,
 * horizontal list and vertical list holders do this in their own bind. Every holder reads this
 * adapter's context and screenWidth, so the screen width is read once, at construction.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.dtpage.PageAdapter;
import com.lannorix.lib.api2.model2.Column;
import com.lannorix.lib.api2.model2.HomePage;

public final class HomeAdapter extends PageAdapter<HomePage> {
    final Context context;
    /**
     * Pixel width of the display when the adapter was built. Every section sizes its cells from
     * it.
     */
    final int screenWidth;

    public HomeAdapter(Context context) {
        this.context = context;
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, which are 0 to 5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        HomePage item = getItem(position);
        // A row with no column, no type, or an unknown type string falls through to the vertical
        // list.
        if (item != null && item.getColumn() != null && item.getColumn().getType() != null) {
            switch (item.getColumn().getType()) {
                case "car_column_style_five":
                    return 0; // Banner

                case "car_column_style_one":
                    return 1; // Grid with Head

                case "car_column_style_two":
                    return 2; // Horizontal List

                case "car_column_style_three":
                    return 3; // Grid without Head

                case "car_column_style_four":
                    return 4; // Vertical List

                case "car_column_style_six":
                    return 5; // Grid with 3 columns (Category)
            }
        }
        return 4; // Vertical List by default
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePage item = getItem(position);
        BaseViewHolder holder;
        // Each branch both builds and fills its holder, so the view type decides the row's whole
        // layout.
        switch (getItemViewType(position)) {
            case 0:
                BannerHolder bannerHolder = new BannerHolder(this, convertView);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerHolder.bannerPager.getLayoutParams();
                // With no banner items the pager shrinks to zero height, stops scrolling and has
                // its adapter removed.
                if (item.getData_list() != null && !item.getData_list().isEmpty()) {
                    Column column = item.getColumn();
                    int imageWidth = (screenWidth - DisplayUtils.dpToPx(bannerHolder.getContext(), 20));
                    int imageHeight = 0;
                    if (column != null && column.getImage_width() > 0 && column.getImage_height() > 0) {
                        // Keeps the column's aspect ratio at the banner's width: a 750x300 image
                        // shown 1040px wide gets a 416px height. Without valid sizes the banner is
                        // square.
                        imageHeight = (int) ((float) column.getImage_height() / (float) column.getImage_width() * (float) imageWidth);
                    } else {
                        imageHeight = imageWidth;
                    }
                    if (imageHeight > 0) {
                        lp.height = imageHeight;
                        bannerHolder.bannerPager.setLayoutParams(lp);
                    }
                    // The data is given to the adapter before the adapter is set on the pager, and
                    // the indicator is bound only after the pager has its adapter.
                    bannerHolder.bannerAdapter.dataList = item.getData_list();
                    bannerHolder.bannerPager.setAdapter(bannerHolder.bannerAdapter);
                    bannerHolder.bannerPager.setAutoScroll(true);
                    bannerHolder.pageIndicator.setViewPager(bannerHolder.bannerPager);
                } else {
                    lp.height = 0;
                    bannerHolder.bannerPager.setLayoutParams(lp);
                    bannerHolder.bannerPager.setAutoScroll(false);
                    bannerHolder.bannerPager.setAdapter(null);
                }
                holder = bannerHolder;
                break;

            case 1:
                holder = new GridHeadHolder(this, convertView).bind(item);
                break;

            case 2:
                holder = new HorizontalListHolder(this, convertView).bind(item);
                break;

            case 3:
                GridNoHeadHolder gridNoHeadHolder = new GridNoHeadHolder(this, convertView);
                if (item != null && item.getColumn() != null) {
                    // Sized the same way as the headed grid: screen width minus (n + 1) gaps of
                    // 10dp, split across n columns.
                    gridNoHeadHolder.gridView.setNumColumns(item.getColumn().getColumn());
                    // Update column width
                    Column column = item.getColumn();
                    int columnCount = column.getColumn();
                    if (columnCount > 0) {
                        gridNoHeadHolder.gridAdapter.columnWidth = (gridNoHeadHolder.adapter.screenWidth
                                - DisplayUtils.dpToPx(gridNoHeadHolder.adapter.context, (columnCount + 1) * 10)) / columnCount;
                    }
                    gridNoHeadHolder.gridAdapter.setData(item.getData_list()).notifyDataSetChanged();
                    gridNoHeadHolder.gridView.setOnItemClickListener(new GridNoHeadItemClickListener(gridNoHeadHolder, item));
                } else {
                    // Without a column the grid gets no tap handler.
                    gridNoHeadHolder.gridView.setOnItemClickListener(null);
                }
                holder = gridNoHeadHolder;
                break;

            case 4:
                holder = new VerticalListHolder(this, convertView).bind(item);
                break;

            case 5:
                GridCategoryHolder gridCategoryHolder = new GridCategoryHolder(this, convertView);
                // Unlike the other branches, this one reads the column with no null check, so
                // category rows need a column.
                gridCategoryHolder.gridView.setNumColumns(item.getColumn().getColumn());
                // Update column width
                int columnCount = item.getColumn().getColumn();
                if (columnCount > 0) {
                // Screen width minus 29dp of padding on each side and 34dp between each pair of
                // columns, split n ways. With 3 columns, a 1080px screen, and dpToPx giving 58 for
                // 29dp and 68 for 34dp, each column is (1080 - 116 - 136) / 3 = 276px.
                gridCategoryHolder.gridAdapter.columnWidth = (gridCategoryHolder.adapter.screenWidth
                	- DisplayUtils.dpToPx(gridCategoryHolder.adapter.context, 29) * 2            // Left + Right padding
                	- DisplayUtils.dpToPx(gridCategoryHolder.adapter.context, 34) * (columnCount - 1))          // Horizontal divider between childs
                	/ columnCount;
                }
                gridCategoryHolder.gridAdapter.setData(item.getData_list()).notifyDataSetChanged();
                gridCategoryHolder.gridView.setOnItemClickListener(new GridCategoryItemClickListener(gridCategoryHolder, item));
                holder = gridCategoryHolder;
                break;

            default:
                holder = new VerticalListHolder(this, convertView).bind(item);
                break;

        }
        // Callers get the holder's root view, not convertView itself.
        return holder.getRootView();
    }
}
