/*
 * Exercises the album and track store on top of the car data content provider. It covers saving
 * and reading back, updating an album that is saved twice under one key, and removing an album
 * together with its tracks. Each test registers the provider afresh. Every fixture shares album id
 * 42 with the same type and source, so one key ties the albums and tracks together.
 */
package com.lannorix.car.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarDataProviderTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CarDataProvider.class, "com.lannorix.car.cardata");
    }

    /**
     * Every album built here has id 42, so two calls with different titles describe the same
     * stored album.
     */
    private static Album album(String title) {
        Album album = new Album(42);
        album.setTitle(title);
        album.setType(Constants.TrackType.AUDIO.getIntValue());
        album.setSource(Constants.TrackSource.LANNORIX.getIntValue());
        return album;
    }

    /**
     * Tracks point at album 42 with the album's type and source, which is the key the store uses
     * to list them.
     */
    private static Track track(int id, String title) {
        Track track = new Track();
        track.setId(id);
        track.setTitle(title);
        track.setAlbumId(42);
        track.setType(Constants.TrackType.AUDIO.getIntValue());
        track.setSource(Constants.TrackSource.LANNORIX.getIntValue());
        track.setTrackUrl32kbits("http://127.0.0.1/" + id + ".mp3");
        return track;
    }

    /**
     * Counts rows straight through the provider URI, bypassing the store, and closes the cursor in
     * finally even if counting throws.
     */
    private static int albumRows() {
        Cursor c = BaseApplication.instance.getContentResolver().query(CarDataProvider.ALBUM_URI, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void albumAndTracksAreStoredAndReadBack() {
        assertTrue(TrackAlbumStore.saveAlbum(album("Morning News")));
        // The batch save returns how many tracks it stored, two here.
        assertEquals(2, TrackAlbumStore.batchSaveTracks(Arrays.asList(track(1, "one"), track(2, "two"))));

        Album stored = TrackAlbumStore.getAlbum(42, Constants.TrackType.AUDIO.getIntValue(),
                Constants.TrackSource.LANNORIX.getIntValue());
        assertEquals("Morning News", stored.getTitle());
        List<Track> tracks = TrackAlbumStore.getTracksByAlbum(42, Constants.TrackType.AUDIO.getIntValue(),
                Constants.TrackSource.LANNORIX.getIntValue());
        assertEquals(2, tracks.size());
        assertTrue(TrackAlbumStore.isTrackExists(track(2, "two")));
    }

    @Test
    public void savingAnExistingAlbumUpdatesItInPlace() {
        TrackAlbumStore.saveAlbum(album("Old title"));
        TrackAlbumStore.saveAlbum(album("New title"));

        // One row after two saves shows that the second save updated the existing album instead of
        // inserting a duplicate.
        assertEquals(1, albumRows());
        assertEquals("New title", TrackAlbumStore.getAlbum(42, Constants.TrackType.AUDIO.getIntValue(),
                Constants.TrackSource.LANNORIX.getIntValue()).getTitle());
    }

    @Test
    public void deletingAnAlbumDeletesItsTracks() {
        TrackAlbumStore.saveAlbum(album("Gone"));
        TrackAlbumStore.saveTrack(track(7, "seven"));

        assertTrue(TrackAlbumStore.deleteAlbum(album("Gone")));

        // An empty list after the delete shows that the tracks under the album's id, type and
        // source are removed with it.
        assertEquals(0, TrackAlbumStore.getTracksByAlbum(42, Constants.TrackType.AUDIO.getIntValue(),
                Constants.TrackSource.LANNORIX.getIntValue()).size());
    }
}
