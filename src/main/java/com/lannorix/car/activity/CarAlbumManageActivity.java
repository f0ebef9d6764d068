/*
 * Lists albums for bulk deletion. onCreate merges the data manager's album lists, sorts them and
 * binds them to AlbumManageAdapter, whose selectedItems maps a list position to its checked state.
 * Select-all, row taps and the delete button update that map and refresh the count through
 * updateDeleteCount. Deletion runs as AlbumDeleteTask on the app thread pool.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.TransformOptions;

import java.util.ArrayList;
import java.util.Collections;

public class CarAlbumManageActivity extends ManageListActivity {
	final ImageConfig imageOptions = new ImageConfig(R.drawable.bg_album_default_image);

	{
		// The instance initializer sets the width before any view loads images with these options.
		imageOptions.width = AppConstants.ALBUM_IMAGE_STYLE;
	}

	final TransformOptions displayConfig = new TransformOptions();
	final AlbumManageAdapter albumAdapter = new AlbumManageAdapter(this, (byte) 0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// dpToPx needs a Context, so the 4 dp corner radius is converted here rather than at field
		// initialization.
		displayConfig.cornerRadius = DisplayUtils.dpToPx(this, 4.0F);

		setTitle("管理歌单");
		super.setInterceptBack(false);
		manageBar.show();
		emptyState.setContent(R.drawable.ico_empty_album, "没有专辑", "您可以同步车听宝或者去发现中下载").show();

		// Up to 100 albums from getAlbums come first. Albums from getAllAlbums are appended only
		// when contains finds no equal album, so duplicates are dropped before sorting with
		// AlbumSortComparator.
		ArrayList<Album> aTracks = getCarDataManager().getAlbums(100, false);

		ArrayList<Album> originAlbums = getCarDataManager().getAllAlbums();
		for (Album newAlbum : originAlbums) {
			if (!aTracks.contains(newAlbum)) {
				aTracks.add(newAlbum);
			}
		}

		Collections.sort(aTracks, new AlbumSortComparator(this));

		albumAdapter.addItems(aTracks);
        listView.setAdapter(albumAdapter);
	}

	@Override
	protected final void onSelectAllChanged(boolean checked) {

		if (checked) {
			// Marks every position currently in the adapter; unchecking clears the whole map.
			for (int index = 0; index < albumAdapter.getCount(); ++index) {
				albumAdapter.selectedItems.put(index, true);
			}
		} else {
			albumAdapter.selectedItems.clear();
		}
		albumAdapter.notifyDataSetChanged();

		// The count shown comes from getSelectedAlbums, not from the map size.
		updateDeleteCount(albumAdapter.getSelectedAlbums().size());
	}

	@Override
	protected final void onDeleteClicked() {
		// With nothing selected only a toast appears; otherwise the list of selected albums is the
		// task's single argument.
		if (albumAdapter.selectedItems.size() == 0) {
			Toast.makeText(this, "请先选择要删除的歌单", Toast.LENGTH_SHORT).show();
		} else {
			AlbumDeleteTask task = new AlbumDeleteTask(this, (byte) 0);
			task.executeOnExecutor(BaseApplication.getThreadPool(), new ArrayList[] { albumAdapter.getSelectedAlbums() });
		}
	}

	@Override
	protected final void onItemSelected(int position) {
		// Toggles a row: a selected position is removed from the map rather than set to false, so
		// a map size of zero means nothing is selected.
		if (albumAdapter.selectedItems.get(position)) {
			albumAdapter.selectedItems.delete(position);
		} else {
			albumAdapter.selectedItems.put(position, true);
		}
		albumAdapter.notifyDataSetChanged();

		updateDeleteCount(albumAdapter.getSelectedAlbums().size());
	}

}
