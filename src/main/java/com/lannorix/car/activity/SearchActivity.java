/*
 * Activity that searches across tabbed result pages and keeps a short search history. onCreate
 * picks four tabs or two depending on the keyShowSearchBox setting and sizes resultFragments to
 * match. It then wires up the input box, history suggestions, pager and tab indicator. Both the
 * search button and the keyboard search action lead into performSearch. performSearch records the
 * query in history, refreshes suggestions, hides the keyboard and runs the query on the visible
 * page only.
 */
package com.lannorix.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.AppSettings;
import com.lannorix.car.R;
import com.lannorix.car.fragment.SearchResultFragment;
import com.lannorix.car.viewpagerindicator.ScrollTabPageIndicator;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	SearchHistoryAdapter suggestAdapter;

	AutoCompleteTextView searchEdit;
	private ImageView searchButton;
	private ViewPager viewPager;
	private ScrollTabPageIndicator tabIndicator;

	private FragmentPagerAdapter pagerAdapter;

	/**
	 * Parallel arrays indexed by tab position; a fragment slot stays null until it is filled, and
	 * null slots are skipped by performSearch.
	 */
	SearchResultFragment resultFragments[];
	int resultTypes[];
	int resultTitles[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		if(AppSettings.getInstance().getBoolean("keyShowSearchBox", true)){
			resultFragments = new SearchResultFragment[4];
			resultTypes = new int[] {
					1,
					2,
					3,
					4
			};
			resultTitles = new int[] {
					R.string.search_fragment_music,
					R.string.search_fragment_audio,
					R.string.search_fragment_album,
					R.string.search_fragment_song
			};
		}else{
			resultFragments = new SearchResultFragment[2];
			resultTypes = new int[] {
					2,
					3
			};
			resultTitles = new int[] {
					R.string.search_fragment_audio,
					R.string.search_fragment_album
			};
		}

		findViewById(R.id.root_layout).setBackgroundColor(getResources().getColor(R.color.background));
		searchButton = (ImageView) findViewById(R.id.btn_search);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.edit_search);
		// In the two-tab setup the hint is replaced with fixed text.
		if(!AppSettings.getInstance().getBoolean("keyShowSearchBox", true)){
			searchEdit.setHint("搜索电台");
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabIndicator = (ScrollTabPageIndicator) findViewById(R.id.indicator);
		pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager());
		suggestAdapter = new SearchHistoryAdapter(this);

		searchEdit.setAdapter(suggestAdapter);
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchEdit.setOnClickListener(new SearchEditClickListener(this));
		searchEdit.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		// Suggestions appear after a single typed character.
		searchEdit.setThreshold(1);
		// Keeps up to four pages on each side of the current one alive, which covers every tab in
		// both setups.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setTabBackgroundColor(getResources().getColor(R.color.background));
		searchEdit.requestFocus();
		searchEdit.dismissDropDown();
		searchButton.setOnClickListener(this);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action with non-blank text is handled and consumed; anything
				// else returns false so default handling applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String query = v.getText().toString().trim();
					if (!TextUtils.isEmpty(query)) {
						performSearch(query);
						return true;
					}
				}
				return false;
			}
		});
	}

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		switch (id){
			case R.id.btn_search:
				// Blank or whitespace-only input is ignored.
				String query = searchEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(query)) {
					performSearch(query);
				}
				break;
		}
	}

	public final void performSearch(String s){
		AppSettings settings = AppSettings
				.getInstance();
		String oldHistoryStr = settings.getString("conf_search_history");
		JSONArray oldHistory = null;
		try {
			// If the stored history does not parse, oldHistory stays null and the new history
			// holds only this query.
			oldHistory = new JSONArray(oldHistoryStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONArray newHistory = new JSONArray();
		try {
			if (oldHistory != null) {
				// Copies the old entries except this query and then appends it, so a repeated
				// query moves to the end instead of appearing twice.
				for (int i = 0; i < oldHistory.length(); ++i) {
					if (!s.equals(oldHistory.getString(i))) {
						newHistory.put(oldHistory.getString(i));
					}
				}
			}
			newHistory.put(s);
			// Keeps only the newest five: for example, old [a,b,c,d,e] plus f gives six entries,
			// the copy starts at index 1, and [b,c,d,e,f] remains.
			if (newHistory.length() > 5) {
				JSONArray newHistory2 = new JSONArray();
				for (int i = newHistory.length() - 5; i < newHistory.length(); ++i)
					newHistory2.put(newHistory.get(i));
				newHistory = newHistory2;
			}
			settings.putString(
					"conf_search_history",
					newHistory.toString());
		} catch (JSONException e) {
		}
		suggestAdapter.refresh();
		searchEdit.dismissDropDown();

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		int currentPage = viewPager.getCurrentItem();
		// 只搜索当前选中的页
		// 其它页只记下关键词
		for (int i = 0; i < resultFragments.length; ++i) {
			SearchResultFragment fragment = resultFragments[i];
			if (fragment == null) {
				continue;
			}

			// The loop index is the tab position, matching the pager's current item.
			fragment.keyword = s;
			if (currentPage == i) {
				fragment.search(s, false);
			}
		}
	}
}
