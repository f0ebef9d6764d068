/*
 * Expandable-list adapter for one square child page. It supplies a view for each home-page group
 * header and for each group's child block. A header shows the column title and redirect words and
 * has a "more" click handler. A child block embeds either a grid or a list of recommends, and a
 * column type with no matching view gets a plain placeholder text. Views are recycled: each header
 * keeps a HomePageGroupHolder in its tag, and each child block reuses the adapter already attached
 * to its grid or list.
 */
package com.lannorix.car.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.RecommendGridAdapter;
import com.lannorix.car.adapter.RecommendListAdapter;
import com.lannorix.dtpage.BaseHomePageAdapter;
import com.lannorix.dtpage.view.HeightAtMostGridView;
import com.lannorix.dtpage.view.HeightAtMostListView;
import com.lannorix.lib.api2.model2.Column;
import com.lannorix.lib.api2.model2.HomePage;

final class HomePageAdapter extends BaseHomePageAdapter {
    final SquareChildFragment fragment;
    public HomePageAdapter(SquareChildFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected View getGroupItemView(HomePage group, View view) {
        HomePageGroupHolder holder;
        // A newly inflated header gets its holder stored in the tag; a recycled header already
        // carries the holder it was given when it was first inflated.
        if (view == null) {
            view = inflate(R.layout.layout_home_page_group);
            holder = new HomePageGroupHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (HomePageGroupHolder) view.getTag();
        }
        if (group != null && group.getColumn() != null) {
            Column column = group.getColumn();
            holder.titleView.setText(column.getTitle());
            holder.moreView.setText(column.getRedirect_words());
            holder.moreView.setOnClickListener(new ColumnMoreClickListener(holder, column));
        } else {
            // A group without a column gets no "more" handler, so a recycled header cannot open
            // the link of the group it showed before.
            holder.moreView.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Fallback view for unsupported column types; a new TextView is built on each call, with the
     * fragment's activity as context.
     */
    @Override
    protected View getUnsupportedView() {
        //未实现
        TextView tv = new TextView(this.fragment.getActivity());
        tv.setText("未实现的栏目类型");
        return tv;
    }

    @Override
    protected View getGridChildView(HomePage childrenData, View view) 
    {
        if (view == null)
            view = inflate(R.layout.layout_home_page_child_grid);
        //GridView
        HeightAtMostGridView gridView = (HeightAtMostGridView) view.findViewById(R.id.gridView);
        // The number of columns comes from the column data. Each bind installs a new click
        // listener tied to this group's data.
        gridView.setNumColumns(childrenData.getColumn().getColumn());
        gridView.setOnItemClickListener(new GridItemClickListener(this, childrenData));
        // A recycled view keeps its grid adapter, so an adapter is created only on first
        // inflation; notifyDataSetChanged then redraws the grid with the new list.
        RecommendGridAdapter gridAdapter = (RecommendGridAdapter) gridView.getAdapter();
        if (gridAdapter == null) {
            gridAdapter = new RecommendGridAdapter(this.fragment.getActivity());
            gridView.setAdapter(gridAdapter);
        }
        gridAdapter.setData(childrenData.getData_list());
        gridAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    protected View getListChildView(HomePage data, View view) 
    {
        if (view == null) 
            view = inflate(R.layout.layout_home_page_child_list);

        HeightAtMostListView listView = (HeightAtMostListView) view.findViewById(R.id.listView);
        // As with the grid, each bind gives the list a new click listener that captures this
        // group's data.
        listView.setOnItemClickListener(new ListItemClickListener(this, data));
        // The list adapter is created only the first time this view is inflated; later binds only
        // swap its data.
        RecommendListAdapter adapter = (RecommendListAdapter) listView.getAdapter();
        if (adapter == null) {
            adapter = new RecommendListAdapter(this.fragment.getActivity());
            listView.setAdapter(adapter);
        }
        adapter.setData(data.getData_list());
        adapter.notifyDataSetChanged();
        return view;
    }
}
