/*
 * Static helpers shared by the sync tests. audioAlbum and track build model objects for the local
 * DB. await polls while running the main looper. field reads a field by reflection up the class
 * chain, and click clicks a view by id.
 */
package com.lannorix.car.sync;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared helpers of the sync tests: local-DB rows and waiting for the app's background tasks. */
final class SyncTestSupport {

    /**
     * No instances; every helper is static.
     */
    private SyncTestSupport() {
    }

    /**
     * Audio type from the LANNORIX source, stored as their int values; no tracks are attached.
     */
    static Album audioAlbum(int id, String title) {
        Album album = new Album();
        album.setId(id);
        album.setTitle(title);
        album.setType(Constants.TrackType.AUDIO.getIntValue());
        album.setSource(Constants.TrackSource.LANNORIX.getIntValue());
        return album;
    }

    /**
     * Copies the album's id, title, type and source onto the track so it is filed under that
     * album. Duration and extension are fixed, and status sets the sync state, such as 20, 100 or
     * 101 in these tests.
     */
    static Track track(Album album, int id, String title, int status) {
        Track track = new Track();
        track.setId(id);
        track.setTitle(title);
        track.setAlbumId(album.getId());
        track.setAlbumTitle(album.getTitle());
        track.setType(album.getType());
        track.setSource(album.getSource());
        track.setStatus(status);
        track.setDuration("03:00");
        track.setExtension("mp3");
        return track;
    }

    /**
     * Up to 200 rounds of 25 ms of looper time plus 25 ms of real sleep, about 5 s of each, before
     * failing with what was awaited.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A protected field of the activity's base class (the title bar), read as the screen holds it. */
    static Object field(Activity activity, String name) throws Exception {
        // Starts at the runtime class and walks up, since the field sits in a base class; the
        // first class that declares the name wins.
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(activity);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    static void click(Activity activity, int id) {
        // An id not in the layout gives null and a NullPointerException on the click.
        View view = activity.findViewById(id);
        view.performClick();
    }
}
