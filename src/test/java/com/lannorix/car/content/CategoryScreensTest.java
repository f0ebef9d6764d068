/*
 * Drives the category and square screens on Robolectric against a BackendServer started for each
 * test. Screens are built in one of two ways. Either a fragment is hosted in a bare
 * FragmentActivity, or the intent a launcher method starts from a plain Activity is captured and
 * the target activity is built from it. Data that arrives later is waited for with await, which
 * keeps draining the main looper until a view reaches the expected count. The tests cover the
 * radio category list, the square's tabs, the program list opened by start2, and the sub-category
 * tag row.
 */
package com.lannorix.car.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.activity.CategoryProgramListActivity;
import com.lannorix.car.activity.SubClassificationPage_;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.fragment.ProgramCategoryFragment_;
import com.lannorix.car.fragment.SquareFragment_;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.CategoryGroup;
import com.lannorix.lib.api2.model.SubCategory;
import com.lannorix.stub.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The category and square screens open from the factories and the intent their code builds. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    /**
     * Each test gets its own server, and the app-wide AppConfig API host is pointed at it before
     * any screen is built.
     */
    @Before
    public void startBackend() throws Exception {
        BackendServer.start(0);
        AppConfig.getInstance().setApiHost(BackendServer.getHost());
    }

    @After
    public void stopBackend() {
        // Stopped after every test, so the next test starts with a new server.
        BackendServer.stop();
    }

    /** Adds the fragment while its host is being created, as an activity's onCreate does. */
    private static Fragment host(Fragment fragment) {
        // The fragment is added after create() but before start(), and the transaction is executed
        // at once. Its view therefore exists before the host is started and resumed, and getView()
        // can be used as soon as this returns.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        controller.start().postCreate(null).resume().visible();
        return fragment;
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with a 50 ms sleep, about 10 seconds in all. Each round idles
        // the main looper so posted callbacks run, and the final assertTrue names what timed out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void radioCategoriesListed() throws Exception {
        // With category type "fm", the list must reach three rows from the backend's answer.
        Fragment fragment = host(ProgramCategoryFragment_.newInstance().setCategoryType("fm").createFragment());
        ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
        await("audio categories", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("电台分类", ((TextView) fragment.getView().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void squareShowsItsHomePageTabs() throws Exception {
        Fragment fragment = host(SquareFragment_.newFactory().buildFragment());
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.viewPager);
        // The pager must hold two pages. instantiateItem gives the fragment for page 0, whose
        // ExpandableListView must carry exactly one header view.
        assertEquals(2, pager.getAdapter().getCount());
        Fragment child = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        ExpandableListView list = (ExpandableListView) child.getView().findViewById(R.id.expandableListView);
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void categoryProgramListShowsSubCategoryAlbums() throws Exception {
        Category category = new Category();
        category.setId(1);
        category.setTitle("相声小品");
        CategoryGroup group = new CategoryGroup();
        group.setCategory(category);
        // Two sub-categories with ids 101 and 102. Index 0 passed to start2 selects the first one,
        // and the activity must show its title.
        group.setSubCategories(new ArrayList<>(Arrays.asList(new SubCategory(101, "经典相声"), new SubCategory(102, "小品"))));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryProgramListActivity.start2(from, group, 0);
        // The intent that start2 fired is read back from the shadow of from and used to build the
        // activity itself.
        Intent intent = shadowOf(from).getNextStartedActivity();

        CategoryProgramListActivity activity = Robolectric.buildActivity(CategoryProgramListActivity.class, intent).setup().get();
        assertEquals("经典相声", ((TextView) activity.findViewById(R.id.categoryProgram_tv_selectedSub)).getText().toString());
        assertEquals(3, ((GridView) activity.findViewById(R.id.sub_category)).getCount());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.categoryProgram_lv_pros)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Header and footer views count toward the adapter's size, so albums are present only when
        // the count exceeds both together. The first album row sits at index
        // getHeaderViewsCount().
        await("the sub-category's albums", () -> adapter.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        TextView name = (TextView) adapter.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.left_album_name);
        assertEquals("郭德纲相声精选", name.getText().toString());
    }

    /** The sub-category tags fold to one line with a "more" tag, and stay so however often they are measured. */
    @Test
    public void subCategoryTagsFoldToOneLine() throws Exception {
        // This Category comes from the model2 package, not the model package used in the previous
        // test, so it is named in full.
        com.lannorix.lib.api2.model2.Category category = new com.lannorix.lib.api2.model2.Category();
        category.setId(1);
        category.setTitle("相声小品");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter starts the page from from. The started intent is then read back and built
        // into the activity.
        SubClassificationPage_.createAdapter(from).setCategory(category).setTrackType(Constants.TrackType.AUDIO).start();
        SubClassificationPage_ page = Robolectric.buildActivity(SubClassificationPage_.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.sub_single_multi_line);
        // Three tags must arrive from the backend before the row is folded.
        await("the sub-category tags", () -> tags.getChildCount() == 3);

        // Clicking sub_slide folds the row. Measuring three times at an exact 100-pixel width
        // checks that repeated passes leave four children (the three tags plus one "more" tag)
        // rather than adding a tag on each pass.
        page.findViewById(R.id.sub_slide).performClick();
        for (int i = 0; i < 3; i++) {
            tags.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        }
        assertEquals(4, tags.getChildCount());
    }
}
