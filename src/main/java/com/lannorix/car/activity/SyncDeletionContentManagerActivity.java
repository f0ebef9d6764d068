/*
 * Activity that shows synced or deleted albums, with their tracks, in an expandable list and lets
 * the user select them for deletion or recovery. contentType from the launch intent picks the
 * titles and the empty-view art. It also picks whether the action button runs SyncDeleteTask or
 * SyncRecoverTask. Loading runs SyncLoadTask on the application thread pool, and a content
 * observer on the car data provider is registered for the activity's life. Selection state lives
 * in the adapter's selectedAlbums, selectedTrackMap and selectedTracks, and updateButtons reflects
 * it on the select-all and action buttons.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.adapter.SyncDeletionAdapter;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

public class SyncDeletionContentManagerActivity extends BaseActivity implements View.OnClickListener {

	private ExpandableListView listView;
	private View emptyLayout;
	private ImageView emptyImage;
	private TextView emptyText;

	View manageLayout;
	private TextView selectAllButton;
	private TextView deleteButton;
	CheckBox manageCheckBox;
	private TextView promptText;

	// 60000：同步内容，60001：已删除内容
	int contentType = 60000;
	List<Album> albums;

	SyncDeletionAdapter adapter;

	/**
	 * Created with the activity, so it posts to the thread that constructed it; the content
	 * observer below uses it.
	 */
	private Handler handler = new Handler();

	boolean firstLoad = true;

	// 从列表中移除已选中的专辑和曲目，并清空选择
	static void removeSelectedItems(SyncDeletionContentManagerActivity activity) {
		// Whole albums are removed first; each remaining album then loses the tracks selected for
		// it in selectedTrackMap, and albums with no track list are skipped.
		activity.albums.removeAll(activity.adapter.selectedAlbums);
		for (Album album : activity.albums) {
			List<Track> trackList = album.getTrackList();
			if (trackList != null) {
				ArrayList<Track> list = activity.adapter.selectedTrackMap.get(album);
				if (list != null) {
					trackList.removeAll(list);
				}
			}
		}
		activity.adapter.selectedTracks.clear();
		activity.adapter.selectedAlbums.clear();
		activity.adapter.notifyDataSetChanged();
		// When nothing is left, manage mode is turned off.
		if (activity.albums.isEmpty()) {
			activity.adapter.setManageMode(false);
		}
		activity.updateButtons();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_deletion_content_manager);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra keeps the default 60000.
			contentType = intent.getIntExtra("extra_type", 60000);
		}

		listView = (ExpandableListView) findViewById(R.id.list_view);
		emptyLayout = findViewById(R.id.empty_layout);
		emptyImage = (ImageView) findViewById(R.id.empty_view_image);
		emptyText = (TextView) findViewById(R.id.empty_view_text);

		manageLayout = findViewById(R.id.manage_layout);
		selectAllButton = (TextView) findViewById(R.id.btn_select_all);
		deleteButton = (TextView) findViewById(R.id.btn_delete);
		manageCheckBox = (CheckBox) findViewById(R.id.cb_manage);

		promptText = (TextView) findViewById(R.id.action_bar_prompt);

		albums = new ArrayList<Album>();

		adapter = new SyncDeletionAdapter(this, albums);
		listView.setAdapter(adapter);

		// Loading is asynchronous, so the list may still be empty when the groups are expanded and
		// the buttons are updated below.
		loadData();

		if (contentType == 60000) {
			promptText.setText(getString(R.string.sync_deletion_title_sync));
			emptyImage.setImageResource(R.drawable.bg_empty_view_sync);
			emptyText.setText(R.string.sync_deletion_sync_no_content);
		} else {
			promptText.setText(getString(R.string.sync_deletion_title_deletion));
			emptyImage.setImageResource(R.drawable.bg_empty_view_delete);
			emptyText.setText(R.string.sync_deletion_delete_no_content);
		}
		listView.setEmptyView(emptyLayout);

		expandAllGroups();
		updateButtons();

		listView.setOnGroupClickListener(new SyncGroupClickListener(this));
		listView.setOnChildClickListener(new SyncChildClickListener(this));
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		manageCheckBox.setOnCheckedChangeListener(new SyncManageCheckedListener(this));
		adapter.checkGroupCallback = new SyncGroupCheckCallback(this);
		adapter.checkTrackCallback = new SyncTrackCheckCallback(this);
		adapter.closeCallback = new SyncCloseCallback(this);
		// Paired with the unregister in onDestroy; notifyForDescendants is true.
		getContentResolver().registerContentObserver(CarDataProvider.CONTENT_URI, true, contentObserver);
	}

	@Override
	protected void onDestroy() {
		hideProgressDialog();
		super.onDestroy();
		getContentResolver().unregisterContentObserver(contentObserver);
	}

	private ContentObserver contentObserver = new SyncContentObserver(this, handler);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In manage mode, back leaves manage mode and is consumed instead of closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && adapter.manageMode) {
			adapter.setManageMode(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void expandAllGroups() {
		for (int i = 0; i < adapter.getGroupCount(); ++i) {
			listView.expandGroup(i);
		}
	}

	final void loadData() {
		new SyncLoadTask(this).executeOn(BaseApplication.getThreadPool(), new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_select_all:
				{
					SyncDeletionAdapter adapter = this.adapter;
					// Toggle: when everything is selected, all three selection collections are
					// cleared; otherwise every album and all its tracks are added.
					if (adapter.isAllSelected()) {
						adapter.selectedAlbums.clear();
						adapter.selectedTrackMap.clear();
						adapter.selectedTracks.clear();
					} else {
						for (Album album : adapter.albums) {
							adapter.selectedAlbums.add(album);
							ArrayList<Track> list = new ArrayList<Track>();
							// getTrackList is used here without a null check, so every album must
							// have a track list.
							list.addAll(album.getTrackList());
							adapter.selectedTrackMap.put(album, list);
							adapter.selectedTracks.addAll(album.getTrackList());
						}
					}
					adapter.notifyDataSetChanged();
					break;
				}
			case R.id.btn_delete:
				switch (contentType) {
					case 60000:
						new SyncDeleteTask(this).executeOn(BaseApplication.getThreadPool(), new Void[0]);
						// Runs right after the task is started, not when it finishes.
						updateButtons();
						return;
					case 60001:
						new SyncRecoverTask(this).executeOn(BaseApplication.getThreadPool(), new Void[0]);
						updateButtons();
						return;
					default:
						updateButtons();
						return;
				}
			default:
				break;
		}
		updateButtons();
	}

	/**
	 * 根据选中状态更新全选和删除按钮
	 */
	final void updateButtons() {
		if (!adapter.isAllSelected()) {
			selectAllButton.setText(R.string.common_select_all);
		} else {
			selectAllButton.setText(R.string.common_unselect_all);
		}

		selectAllButton.setSelected(adapter.isAllSelected());

		// The selected track count fills the label's format argument, so three selected tracks
		// give getString(resId, 3); the button is marked selected only when the count is above
		// zero.
		int resId = contentType == 60000 ? R.string.sync_deletion_delete : R.string.sync_deletion_recover;
		int size = adapter.selectedTracks.size();
		deleteButton.setText(getString(resId, size));
		deleteButton.setSelected(size > 0);
	}
}
