/*
 * Shows an album's description in a scrollable text view and reports entry to and exit from this
 * screen to EventReporter. The album field must be set before the view is created; a later change
 * is not shown until the view is created again.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.R;
import com.lannorix.lib.api2.model.Album;

public class AlbumContentFragment extends Fragment {
    private View rootView;
    public TextView contentView;

    public static AlbumContentFragment newInstance() {
        return new AlbumContentFragment();
    }

    public Album album;

    public AlbumContentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in a field across view recreations, so the layout is inflated
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album_content, container, false);
        }
        contentView = (TextView) rootView.findViewById(R.id.album_content_textview);
        // Lets the text scroll within its own bounds instead of needing an enclosing ScrollView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (album != null) {
            contentView.setText(album.getDescription());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            EventReporter.recordExit(activity, getClass().getName());
        }
    }

    @Override
    public void onResume() {
        // Entry is recorded before super.onResume, while exit in onPause is recorded after
        // super.onPause.
        if (getActivity() != null) {
            EventReporter.recordEnter(getActivity(), getClass().getName());
        }
        super.onResume();
    }
}
