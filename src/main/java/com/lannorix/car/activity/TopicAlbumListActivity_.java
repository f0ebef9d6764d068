/*
 * Shows the album list for a topic. The topic comes in as a serializable intent extra, and the
 * list UI is built once the content view is set. onCreate makes this instance's view-change
 * notifier the active one only around super.onCreate, so registering this listener lands on it.
 * Each setContentView variant then fires onViewChanged, which binds the pull-to-refresh list, the
 * adapter and the state controller, and then starts loading albums. setIntent re-reads the extra
 * so the topic follows the current intent.
 */
package com.lannorix.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.car.adapter.TopicAlbumAdapter;
import com.lannorix.car.widget.ListStateController;
import com.lannorix.lib.api2.model.Topic;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicAlbumListActivity_ extends TopicAlbumListActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The extra is read before super.onCreate and before the content view exists, because
    // onViewChanged uses the topic's title.
    readTopicExtra();
    super.onCreate(savedInstanceState);
    // Puts back whichever notifier was active before, so the swap spans only super.onCreate.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(2130903108);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.notifier.notifyViewChanged(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back key handling for SDK levels below 5
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.listView = ((PullToRefreshListView)hasViews.findViewById(2131362000));
    setTitle(this.topic.getTitle());
    this.stateController = new ListStateController(findViewById(2131361856), this).init();
    this.listView.setShowIndicator(false);
    this.listView.setOnRefreshListener(this);
    // The refresh listener is set, but the mode is disabled, so no pull gesture starts a refresh
    // until the mode changes.
    this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
    this.listView.setEmptyView(this.stateController.getEmptyView());
    this.adapter = new TopicAlbumAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new TopicItemClickListener(this));
    // Runs last, once the list, the empty view and the adapter are all in place.
    super.loadAlbums();
  }

  private void readTopicExtra()
  {
    Bundle extras = getIntent().getExtras();
    // A missing bundle or key leaves the current topic unchanged.
    if ((extras != null) && (extras.containsKey("topic")))
      this.topic = ((Topic)extras.getSerializable("topic"));
  }

  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    readTopicExtra();
  }
}
