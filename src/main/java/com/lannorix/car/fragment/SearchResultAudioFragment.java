/*
 * Lists audio search results and, when a track is tapped, loads that track's album before anything
 * else happens. loadPage sends the search word and page number to /search/content, and
 * SearchAudioCallback handles the results. setResultType fetches the album content for the chosen
 * track and passes the track on to AudioTrackAlbumCallback.
 */
package com.lannorix.car.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.lannorix.car.R;
import com.lannorix.car.adapter.SearchTrackAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.parser.SearchParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

public class SearchResultAudioFragment
  extends BaseSearchResultFragment
{
  /**
   * The adapter is assigned in onViewCreated. clearList and setResultType use it from then on.
   */
  SearchTrackAdapter adapter;
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    ListView refreshableView = this.listView.getRefreshableView();
    // This gives the list a one-dp divider in the divider color, converted to pixels for the
    // current activity.
    refreshableView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
    refreshableView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 1.0F));
    // The adapter is created here rather than as a field initializer because it needs the activity
    // and the pull-to-refresh list. The AUDIO type is set before the adapter is attached.
    this.adapter = new SearchTrackAdapter(getActivity(), this.listView, false);
    this.adapter.trackType = Constants.TrackType.AUDIO;
    setAdapter(this.adapter);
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
    SearchAudioCallback callback = new SearchAudioCallback(this);
    Map<String, String> params = new HashMap<String, String>();
    params.put("search_word", paramString);
    params.put("page", String.valueOf(paramInt));
    params.put("page_size", "30");
    // Pages hold at most 30 items, and the page number is passed through unchanged.
    ApiTask task = new ApiTask(activity, requester.config).request(requester.buildUrl("/search/content"), params);
    task.parser = new SearchParser(1);
    task.execute(callback);
  }
  
  @Override
  protected final void setResultType(int paramInt)
  {
    Track item = this.adapter.getItem(paramInt);
    // The progress dialog is shown before the album request is sent, so it covers the whole wait
    // for the response.
    showProgressDialog("加载专辑信息...");
    // The album is looked up by the track's album id. The callback gets both this fragment and the
    // selected track.
    ApiClientProvider.getInstance().getAlbumContent(getActivity(), item.getAlbumId(), 1, 5, 0, new AudioTrackAlbumCallback(this, item));
  }
}
