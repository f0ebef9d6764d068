/*
 * Picks a car model for the profile, once through the brand list and once through search, and
 * checks that the chosen name appears on the profile screen. setUp starts the backend, seeds a
 * user key and an empty UserInfo, opens the profile and clicks the car type field, which starts
 * the chooser for a result. Each test then works the picker screens and calls passBack. passBack
 * hands each result on with receiveResult, first from the picker to the chooser, then from the
 * chooser to the profile.
 */
package com.lannorix.car.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.activity.CarContentActivity;
import com.lannorix.car.activity.CarSearchActivity_;
import com.lannorix.car.activity.CarTypeChooseActivity_;
import com.lannorix.car.activity.UserInfoActivity;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.stub.backend.BackendServer;
import com.stickylistheaders.StickyListHeadersListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The profile's car model: brand list (by initial) → models of the brand, or a search, back to the profile. */
@RunWith(RobolectricTestRunner.class)
public class CarTypeChooseTest {

    private UserInfoActivity profile;
    private CarTypeChooseActivity_ chooser;
    /**
     * Kept from setUp because passBack needs the exact intent the profile used to start the
     * chooser, to route the chooser's answer back.
     */
    private ShadowActivity.IntentForResult chooserStart;

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        AppConfig config = AppConfig.getInstance();
        config.setApiHost(BackendServer.getHost());
        config.putString("user_key", "uk13800000000");
        config.saveUserInfo(new UserInfo());
        profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        profile.findViewById(R.id.carTypeText).performClick();
        chooserStart = shadowOf(profile).getNextStartedActivityForResult();
        // Confirms that the click started the chooser before building the chooser from that same
        // intent.
        assertEquals(CarTypeChooseActivity_.class.getName(), chooserStart.intent.getComponent().getClassName());
        chooser = Robolectric.buildActivity(CarTypeChooseActivity_.class, chooserStart.intent).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void brandThenModelComesBackToTheProfile() throws Exception {
        // mList is the plain ListView inside the sticky-header list; item counts and clicks go
        // through it.
        ListView brands = ((StickyListHeadersListView) chooser.findViewById(R.id.car_type_choose_list_view)).mList;
        // The brands load in the background, so the count is polled until all four have arrived.
        AccountTestSupport.await("brands", () -> brands.getCount() == 4);
        LinearLayout indexBar = (LinearLayout) chooser.findViewById(R.id.contentLayout);
        // The index bar has one child per initial letter. Three children for four brands means two
        // brands share a letter, and the second letter is B.
        assertEquals(3, indexBar.getChildCount());
        assertEquals("B", ((TextView) indexBar.getChildAt(1)).getText().toString());

        // performItemClick(view, position, id) with position 1 picks the second brand row.
        brands.performItemClick(null, 1, 1); // 宝马
        Intent modelsStart = shadowOf(chooser).getNextStartedActivityForResult().intent;
        CarContentActivity models = Robolectric.buildActivity(CarContentActivity.class, modelsStart).setup().get();
        ListView modelList = (ListView) models.findViewById(R.id.listview_search_result_car);
        AccountTestSupport.await("models", () -> modelList.getCount() == 2);
        // Position 1 picks the second of the two models; the model screen must then finish itself.
        modelList.performItemClick(null, 1, 1);

        assertTrue(models.isFinishing());
        passBack(models, modelsStart);
        // The profile shows the brand and the model joined by a single space.
        assertEquals("宝马 5系", ((TextView) profile.findViewById(R.id.carTypeText)).getText().toString());
    }

    @Test
    public void searchedModelComesBackToTheProfile() throws Exception {
        AutoCompleteTextView input = (AutoCompleteTextView) chooser.findViewById(R.id.searchInput);
        input.setText("e级");
        // The keyboard search action on the chooser's input does not search in place; it starts
        // CarSearchActivity_ for a result.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent searchStart = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(CarSearchActivity_.class.getName(), searchStart.getComponent().getClassName());

        CarSearchActivity_ search = Robolectric.buildActivity(CarSearchActivity_.class, searchStart).setup().get();
        ListView results = (ListView) search.findViewById(R.id.resultList);
        AccountTestSupport.await("results", () -> results.getCount() == 1);

        // a word no model has: the empty hint
        AutoCompleteTextView searchInput = (AutoCompleteTextView) search.findViewById(R.id.searchInput);
        searchInput.setText("卡车");
        searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View emptyHint = search.findViewById(R.id.emptyContainer);
        // An empty result turns on the empty container, which holds the no-such-model text in
        // place of the list.
        AccountTestSupport.await("empty hint", () -> emptyHint.getVisibility() == View.VISIBLE);
        assertEquals("暂无此车型", ((TextView) search.findViewById(R.id.tvEmpty1)).getText().toString());

        // This second search goes through the clear and search buttons instead of the keyboard
        // action. It uses an upper-case E, and the same single result is expected as for the
        // lower-case e.
        search.findViewById(R.id.clearButton).performClick();
        searchInput.setText("E级");
        search.findViewById(R.id.searchButton).performClick();
        AccountTestSupport.await("results", () -> results.getCount() == 1);
        results.performItemClick(null, 0, 0);

        assertTrue(search.isFinishing());
        passBack(search, searchStart);
        assertEquals("奔驰 E级", ((TextView) profile.findViewById(R.id.carTypeText)).getText().toString());
    }

    /** Hands the picked model from the list screen to the chooser, and the chooser's answer to the profile. */
    private void passBack(Activity picker, Intent pickerStart) {
        ShadowActivity shadowPicker = shadowOf(picker);
        // The picker's recorded result code and data are played into the chooser as the answer to
        // pickerStart.
        shadowOf(chooser).receiveResult(pickerStart, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        // The chooser finishes as soon as it gets a model, so its own result is ready to pass on
        // to the profile.
        assertTrue(chooser.isFinishing());
        ShadowActivity shadowChooser = shadowOf(chooser);
        shadowOf(profile).receiveResult(chooserStart.intent, shadowChooser.getResultCode(),
                shadowChooser.getResultIntent());
    }
}
