package com.lannorix.car.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.adapter.AudioRankAdapter;
import com.lannorix.car.bean.Album;
import com.lannorix.car.constant.ContentType;
import com.lannorix.car.widget.ActionBarSide;
import com.lannorix.car.widget.CarActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.l;
import com.umeng.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class MusicRankActivity extends BaseActivity implements
		l<ListView> {

	PullToRefreshListView listView;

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
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new RankItemClickListener(this));
		listView.setMode(j.BOTH);

		actionBar.setTitle(getString(R.string.more_leaderboard));
		actionBar.clearButtons();
		actionBar.addButton(R.drawable.sel_action_bar_back_common, new BackButtonListener(this), ActionBarSide.LEFT);

		albums = new ArrayList<Album>();
		adapter = new AudioRankAdapter(this,
				R.layout.list_item_audio_rank, albums, ContentType.MUSIC);
		listView.setAdapter(adapter);
		adapter.setCallback(new RankAdapterCallback(this));
		new RankLoadTask(this,page)
				.executeOnExecutor(BaseApplication.getTaskExecutor());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		b_2.a("MusicRankActivity");
		b_2.b(this);

		if(adapter != null){
			adapter.notifyDataSetChanged();
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		b_2.b("MusicRankActivity");
		b_2.a(this);

	}
	
	@Override
	public final void b_() {
		albums.clear();
		page = 0;
		new RankLoadTask(this,page)
				.executeOnExecutor(BaseApplication.getTaskExecutor());
	}

	@Override
	public final void c_() {
		new RankLoadTask(this,page)
				.executeOnExecutor(BaseApplication.getTaskExecutor());
	}

}
