/*
 * Displays a pull-to-refresh list of albums for the music track type, with a back button in the
 * action bar and analytics page tracking on resume and pause. onCreate binds an AudioRankAdapter
 * to the activity's albums list and starts a RankLoadTask on the application thread pool. Each
 * RankLoadTask receives this activity and the current page. Both refresh gestures start the same
 * task again: pull-down first empties albums and resets page, while pull-up keeps both as they
 * are.
 */
package com.lannorix.car.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.adapter.AudioRankAdapter;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.widget.ActionBarSide;
import com.lannorix.car.widget.CarActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MusicRankActivity extends BaseActivity implements
		OnRefreshListener2<ListView> {

	PullToRefreshListView listView;

	/**
	 * Starts at 0 as an int field and is passed to every RankLoadTask. This class only ever sets
	 * it back to 0, in onPullDownToRefresh.
	 */
	int page;	// 页数
	List<Album> albums;
	ProgressDialog progressDialog;
	private CarActionBar actionBar;

	AudioRankAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_rank);
		listView = (PullToRefreshListView) findViewById(R.id.audio_rank_list);
		actionBar = (CarActionBar) findViewById(R.id.audio_rank_titleBar);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.getting_track_list));
		// Neither the back key nor a touch outside can dismiss the dialog, so it stays up until
		// code closes it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new RankItemClickListener(this));
		// BOTH turns on the pull-down and pull-up gestures, which call onPullDownToRefresh and
		// onPullUpToRefresh below.
		listView.setMode(Mode.BOTH);

		actionBar.setTitle(getString(R.string.more_leaderboard));
		actionBar.clearButtons();
		actionBar.addButton(R.drawable.sel_action_bar_back_common, new BackButtonListener(this), ActionBarSide.LEFT);

		// The adapter is given this same list instance, so clearing it in onPullDownToRefresh also
		// empties what the list shows.
		albums = new ArrayList<Album>();
		adapter = new AudioRankAdapter(this, albums, Constants.TrackType.MUSIC);
		listView.setAdapter(adapter);
		adapter.setCallback(new RankAdapterCallback(this));
		new RankLoadTask(this,page)
				.executeOnExecutor(BaseApplication.getThreadPool());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("MusicRankActivity");
		MobclickAgent.onResume(this);

		// Redraws the rows from the current contents of albums each time the activity returns to
		// the foreground.
		if(adapter != null){
			adapter.notifyDataSetChanged();
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MusicRankActivity");
		MobclickAgent.onPause(this);

	}
	
	@Override
	public final void onPullDownToRefresh() {
		// Clearing the list and resetting page to 0 makes the load start again from the first page
		// with an empty list.
		albums.clear();
		page = 0;
		new RankLoadTask(this,page)
				.executeOnExecutor(BaseApplication.getThreadPool());
	}

	@Override
	public final void onPullUpToRefresh() {
		// page is not changed here, so the task is built with whatever value page holds at this
		// moment.
		new RankLoadTask(this,page)
				.executeOnExecutor(BaseApplication.getThreadPool());
	}

}
