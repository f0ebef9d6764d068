/*
 * Robolectric tests that open album details in the sliding panel of BaseSlidingPanelActivity and
 * check the panel state, the fragment in R.id.panel and the track rows it lists. Each test builds
 * a fresh activity and opens an album through openAlbumDetail or a deep link. It then idles the
 * main looper so the fragment transaction runs, and polls with await until the tracks fetched from
 * the backend server reach the expected count. The server is started before every test and stopped
 * after it, with the app's API host pointed at it.
 */
package com.lannorix.car.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.BaseSlidingPanelActivity;
import com.lannorix.car.bean.Playlist;
import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;
import com.lannorix.car.fragment.AlbumCustomDetailFragment;
import com.lannorix.car.fragment.AlbumNetDetailFragment;
import com.lannorix.car.util.DeepLinkRouter;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.stub.backend.BackendServer;
import com.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: an online album opens in the sliding panel and its first page of tracks is listed. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPanelTest {

    @Before
    public void setUp() throws Exception {
        // The server starts before its host is read, so the address written into AppConfig is the
        // one the album requests will use.
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls for at most 500 rounds. Each round runs every pending main-looper task, letting posted
     * network callbacks update the views, then sleeps 10 ms, about 5 seconds in all plus idle
     * time. The condition is checked once more after the loop, so a condition met in the last
     * round still passes and a timeout fails with the label.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void onlineAlbumTracksShownInPanel() throws Exception {
        BaseSlidingPanelActivity activity = Robolectric.buildActivity(BaseSlidingPanelActivity.class).setup().get();
        Album album = new Album();
        album.setId(1001);
        album.setTitle("郭德纲相声精选");
        // The true flag leads to an AlbumNetDetailFragment here, while newCustomAlbumOpensInPanel
        // passes false and gets the custom detail fragment.
        activity.openAlbumDetail(0, album, TrackType.AUDIO, TrackSource.LANNORIX, true, null);
        // Runs the posted fragment transaction so the panel state and the fragment can be read
        // synchronously below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PanelState.ANCHORED, activity.panelLayout.getPanelState());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        assertTrue(fragment instanceof AlbumNetDetailFragment);
        ListView list = (ListView) fragment.getView().findViewById(R.id.track_list);
        // Header and footer rows are counted once, before the tracks load; subtracting them from
        // the adapter count leaves only track rows, so 45 is the album's own track count on its
        // first page.
        int headers = list.getHeaderViewsCount() + list.getFooterViewsCount();
        await("album tracks", () -> list.getAdapter().getCount() - headers == 45);
        assertEquals("郭德纲相声精选", ((TextView) fragment.getView().findViewById(R.id.album_name)).getText().toString());
    }

    /** A ranking link (forward type 14) from the home page lists the ranking's tracks. */
    @Test
    public void rankingLinkShowsItsTracks() throws Exception {
        BaseSlidingPanelActivity activity = Robolectric.buildActivity(BaseSlidingPanelActivity.class).setup().get();
        // Forward type 14 with the link and title is expected to open the ranking in the panel
        // like an album, listing 10 tracks.
        DeepLinkRouter.getInstance().openLink(activity, "lannorix://forward/album/2001", "热歌榜", 14);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        ListView list = (ListView) fragment.getView().findViewById(R.id.track_list);
        int headers = list.getHeaderViewsCount() + list.getFooterViewsCount();
        await("ranking tracks", () -> list.getAdapter().getCount() - headers == 10);
    }

    /** Opens an online album in the panel and returns its track list. */
    private static ListView openOnline(BaseSlidingPanelActivity activity, int id) {
        Album album = new Album();
        album.setId(id);
        activity.openAlbumDetail(0, album, TrackType.AUDIO, TrackSource.LANNORIX, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up after idling so the fragment's view exists; if no fragment were in R.id.panel,
        // panel would throw a NullPointerException.
        return (ListView) panel(activity).findViewById(R.id.track_list);
    }

    private static View panel(BaseSlidingPanelActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.panel).getView();
    }

    /**
     * ListView.getCount includes header and footer views, so for example 102 items with one header
     * and one footer gives 100 track rows.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void nextAlbumStartsOnFirstPageAndSortReloadsIt() throws Exception {
        BaseSlidingPanelActivity activity = Robolectric.buildActivity(BaseSlidingPanelActivity.class).setup().get();
        ListView list = openOnline(activity, 1004);
        // Album 1004 first shows 100 rows; the grid item at position 1 then selects the second
        // page, which replaces them with 30 rows.
        await("first page", () -> rows(list) == 100);
        ((GridView) panel(activity).findViewById(R.id.page_select_gridview)).performItemClick(null, 1, 1);
        await("page 101-130", () -> rows(list) == 30);
        // Back hides the panel and removes the detail fragment, as hidingPanelRemovesDetail
        // checks, so the next openOnline builds a new one.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        ListView tracks = openOnline(activity, 1001);
        // 45 rows here shows the new album starts on its first page rather than on the page chosen
        // for album 1004.
        await("45 tracks", () -> rows(tracks) == 45);
        // The sequence toggle reverses the order; the first data row, at the index right after the
        // headers, must then be the 45th track, judged by its title's ending.
        panel(activity).findViewById(R.id.mSequenceToggleButton).performClick();
        await("newest first", () -> ((Track) tracks.getItemAtPosition(tracks.getHeaderViewsCount())).getTitle().endsWith("第45集"));
    }

    @Test
    public void hidingPanelRemovesDetail() throws Exception {
        BaseSlidingPanelActivity activity = Robolectric.buildActivity(BaseSlidingPanelActivity.class).setup().get();
        Album album = new Album();
        album.setId(1002);
        activity.openAlbumDetail(0, album, TrackType.AUDIO, TrackSource.LANNORIX, true, null);
        shadowOf(Looper.getMainLooper()).idle();

        // With the panel open, back is expected to hide it and leave R.id.panel empty.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PanelState.HIDDEN, activity.panelLayout.getPanelState());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.panel));
    }

    @Test
    public void playingTrackRowAnimates() throws Exception {
        BaseSlidingPanelActivity activity = Robolectric.buildActivity(BaseSlidingPanelActivity.class).setup().get();
        ListView list = openOnline(activity, 1001);
        int headers = list.getHeaderViewsCount();
        // Rows at both headers and headers + 1 must exist before either view is requested.
        await("album tracks", () -> list.getAdapter().getCount() > headers + 1);
        // The playlist is set before the rows are built, so getView binds them against the track
        // the engine now holds; a null convertView gives fresh rows rather than recycled ones.
        BaseApplication.getPlayerEngine().setPlaylist(new Playlist(Collections.singletonList((Track) list.getAdapter().getItem(headers))));
        ImageView playing = (ImageView) list.getAdapter().getView(headers, null, list).findViewById(R.id.playImage);
        ImageView other = (ImageView) list.getAdapter().getView(headers + 1, null, list).findViewById(R.id.playImage);
        assertTrue(playing.getDrawable() instanceof AnimationDrawable);
        assertEquals(View.GONE, other.getVisibility());
    }

    @Test
    public void newCustomAlbumOpensInPanel() throws Exception {
        BaseSlidingPanelActivity activity = Robolectric.buildActivity(BaseSlidingPanelActivity.class).setup().get();
        // Built with the id -5 and opened with the online flag false; the custom detail fragment
        // is expected, anchored and showing the given title.
        Album album = new Album(-5);
        album.setTitle("我的收藏");
        album.setSource(TrackSource.LANNORIX.getIntValue());
        activity.openAlbumDetail(0, album, TrackType.AUDIO, TrackSource.LANNORIX, false, null);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        assertTrue(fragment instanceof AlbumCustomDetailFragment);
        assertEquals(PanelState.ANCHORED, activity.panelLayout.getPanelState());
        assertEquals("我的收藏", ((TextView) fragment.getView().findViewById(R.id.albumTitle)).getText().toString());
    }
}
