/*
 * Lists an album's tracks, each with a title, a duration, a download icon or round progress bar,
 * and an animated mark on the playing track. Each getView call reads the current playlist from
 * BaseApplication's PlayerEngine and caps the title width from the screen width. It picks the
 * download display from TrackAlbumStore.getTrackStatus. Tapping a row's download area runs
 * TrackItemClickListener, which sets selectedPosition, calls selectionListener and refreshes the
 * list. Callers set tracks and selectionListener through their public fields before the list is
 * shown.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.bean.Playlist;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.media.PlayerEngine;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.RoundProgressBar;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑内容列表适配器
 */
public final class TrackListAdapter3 extends BaseAdapter {
	private String tag = "TrackListAdapter";

	/* 声音列表 */
	public List<Track> tracks;
	/* 专辑声音类型 */
	public Constants.TrackType trackType;
	/* 布局扩张 */
	private LayoutInflater inflater;

	/* 当前播放的声音 */
	private List<Track> playingTracks = new ArrayList<Track>();

	/**
	 * Both are read again from BaseApplication on every getView, so each bound row reflects the
	 * player as it was at bind time.
	 */
	private Playlist playlist;
	private PlayerEngine playerController;

	@Override
	public Object getItem(int position) {
		return getTrack(position);
	}

	private Context context;

	public ListView listView;

	/*
	 * 构造方法
	 * @param context
	 * @param inflater
	 */
	public TrackListAdapter3(Context context, LayoutInflater inflater, ListView listView) {
		this.inflater = inflater;
		this.listView = listView;
		this.context = context;
	}

	@Override
	public int getCount() {
		// tracks may be null until a caller assigns it, and the count is then 0.
		return tracks == null ? 0 : tracks.size();
	}

	private Track getTrack(int i) {
		// Returns null for a null or empty list, and otherwise defers to List.get for the index.
		return tracks == null || tracks.isEmpty() ? null : tracks.get(i);
	}

	@Override
	public long getItemId(int position) {
		Track track = getTrack(position);
		// The track's own id serves as the row id, with 0 when there is no track.
		return track == null ? 0 : track.getId();
	}

	/**
	 * Starts at 0 and is overwritten by TrackItemClickListener when a row's download area is
	 * tapped.
	 */
	public int selectedPosition = 0;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Reads tracks directly, so getView expects tracks to be set and the position to be in
		// range.
		final Track track = tracks.get(position);
		TrackViewHolder3 holder = null;
		if (convertView == null) {
			holder = new TrackViewHolder3(this);
			convertView = inflater.inflate(R.layout.list_item_track_new_3_0, null);

			holder.title = (TextView) convertView.findViewById(R.id.trackTitle);
			holder.timeImage = (ImageView) convertView.findViewById(R.id.trackTimeImage);
			holder.time = (TextView) convertView.findViewById(R.id.trackTime);
			holder.state = (ImageView) convertView.findViewById(R.id.trackState);
			holder.playImage = (ImageView) convertView.findViewById(R.id.playImage);
			holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
			holder.downloadLayout = (RelativeLayout) convertView.findViewById(R.id.downloadLayout);
			// The download area's tag carries this row's progress bar.
			holder.downloadLayout.setTag(holder.progressBar);
			convertView.setTag(holder);
		}
		else {
			holder = (TrackViewHolder3) convertView.getTag();
		}
		// Rebound on every call because a reused row may have shown another track, and each new
		// click listener captures the current position.
		holder.progressBar.setTrack(tracks.get(position));
		holder.progressBar.setContext(this.context);
		holder.downloadLayout.setOnClickListener(new TrackItemClickListener(this, position));

		playerController = BaseApplication.getPlayerEngine();
		playlist = playerController.getPlaylist();
		if (playlist != null) {
			// When there is no playlist, playingTracks keeps the list it held before.
			playingTracks = playlist.getAllTrackList();
		}

		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		// Example: a 1280 px screen, a 60 px download area, a 40 px play image and 80 dp at
		// density 1.5 (120 px) give a title width of 1280-60-40-120 = 1060 px. Before a row's
		// first layout getWidth returns 0, so then only the 80 dp is subtracted.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		width = width - holder.downloadLayout.getWidth() - holder.playImage.getWidth() - DisplayUtils.dpToPx(context, 80.0F);
		holder.title.setMaxWidth(width);
		if (null != track) {
			holder.state.setTag(track);
			holder.title.setText(track.getTitle().trim());

			if (!TextUtils.isEmpty(track.getDuration())) {
				holder.time.setText(track.getDuration());
			}
			else {
				holder.time.setText(null);
			}
			// Only tracks with a positive id show a download state. Others hide the icon while
			// keeping its space, and they hide the progress bar.
			if (track.getId() > 0) {
				int status = TrackAlbumStore.getTrackStatus(track);
				// Status 0 shows the download icon, 20 or any value of 100 or more shows the
				// success icon, and every other status shows the progress bar.
				if (status == 0) {
					holder.state.setImageResource(R.drawable.ic_album_detail_item_download);
					holder.state.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				}
				else if (status == 20) {
					holder.state.setImageResource(R.drawable.ic_album_download_success);
					holder.state.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				}
				else if (status >= 100) {
					holder.state.setImageResource(R.drawable.ic_album_download_success);
					holder.state.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				}
				else {
					// Example: any status such as 50 lands here, and a track progress of 30 fills
					// 30 of 100.
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.state.setVisibility(View.GONE);
					holder.progressBar.setMax(100);
					holder.progressBar.setProgress(track.getProgress());
				}
			}
			else {
				holder.state.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.GONE);
			}
			if (playingTracks.size() > 0) {
				// Only the first track in the playlist counts as playing. Its row shows and starts
				// the animation, while other rows stop theirs and hide the image.
				if (playingTracks.get(0).getId() == track.getId()) {
					holder.playImage.setVisibility(View.VISIBLE);
					// Setting the resource before getDrawable makes the cast apply to the
					// album_play drawable.
					holder.playImage.setImageResource(R.drawable.album_play);
					AnimationDrawable drawable = (AnimationDrawable) holder.playImage.getDrawable();
					drawable.start();
				}
				else {
					AnimationDrawable drawable = (AnimationDrawable) holder.playImage.getDrawable();
					drawable.stop();
					holder.playImage.setVisibility(View.GONE);
				}
			}
			else {
				// With no playing tracks, no row shows the play image.
				holder.playImage.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Called by TrackItemClickListener on each tap of a download area, so it has to be set before
	 * rows are tapped.
	 */
	public SelectionListener selectionListener;
}
