/*
 * Lets the user pick tracks of one album and delete them. onCreate reads the album from the intent
 * extras, loads its tracks from TrackAlbumStore and gives the list to TrackManageAdapter, whose
 * checkedTracks set is the selection that the choose and delete buttons read and change. Deleting
 * runs TrackManageDeleteTask on the application thread pool. The screen is opened for a result
 * through start, and finish always reports RESULT_OK to the caller.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.adapter.TrackManageAdapter;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.widget.CarActionBar;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

/*
* 管理节目
* */
public class TrackManageActivity extends BaseActivity implements View.OnClickListener {
    private int albumType;
    private Album album;
    List<Track> tracks = new ArrayList<>();
    TrackManageAdapter adapter;
    ListView trackListView;
    Button chooseButton, deleteButton;
    int sortType, albumId, albumSource;
    private CarActionBar actionBar;
    String albumTitle;
    /**
     * Created in onCreate with a Handler bound to the thread that runs onCreate.
     */
    private ContentObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_manage);

        actionBar = (CarActionBar) findViewById(R.id.track_manage_action_bar);
        trackListView = (ListView) findViewById(R.id.track_manage_listview);
        chooseButton = (Button) findViewById(R.id.track_manage_choose_button);
        deleteButton = (Button) findViewById(R.id.track_manage_delete_button);

        actionBar.reset();
        actionBar.setTitle(getString(R.string.track_manage_title));
        actionBar.addImageButton(
                R.drawable.sel_action_bar_back_common, new TrackManageBackClickListener(this), CarActionBar.ViewPosition.LEFT);


        // The "album" extra is required, because album.getId() throws on null; start always
        // supplies it.
        album = (Album) getIntent().getSerializableExtra("album");
        albumId = album.getId();
        sortType = getIntent().getIntExtra("sort_type", 0);
        albumTitle = album.getTitle();
        albumType = album.getType();
        albumSource = album.getSource();

        // The field starts as an empty list, so on a fresh instance this branch always loads the
        // tracks from the store.
        if (tracks == null || tracks.isEmpty()) {
            tracks = TrackAlbumStore.getTracksByAlbum(albumId, albumType, albumSource);
        }
        adapter = new TrackManageAdapter(this, tracks);
        trackListView.setAdapter(adapter);

        // Album titles are set after the adapter is built, so notifyDataSetChanged is needed to
        // redraw rows that may already be bound.
        for (Track track : tracks) {
            track.setAlbumTitle(albumTitle);
        }
        adapter.notifyDataSetChanged();

        // The delete label starts with a count of zero because nothing is checked yet.
        deleteButton.setText(getString(R.string.common_delete_args, 0));

        chooseButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        adapter.listener = new TrackManageSelectionListener(this);

        trackListView.setOnItemClickListener(new TrackManageItemClickListener(this));

        observer = new TrackManageContentObserver(this, new Handler());
    }

    @Override
    public void finish() {
        // Setting the result here covers every way of leaving, the back button included, so the
        // caller always gets RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException; the result
     * comes back under request code 9999.
     */
    public static void start(Context context, Album album, int sortType) {
        Intent intent = new Intent();
        intent.putExtra("album", album);
        intent.putExtra("sort_type", sortType);
        intent.setClass(context, TrackManageActivity.class);
        ((Activity) context).startActivityForResult(intent, 9999);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.track_manage_choose_button:
                // Toggles select-all. With 3 tracks and 2 checked, containsAll is false, so all 3
                // are added and the label becomes "unselect all". When every track is checked, or
                // the list is empty (containsAll of an empty list is true), the selection is
                // cleared instead.
                if (adapter.checkedTracks.containsAll(adapter.tracks)) {
                    adapter.checkedTracks.clear();
                    adapter.notifyDataSetChanged();
                    chooseButton.setText(R.string.common_select_all);
                } else {
                    adapter.checkedTracks.addAll(adapter.tracks);
                    adapter.notifyDataSetChanged();
                    chooseButton.setText(R.string.common_unselect_all);
                }
                break;
            case R.id.track_manage_delete_button:
                // With an empty selection only a toast is shown and no delete task starts.
                if (adapter.checkedTracks == null || adapter.checkedTracks.isEmpty()) {
                    Toast.makeText(this, "请选择要删除的节目", Toast.LENGTH_SHORT).show();
                } else {
                    new TrackManageDeleteTask(this).executeOnExecutor(BaseApplication.getThreadPool());
                }
                break;
            default:
                break;
        }
    }


}
