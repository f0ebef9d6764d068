package com.lannorix.car.sync;

import static com.lannorix.car.sync.SyncTestSupport.audioAlbum;
import static com.lannorix.car.sync.SyncTestSupport.await;
import static com.lannorix.car.sync.SyncTestSupport.click;
import static com.lannorix.car.sync.SyncTestSupport.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.CarAlbumManageActivity;
import com.lannorix.car.provider.AlbumTrackDbManager;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.lib.api2.model.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Car album management: albums are removed in the local DB; the device follows at the next sync. */
@RunWith(RobolectricTestRunner.class)
public class CarAlbumManageTest {

    /** An empty user album is listed, selected and removed; the screen closes when the list is empty. */
    @Test
    public void emptyAlbumIsRemoved() throws Exception {
        // This is the only album in the local DB, so it is the single row at position 0.
        Album created = TrackAlbumStore.createMusicAlbum("我的歌单", 1);
        CarAlbumManageActivity activity = Robolectric.buildActivity(CarAlbumManageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(created.getTitle(), ((Album) list.getAdapter().getItem(0)).getTitle());

        // Row 0 is selected first; delete acts on the selection.
        list.performItemClick(null, 0, 0);
        click(activity, R.id.optionDelete);

        // The count is awaited, not asserted, so looper work can run before the row disappears.
        await("the album to go", () -> list.getAdapter().getCount() == 0);
        assertTrue(BaseApplication.instance.mediaProvider.getAllAlbums().isEmpty());
        await("the screen to close", activity::isFinishing);
    }

    /** An album whose tracks are on the device keeps its row; its tracks are marked to be deleted there. */
    @Test
    public void syncedAlbumIsMarkedForDeletion() throws Exception {
        // Status 100 marks tracks that are on the device, which is what lists the album here.
        AlbumTrackDbManager dao = BaseApplication.instance.mediaProvider.dao;
        Album album = audioAlbum(601, "午间故事");
        dao.saveAlbum(album);
        dao.saveTrack(track(album, 11, "第一回", 100));
        dao.saveTrack(track(album, 12, "第二回", 100));
        CarAlbumManageActivity activity = Robolectric.buildActivity(CarAlbumManageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());

        click(activity, R.id.optionSelectAll);
        click(activity, R.id.optionDelete);

        await("the album to go", () -> list.getAdapter().getCount() == 0);
        // Both tracks are kept as rows waiting for deletion on the device, and none stays at
        // status 100.
        assertEquals(2, dao.getWaitDeleteTracks().size());
        assertTrue(dao.getTracksByStatus(album, 100).isEmpty());
    }
}
