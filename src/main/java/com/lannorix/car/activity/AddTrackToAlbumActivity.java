/*
 * Lists tracks in a selectable list under a title bar that has an add button, and lets a
 * select-all row mark or clear every entry at once. The adding itself runs in AddTrackToAlbumTask
 * on the application thread pool, started through startAddTask, and the running task is kept in
 * loadTask.
 */
package com.lannorix.car.activity;

import android.view.View;
import android.widget.ListView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.util.AsyncTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_add_track_to_album)
public class AddTrackToAlbumActivity extends TitleBarActivity {

    @ViewById
    ListView listView;
    @ViewById
    View layoutSelectAll;
    @Extra
    Album album;

    TrackListAdapter adapter;
    AsyncTask loadTask;

    static void startAddTask(AddTrackToAlbumActivity activity) {
        activity.loadTask = new AddTrackToAlbumTask(activity).executeOnExecutor(BaseApplication.getThreadPool(), new Void[0]);
    }

    @AfterViews
    public final void afterViews() {
        setTitle("添加节目");

        titleBar.setRightTextButton("添加", new AddTrackConfirmClickListener(this));

        adapter = new TrackListAdapter(this, (byte) 0);

        adapter.setItems(TrackAlbumStore.getSyncedNonAudioTrackList());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AddTrackToAlbumItemClickListener(this));
    }


    /**
     * Selection lives in adapter.selectedMap, keyed by row position. Selecting puts true for every
     * index from 0 to getCount() - 1, and deselecting clears the map. notifyDataSetChanged then
     * redraws the rows so they show the new state.
     */
    @Click(R.id.layoutSelectAll)
    public void onSelelectAllClick(View view) {
        layoutSelectAll.setSelected(!layoutSelectAll.isSelected());
        if (layoutSelectAll.isSelected()) {
            for (int i = 0; i < adapter.getCount(); ++i) {
                adapter.selectedMap.put(i, true);
            }
        } else {
            adapter.selectedMap.clear();
        }
        adapter.notifyDataSetChanged();
    }

}
