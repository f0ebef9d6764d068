/*
 * Shows an album's cover, title and track count, and reports entry to and exit from the screen to
 * EventReporter. setAlbum may run before or after the view exists: refreshViews updates only views
 * already looked up, and onCreateView repeats the refresh for an album set earlier.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;

public class AlbumDetailFragment extends Fragment {

    private View rootView;
    private ImageView imageView;
    private TextView titleView;
    private TextView countView;
    private Album album;
    private ImageConfig imageOptions;

    public static AlbumDetailFragment newInstance() {
        return new AlbumDetailFragment();
    }

    public final void setAlbum(Album album) {
        this.album = album;
        if (album != null) {
            refreshViews();
        }
    }

    private void refreshViews() {
        if (imageView != null) {
            // Non-local albums load their image URL with the placeholder options from onCreate;
            // local albums use the bundled cover mapped from their source.
            if(album.getType() != Constants.TrackType.LOCAL.getIntValue()) {
                ImageDisplayUtils.displayImage(album.getImageUrl(), imageView, imageOptions);
            } else {
                int coverId = Constants.TrackSource.mapIntToValue(album.getSource())
                        .getCover();
                imageView.setImageResource(coverId);
            }
        }
        if (titleView != null) {
            titleView.setText(album.getTitle());
        }
        if (countView != null) {
            countView.setText("节目:" + album.getCount());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The placeholder drawable and width cap are set once here, and refreshViews uses them for
        // remote images.
        imageOptions = new ImageConfig(R.drawable.ic_hot_default);
        imageOptions.width = AppConstants.IMAGE_WIDTH;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the inflated root across view recreations, while the child views are looked up
        // again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album_detail, container, false);
        }
        imageView = (ImageView) rootView.findViewById(R.id.album_image);
        titleView = (TextView) rootView.findViewById(R.id.album_titile_textview);
        countView = (TextView) rootView.findViewById(R.id.album_num_textview);
        if (album != null) {
            refreshViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Exit is recorded before super.onPause, and entry before super.onResume.
        FragmentActivity activity = getActivity();
        if(activity!=null){
            EventReporter.recordExit(activity, getClass().getName());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(getActivity()!=null){
            EventReporter.recordEnter(getActivity(),getClass().getName());
        }
        super.onResume();
    }

}
