/*
 * Robolectric tests of the search screen's result tabs, run against the backend server that is
 * started before each test and stopped after it. A search is fired by typing into etKeyword and
 * sending the IME search action. The result tab is then found by the tag FragmentPagerAdapter
 * gives its pages, and await polls until its pull-to-refresh list holds the expected rows. One
 * test follows an album result into the detail panel; the other shows a tab after searching and
 * checks that its rows are not added twice.
 */
package com.lannorix.car.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.AppConfig;
import com.lannorix.car.activity.SearchNewActivity_;
import com.lannorix.car.fragment.AlbumNetDetailFragment;
import com.lannorix.car.fragment.SearchResultAlbumFragment;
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

/** J6: a keyword search on the album tab lists the matching albums; tapping one opens it in the panel. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTabsTest {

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
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, then one final check that
     * fails with the label.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void albumSearchOpensPanel() throws Exception {
        SearchNewActivity_ activity = Robolectric.buildActivity(SearchNewActivity_.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Here the album tab is selected and idled before the search, the reverse of the order in
        // tabShownAfterSearchListsEachRowOnce.
        shadowOf(Looper.getMainLooper()).idle();
        EditText keyword = (EditText) activity.findViewById(R.id.etKeyword);
        keyword.setText("相声");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id and
        // the position, so this finds the fragment at position 2.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
        assertTrue(tab instanceof SearchResultAlbumFragment);
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.pullListView)).getRefreshableView();
        // The adapter may still be null before results arrive, so it is checked before counting;
        // exactly two albums are expected.
        await("album results", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(1001, ((Album) list.getAdapter().getItem(0)).getId());

        // Position 0 is the album whose id was just checked; idling runs the transaction that puts
        // it in the panel.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.panel) instanceof AlbumNetDetailFragment);
    }

    @Test
    public void tabShownAfterSearchListsEachRowOnce() throws Exception {
        SearchNewActivity_ activity = Robolectric.buildActivity(SearchNewActivity_.class).setup().get();
        EditText keyword = (EditText) activity.findViewById(R.id.etKeyword);
        keyword.setText("相声");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);

        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.pullListView)).getRefreshableView();
        // After at least 30 rows appear, about 50 more idle rounds give any repeated delivery time
        // to land; exactly 30 then means each row was added once.
        await("programme results", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 30);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(30, list.getAdapter().getCount());
    }
}
