/*
 * Expandable list adapter over homePages in which each group has exactly one child, and that child
 * holds the same HomePage as its group. getChildType maps the column type string to grid, list or
 * unsupported, and getChildView calls the matching abstract builder. homePages is a public field
 * set directly, and a null list gives zero groups.
 */
package com.lannorix.dtpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lannorix.lib.api2.model2.HomePage;

import java.util.List;

/**
 * 首页栏目列表: 每个栏目一组, 组头是栏目标题, 唯一的子项按栏目类型显示为宫格或列表
 */
public abstract class BaseHomePageAdapter extends BaseExpandableListAdapter {
    /**
     * These values are child view types used for recycling, so they must stay between 0 and
     * getChildTypeCount() - 1.
     */
    private static final int CHILD_GRID = 0;
    private static final int CHILD_LIST = 1;
    private static final int CHILD_UNSUPPORTED = 2;

    private final LayoutInflater inflater;
    public List<HomePage> homePages;

    public BaseHomePageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected final View inflate(int layoutId) {
        // Inflates without a parent, so the layout_* attributes on the layout's root are not
        // applied.
        return inflater.inflate(layoutId, null);
    }

    protected abstract View getGroupItemView(HomePage group, View view);

    protected abstract View getGridChildView(HomePage group, View view);

    protected abstract View getListChildView(HomePage group, View view);

    protected abstract View getUnsupportedView();

    @Override
    public int getGroupCount() {
        return homePages == null ? 0 : homePages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public HomePage getGroup(int groupPosition) {
        return homePages.get(groupPosition);
    }

    @Override
    public HomePage getChild(int groupPosition, int childPosition) {
        // The child is the group's own HomePage; childPosition is ignored.
        return homePages.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is 0 in every group, because each group has one child; hasStableIds returns
        // false, so the list does not rely on these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGroupItemView(getGroup(groupPosition), convertView);
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        HomePage page = getGroup(groupPosition);
        // A null page, column or type shows the unsupported view instead of throwing; a type
        // string missing from the switch also ends up there.
        if (page == null || page.getColumn() == null || page.getColumn().getType() == null) {
            return CHILD_UNSUPPORTED;
        }
        switch (page.getColumn().getType()) {
            case "car_column_style_one":
            case "car_column_style_two":
            case "car_column_style_three":
            case "car_column_style_six":
                return CHILD_GRID;
            case "car_column_style_four":
                return CHILD_LIST;
            default:
                return CHILD_UNSUPPORTED;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        HomePage page = getChild(groupPosition, childPosition);
        // The type is worked out again from the same page, so the builder chosen always matches
        // getChildType and the convertView the list recycles for that type.
        switch (getChildType(groupPosition, childPosition)) {
            case CHILD_GRID:
                return getGridChildView(page, convertView);
            case CHILD_LIST:
                return getListChildView(page, convertView);
            default:
                return getUnsupportedView();
        }
    }
}
