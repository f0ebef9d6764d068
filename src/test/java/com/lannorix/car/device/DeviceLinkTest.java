/*
 * Checks HardWareService's command link against a DeviceStandIn. connect stores an address,
 * creates the service and, if asked, waits for the link. send turns the callback-based sendCommand
 * into a blocking call that returns the reply command or null. The tests bind a new phone with
 * setmobilekey until computeBindStatus moves from unbound to matched, set a channel and read it
 * back while an out-of-range value is refused, and point the service at a port with nothing
 * listening to see it report disconnected.
 */
package com.lannorix.car.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lannorix.car.AppConfig;
import com.lannorix.car.HardWareHelper;
import com.lannorix.car.callback.SyncCommand;
import com.lannorix.car.service.HardWareBinder;
import com.lannorix.car.service.HardWareEventListener;
import com.lannorix.car.service.HardWareService;
import com.lannorix.car.service.ItemCallback;
import com.lannorix.lib.api2.util.DeviceInfoUtil;
import com.lannorix.stub.device.DeviceStandIn;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The command link against the stand-in device: connect, bind, a setting both ways, a failed reply, no device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private ServiceController<HardWareService> controller;
    private DeviceStandIn device;

    @After
    public void tearDown() {
        // controller stays null if a test fails before connect runs.
        if (controller != null) {
            controller.destroy();
        }
        DeviceStandIn.stop();
    }

    private HardWareBinder connect(String address, boolean waitConnected) throws Exception {
        AppConfig.getInstance().setDeviceAddress(address);
        controller = Robolectric.buildService(HardWareService.class).create();
        HardWareBinder binder = (HardWareBinder) controller.get().onBind(new Intent());
        // When waitConnected is false the loop never runs. Otherwise it polls up to 100 times, 50
        // ms apart, and returns whether or not the link came up.
        for (int i = 0; waitConnected && i < 100 && !HardWareService.isConnected(binder.service); i++) {
            Thread.sleep(50);
        }
        return binder;
    }

    /**
     * Both onFailure and a 5 s timeout make this return null, so callers cannot tell a refused
     * send from no reply. A refused command that still arrives as a reply comes back as a
     * SyncCommand whose isSuccess is false.
     */
    private static SyncCommand send(HardWareBinder binder, SyncCommand command) throws Exception {
        BlockingQueue<Object> replies = new ArrayBlockingQueue<Object>(1);
        binder.sendCommand(command, new ItemCallback() {
            @Override
            public void onResult(SyncCommand cmd) {
                replies.add(cmd);
            }

            @Override
            public void onFailure() {
                replies.add("failure");
            }
        });
        Object reply = replies.poll(5, TimeUnit.SECONDS);
        return reply instanceof SyncCommand ? (SyncCommand) reply : null;
    }

    @Test
    public void bindingANewPhoneMakesTheBindMatched() throws Exception {
        device = DeviceStandIn.start(1);
        HardWareBinder binder = connect(device.address(), true);
        assertTrue(HardWareService.isConnected(binder.service));
        // Connection state 1 and serial "2.3.0" come from the device on connect. Before
        // setmobilekey, the status computed from its model and version is unbound.
        assertEquals(1, HardWareService.getConnectionState());
        assertEquals("2.3.0", HardWareBinder.getHardWareSerial());
        assertEquals(HardWareHelper.statusUnbound, HardWareHelper.computeBindStatus(RuntimeEnvironment.getApplication(),
                HardWareBinder.getHardWareModel(), HardWareBinder.getHardWareVersion()));

        String key = DeviceInfoUtil.getMobileKey(RuntimeEnvironment.getApplication());
        assertTrue(send(binder, new SyncCommand("setmobilekey", key)).isSuccess());
        assertEquals(key, device.boundMobileKey);
        // Saves the bind locally with the current connection state, the model and this phone's
        // key. The fresh getfwnumber reply's date and code are then fed to computeBindStatus,
        // which must now give matched.
        HardWareHelper.saveHardWareDevice(HardWareService.getConnectionState(), HardWareBinder.getHardWareModel(), key);

        SyncCommand info = send(binder, new SyncCommand("getfwnumber", ""));
        assertEquals(HardWareHelper.statusMatched,
                HardWareHelper.computeBindStatus(RuntimeEnvironment.getApplication(), info.date, info.code));
    }

    @Test
    public void channelChangeReadsBackAndABadChannelIsRefused() throws Exception {
        device = DeviceStandIn.start(1);
        HardWareBinder binder = connect(device.address(), true);
        assertTrue(send(binder, new SyncCommand("setChannel", "101.3")).isSuccess());
        assertEquals("101.3", send(binder, new SyncCommand("getChannel", "")).value);

        // 120.0 must come back as a reply marked unsuccessful, not as null. The device keeps the
        // earlier 101.3.
        SyncCommand refused = send(binder, new SyncCommand("setChannel", "120.0"));
        assertFalse(refused.isSuccess());
        assertEquals("101.3", device.channel);
    }

    @Test
    public void noDeviceMeansDisconnectedAndNotReady() throws Exception {
        int port;
        // Opening a server socket on port 0 and closing it right away yields a port with nothing
        // listening, so every connect attempt to it fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        BlockingQueue<String> events = new ArrayBlockingQueue<String>(4);
        // Both port fields of the address get the same closed port. waitConnected is false because
        // the link can never come up.
        HardWareBinder binder = connect("127.0.0.1:" + port + ":" + port, false);
        // The listener is registered after the service is created, so only events from later
        // retries reach the queue.
        binder.registerListener(new HardWareEventListener() {
            @Override
            public void onHardWareConnected(int status, String name, String version, String address) {
                events.add("connected");
            }

            @Override
            public void onHardWareDisconnected() {
                events.add("disconnected");
            }
        });
        // the socket thread retries (and reports) once a heartbeat, every 6 s
        assertEquals("disconnected", events.poll(7, TimeUnit.SECONDS));
        // After the disconnected event, both the service and HardWareHelper's own check must agree
        // that there is no device.
        assertFalse(HardWareService.isConnected(binder.service));
        assertFalse(HardWareHelper.checkVcarConnected(RuntimeEnvironment.getApplication()));
    }
}
