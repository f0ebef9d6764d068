/*
 * Exercises HardWareService's file channel and one firmware command against a DeviceStandIn
 * started fresh for each test. setUp stores the device's address in AppConfig before it creates
 * the service and takes its binder straight from onBind. The upload and send helpers turn the
 * binder's callback methods into blocking calls: each callback drops a marker into a small queue,
 * and the helper polls that queue with a timeout. The tests check results on the device's own
 * files or its recorded fields, so a callback that reports success for work that did not happen
 * still fails.
 */
package com.lannorix.car.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lannorix.car.AppConfig;
import com.lannorix.car.callback.DavCallback;
import com.lannorix.car.callback.ListRunnable;
import com.lannorix.car.callback.RemoteFile;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.callback.WebdavThread;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.car.service.ListResultCallback;
import com.lannorix.car.service.PlayStateCallback;
import com.lannorix.stub.device.DeviceStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The file channel (WebDAV) against the stand-in device: a track into a new album folder, list, delete; a firmware file and updatesys. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFilesTest {
    private ServiceController<HardWareService> controller;
    private DeviceStandIn device;
    private HardWareBinder binder;

    @Before
    public void setUp() throws Exception {
        device = DeviceStandIn.start(1);
        // The address is stored before the service is created on the next line. tearDown later
        // destroys the service before it stops the device.
        AppConfig.getInstance().setDeviceAddress(device.address());
        controller = Robolectric.buildService(HardWareService.class).create();
        // The binder comes straight from onBind rather than through bindService, so the tests call
        // its methods directly on the test thread.
        binder = (HardWareBinder) controller.get().onBind(new Intent());
    }

    @After
    public void tearDown() {
        // The service is torn down first, while the device it talks to is still running.
        controller.destroy();
        DeviceStandIn.stop();
    }

    /**
     * Returns "ok" or "failed" from whichever callback fires first, or null if neither fires
     * within 10 s. The queue holds 4 so that a repeated callback cannot make add throw on a full
     * queue. remotePath is relative to the device's root, which is where the tests look for the
     * file.
     */
    private String upload(byte[] content, String remotePath) throws Exception {
        File local = File.createTempFile("track", ".mp3");
        Files.write(local.toPath(), content);
        BlockingQueue<String> result = new ArrayBlockingQueue<String>(4);
        binder.uploadFile(local.getPath(), null, remotePath, new PlayStateCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess() {
                result.add("ok");
            }

            @Override
            public void onFailure() {
                result.add("failed");
            }
        });
        // On a timeout this returns null, so assertEquals("ok", ...) fails instead of the test
        // hanging.
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void trackGoesIntoANewAlbumFolderIsListedAndDeleted() throws Exception {
        byte[] content = "ID3 track bytes".getBytes("UTF-8");
        // The album folder does not exist before this upload, so the upload has to create it as
        // well as write the file.
        assertEquals("ok", upload(content, "我的专辑/01 第一集.mp3"));
        // The file is read back from the device's disk and compared byte for byte, not just
        // checked to exist.
        assertArrayEquals(content, Files.readAllBytes(new File(device.root, "我的专辑/01 第一集.mp3").toPath()));

        BlockingQueue<Object> listed = new ArrayBlockingQueue<Object>(1);
        WebdavThread webdav = HardWareService.getSendThread(binder.service);
        // The listing of the root path "" is posted straight onto the service's WebdavThread.
        // Either callback fills the one-slot queue: a list on success or the string "error" on
        // failure.
        webdav.post(new ListRunnable(webdav, "", new ListResultCallback() {
            @Override
            public void onListLoaded(List<RemoteFile> remotes) {
                listed.add(remotes);
            }

            @Override
            public void onRemoteError() {
                listed.add("error");
            }
        }));
        // If the queue held "error", this cast throws ClassCastException. If nothing arrived
        // within 10 s, remotes is null and size() throws NullPointerException. Either way the test
        // fails.
        @SuppressWarnings("unchecked")
        List<RemoteFile> remotes = (List<RemoteFile>) listed.poll(10, TimeUnit.SECONDS);
        // The root holds only the album folder, and the track's path is given relative to the
        // root, not to the folder.
        assertEquals(1, remotes.size());
        assertTrue(remotes.get(0).isDirectory);
        assertEquals("我的专辑", remotes.get(0).name);
        assertEquals("我的专辑/01 第一集.mp3", remotes.get(0).children.get(0).path);

        BlockingQueue<String> deleted = new ArrayBlockingQueue<String>(1);
        // The trailing slash names the folder itself. The last assertion checks that the folder is
        // gone from disk along with the track inside it.
        binder.deleteFile("我的专辑/", new DavCallback() {
            @Override
            public void onSuccess() {
                deleted.add("ok");
            }

            @Override
            public void onFailure() {
                deleted.add("failed");
            }
        });
        assertEquals("ok", deleted.poll(10, TimeUnit.SECONDS));
        assertFalse(new File(device.root, "我的专辑").exists());
    }

    @Test
    public void firmwareIsInstalledOnlyOnceUploaded() throws Exception {
        // Polls up to 100 times, 50 ms apart, about 5 s in all, for the command link. The loop
        // ends quietly on timeout and leaves the failure to the assertions that follow.
        for (int i = 0; i < 100 && !HardWareService.isConnected(binder.service); i++) {
            Thread.sleep(50);
        }
        // The same updatesys command is refused while update.bin is absent and accepted once it
        // has been uploaded. upgradeFile shows which file the device was told to install.
        assertFalse(send(new SyncCommand("updatesys", "update.bin")).isSuccess());
        assertEquals("ok", upload(new byte[]{1, 2, 3, 4}, "update.bin"));
        assertTrue(send(new SyncCommand("updatesys", "update.bin")).isSuccess());
        assertEquals("update.bin", device.upgradeFile);
    }

    /**
     * onFailure adds nothing, so a failed command returns null after 5 s and the caller's
     * isSuccess() then throws NullPointerException.
     */
    private SyncCommand send(SyncCommand command) throws Exception {
        BlockingQueue<SyncCommand> replies = new ArrayBlockingQueue<SyncCommand>(1);
        binder.sendCommand(command, new ItemCallback() {
            @Override
            public void onResult(SyncCommand cmd) {
                replies.add(cmd);
            }

            @Override
            public void onFailure() {
            }
        });
        return replies.poll(5, TimeUnit.SECONDS);
    }
}
