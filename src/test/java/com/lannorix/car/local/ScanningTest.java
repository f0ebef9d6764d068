/*
 * Drives the local-music scan end to end under Robolectric. Files are written to emulated external
 * storage, the scan screen runs against a real scan service, and the result screen it opens is
 * then inspected. Each test registers the car data provider first, because the saved album and
 * tracks are read back through it. The shared scan helper must run before the result screen is
 * built, since that screen is built from the intent the finished scan screen leaves behind.
 */
package com.lannorix.car.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.ScanningActivity;
import com.lannorix.car.activity.ScanningResultFolderActivity;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.scan.ResultFolder;
import com.lannorix.car.service.ScanService;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScanningTest {

    @Test
    public void scanFindsAudioFilesAndSavesThemAsLocalAlbum() throws Exception {
        // External storage is marked mounted so the scan and the Environment paths see a usable
        // card, and the provider is registered under the authority the store resolves.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(CarDataProvider.class, "com.lannorix.car.cardata");
        File folder = new File(Environment.getExternalStorageDirectory(), "Music");
        folder.mkdirs();
        // Two files of 120 KB and 1 KB are written, and the assertions below expect only the
        // larger one to become a track, so the scan leaves out a file as small as the second.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "road.mp3"))) {
            out.write(new byte[120 * 1024]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "tiny.mp3"))) {
            out.write(new byte[1024]);
        }
        ScanningActivity scanning = scan();
        // The scan screen hands over to the result screen through startActivity, so the recorded
        // intent is replayed to build that screen with the same extras.
        Intent next = shadowOf(scanning).getNextStartedActivity();
        assertEquals(ScanningResultFolderActivity.class.getName(), next.getComponent().getClassName());

        ScanningResultFolderActivity result = Robolectric.buildActivity(ScanningResultFolderActivity.class, next).setup().get();
        result.findViewById(R.id.btnAddToRadio).performClick();
        // Adding to the radio finishes the result screen once its work is done. The loop waits up
        // to ten seconds and idles the main looper every 20 ms, so callbacks posted from
        // background work get to run.
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int local = Constants.TrackType.LOCAL.getIntValue();
        // The saved album's id is the hash code of the folder's absolute path, so the same
        // expression finds its tracks, and "road" is the file name without its extension.
        ArrayList<Track> tracks = TrackAlbumStore.getTracksByAlbum(folder.getAbsolutePath().hashCode(), local,
                Constants.TrackSource.LOCAL.getIntValue());
        assertEquals(1, tracks.size());
        assertEquals("road", tracks.get(0).getTitle());
        // The scan also writes a history file, under the name as it stands, into the cache
        // directory.
        assertTrue(new File(scanning.getCacheDir(), "ResultHistroy").exists());

        // the folder waits in the sync list, as its album with the scanned track
        ArrayList<Album> toSync = BaseApplication.instance.mediaProvider.getAlbums(20, true);
        assertEquals(1, toSync.size());
        assertEquals(folder.getAbsolutePath().hashCode(), toSync.get(0).getId());
        assertEquals("road", toSync.get(0).getTrackList().get(0).getTitle());
    }

    @Test
    public void scanResultListsNewestFolderAndFileFirst() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(CarDataProvider.class, "com.lannorix.car.cardata");
        // 30L forces long arithmetic. 30 * 24 * 3600 * 1000 is 2,592,000,000, which is above the
        // int maximum of 2,147,483,647, so int math would overflow to a negative offset.
        long monthAgo = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        File older = new File(Environment.getExternalStorageDirectory(), "Older");
        File newer = new File(Environment.getExternalStorageDirectory(), "Newer");
        for (File file : new File[] {new File(older, "a.mp3"), new File(newer, "old.mp3"), new File(newer, "new.mp3")}) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[120 * 1024]);
            }
        }
        // Times are set only after all files exist, because creating a file in a directory updates
        // that directory's own modified time and would overwrite the older date.
        new File(newer, "old.mp3").setLastModified(monthAgo);
        older.setLastModified(monthAgo);
        ScanningActivity scanning = scan();
        Intent next = shadowOf(scanning).getNextStartedActivity();
        ListView folders = (ListView) Robolectric.buildActivity(ScanningResultFolderActivity.class, next).setup().get()
                .findViewById(R.id.folderList);
        // The first adapter item must be the folder with the newest time, and inside it the newest
        // file comes first, so the list is ordered by modified time, newest first.
        ResultFolder first = (ResultFolder) folders.getAdapter().getItem(0);
        assertEquals("Newer", first.getAlbumName());
        assertEquals("new", first.children.get(0).getTrackName());
    }

    /** 开始扫描 on the scanning screen, bound to the scan service; returns the screen once the scan has finished it. */
    private static ScanningActivity scan() throws InterruptedException {
        // The service is created directly and its binder is registered with the shadow
        // application, so the activity's bindService connects to this instance.
        ScanService service = Robolectric.buildService(ScanService.class).create().get();
        shadowOf(BaseApplication.instance).setComponentNameAndServiceForBindService(
                new ComponentName(BaseApplication.instance, ScanService.class), service.onBind(null));

        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        // Idling delivers the pending service connection before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        scanning.findViewById(R.id.scanning_cancel).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        // The scan screen finishes itself once the scan completes, and the same ten-second polling
        // lets the scan thread work while main-looper callbacks run.
        while (!scanning.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return scanning;
    }
}
