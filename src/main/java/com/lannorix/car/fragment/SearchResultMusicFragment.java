/*
 * Lists song search results on a list with pull-to-refresh turned off, and loads the detail of a
 * song when it is tapped. loadPage sends the search word and page number to /search/song, and
 * SearchMusicCallback handles the results. setResultType requests the chosen song's detail, which
 * MusicTrackAlbumCallback receives. A network change event is passed to the base class, after
 * which the list's mode is set back to disabled.
 */
package com.lannorix.car.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.SearchTrackAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.event.NetworkChangeEvent;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.parser.SearchParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

public class SearchResultMusicFragment
  extends BaseSearchResultFragment
{
  /**
   * The adapter is assigned in onViewCreated. clearList, setResultType and the search callback use
   * it afterwards.
   */
  SearchTrackAdapter adapter;
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // DISABLED turns off both pull gestures on this list.
    this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
    ListView refreshableView = this.listView.getRefreshableView();
    refreshableView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
    refreshableView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 1.0F));
    // The adapter is built with the activity and the list, and marked as MUSIC before it is
    // attached.
    this.adapter = new SearchTrackAdapter(getActivity(), this.listView, true);
    this.adapter.trackType = Constants.TrackType.MUSIC;
    setAdapter(this.adapter);
  }
  
  @Override
  public void onEventMainThread(NetworkChangeEvent paramNetworkChangeEvent)
  {
    // The base handler runs first and the mode is applied again afterwards. Whatever the base does
    // on a network change, this list ends with pull-to-refresh disabled.
    super.onEventMainThread(paramNetworkChangeEvent);
    this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
  }
  
  @Override
  public final void clearList()
  {
    this.adapter.clearItems().notifyDataSetChanged();
  }
  
  @Override
  protected final void loadPage(String paramString, int paramInt)
  {
    LannorixApiRequester requester = ApiClientProvider.getInstance();
    FragmentActivity activity = getActivity();
    SearchMusicCallback callback = new SearchMusicCallback(this);
    Map<String, String> params = new HashMap<String, String>();
    params.put("search_word", paramString);
    params.put("page", String.valueOf(paramInt));
    params.put("page_size", "30");
    // Requests are capped at 30 songs per page. The page number is sent as given.
    ApiTask task = new ApiTask(activity, requester.config).request(requester.buildUrl("/search/song"), params);
    task.parser = new SearchParser(4);
    task.execute(callback);
  }
  
  @Override
  protected final void setResultType(int paramInt)
  {
    // The dialog is shown before the track is read and the detail request is sent.
    showProgressDialog("加载歌曲信息...");
    Track localTrack = this.adapter.getItem(paramInt);
    // The detail is looked up by the tapped track's own id, not by its album id.
    ApiClientProvider.getInstance().getSearchDetail(getActivity(), localTrack.getId(), new MusicTrackAlbumCallback(this));
  }
}
