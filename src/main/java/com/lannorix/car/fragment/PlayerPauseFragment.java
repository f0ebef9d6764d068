/*
 * Shows a compact paused-player bar with previous, next, play-pause and collapse buttons, each
 * wired to its own click listener, and keeps the host as a PlayerControlListener while attached.
 */
package com.lannorix.car.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.lannorix.car.R;

@Deprecated
public class PlayerPauseFragment extends BaseFragmentVersionTwo{
	
	PlayerControlListener callback;
	private ImageView slideDownButton;
	private ImageView playPrevButton;
	private ImageView playNextButton;
	private ImageView playPauseButton;
    
	@Override
	protected final void inflateLayout(LayoutInflater inflater) {
		contentView = inflater.inflate(R.layout.fragment_player_pause, null);
		// The buttons are looked up right after inflation, so setupViews depends on inflateLayout
		// having run first.
		playPrevButton = (ImageView) findViewById(R.id.playerPause_iv_playPrevious);
		playNextButton = (ImageView) findViewById(R.id.playerPause_iv_pause_playNext);
		playPauseButton = (ImageView) findViewById(R.id.playerPause_pause_iv_playPause);
		slideDownButton = (ImageView) findViewById(R.id.playerPause_iv_slideDown);
	}

	@Override
	protected final void setupViews() {
		playPauseButton.setOnClickListener(new PlayerPauseClickListener(this));
        playPrevButton.setOnClickListener(new PlayerPauseNextClickListener(this));
        playNextButton.setOnClickListener(new PlayerPauseRewindClickListener(this));
        slideDownButton.setOnClickListener(new PlayerPauseResumeClickListener(this));
	}

	/**
	 * All view work happens in inflateLayout and setupViews; there is nothing to load or bind
	 * here.
	 */
	@Override
	protected final void prepareData() {
	}

	@Override
	protected final void bindData() {
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The callback stays null when the host does not implement PlayerControlListener, and
        // onDetach clears it so it is not kept after detachment.
        if (activity instanceof PlayerControlListener) {
            callback = (PlayerControlListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
	
}
