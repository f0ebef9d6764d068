/*
 * Search screen with a keyword box, a history list and a pager of result fragments. doSearch is
 * the entry point: it stores the trimmed keyword in the saved history, reloads the history list,
 * hides it and the keyboard, runs the query in the fragment of the current pager page and reports
 * an analytics event. Back first closes an open history list when there is text, before leaving.
 */
package com.lannorix.car.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lannorix.analytics.EventReporter;
import com.lannorix.car.AppConfig;
import com.lannorix.car.R;
import com.lannorix.car.fragment.BaseSearchResultFragment;
import com.lannorix.car.util.KeyboardUtils;
import com.lannorix.car.viewpagerindicator.ScrollTabPageIndicator;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 搜索页：关键词、搜索历史、四类结果页；专辑结果在滑动面板中打开
 */
public class SearchNewActivity extends BaseSlidingPanelActivity implements View.OnClickListener {

    final String TAG = "SearchPage";
    EditText searchEditText;
    ScrollTabPageIndicator indicator;
    ViewPager viewPager;
    ListView historyList;
    SearchHistoryAdapter historyAdapter;
    SearchPagerAdapter pagerAdapter;
    BaseSearchResultFragment[] fragments;
    int[] titleIds;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivNavBack:
                onBackPressed();
                break;
            case R.id.etKeyword:
                historyList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 在指定结果页按关键词重新搜索
     */
    final void search(String keyword, int page) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // page is a pager index into fragments, so it must be below fragments.length.
        fragments[page].setKeyword(keyword);
        fragments[page].refresh();
    }

    /**
     * 保存搜索历史，隐藏历史和键盘，在当前结果页搜索
     */
    static void doSearch(SearchNewActivity activity, String trigger) {
        String keyword = activity.searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        AppConfig config = AppConfig.getInstance();
        JSONArray oldHistory = null;
        try {
            // If the stored text does not parse, oldHistory stays null and the history restarts
            // with this keyword alone.
            oldHistory = new JSONArray(config.getString("conf_search_history"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray newHistory = new JSONArray();
        // A JSONException anywhere in this block is swallowed, leaving the stored history
        // unchanged while the search still runs.
        try {
            if (oldHistory != null) {
                for (int i = 0; i < oldHistory.length(); i++) {
                    // Earlier copies of the keyword are dropped and it is appended last, so
                    // ["a","b","c"] after searching "b" becomes ["a","c","b"].
                    if (!keyword.equals(oldHistory.getString(i))) {
                        newHistory.put(oldHistory.getString(i));
                    }
                }
            }
            newHistory.put(keyword);
            config.putString("conf_search_history", newHistory.toString());
        } catch (JSONException e) {
        }
        activity.historyAdapter.clear();
        activity.historyAdapter.addAll(config.getSearchHistory());
        activity.historyList.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(activity.searchEditText);
        activity.search(keyword, activity.viewPager.getCurrentItem());
        ArrayList<String> labels = new ArrayList<>();
        // The event labels are the trigger first, then the keyword.
        labels.add(trigger);
        labels.add(keyword);
        EventReporter.report(activity, activity.TAG, "search", labels);
    }

    @Override
    public void onBackPressed() {
        // The text is checked too, so with an empty box back leaves the screen even while the
        // history shows.
        if (historyList != null && historyList.getVisibility() == View.VISIBLE && fragments != null
                && !TextUtils.isEmpty(searchEditText.getText())) {
            historyList.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
