/*
 * Seeds one album in the app's local DB before each test and opens the content screen in add or
 * delete mode through its createIntent flag. The list is edited through the title bar and the
 * bottom options. Results are checked both on screen, through the list adapter and the title read
 * by reflection, and in the DB through the same AlbumTrackDbManager.
 */
package com.lannorix.car.sync;

import static com.lannorix.car.sync.SyncTestSupport.audioAlbum;
import static com.lannorix.car.sync.SyncTestSupport.await;
import static com.lannorix.car.sync.SyncTestSupport.click;
import static com.lannorix.car.sync.SyncTestSupport.field;
import static com.lannorix.car.sync.SyncTestSupport.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.SyncContentManageActivity;
import com.lannorix.car.provider.AlbumTrackDbManager;
import com.lannorix.car.widget.TitleBar;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists of tracks waiting to go to the car radio (status 20) or to leave it (status 101), edited in the local DB. */
@RunWith(RobolectricTestRunner.class)
public class SyncContentManageTest {

    private AlbumTrackDbManager dao;
    /**
     * JUnit creates a new instance for each test method, so each test gets its own Album object
     * with id 501.
     */
    private final Album album = audioAlbum(501, "晨间新闻");

    @Before
    public void seed() {
        dao = BaseApplication.instance.mediaProvider.dao;
        // The tracks each test seeds refer to this album by its id and title.
        dao.saveAlbum(album);
    }

    /**
     * false lists tracks waiting to be added (status 20); true lists those marked for deletion
     * (status 101), as the two tests show.
     */
    private SyncContentManageActivity open(boolean deleteMode) {
        return Robolectric.buildActivity(SyncContentManageActivity.class,
                SyncContentManageActivity.createIntent(RuntimeEnvironment.getApplication(), deleteMode)).setup().get();
    }

    /** A track waiting to be added is dropped from the list and from the DB before the next sync. */
    @Test
    public void pendingTrackIsDroppedBeforeSync() throws Exception {
        dao.saveTrack(track(album, 1, "第一期", 20));
        dao.saveTrack(track(album, 2, "第二期", 20));
        // Already synced at status 100, so it stays out of the add list and only two rows are
        // expected.
        dao.saveTrack(track(album, 3, "已同步", 100));
        SyncContentManageActivity activity = open(false);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        TitleBar titleBar = (TitleBar) field(activity, "titleBar");
        // The adapter is null until the screen has loaded its rows, so that is checked before
        // counting.
        await("the two pending tracks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("新增(2)", titleBar.titleText.getText().toString());

        // The first view in the title bar's right area is clicked before rows can be picked for
        // the delete option.
        titleBar.rightLayout.getChildAt(0).performClick();
        // Row 0 is 第一期, so after the delete only 第二期 is left pending.
        list.performItemClick(null, 0, 0);
        click(activity, R.id.optionDelete);

        await("one track left", () -> list.getAdapter().getCount() == 1);
        // getDownloadingTracks reads the status 20 rows back from the DB.
        ArrayList<Track> pending = dao.getDownloadingTracks();
        assertEquals(1, pending.size());
        assertEquals("第二期", pending.get(0).getTitle());
        assertEquals("新增(1)", titleBar.titleText.getText().toString());
    }

    /** Tracks marked for deletion on the device are all restored to "synced" and the screen closes. */
    @Test
    public void markedTracksAreRestored() throws Exception {
        dao.saveTrack(track(album, 4, "待删一", 101));
        dao.saveTrack(track(album, 5, "待删二", 101));
        SyncContentManageActivity activity = open(true);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        TitleBar titleBar = (TitleBar) field(activity, "titleBar");
        await("the two marked tracks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        titleBar.rightLayout.getChildAt(0).performClick();
        // In delete mode the delete option restores the selected tracks rather than removing them:
        // none stay at 101 and both return to 100.
        click(activity, R.id.optionSelectAll);
        click(activity, R.id.optionDelete);

        // The screen closes once nothing is left to list.
        await("the screen to close", activity::isFinishing);
        assertTrue(dao.getWaitDeleteTracks().isEmpty());
        assertEquals(2, dao.getTracksByStatus(album, 100).size());
    }
}
