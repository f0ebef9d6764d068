/*
 * Robolectric tests of the local music picker and of the "my music" entry on the car-radio screen;
 * no backend is started. pickedTrackReturned writes a mix of music and audio tracks straight into
 * TrackAlbumStore, builds MyMusicActivity and checks the list size and the result intent a click
 * produces. myMusicOpensInPanel clicks the entry and checks the panel fragment and its title.
 */
package com.lannorix.car.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.activity.CarRadioActivityNew_;
import com.lannorix.car.activity.MyMusicActivity;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.fragment.AlbumCustomDetailFragment;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J5b: the picker lists the synced music tracks (not audio ones) and returns the list and the picked index. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicActivityTest {

    /**
     * Saves one track in album 1101 with source LANNORIX and status 100, so the saved tracks
     * differ only in id, title and type.
     */
    private static void save(int id, String title, TrackType type) {
        Track track = new Track();
        track.setId(id);
        track.setTitle(title);
        track.setAlbumId(1101);
        track.setType(type.getIntValue());
        track.setSource(TrackSource.LANNORIX.getIntValue());
        track.setStatus(100);
        TrackAlbumStore.saveTrack(track);
    }

    @Test
    public void pickedTrackReturned() {
        // Of three tracks one is audio; only the two music tracks are expected in the list, in
        // save order, so the third saved track sits at index 1.
        save(1, "同桌的你", TrackType.MUSIC);
        save(2, "鬼吹灯 第一回", TrackType.AUDIO);
        save(3, "平凡之路", TrackType.MUSIC);
        MyMusicActivity activity = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.music_list_view);
        assertEquals(2, list.getAdapter().getCount());

        // Clicking position 1 must finish with RESULT_OK, put 1 under "track_index" (the -1
        // default would mean the extra is missing) and put the listed tracks under "track_list".
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("track_index", -1));
        ArrayList<Track> tracks = result.getParcelableArrayListExtra("track_list");
        assertEquals("平凡之路", tracks.get(1).getTitle());
    }

    @Test
    public void myMusicOpensInPanel() {
        CarRadioActivityNew_ activity = Robolectric.buildActivity(CarRadioActivityNew_.class).setup().get();
        // Idling after the click runs the posted transaction that fills R.id.panel.
        activity.findViewById(R.id.layoutMyMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        assertTrue(fragment instanceof AlbumCustomDetailFragment);
        assertEquals("我的音乐", ((TextView) fragment.getView().findViewById(R.id.albumTitle)).getText().toString());
    }
}
