/*
 * Base class for paged search-result lists. It owns a pull-to-refresh list with an empty-state
 * overlay, keeps the current keyword and page, and leaves fetching and clearing to subclasses
 * through loadPage and clearList. refresh resets to page 1 and asks loadPage for it, and each pull
 * from the end adds one to page and loads that page. Subclasses call setAdapter once they have
 * rows and finishLoadIfReady when a request ends, which clears the loading flag and closes the
 * pull spinner. setKeyword must be called before a refresh, because loadPage receives the stored
 * keyword.
 */
package com.lannorix.car.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lannorix.car.R;
import com.lannorix.car.event.NetworkChangeEvent;
import com.lannorix.car.widget.EmptyStateView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import de.greenrobot.event.EventBus;

public abstract class BaseSearchResultFragment extends BaseCarFragment implements OnRefreshListener<ListView> {
    /**
     * Search text passed to every loadPage call. While it is null or empty, becoming visible does
     * not start a load.
     */
    protected String keyword;
    /**
     * One-based page number. refresh sets it to 1 and each accepted pull adds one, so after two
     * pulls the request asks for page 3.
     */
    protected int page = 1;
    protected PullToRefreshListView listView;
    private EmptyStateView emptyView;
    /**
     * True from the moment a load is requested until finishLoadIfReady runs. setUserVisibleHint
     * checks it so that a load already in flight is not started again.
     */
    private boolean loading;
    
    /**
     * Maps 1 to music, 2 to audio, 3 to album and 4 to song-list results. Any other value returns
     * null, so callers have to check the result.
     */
    public static BaseSearchResultFragment createFragment(int type) {
        BaseSearchResultFragment fragment = null;
        switch (type) {
            case 1:
                fragment = new SearchResultMusicFragment();
                break;
            case 2:
                fragment = new SearchResultAudioFragment();
                break;
            case 3:
                fragment = new SearchResultAlbumFragment();
                break;
            case 4:
                fragment = new SearchResultSonglistFragment();
                break;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (PullToRefreshListView) view.findViewById(R.id.pullListView);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new BaseSearchResultItemClickListener(this));
        emptyView = new EmptyStateView(null, getActivity());
        // The overlay starts in the loading state and only reaches showEmpty through
        // finishLoadIfReady.
        emptyView.setContent(R.drawable.ico_empty_search, "没找到内容:(", "去发现中看看更多节目吧").showLoading();
        ViewGroup viewGroup = (ViewGroup) view;
        // Removes every child after the first, so a recreated view holds exactly one overlay,
        // which is then stacked full-size over the list.
        if (viewGroup.getChildCount() > 1) {
            viewGroup.removeViews(1, viewGroup.getChildCount() - 1);
        }
        viewGroup.addView(emptyView.getRootView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The list shows the overlay only while its adapter reports no rows.
        listView.setEmptyView(emptyView.getRootView());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on attach and unregistered on detach. The handler below uses listView, which
        // is set only once onViewCreated has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the network returns, any pending pull is closed, pulling from the end is enabled and
     * results reload from page 1. When it drops, pulling is disabled, so onRefresh ignores further
     * pulls, and a toast reports the failure.
     */
    public void onEventMainThread(NetworkChangeEvent event) {
        if (event.isConnected()) {
            listView.onRefreshComplete();
            listView.setMode(Mode.PULL_FROM_END);
            refresh();
        } else {
            listView.onRefreshComplete();
            listView.setMode(Mode.DISABLED);
            Toast.makeText(getActivity(), "网络不可用，搜索失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 刷新数据
     */
    public final void refresh() {
        // Old rows are cleared only when an adapter is set; the subclass empties its own data in
        // clearList.
        if (getListAdapter() != null) {
            clearList();
        }
        page = 1;
        loading = true;
        emptyView.showLoading();
        loadPage(keyword, page);
    }
    
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    protected final void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }
    
    private ListAdapter getListAdapter() {
        return listView.getRefreshableView().getAdapter();
    }

    /**
     * 如果Fragment没被destroy，则完成加载数据操作
     */
    protected final boolean finishLoadIfReady() {
        loading = false;
        // When the fragment is not active, the views are left alone and false is returned; the
        // loading flag is cleared either way. showEmpty is called even after a successful load,
        // and the overlay shows only if the adapter is empty.
        if (isActive()) {
            listView.onRefreshComplete();
            emptyView.showEmpty();
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A load starts only on becoming visible with a non-empty keyword, no load running, and no
        // adapter or an empty one. A tab shown again after its results arrived therefore does not
        // reload.
        if (isVisibleToUser && !TextUtils.isEmpty(keyword) && !loading) {
            ListAdapter adapter = getListAdapter();
            if (adapter == null || adapter.getCount() == 0)
                refresh();
        }
    }
    
    @Override
    public final void onRefresh() {
        // Pulls are ignored while the mode is DISABLED, which the network-loss handler sets.
        // Otherwise the next page is requested with the same keyword.
        if (listView.getMode() != Mode.DISABLED) {
            page++;
            loading = true;
            loadPage(keyword, page);
        }
    }
    
    protected abstract void setResultType(int type);
    
    public abstract void clearList();
    
    /**
     * 加载数据
     */
    protected abstract void loadPage(String keyword, int page);
}
