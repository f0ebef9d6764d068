/*
 * Shows sub-categories as text cells in a grid and highlights one of them. The highlighted cell is
 * chosen by the public selectedPosition. Cells are recycled through a SubCategoryViewHolder kept
 * in each view's tag.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;

public final class SubCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<SubCategory> categories;
    /**
     * Index of the highlighted cell. It starts at 0, so the first category shows as selected until
     * this is changed and the list is redrawn.
     */
    public int selectedPosition;
    private Context context;


    public SubCategoryAdapter(Context context, ArrayList<SubCategory> categories) {
        inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (categories == null || categories.isEmpty()) ? 0 : categories.size();
    }

    private SubCategory getCategory(int position) {
        // Returns null for a null or empty list. Otherwise the index must be in range, because
        // ArrayList.get throws for any other index.
        return (categories == null || categories.isEmpty()) ? null : categories.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        SubCategory item = getCategory(position);
        // A missing category gives id 0.
        return item == null ? 0 : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubCategoryViewHolder holder;
        // Cell views are inflated and looked up only for a new view. A recycled view brings its
        // holder back through the tag.
        if (convertView == null) {
            holder = new SubCategoryViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_square_audio, null);
            holder.image = (ImageView) convertView.findViewById(R.id.category_image);
            holder.title = (TextView) convertView.findViewById(R.id.category_title);
            convertView.setTag(holder);
        } else {
            holder = (SubCategoryViewHolder) convertView.getTag();
        }
        SubCategory item = categories.get(position);//没有加判空!!!
        if (item != null) {
            // The image is hidden for every item, so only the title shows.
            holder.image.setVisibility(View.GONE);
            holder.title.setText(item.getTitle());
            //判断是不是选中,选中变了颜色,有背景,未选中,不变色,没背景
            if (position == selectedPosition) {
                holder.title.setTextColor(context.getResources().getColor(R.color.main_red));
                holder.title.setBackgroundResource(R.drawable.shp_sub_cate_bg);
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.black));
                holder.title.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }

        return convertView;
    }
}
