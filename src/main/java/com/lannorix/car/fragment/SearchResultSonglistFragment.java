/*
 * Shows song-list search results and opens a tapped song list as an album detail on the hosting
 * sliding-panel activity. loadPage sends the search word and page number to /search/songlist, and
 * SearchSonglistCallback handles the results. The image options are complete from construction
 * onward, and the adapter is attached once the view exists.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lannorix.car.R;
import com.lannorix.car.activity.BaseSlidingPanelActivity;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.parser.SearchParser;
import com.lannorix.lib.api2.util.ImageConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

public class SearchResultSonglistFragment
  extends BaseSearchResultFragment
{
  /**
   * The adapter exists from construction and is handed to setAdapter in onViewCreated.
   */
  SearchSonglistAdapter adapter = new SearchSonglistAdapter(this, (byte) 0);
  final ImageConfig imageOptions;
  
  /**
   * The cover width is set inside the constructor, so imageOptions is fully configured before any
   * view is created.
   */
  public SearchResultSonglistFragment()
  {
    ImageConfig config = new ImageConfig(R.drawable.ic_track_default);
    config.width = AppConstants.coverWidth;
    this.imageOptions = config;
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    setAdapter(this.adapter);
    // Only the pull-from-end gesture is enabled for this list.
    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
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
    SearchSonglistCallback callback = new SearchSonglistCallback(this);
    Map<String, String> params = new HashMap<String, String>();
    params.put("search_word", paramString);
    params.put("page", String.valueOf(paramInt));
    // Each request asks for at most 30 song lists for the given page.
    params.put("page_size", "30");
    ApiTask task = new ApiTask(activity, requester.config).request(requester.buildUrl("/search/songlist"), params);
    task.parser = new SearchParser(5);
    task.execute(callback);
  }
  
  @Override
  protected final void setResultType(int paramInt)
  {
    // Song lists open as MUSIC from the LANNORIX source, while album results use the AUDIO type.
    Album item = this.adapter.getItem(paramInt);
    Constants.TrackSource localTrackSource = Constants.TrackSource.LANNORIX;
    Constants.TrackType localTrackType = Constants.TrackType.MUSIC;
    // The detail opens only when the host is a BaseSlidingPanelActivity whose lifecycle has not
    // ended. Otherwise the tap does nothing.
    if ((getActivity() != null) && ((getActivity() instanceof BaseSlidingPanelActivity)))
    {
      BaseSlidingPanelActivity localBaseSlidingPanelActivity = (BaseSlidingPanelActivity)getActivity();
      if (!localBaseSlidingPanelActivity.isLifeCycleEnded()) {
        localBaseSlidingPanelActivity.openAlbumDetail(0, item, localTrackType, localTrackSource, true, new SearchSonglistPanelListener(this, localBaseSlidingPanelActivity));
      }
    }
  }
}
