/*
 * Shows synced and custom albums in a grid. loadAlbums fills the same albums list the
 * CarAlbumAdapter was built with, so a refresh changes that list in place and calls
 * notifyDataSetChanged. Grid actions reach AlbumAdapterListener as the adapter's callback, and the
 * manage text uses ManageClickListener. deleteAlbum runs AlbumLoadTask for one album on the app
 * thread pool.
 */
package com.lannorix.car.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.adapter.CarAlbumAdapter;
import com.lannorix.car.adapter.OnAlbumClickListener;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 专辑管理页面
 */
@Deprecated
public class CarAlbumManagementActivity extends BaseActivity {

	private RelativeLayout actionBar;
	private TextView manageText;
	private GridView gridView;

	CarAlbumAdapter albumGridAdapter;
	ArrayList<Album> albums;
	private OnAlbumClickListener adapterListener;

	/**
	 * 在线程池中删除专辑
	 */
	static void deleteAlbum(CarAlbumManagementActivity activity, Album album) {
		new AlbumLoadTask(activity, album).executeOnExecutor(BaseApplication.getThreadPool(), new Void[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_album_management);

		// action bar is 45dp high and placed below the status bar
		LinearLayout.LayoutParams layoutParamsTwo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.dpToPx(this, 45.0F));
		// A top margin equal to the status bar height keeps the 45 dp bar below it.
		layoutParamsTwo.topMargin = DisplayUtils.getStatusBarHeight(this);
		actionBar = (RelativeLayout) findViewById(R.id.action_bar);
		actionBar.setLayoutParams(layoutParamsTwo);
		manageText = (TextView) findViewById(R.id.action_bar_manage);
		gridView = (GridView) findViewById(R.id.album_gridview);

		// init grid view with empty list
		albums = new ArrayList<Album>();
		// The adapter keeps this list reference, so loadAlbums must change this same instance
		// rather than assign a new one.
		albumGridAdapter = new CarAlbumAdapter(this, albums);
		gridView.setAdapter(albumGridAdapter);
		// A transparent color drawable removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapterListener = new AlbumAdapterListener(this);
		albumGridAdapter.callback = adapterListener;

		// init click listener
		manageText.setOnClickListener(new ManageClickListener(this));

		loadAlbums();
	}

	private void loadAlbums() {
		// Cleared first so that repeated calls do not pile up entries.
		albums.clear();
		ArrayList<Album> synced = TrackAlbumStore.getSyncedAlbumList();
		ArrayList<Album> customs = TrackAlbumStore.getCustomAlbumList();

		albums.addAll(synced);
		// Custom albums already present among the synced ones, by equals, are skipped, so the
		// synced entry is kept.
		for (Album localAlbum : customs) {
			if (!albums.contains(localAlbum)) {
				albums.add(localAlbum);
			}
		}

		// The list is rebuilt through a temporary copy because removing during the for-each loop
		// would throw ConcurrentModificationException; only an album whose id equals -19890731 is
		// left out.
		ArrayList<Album> tmp = new ArrayList<Album>();
		for (Album album : albums) {
			String id = album.getId() + "";
			if (album.getId() == -19890731) {
			} else {
				tmp.add(album);
			}
		}
		albums.clear();
		albums.addAll(tmp);
		// Sorting happens after filtering, then the grid is refreshed.
		Collections.sort(albums, new ManageAlbumComparator(this));
		albumGridAdapter.notifyDataSetChanged();
	}

	public static void start(Context from) {
		final Intent intent = new Intent(from, CarAlbumManagementActivity.class);
		from.startActivity(intent);
	}
}
