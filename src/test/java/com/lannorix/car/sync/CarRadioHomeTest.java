/*
 * Seeds AppConfig and the local DB, then builds the car radio screen to check its album list and
 * its storage bar. It also follows the main screen from a confirmed mobile-data play to the car
 * album screen. Storage figures are stored as strings of byte counts and are picked up when
 * onHardWareStorageRefresh is called. The album list fills asynchronously, so the first test waits
 * for it.
 */
package com.lannorix.car.sync;

import static com.lannorix.car.sync.SyncTestSupport.audioAlbum;
import static com.lannorix.car.sync.SyncTestSupport.await;
import static com.lannorix.car.sync.SyncTestSupport.track;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.CarRadioActivityNew_;
import com.lannorix.car.activity.MainActivity_;
import com.lannorix.car.activity.PlayerOnlineActivity;
import com.lannorix.car.activity.PlayerOnlineActivity_;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.AlbumTrackDbManager;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The car radio home: the device's space and the albums that are on it, from the local DB; the tab's 节目管理. */
@RunWith(RobolectricTestRunner.class)
public class CarRadioHomeTest {

    /** With a bound device the synced albums are listed with their track counts, and the device space is shown. */
    @Test
    public void syncedAlbumsAndSpaceAreShown() throws Exception {
        // A device key is stored so the screen treats a device as bound.
        AppConfig.getInstance().putString("hardWareDeviceKey", "LRX2016A0001");
        // 8 GiB total and 6 GiB free leave 2 GiB used, which is 25 percent of the total, the
        // progress checked at the end.
        AppConfig.getInstance().putString("conf_vcar_total_storage", String.valueOf(8L << 30));
        AppConfig.getInstance().putString("conf_vcar_free_storage", String.valueOf(6L << 30));
        AlbumTrackDbManager dao = BaseApplication.instance.mediaProvider.dao;
        Album album = audioAlbum(701, "路况播报");
        dao.saveAlbum(album);
        dao.saveTrack(track(album, 21, "早高峰", 100));
        dao.saveTrack(track(album, 22, "晚高峰", 100));
        // Status 20 marks a track still waiting to go to the device, so only the two status 100
        // tracks count and the row shows 数量2.
        dao.saveTrack(track(album, 23, "待同步", 20));

        CarRadioActivityNew_ activity = Robolectric.buildActivity(CarRadioActivityNew_.class).setup().get();
        // Called directly so the screen reads the storage values just stored.
        activity.onHardWareStorageRefresh();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // The adapter includes the ListView's header and footer views, so they are subtracted to
        // count album rows only.
        await("the synced album", () -> adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // The first album row sits right after the headers; getView with no convertView inflates a
        // fresh row to read.
        TextView name = (TextView) adapter.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tvAlbumName);
        TextView count = (TextView) adapter.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tvDownloadCnt);
        assertEquals("路况播报", name.getText().toString());
        assertEquals("数量2", count.getText().toString());
        assertEquals(25, ((android.widget.ProgressBar) activity.findViewById(R.id.progressBarSpace)).getProgress());
    }

    /** Having agreed to play on mobile data, 节目管理 still opens the car's albums: no sync is running. */
    @Test
    public void programManagementAfterAMobileDataPlayOpensTheCarAlbums() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Album album = audioAlbum(702, "晨间新闻");
        ArrayList<Track> tracks = new ArrayList<>();
        tracks.add(track(album, 31, "头条", 0));
        PlayerOnlineActivity.startPlayback(main, album, tracks, 0, Constants.TrackSource.LANNORIX, Constants.TrackType.AUDIO);
        // Here startPlayback shows a dialog before opening the player; clicking its positive
        // button is the agreement to play on mobile data.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive_common_dialog).performClick();
        assertEquals(PlayerOnlineActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The 节目管理 entry must still open the car album screen after that play, which the started
        // component confirms.
        main.findViewById(R.id.layoutManage).performClick();
        assertEquals(CarRadioActivityNew_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
