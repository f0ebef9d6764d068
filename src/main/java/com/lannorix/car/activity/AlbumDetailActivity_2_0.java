/*
 * Shows the detail screen for one album, using the album, track type, track source and an
 * isFromNet flag taken from the launching intent, and adds one of three detail fragments to the
 * container. For network albums, loadAlbumTracks requests the track list from the API client,
 * picking the endpoint by track type and source. The static helpers onAlbumLoaded and
 * onTrackListRequestEnded take the activity as a parameter; they dismiss the progress dialog and
 * pass the album or a network error to the fragment. For local albums, the album is read at once
 * from the application's media provider, new audio tracks are flagged from a stored JSON id list,
 * and the result goes to showAlbum. showAlbum casts currentFragment using the same isFromNet, type
 * and id test that onCreate used to create it, so the two tests must change together.
 */
package com.lannorix.car.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.fragment.AlbumCustomDetailFragment;
import com.lannorix.car.fragment.AlbumLocalDetailFragment;
import com.lannorix.car.fragment.AlbumNetDetailFragment;
import com.lannorix.car.util.DialogUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AlbumDetailActivity_2_0 extends BaseSwipeBackActivity {

	private Album currentAlbum;
	private Constants.TrackType trackType;
	private Constants.TrackSource trackSource;

	ProgressDialog progressDialog;

	Fragment currentFragment;

	/**
	 * Page number sent with the track requests, starting at 1; each paged request asks for 100
	 * tracks.
	 */
	private int page = 1;

	/**
	 * Filled from the media provider's album in onCreate; markNewTracks sets the update flag on
	 * entries of this list.
	 */
	private List<Track> localTrackList = new ArrayList<Track>();// 本地

	private int sortType;

	private ArrayList<Track> trackList = new ArrayList<Track>();
	boolean isFromNet;
	private int recommandType;

	// 服务器返回专辑后置为 false
	boolean isFirstLoad = true;

	/**
	 * Does nothing when the activity is null or finishing, so no dialog or fragment is touched
	 * after teardown; the cast holds only when isFromNet, because that is when currentFragment was
	 * created as AlbumNetDetailFragment.
	 */
	static void onTrackListRequestEnded(AlbumDetailActivity_2_0 activity) {
		if (activity != null && !activity.isFinishing()) {
			DialogUtils.dismiss(activity.progressDialog);
			if (activity.isFromNet) {
				((AlbumNetDetailFragment) activity.currentFragment).showNetworkError();
			}
		}
	}

	/**
	 * A null result or a non-zero code leaves album null, and showAlbum ignores null, so the
	 * fragment keeps what it already shows; isFirstLoad is cleared whether or not the load
	 * succeeded.
	 */
	static void onAlbumLoaded(AlbumDetailActivity_2_0 activity, ApiResponse result) {
		if (!activity.isFinishing()) {
			activity.isFirstLoad = false;
			DialogUtils.dismiss(activity.progressDialog);
			Album album = null;
			if (result != null && result.code == 0) {
				album = (Album) result.data;
			}
			activity.showAlbum(album);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_2_0);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				recommandType = bundle.getInt("recommand_type");
				currentAlbum = (Album) bundle.getSerializable("data_album");
				trackType = (Constants.TrackType) bundle.get("track_type");
				trackSource = (Constants.TrackSource) bundle.get("track_source");
				isFromNet = bundle.getBoolean("isFromNet");
				if (currentAlbum != null) {
					sortType = currentAlbum.getSortType();
				}
			}
		}
		// Missing extras or a missing album leave currentAlbum null, so the activity shows a toast
		// and finishes without adding any fragment.
		if (currentAlbum == null) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			if (isFromNet) {
				currentFragment = AlbumNetDetailFragment.newInstance(currentAlbum, currentAlbum.getId(), trackType, trackSource);
			} else {
				// Offline albums whose type is not LOCAL and whose id is at least 0 get the local
				// fragment; a LOCAL-type album or a negative id gets the custom fragment, for
				// example type LOCAL with id 5 leads to AlbumCustomDetailFragment.
				if (currentAlbum.getType() != Constants.TrackType.LOCAL.getIntValue() && currentAlbum.getId() >= 0)
					currentFragment = AlbumLocalDetailFragment.newInstance(currentAlbum, currentAlbum.getId(), trackType, trackSource);
				else
					currentFragment = AlbumCustomDetailFragment.newInstance(currentAlbum, currentAlbum.getId(), trackType, trackSource);
			}
			getSupportFragmentManager().beginTransaction().add(R.id.container, currentFragment).commit();
			if (isFromNet)
				loadAlbumTracks();
			else {
				loadState = 0;
				// trackType and trackSource are dereferenced here, so on this path the intent must
				// carry both extras.
				Album album = BaseApplication.instance.mediaProvider.findAlbum(currentAlbum.getId(), trackType.getIntValue(), trackSource.getIntValue());
				if (album != null) {
					localTrackList = album.getTrackList();
					// New-track marks apply only to audio albums.
					if (trackType == Constants.TrackType.AUDIO) {
						markNewTracks();
					}
				}
				// If the provider found no album, null is passed and showAlbum does nothing.
				showAlbum(album);
			}
		}
	}

	private int loadState;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK reloads, and only when the container holds the custom
		// detail fragment.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
			if (fragment != null && fragment instanceof AlbumCustomDetailFragment)
				((AlbumCustomDetailFragment) fragment).loadTracks();
		}
	}

	private void loadAlbumTracks() {
		loadState = 1;
		// Sets the current album id on every track already held in trackList before the request
		// goes out.
		if (trackList != null) {
			for (Track track : trackList) {
				track.setAlbumId(currentAlbum.getId());
			}
		}

		// showProgressDialog in BaseActivity hides any earlier dialog first, so only this one is
		// showing.
		progressDialog = showProgressDialog(getString(R.string.album_detail_getting_track_list));

		// AUDIO requests audio album tracks; MUSIC from LANNORIX requests music album tracks;
		// MUSIC from M360 uses the unpaged collected-tracks call when recommandType is 14 and the
		// music call otherwise; any other track type dismisses the dialog straight away.
		switch (trackType) {
			case AUDIO:
				ApiClientProvider.getApi().getAudioAlbumTracks(this, currentAlbum.getId(), page, 100, 0, new AlbumDetail2CallbackFourth(this));
				break;
			case MUSIC:
				switch (trackSource) {
					case LANNORIX:
						ApiClientProvider.getApi().getMusicAlbumTracks(this, currentAlbum.getId(), page, 100, new AlbumDetail2CallbackFirst(this));
						break;
					case M360:
						if (recommandType == 14) {
							ApiClientProvider.getApi().getCollectedAlbumTracks(this, currentAlbum.getId(), new AlbumDetail2CallbackSecond(this));
						} else {
							ApiClientProvider.getApi().getMusicAlbumTracks(this, currentAlbum.getId(), page, 100, new AlbumDetail2CallbackThird(this));
						}
						break;
					default:
						break;
				}
				break;
			default:
				DialogUtils.dismiss(progressDialog);
				break;
		}
	}

	/**
	 * Reads a JSON array of track ids stored under a key made from a prefix and the album id;
	 * malformed JSON is logged and the method stops. For each id it builds a probe Track with this
	 * activity's source, type, id and album id, and indexOf finds the matching local track through
	 * Track.equals. For example, stored "[12,40]" with only track 40 held locally flags only track
	 * 40.
	 */
	private void markNewTracks() {
		String oldAlbumIds = AppConfig.getInstance().getString("album_have_new_tracks_" + currentAlbum.getId());
		if (!StringUtils.isEmpty(oldAlbumIds)) {
			JSONArray ar = null;
			try {
				ar = new JSONArray(oldAlbumIds);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (ar != null) {
				Track track;
				for (int i = 0; i < ar.length(); ++i) {
					track = new Track();
					track.setSource(trackSource.getIntValue());
					track.setType(trackType.getIntValue());
					// optInt returns 0 for an entry that is not a number.
					track.setId(ar.optInt(i));
					track.setAlbumId(currentAlbum.getId());

					int index = localTrackList.indexOf(track);
					if (index >= 0) {

						localTrackList.get(index).setShowUpdate(true);
					}
				}
			}
		}
	}

	final void showAlbum(Album album) {
		if (album != null) {
			if (isFromNet)
				((AlbumNetDetailFragment) currentFragment).setAlbum(album);
			else {
				if (album.getType() != Constants.TrackType.LOCAL.getIntValue() && album.getId() >= 0)
					((AlbumLocalDetailFragment) currentFragment).updateAlbum(album);
			}
		}
	}


}
