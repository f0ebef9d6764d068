/*
 * Lets the user reorder albums by dragging and saves the new order on leaving. onCreate builds the
 * album list from one query plus any albums from getAllAlbums that the query missed, sorts it, and
 * hands it to AlbumSortAdapter. saveSortOrder later reads that adapter's albums list back. Drag
 * and remove events go to listener objects built from this activity. Selection changes flow
 * through setAllChecked and updateDeleteButton to the bottom bar. Back writes an order value to
 * every album through AlbumStore before finishing.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dslv.DragSortListView;
import com.dslv.DropListener;
import com.dslv.RemoveListener;
import com.lannorix.car.R;
import com.lannorix.car.adapter.AlbumSortAdapter;
import com.lannorix.car.provider.AlbumStore;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.ListStateController;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageSizeOptions;

import java.util.ArrayList;
import java.util.Collections;

public class CarAlbumManageSortActivity extends BaseTitleBarActivity {

    protected View doneButton;
    protected BottomActionBar bottomBar;

    protected DragSortListView listView;
    protected ListStateController emptyView;

    private RelativeLayout footerLayout;
    private final ImageSizeOptions dimens = new ImageSizeOptions();
    AlbumSortAdapter adapter;
    private boolean sortable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_album_manage_sort);
        swipeBackEnabled = false;

        doneButton = titleBar.addTextAction("完成", new DoneClickListener(CarAlbumManageSortActivity.this));
        titleBar.setActionsVisible(new boolean[]{true, false});

        footerLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
        bottomBar = new BottomActionBar(this, findViewById(R.id.bottom_control));
        emptyView = new ListStateController(findViewById(R.id.empty_layout), this);
        emptyView.prepare();

        listView = (DragSortListView) findViewById(R.id.listview);
        dimens.spacing = DisplayUtils.dip2px(this, 4.0F);

        setTitle("管理歌单");
        titleBar.setBackClickListener(new TitleBarClickListener(CarAlbumManageSortActivity.this));
        CarAlbumManageSortActivity.this.bottomBar.setup();

        CarAlbumManageSortActivity.this.emptyView.setEmptyContent(R.drawable.empty_album, "没有专辑", "您可以同步车听宝或者去发现中下载").apply();
        ArrayList<Album> data = this.getDataManager().getAlbums(100, false);
        // Adds each album not already in the list; contains uses Album.equals, so an album equal
        // to one already present is skipped.
        for (Album album : this.getDataManager().getAllAlbums()) {
            if (!data.contains(album)) {
                data.add(album);
            }
        }
        // Sorting after the merge places the appended albums by the comparator rather than leaving
        // them at the end.
        Collections.sort(data, new AlbumOrderComparator(this));
        adapter = new AlbumSortAdapter(CarAlbumManageSortActivity.this, data);
        listView.setOnItemClickListener(new SortItemClickListener(CarAlbumManageSortActivity.this));
        listView.setRemoveListener(removeListener);
        listView.setDropListener(dropListener);
        listView.setAdapter(adapter);
        listView.setDragEnabled(true);
        if (data.size() <= 0) {
            CarAlbumManageSortActivity.this.emptyView.showEmpty();
        } else {
            CarAlbumManageSortActivity.this.emptyView.showContent();
        }
    }

    protected final void setAllChecked(boolean checked) {
        if (checked) {
            // Marks every position from 0 to count minus 1 as checked; unchecking clears the whole
            // map instead of writing false entries.
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.checkedStates.put(i, true);
            }
        } else {
            adapter.checkedStates.clear();
        }
        adapter.notifyDataSetChanged();
        updateDeleteButton(adapter.getCheckedItems().size());
    }

    public final void saveSortOrder() {
        ArrayList<Album> arrayList = adapter.albums;
        final int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            Album album = arrayList.get(i);
            // Gives the first row the largest value: with three albums the orders become 3, 2, 1,
            // so the top row holds the highest number.
            album.setDataOrder(count - i);
            AlbumStore.update(album);
        }
    }
    
    protected final void updateDeleteButton(int i) {
        bottomBar.deleteButton.setText("删除");
        if (i > 0)
            bottomBar.deleteButton.append("(" + i + ")");

        boolean bool;
        // Counts as all selected once the checked count reaches the row count; with an empty list
        // and nothing checked, 0 >= 0 makes this true.
        if (i >= listView.getAdapter().getCount())
            bool = true;
        else
            bool = false;
        bottomBar.setAllSelected(bool);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveSortOrder();
        finish();
    }
    
    /**
     * Field initializers run when the activity is constructed, before onCreate, so both listeners
     * exist when onCreate installs them on the list.
     */
    private DropListener dropListener = new SortDropListener(this);
    private RemoveListener removeListener = new SortRemoveListener(this);
}
