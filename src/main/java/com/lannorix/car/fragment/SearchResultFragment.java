/*
 * Shows paged search results for one kind of item, chosen by the "searchtype" argument, in a
 * pull-to-refresh list. A call to search builds a SearchRequest, holds it as pendingRequest and
 * sends it to the endpoint for that kind. onSearchFinished takes the reply: on success it stores
 * the request as lastResult, picks the list matching the kind, toggles the empty and error views,
 * and posts the list to messageHandler as message 1 or 2. showResults fills the adapter and turns
 * paging on or off. Pulling from the end asks for lastResult's next page; becoming visible or
 * tapping the error view starts a first-page search for keyword.
 */
package com.lannorix.car.fragment;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.lannorix.analytics.PageTracker;
import com.lannorix.car.R;
import com.lannorix.car.adapter.AdapterCallbackInterface;
import com.lannorix.car.adapter.SearchResultAdapter;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.ApiResponse;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SearchList;
import com.lannorix.lib.api2.parser.SearchParser;
import com.lannorix.lib.util.AsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchResultFragment extends Fragment implements View.OnClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Kind of search from the arguments: 1 to 4 select the song, content, album and song-list
     * endpoints in search; any other value sends no request.
     */
    int searchType = 0;
    PullToRefreshListView resultListView;
    SearchResultAdapter resultAdapter;
    View networkErrorView, emptyLogoView;
    View loadingLayout = null;
    protected boolean loading;
    private View rootView = null;
    /**
     * Request whose successful reply was last received; its keyword and page drive paging and
     * decide whether a visible tab must search again.
     */
    SearchRequest lastResult = null;
    /**
     * Request most recently issued, kept so a tab that becomes visible mid-load can tell whether
     * the in-flight keyword still matches.
     */
    SearchRequest pendingRequest = null;
    /**
     * Public so callers can set it; an empty value suppresses the automatic search in
     * setUserVisibleHint.
     */
    public String keyword = "";
    private AsyncTask<SearchRequest, Void, ResultList<?>> searchTask;
    private AdapterCallbackInterface adapterListener = new AdapterListener(this);
    /**
     * Built with no Looper argument, so it binds to the thread constructing the fragment; messages
     * 1 and 2 carry a result list to replace or append.
     */
    Handler messageHandler = new Handler(new ResultMessageCallback(this));

    private ContentObserver contentObserver = new ProviderObserver(this, new Handler());

    /**
     * Static entry point given the finished request and its response. It clears loading first,
     * even when the activity is gone or finishing and nothing visible changes, so
     * setUserVisibleHint treats the fragment as idle again. Code 0 counts as success.
     */
    static void onSearchFinished(SearchResultFragment fragment, SearchRequest request, ApiResponse response) {
        fragment.loading = false;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.resultListView.onRefreshComplete();
            if (response != null && response.code == 0) {
                // Recorded before the list is checked, so even a reply with no usable list becomes
                // the base for the next page request.
                fragment.lastResult = request;
                SearchList searchList = (SearchList) response.data;
                ResultList<?> results;
                if (fragment.searchType == 1) {
                    results = searchList.getTrackList();
                } else if (fragment.searchType == 2) {
                    results = searchList.getTrackList();
                } else if (fragment.searchType == 3) {
                    results = searchList.getAlbumList();
                } else if (fragment.searchType == 4) {
                    results = searchList.getAlbumList();
                } else {
                    results = null;
                }
                // Null means the reply had no list for this kind and is shown as the network
                // error; an empty list shows the empty logo; a non-empty list leaves both hidden,
                // as search hid them when it started.
                if (results == null) {
                    fragment.emptyLogoView.setVisibility(View.GONE);
                    fragment.networkErrorView.setVisibility(View.VISIBLE);
                } else if (results.isEmpty()) {
                    fragment.emptyLogoView.setVisibility(View.VISIBLE);
                    fragment.networkErrorView.setVisibility(View.GONE);
                }
                // later pages are appended, the first page replaces the list
                if (request.page > 1) {
                    fragment.messageHandler.obtainMessage(2, results).sendToTarget();
                } else {
                    fragment.messageHandler.obtainMessage(1, results).sendToTarget();
                }
            } else {
                fragment.emptyLogoView.setVisibility(View.GONE);
                fragment.networkErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes the soft keyboard via the focused view's window token; with no focused view there is
     * no token and nothing is done. Needs an attached activity.
     */
    static void hideSoftInput(SearchResultFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        fragment.getActivity();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View focusedView = fragment.getActivity().getCurrentFocus();
            if (focusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; a missing "searchtype" key reads as 0, which matches no
        // search branch.
        searchType = getArguments().getInt("searchtype");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view tree is built once and reused when the view is recreated, so adapter contents
        // survive; on later calls the method only detaches and returns it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
            resultListView = (PullToRefreshListView) rootView.findViewById(R.id.root_scroll_view);
            loadingLayout = rootView.findViewById(R.id.loadlayout);
            resultListView.setShowIndicator(false); //不显示上下拉提示
            resultListView.setOnRefreshListener(this);
            // Paging stays off until showResults receives a non-empty list.
            resultListView.setMode(PullToRefreshBase.Mode.DISABLED); //禁用上拉
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            View view = inflater1.inflate(R.layout.fragment_square_audio_empty, null, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            networkErrorView = view.findViewById(R.id.search_network_problem);
            emptyLogoView = view.findViewById(R.id.search_empty_logo);
            // One empty view holds both the network-error and empty-logo children, which
            // onSearchFinished and search toggle individually.
            resultListView.setEmptyView(view);
            ListView currentListView = resultListView.getRefreshableView();
            currentListView.setDivider(null);
            currentListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            currentListView.setCacheColorHint(Color.TRANSPARENT);
            resultAdapter = new SearchResultAdapter(getActivity(), searchType);
            networkErrorView.setOnClickListener(this);
            resultAdapter.callback = adapterListener;
            currentListView.setAdapter(resultAdapter);
            resultListView.setOnScrollListener(new ScrollListener(this));
        }
        // A cached view may still belong to the previous container, and adding a view that already
        // has a parent throws, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * With addToTail false the adapter's items are cleared before the new ones are added, giving a
     * fresh first page; with true they are appended. Each element is cast to Program. A null list
     * still clears on replace and leaves the pull mode untouched.
     */
    protected final void showResults(ResultList<?> results, boolean addToTail) {
        if (resultAdapter != null) {
            SearchResultAdapter adapter = resultAdapter;
            if (adapter.items == null) {
                adapter.items = new ArrayList<>();
            }
            if (!addToTail) {
                adapter.items.clear();
            }
            if (results != null) {
                for (int i = 0; i < results.size(); i++) {
                    adapter.items.add((Program) results.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (results != null) {
            // Song searches (type 1) never enable pulling for more, and an empty page turns paging
            // off, e.g. page 3 returning nothing stops further requests.
            if (!results.isEmpty() && searchType != 1) {
                resultListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                resultListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Searches only when shown with a keyword: after a previous result, only if the keyword
        // changed; before any result, if idle, or if the request in flight is for another keyword.
        if (isVisibleToUser && !TextUtils.isEmpty(keyword)) {
            if (lastResult != null) { //之前搜索过
                if (!lastResult.keyword.equals(keyword)) { //搜索指定关键词
                    search(keyword, false);
                }
            } else { //之前没搜过
                if (lastResult == null) {
                    if (!loading) {
                        search(keyword, false);
                    } else {
                        if (pendingRequest != null && !pendingRequest.keyword.equals(keyword)) {
                            search(keyword, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Always hides both status views, then builds the request: append with a previous result asks
     * for lastResult's keyword at page + 1 (page 2 becomes 3), ignoring newKeyword; otherwise page
     * 1 of newKeyword.
     */
    public final void search(String newKeyword, boolean append) {
        emptyLogoView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        if (append && lastResult != null) {
            pendingRequest = new SearchRequest(this, lastResult.keyword, lastResult.page + 1);
        } else {
            pendingRequest = new SearchRequest(this, newKeyword, 1);
        }
        if (searchTask != null) {
            searchTask.cancel();
        }
        // Only first pages show the full loading layout; later pages rely on the list's pull
        // footer, which onSearchFinished completes.
        if (pendingRequest.page == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        loading = true;
        // Each case sends search_word, page and a fixed page size of 30 to its own path, with a
        // parser given a per-kind number and a callback bound to this fragment.
        switch (searchType) {
            case 1: {
                LannorixApiRequester apiClient = ApiClientProvider.getClient();
                FragmentActivity activity = getActivity();
                String searchWord = pendingRequest.keyword;
                int page = pendingRequest.page;
                SongSearchCallback callback = new SongSearchCallback(this);
                Map<String, String> params = new HashMap<>();
                params.put("search_word", searchWord);
                params.put("page", String.valueOf(page));
                params.put("page_size", "30");
                ApiTask request = new ApiTask(activity, apiClient.config).withUrl(apiClient.buildUrl("/search/song"), params);
                request.parser = new SearchParser(4);
                request.execute(callback);
                break;
            }
            case 2: {
                LannorixApiRequester apiClient = ApiClientProvider.getClient();
                FragmentActivity activity = getActivity();
                String searchWord = pendingRequest.keyword;
                int page = pendingRequest.page;
                ContentSearchCallback callback = new ContentSearchCallback(this);
                Map<String, String> params = new HashMap<>();
                params.put("search_word", searchWord);
                params.put("page", String.valueOf(page));
                params.put("page_size", "30");
                ApiTask request = new ApiTask(activity, apiClient.config).withUrl(apiClient.buildUrl("/search/content"), params);
                request.parser = new SearchParser(1);
                request.execute(callback);
                break;
            }
            case 3: {
                LannorixApiRequester apiClient = ApiClientProvider.getClient();
                FragmentActivity activity = getActivity();
                String searchWord = pendingRequest.keyword;
                int page = pendingRequest.page;
                AlbumSearchCallback callback = new AlbumSearchCallback(this);
                Map<String, String> params = new HashMap<>();
                params.put("search_word", searchWord);
                params.put("page", String.valueOf(page));
                params.put("page_size", "30");
                ApiTask request = new ApiTask(activity, apiClient.config).withUrl(apiClient.buildUrl("/search/album"), params);
                request.parser = new SearchParser(2);
                request.execute(callback);
                break;
            }
            case 4: {
                LannorixApiRequester apiClient = ApiClientProvider.getClient();
                FragmentActivity activity = getActivity();
                String searchWord = pendingRequest.keyword;
                int page = pendingRequest.page;
                SongListSearchCallback callback = new SongListSearchCallback(this);
                Map<String, String> params = new HashMap<>();
                params.put("search_word", searchWord);
                params.put("page", String.valueOf(page));
                params.put("page_size", "30");
                ApiTask request = new ApiTask(activity, apiClient.config).withUrl(apiClient.buildUrl("/search/songlist"), params);
                request.parser = new SearchParser(5);
                request.execute(callback);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onRefresh() {
        // Ignored while pulling is disabled or before any successful search, since there is no
        // page to continue.
        if (this.resultListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
            if (this.lastResult != null) {
                this.search(this.lastResult.keyword, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        // Tapping the error view retries page 1 of the current keyword.
        if (i == R.id.search_network_problem)
            search(keyword, false);
        else
            return;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.getActivity() != null)
            PageTracker.onPageEnd(getActivity(), getClass().getName());
        // Unregistering here and registering in onResume keeps the observer active only while the
        // fragment is resumed.
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getActivity() != null)
            PageTracker.onPageStart(getActivity(), getClass().getName());
        // Passing true also delivers changes to URIs below NOTIFY_URI.
        getActivity().getContentResolver().registerContentObserver(CarDataProvider.NOTIFY_URI, true, contentObserver);
    }

}
