/*
 * Builds one grid card per category group: a tall header cell with the group's category image and
 * title, followed by sub-category cells placed by CategoryGridLayout. setItems stamps every group
 * with an audio or music track type, chosen from the fragment's categoryId, before handing the
 * items to ConfigStore. getView reuses a passed-in CategoryGridLayout, clears it, and rebuilds
 * every child on each call. It pads the sub-category cells with empty ones so the grid has at
 * least six cells and otherwise ends on a full row of four.
 */
package com.lannorix.car.fragment;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.CategoryGridLayout;
import com.lannorix.dtpage.ConfigStore;
import com.lannorix.lib.api2.model.CategoryGroup;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

import java.util.Collection;

/**
 * Shows the list of category groups and categories.
 */
final class CategoryGroupAdapter extends ConfigStore<CategoryGroup> {
    /**
     * Supplies the activity for views and sizes, and the categoryId that setItems reads.
     */
    final ProgramCategoryFragment fragment;

    private CategoryGroupAdapter(ProgramCategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    CategoryGroupAdapter(ProgramCategoryFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final ConfigStore setItems(Collection<CategoryGroup> collection) {
        // A null or empty collection skips the stamping and is passed to super unchanged.
        if (collection != null && !collection.isEmpty()) {
            int trackType;
            // Only the exact id "fm" gives the audio type; any other id, including null, gives
            // music.
            if (TextUtils.equals("fm", this.fragment.categoryId)) {
                trackType = Constants.TrackType.AUDIO.getIntValue();
            } else {
                trackType = Constants.TrackType.MUSIC.getIntValue();
            }
            for (CategoryGroup group : collection) {
                group.setTrackType(trackType);
            }
        }
        return super.setItems(collection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int index = 0;
        CategoryGridLayout gridLayout;
        // A recycled view is assumed to be a CategoryGridLayout from an earlier call; the cast
        // fails for any other view type.
        if (convertView == null) {
            convertView = gridLayout = new CategoryGridLayout(this.fragment.getActivity());
        } else {
            gridLayout = (CategoryGridLayout) convertView;
        }
        FragmentActivity activity = this.fragment.getActivity();
        CategoryGroup item = getItem(position);
        // A reused grid still holds the previous group's cells, so every child is removed before
        // the new ones are added.
        gridLayout.removeAllViews();
        gridLayout.currentGroup = item;
        gridLayout.spacing = DisplayUtils.dipToPx(gridLayout.getContext(), 4.0F);
        gridLayout.cellHeight = DisplayUtils.dipToPx(gridLayout.getContext(), 40.0F);
        // Four columns share the screen width minus 42dp. For example, a 1280px screen at density
        // 1.5 gives (1280 - 63) / 4 = 304px per cell, with integer division dropping the
        // remainder.
        gridLayout.cellWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dipToPx(gridLayout.getContext(), 42.0F)) / 4;
        LinearLayout layout = new LinearLayout(gridLayout.getContext());
        int padding = DisplayUtils.dipToPx(gridLayout.getContext(), 6.0F);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(CategoryGridLayout.cellBackgroundColor);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(gridLayout.getContext());
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3.0F));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageConfig imageConfig = new ImageConfig(R.drawable.ic_hot_default);
        imageConfig.width = AppConstants.categoryImageWidth;
        ImageDisplayUtils.displayImage(item.getCategory().getImageUrl(), imageView, imageConfig);
        TextView titleView = new TextView(gridLayout.getContext());
        layout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 2.0F));
        titleView.setGravity(Gravity.TOP);
        titleView.setTextSize(14.0F);
        titleView.setSingleLine(true);
        // valueOf("END") resolves to TruncateAt.END, so a long title is cut with an ellipsis on
        // its single line.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setText(item.getCategory().getTitle());
        // Tag -1 marks the header cell as the group's own category. Sub-category cells carry their
        // list index, and the grid layout is the click listener for both.
        layout.setTag(Integer.valueOf(-1));
        layout.setOnClickListener(gridLayout);
        // The header spans one column and two rows plus the gap between them: cellHeight * 2 +
        // spacing.
        gridLayout.addView(layout, new RelativeLayout.LayoutParams(gridLayout.cellWidth, gridLayout.cellHeight * 2 + gridLayout.spacing));
        if (item.getSubCategories() != null && !item.getSubCategories().isEmpty()) {
            // At least six cells; beyond that, pad up to full rows of four.
            int size = item.getSubCategories().size();
            // Worked sizes: 3 sub-categories become 6 cells; 7 gives (7-6)%4 = 1, so ((1/4)+1)*4+6
            // = 10 cells; 10 gives (10-6)%4 = 0 and stays 10.
            if (size < 6) {
                size = 6;
            } else if ((size - 6) % 4 > 0) {
                size = ((size - 6) / 4 + 1) * 4 + 6;
            }
            for (; index < size; index++) {
                View itemView;
                // Indexes past the real list produce filler cells with no tag or listener, so they
                // do not react to clicks.
                if (index < item.getSubCategories().size()) {
                    itemView = gridLayout.createItemView(item.getSubCategories().get(index));
                    itemView.setTag(Integer.valueOf(index));
                    itemView.setOnClickListener(gridLayout);
                } else {
                    itemView = gridLayout.createItemView(null);
                }
                gridLayout.addView(itemView, gridLayout.createLayoutParams(index));
            }
        } else {
            // With no sub-categories, six empty cells keep the card at the same minimum shape as a
            // short group.
            for (int emptyIndex = 0; emptyIndex < 6; emptyIndex++) {
                gridLayout.addView(gridLayout.createItemView(null), gridLayout.createLayoutParams(emptyIndex));
            }
        }
        return convertView;
    }
}
