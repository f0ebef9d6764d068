/*
 * Robolectric tests of SubscribeActivity's subscribed-album list, run against the backend server
 * that is started before each test and stopped after it. Each test writes user_key into AppConfig
 * before building the activity, so the value is in place when the list loads. await then polls the
 * pull-to-refresh list for album rows or for the error footer.
 */
package com.lannorix.car.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.activity.SubscribeActivity;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.stub.backend.BackendServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J4: the signed-in user's subscribed albums are listed; without a user the network-error footer shows. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, then a final check that fails
     * with the label.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * The inner ListView of the pull-to-refresh wrapper; its adapter count includes footer rows
     * along with albums.
     */
    private static ListView list(SubscribeActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.subscribe_listview)).getRefreshableView();
    }

    @Test
    public void subscribedAlbumsListed() throws Exception {
        AppConfig.getInstance().putString("user_key", "uk13800000000");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        ListView list = list(activity);
        // Two albums remain once footer rows are taken out; the first is album 1001, and after a
        // good load no footer is left.
        await("subscribed albums", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        assertEquals(1001, ((Album) list.getAdapter().getItem(0)).getId());
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void notSignedInShowsNetworkError() throws Exception {
        AppConfig.getInstance().putString("user_key", "");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        ListView list = list(activity);
        // With the empty key the error footer is expected; an adapter count of 1 means that footer
        // is the list's only row.
        await("error footer", () -> list.getFooterViewsCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
    }
}
