/*
 * Lays out sub-category cells as fixed-size TextViews, placing each one by its margins inside a
 * RelativeLayout. A click on a cell opens the program list for the current group. Set cellWidth,
 * cellHeight, spacing and currentGroup before building cells, because the layout params read these
 * values when they are created.
 */
package com.lannorix.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.activity.CategoryProgramListActivity;
import com.lannorix.lib.api2.model.CategoryGroup;
import com.lannorix.lib.api2.model.SubCategory;

/**
 * 分类子项的网格布局
 */
public final class CategoryGridLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Translucent black cell background, parsed once and shared by all cells.
     */
    public final static int cellBackgroundColor = Color.parseColor("#19000000");
    public int cellWidth;
    public int cellHeight;
    public int spacing;
    public CategoryGroup currentGroup;

    public CategoryGridLayout(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View view) {
        if (currentGroup == null)
            return;
        Object tag = view.getTag();
        if (tag == null)
            return;
        // The tag is cast to Integer and passed on as the selection index within currentGroup.
        int selection = (Integer) tag;
        CategoryProgramListActivity.start2(getContext(), currentGroup, selection);
    }

    public final TextView createItemView(SubCategory category) {
        TextView itemView = new TextView(getContext());
        itemView.setBackgroundColor(cellBackgroundColor);
        itemView.setTextColor(Color.WHITE);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(12);
        itemView.setSingleLine(true);
        itemView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        if (category != null) {
            itemView.setText(category.getTitle());
            itemView.setTag(category);
        }
        return itemView;
    }

    /**
     * 前6个放在第2~4列的前两行，其余从第三行开始每行4个
     */
    public final RelativeLayout.LayoutParams createLayoutParams(int index) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        if (index < 6) {
            // Example with cellWidth 100 and spacing 10: index 4 gives column 4%3+1 = 2, so left
            // is 220, and row 4/3 = 1, so top is cellHeight+10. Column 0 stays empty in the first
            // two rows.
            params.leftMargin = (index % 3 + 1) * (cellWidth + spacing);
            params.topMargin = index / 3 * (cellHeight + spacing);
        } else {
            // From index 6, cells fill four columns starting at row 2. Index 11 gives column
            // (11-6)%4 = 1 and row (11-6)/4+2 = 3.
            params.leftMargin = (index - 6) % 4 * (cellWidth + spacing);
            params.topMargin = ((index - 6) / 4 + 2) * (cellHeight + spacing);
        }
        return params;
    }
}
