/*
 * View holder that shows a track list in a sheet sliding up over a blurred copy of the activity.
 * It starts hidden, appears through showTrackList, and leaves through a slide-out animation whose
 * end is handled by HideAnimationListener. The public adapter holds the tracks and the highlighted
 * position, which setTracks and selectTrackById update.
 */
package com.lannorix.car.listener;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseActivity;
import com.lannorix.car.widget.BaseViewHolder;
import com.lannorix.lib.api2.model.Track;

public final class TrackListPopup extends BaseViewHolder implements
		View.OnClickListener {
	private final View trackListLayout;

	final ListView listView;

	public DismissListener dismissListener;

	public final BaseTrackAdapter adapter;

	public TrackListPopup(BaseActivity activity, BaseTrackAdapter adapter) {
		super(null, activity, R.layout.popup_window_tracklist);
		// Calls the base hide directly so the holder starts hidden without running this class's
		// animated hide.
		super.hide();

		trackListLayout = findViewById(R.id.layoutTrackList);
		listView = (ListView) findViewById(R.id.listView);
		this.adapter = adapter;

		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(new TrackItemClickListener(this));

		// A tap on the root area outside the list closes the sheet through onClick.
		getRootView().setOnClickListener(this);
	}

	public final void showTrackList(BaseActivity activity) {
		// The backdrop is rebuilt from getDrawingCacheBlur on every show.
		getRootView().setBackgroundDrawable(
				new BitmapDrawable(getResources(), activity
						.getDrawingCacheBlur()));
		show();
		trackListLayout.startAnimation(AnimationUtils.loadAnimation(
				getContext(), R.anim.slide_in_from_bottom));
	}

	public final void setTracks(Track... tracks) {
		// Replaces rather than appends: a null or empty argument leaves the list empty.
		adapter.tracks.clear();
		if ((tracks != null)
				&& (tracks.length > 0)) {
			for (Track track : tracks) {
				adapter.tracks.add(track);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public final void selectTrackById(int id) {
		if ((adapter != null) && (adapter.getCount() > 0)) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// Takes the first track with a matching id; if none matches, selectedPosition
				// keeps its old value, but the list is still redrawn.
				if (adapter.getItem(i).getId() == id) {
					adapter.selectedPosition = i;
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void hide() {
		// While the slide-out runs, root taps are ignored and item clicks go to
		// TrackHideItemClickListener instead of TrackItemClickListener.
		getRootView().setOnClickListener(null);
		listView.setOnItemClickListener(new TrackHideItemClickListener(this));
		Animation animation = AnimationUtils
				.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
		animation.setAnimationListener(new HideAnimationListener(this));
		trackListLayout.startAnimation(animation);
	}

	@Override
	public final void onClick(View view) {
		hide();
	}

	/**
	 * 直接调用父类的隐藏，不播放动画。
	 */
	final void hideWithoutAnimation() {
		super.hide();
	}
}
