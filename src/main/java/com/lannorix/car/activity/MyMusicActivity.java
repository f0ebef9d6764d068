/*
 * Activity that lists synced non-audio tracks and returns the tapped one to its caller. start
 * launches it for a result with the album id. A tap sends back the whole list plus the tapped
 * position, then finishes.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

public class MyMusicActivity extends BaseActivity {

	private ListView musicListView;

	ArrayList<Track> tracks;
	int albumId;

	public static void start(Activity activity, int albumId) {
		Intent intent = new Intent(activity,MyMusicActivity.class);
		intent.putExtra("album_id", albumId);
		// Request code 1 identifies this result in the caller's onActivityResult.
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.anim_alpha_out_activity);
	}

	private MyMusicAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the extra is absent.
		albumId = getIntent().getIntExtra("album_id", 0);
		setContentView(R.layout.activity_my_music);
		musicListView = (ListView) findViewById(R.id.music_list_view);
		tracks = TrackAlbumStore.getSyncedNonAudioTrackList();
		adapter = new MyMusicAdapter(this, tracks);
		musicListView.setAdapter(adapter);
		musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The full list goes back so the caller can index into it with track_index.
				intent.putParcelableArrayListExtra("track_list",tracks);
				intent.putExtra("track_index", position);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
