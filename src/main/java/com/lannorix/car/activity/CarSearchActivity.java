/*
 * Searches car models by keyword through the /car/search API and shows the matches in a paged
 * list. initViews wires the adapter, an empty-state view and the list and input listeners, then
 * runs a first search if the caller passed a search_word extra. Each search call records the
 * keyword and shows the loading state, then starts an ApiTask whose CategoryPageParser result goes
 * to CarSearchCallback. The search button clears earlier results and restarts at page 1.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.CarSearchAdapter;
import com.lannorix.car.util.KeyboardUtils;
import com.lannorix.car.widget.EmptyStateView;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.NamedItem;
import com.lannorix.lib.api2.model.SortedCategoryPage;
import com.lannorix.lib.api2.parser.CategoryPageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 按关键字搜索车型（分页），点一个结果以 177 和 carName / carId 返回
 */
public class CarSearchActivity extends TitleBarActivity {

    TextView searchButton;
    ListView resultList;
    AutoCompleteTextView searchInput;
    ImageView clearButton;
    EmptyStateView emptyView;

    CarSearchAdapter adapter;
    ArrayList<NamedItem> results = new ArrayList<NamedItem>();
    SortedCategoryPage searchResult;
    /**
     * Kept so a later page request can reuse the same keyword; search overwrites it on every call,
     * including page loads.
     */
    String keyword;
    int currentPage = 1;
    int totalPages;
    boolean hasMore;
    Intent resultIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索车型");
    }

    /**
     * Expects the view fields to be assigned before it runs, since it dereferences resultList and
     * searchInput right away.
     */
    final void initViews() {
        adapter = new CarSearchAdapter(this, results);
        resultList.setAdapter(adapter);
        emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), this);
        // Linking the empty-state root lets the list show it, with the loading state search sets,
        // whenever the adapter has no rows.
        resultList.setEmptyView(emptyView.getRootView());
        resultList.setOnItemClickListener(new CarSearchItemClickListener(this));
        resultList.setOnScrollListener(new CarSearchScrollListener(this));
        searchInput.setOnEditorActionListener(new CarSearchEditorActionListener(this));
        searchInput.addTextChangedListener(new CarSearchTextWatcher(this));
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A search_word extra, as CarTypeChooseActivity passes it, fills the box and fetches page
        // 1 at once; without it the screen waits for input.
        String word = getIntent().getStringExtra("search_word");
        if (word != null) {
            searchInput.setText(word);
            search(word, 1);
        }
    }

    final void search(String keyword, int page) {
        this.keyword = keyword;
        emptyView.showLoading();
        LannorixApiRequester requester = ApiClientProvider.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("search_word", keyword);
        params.put("page", String.valueOf(page));
        // Each request asks for 20 items, and the page number is sent as text, so page 2 becomes
        // "2".
        params.put("page_size", "20");
        ApiTask task = new ApiTask(this, requester.client).setRequest(requester.buildUrl("/car/search"), params);
        task.parser = new CategoryPageParser();
        task.start(new CarSearchCallback(this));
    }

    final void hideSoftInput() {
        KeyboardUtils.hideSoftInput(searchInput);
    }

    final void searchButton() {
        hideSoftInput();
        // Old results are dropped first so a new keyword does not append to the previous keyword's
        // rows.
        results.clear();
        search(searchInput.getText().toString(), 1);
    }

    final void clearButton() {
        searchInput.setText("");
    }
}
