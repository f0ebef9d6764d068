/*
 * Drives the discovery and car-radio tabs of the main screen against a BackendServer started for
 * each test. Fragments are built through their generated builders and hosted in a
 * FragmentActivity. Assertions wait with await until the adapters reach the counts the backend's
 * answers give. The tests follow data from the home-page list to the "more" activity and its album
 * panel, and check the car-radio banner pager. They also check that a pull to refresh whose
 * request fails still scrolls the list back to zero.
 */
package com.lannorix.car.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.activity.MoreRecommendActivity_;
import com.lannorix.car.fragment.AlbumNetDetailFragment;
import com.lannorix.car.fragment.CarRadioFragment;
import com.lannorix.car.fragment.CarRadioFragment_;
import com.lannorix.car.fragment.DiscoveryFragment_;
import com.lannorix.stub.backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two online tabs of the main screen, fed by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Unlike the host in CategoryScreensTest, this one fully sets up the activity before adding
     * the fragment. The transaction is executed at once so getView() is ready, and the activity is
     * returned so started intents can be read from its shadow.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds in all. The looper is idled before each
        // check so posted callbacks run first, and the method returns as soon as the condition
        // holds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The discovery list fills with the columns of /homepage/index?type=car-homepage. */
    @Test
    public void discoveryListFillsFromHomePage() throws Exception {
        Fragment fragment = DiscoveryFragment_.builder().build();
        host(fragment);
        PullToRefreshListView pullListView = (PullToRefreshListView) fragment.getView().findViewById(R.id.pullListView);
        ListAdapter adapter = pullListView.getRefreshableView().getAdapter();
        // Three rows are expected. Row 1 is the column whose title and more button are used in
        // these tests.
        await("home page columns", () -> adapter.getCount() == 3);
        TextView title = (TextView) adapter.getView(1, null, pullListView.getRefreshableView()).findViewById(R.id.tvTitle);
        assertEquals("精选电台", title.getText().toString());
    }

    /** The "more" of the 精选电台 column lists its items; an item opens its album in the panel. */
    @Test
    public void moreListItemOpensAlbumInPanel() throws Exception {
        Fragment fragment = DiscoveryFragment_.builder().build();
        FragmentActivity host = host(fragment);
        PullToRefreshListView pullListView = (PullToRefreshListView) fragment.getView().findViewById(R.id.pullListView);
        ListAdapter adapter = pullListView.getRefreshableView().getAdapter();
        await("home page columns", () -> adapter.getCount() == 3);
        // The click starts MoreRecommendActivity_, and the intent it starts is read from the
        // host's shadow to build that activity.
        adapter.getView(1, null, pullListView.getRefreshableView()).findViewById(R.id.ivMore).performClick();

        Intent more = shadowOf(host).getNextStartedActivity();
        MoreRecommendActivity_ activity = Robolectric.buildActivity(MoreRecommendActivity_.class, more).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // Two items are expected. Clicking the first must put an AlbumNetDetailFragment into the
        // panel container once the looper has been idled.
        await("column items", () -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_recommend_item).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.panel);
        assertTrue(panel instanceof AlbumNetDetailFragment);
        ListView tracks = (ListView) panel.getView().findViewById(R.id.track_list);
        // Tracks are in only when the adapter counts more rows than its header and footer views
        // together.
        await("album tracks", () -> tracks.getAdapter().getCount() > tracks.getHeaderViewsCount() + tracks.getFooterViewsCount());
        assertEquals("郭德纲相声精选", ((TextView) panel.getView().findViewById(R.id.album_name)).getText().toString());
    }

    /** The car-radio tab's banner shows the pictures of /homepage?type=car-banner. */
    @Test
    public void carRadioBannerLoadsFromHomePage() throws Exception {
        CarRadioFragment fragment = CarRadioFragment_.builder().build();
        host(fragment);
        // The banner load is started directly. The pager must then reach three pages, and
        // layoutLive must be clickable.
        fragment.loadCarBanner();
        ViewPager bannerPager = (ViewPager) fragment.getView().findViewById(R.id.bannerPager);
        await("banner pages", () -> bannerPager.getAdapter() != null && bannerPager.getAdapter().getCount() == 3);
        assertTrue(fragment.getView().findViewById(R.id.layoutLive).isClickable());
    }

    /** A pull to refresh that cannot reach the server still ends, and the list springs back. */
    @Test
    public void failedRefreshEnds() throws Exception {
        Fragment fragment = DiscoveryFragment_.builder().build();
        host(fragment);
        PullToRefreshListView pullListView = (PullToRefreshListView) fragment.getView().findViewById(R.id.pullListView);
        await("home page columns", () -> pullListView.getRefreshableView().getAdapter().getCount() == 3);
        // Stopping the server after the first load makes the refresh request fail, so only the
        // failure path can end the refresh.
        BackendServer.stop();

        // A down at y=10, two moves to 10 plus the view's height, then an up. This drags one full
        // height, so scrollY is below zero right after release. The await then requires it to
        // return to 0 once the failed refresh ends.
        long now = SystemClock.uptimeMillis();
        float end = 10 + pullListView.getHeight();
        pullListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pullListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, end, 0));
        pullListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, end, 0));
        pullListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, end, 0));
        assertTrue(pullListView.getScrollY() < 0);
        await("the refresh to end", () -> pullListView.getScrollY() == 0);
    }
}
