/*
 * Binds CarTypeChooseActivity's views and starts loading the car category list once its layout is
 * set. onCreate swaps in this instance's notifier around the superclass onCreate, registers
 * itself, restores the previous notifier and loads the layout. Each setContentView overload
 * notifies, which calls onViewChanged. That method looks up nine views and attaches click, item,
 * editor-action and text listeners built around this activity. It creates the adapter over the
 * activity's categories field, shows the loading bar and sends a request whose parsed result goes
 * to CarTypeChooseCallback. Because it runs on every setContentView call, each call rebinds
 * everything and sends another request.
 */
package com.lannorix.car.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.adapter.CarChooseAdapter;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.parser.InitialGroupListParser;
import com.stickylistheaders.StickyListHeadersListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarTypeChooseActivity_
  extends CarTypeChooseActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(2130903051);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.chooseTypeLayout = ((LinearLayout)hasViews.findViewById(2131361863));
    this.listView = ((StickyListHeadersListView)hasViews.findViewById(2131361869));
    this.searchInput = ((AutoCompleteTextView)hasViews.findViewById(2131361865));
    this.loadingBar = ((ProgressBar)hasViews.findViewById(2131361871));
    this.contentFrame = ((FrameLayout)hasViews.findViewById(2131361872));
    this.contentLayout = ((LinearLayout)hasViews.findViewById(2131361870));
    this.listContainer = ((RelativeLayout)hasViews.findViewById(2131361868));
    this.clearButton = ((ImageView)hasViews.findViewById(2131361866));
    this.searchButton = ((TextView)hasViews.findViewById(2131361862));
    // The click listeners are guarded by null checks, but the code below uses listView,
    // searchInput and loadingBar directly, so the layout must contain those ids.
    if (this.chooseTypeLayout != null)
      this.chooseTypeLayout.setOnClickListener(new ChooseTypeClickListener(this));
    if (this.searchInput != null)
      this.searchInput.setOnClickListener(new TypeSearchInputClickListener(this));
    if (this.searchButton != null)
      this.searchButton.setOnClickListener(new TypeSearchClickListener(this));
    if (this.clearButton != null)
      this.clearButton.setOnClickListener(new TypeClearClickListener(this));
    this.intent = getIntent();
    // The adapter is given the activity's categories field as it stands here, before the request
    // is sent.
    this.adapter = new CarChooseAdapter(this, this.categories);
    this.listView.setAdapter(this.adapter);
    this.listView.setDividerHeight(1);
    this.listView.setDivider(getResources().getDrawable(2131296345));
    this.listView.setOnItemClickListener(new CarTypeChooseItemClickListener(this));
    this.searchInput.setOnEditorActionListener(new CarTypeChooseEditorActionListener(this));
    this.searchInput.addTextChangedListener(new CarTypeChooseTextWatcher(this));
    // Made visible before the request is sent; nothing in this method hides it again.
    this.loadingBar.setVisibility(View.VISIBLE);
    LannorixApiRequester client = ApiClientProvider.getClient();
    CarTypeChooseCallback callback = new CarTypeChooseCallback(this);
    // Builds the request from the client's URL for the /car/categories path with a null second
    // argument; the parser set next reads the response before the callback receives it.
    ApiTask request = new ApiTask(this, client.httpClient).build(client.buildUrl("/car/categories"), null);
    request.parser = new InitialGroupListParser();
    request.execute(callback);
    // Sets the keyboard's action key to search; CarTypeChooseEditorActionListener, installed
    // above, receives that action.
    this.searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
  }
}
