/*
 * Lists tracks waiting to be added to, or deleted from, the device and lets the user select some
 * of them to act on. The is_delete extra picks the mode, which sets the title, the action button
 * text and the empty-state content. Loading and the action run as SyncContentLoadTask and
 * SyncDeleteTask on the application thread pool. A ContentObserver on the track URI stays
 * registered from onCreate until onDestroy. The selection lives in the adapter's selectedTracks,
 * and every selection change ends in updateDeleteCount.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.adapter.SyncContentAdapter;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.lib.api2.model.Track;

public class SyncContentManageActivity extends ManageListActivity {

    boolean isDeleteMode, isRunning;

    SyncContentAdapter trackAdapter;

    private ContentObserver contentObserver = new TrackObserver(this, new Handler());

    /**
     * hasRemainTask is stored under is_delete, so true opens the screen in delete mode.
     */
    public static Intent createIntent(Context context, boolean hasRemainTask) {
        return new Intent(context, SyncContentManageActivity.class).putExtra("is_delete", hasRemainTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeleteMode = getIntent().getBooleanExtra("is_delete", false);
        setTitle(isDeleteMode ? "删除" : "新增");
        manageBar.deleteText.setText(isDeleteMode ? "恢复" : "删除");
        if (isDeleteMode) {
            emptyState.setContent(R.drawable.ico_empty_wait_del, "暂无删除", "没有需要在车听宝删除的节目");
        } else {
            emptyState.setContent(R.drawable.ico_empty_wait_add, "暂无新增", "没有需要添加到车听宝的节目");
        }
        trackAdapter = new SyncContentAdapter(this);
        listView.setAdapter(trackAdapter);
        loadTracks();
        // Passing true also reports changes to URIs below TRACK_URI.
        getContentResolver().registerContentObserver(CarDataProvider.TRACK_URI, true, contentObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    protected final void updateDeleteCount(int num) {
        // The label is reset before the count is appended, so counts never pile up. For example, 3
        // selected gives the label followed by (3), and 0 gives the bare label. With an empty
        // list, 0 >= 0 ticks select-all.
        manageBar.deleteText.setText(isDeleteMode ? "恢复" : "删除");
        if (num > 0) {
            manageBar.deleteText.append("(" + num + ")");
        }
        manageBar.setSelectAllChecked(num >= listView.getAdapter().getCount());
    }

    @Override
    protected final void notifyListChanged(boolean visible) {
        trackAdapter.showSelection = visible;
        trackAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void onSelectAllChanged(boolean isAllSelected) {
        // Select-all does nothing unless selection is shown and the list has items, but the count
        // is refreshed either way.
        if (trackAdapter.showSelection && trackAdapter.getCount() > 0) {
            if (isAllSelected) {
                trackAdapter.selectedTracks.addAll(trackAdapter.dataList);
            } else {
                trackAdapter.selectedTracks.clear();
            }
            trackAdapter.notifyDataSetChanged();
        }
        updateDeleteCount(trackAdapter.selectedTracks.size());
    }

    @Override
    protected final void onDeleteClicked() {
        if (trackAdapter.selectedTracks.isEmpty()) {
            Toast.makeText(this, "请先选择要处理的节目", Toast.LENGTH_SHORT).show();
        } else if (!isRunning) {
            new SyncDeleteTask(this, (byte) 0).executeOnExecutor(BaseApplication.getThreadPool());
        }
    }

    @Override
    protected final void onItemSelected(int pos) {
        // Taps change the selection only while selection is shown. Each tap toggles the track in
        // or out of selectedTracks.
        if (trackAdapter.showSelection) {
            Track item = trackAdapter.getItem(pos);
            if (trackAdapter.selectedTracks.contains(item)) {
                trackAdapter.selectedTracks.remove(item);
            } else {
                trackAdapter.selectedTracks.add(item);
            }
            trackAdapter.notifyDataSetChanged();
        }
        updateDeleteCount(trackAdapter.selectedTracks.size());
    }

    final void loadTracks() {
        new SyncContentLoadTask(this).executeOnExecutor(BaseApplication.getThreadPool());
    }

}
