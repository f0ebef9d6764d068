/*
 * Shows a custom album's detail screen: a track list under a header with cover, title and actions,
 * plus a sticky bar and a title bar. onCreate copies the fragment arguments into fields before
 * super.onCreate, with this instance's view-change notifier active only around that call.
 * onCreateView keeps the parent's view or inflates a layout, and findViewById searches that root
 * view. onViewCreated fires onViewChanged, which binds views, registers for EventBus events, wires
 * listeners and the adapter, and calls loadData. onDestroyView drops the root, so lookups return
 * null until the next view exists.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.adapter.CustomAlbumTrackAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.CustomTitleBar;
import com.lannorix.lib.api2.model.Album;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumCustomDetailFragment_ extends AlbumCustomDetailFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle args = getArguments();
    // A missing bundle or key leaves the field as it was; mAlbum must be present because
    // onViewChanged sets its id.
    if (args != null)
    {
      if (args.containsKey("mTrackSource"))
        this.mTrackSource = ((Constants.TrackSource)args.getSerializable("mTrackSource"));
      if (args.containsKey("mAlbumId"))
        this.mAlbumId = args.getInt("mAlbumId");
      if (args.containsKey("mAlbum"))
        this.mAlbum = ((Album)args.getSerializable("mAlbum"));
      if (args.containsKey("mTrackType"))
        this.mTrackType = ((Constants.TrackType)args.getSerializable("mTrackType"));
    }
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id)
  {
    // Returns null before onCreateView and after onDestroyView.
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the default layout only when the parent supplies no view.
    if (this.rootView == null)
      this.rootView = inflater.inflate(2130903137, container, false);
    return this.rootView;
  }

  @Override
  public void onDestroyView()
  {
    // Cleared so later lookups return null rather than views of the destroyed layout.
    this.rootView = null;
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Views are bound only after the view exists, so onViewChanged can find them through
    // findViewById.
    this.notifier.notifyViewChanged(this);
  }

  public static AlbumCustomDetailFragmentBuilder builder()
  {
    return new AlbumCustomDetailFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.titleBar = ((CustomTitleBar)hasViews.findViewById(2131361838));
    this.stickyBar = hasViews.findViewById(2131362195);
    this.listView = ((ListView)hasViews.findViewById(2131362194));
    EventBus.getDefault().register(this);
    // The album id argument overrides whatever id the serialized album carried.
    this.mAlbum.setId(this.mAlbumId);
    getView().setBackgroundColor(getResources().getColor(2131296266));
    // The view must be focusable, in touch mode too, for its key listener to receive the back key.
    getView().setFocusable(true);
    getView().setFocusableInTouchMode(true);
    getView().setOnKeyListener(this.backKeyListener);
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    this.footerView = inflater.inflate(2130903181, null, false);
    this.headerView = inflater.inflate(2130903160, null, false);
    this.coverImage = ((ImageView)this.headerView.findViewById(2131362254));
    this.titleText = ((TextView)this.headerView.findViewById(2131362258));
    // Title width is the screen width minus 180 dp as converted by dp2px; for example, a
    // 1080-pixel screen with a 540-pixel conversion leaves 540.
    this.titleText.setMaxWidth(DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 180.0F));
    this.headerIcon = ((ImageView)this.headerView.findViewById(2131362257));
    this.headerSubIcon = ((ImageView)this.headerView.findViewById(2131362256));
    this.infoText = ((TextView)this.headerView.findViewById(2131362259));
    this.headerButton = ((Button)this.headerView.findViewById(2131361862));
    this.headerIcon.setOnClickListener(this);
    this.headerSubIcon.setOnClickListener(this);
    this.headerButton.setOnClickListener(this);
    CustomStickyBarClickListener stickyBarClickListener = new CustomStickyBarClickListener(this);
    this.stickyBarFrame = ((FrameLayout)this.stickyBar.findViewById(2131362250));
    this.stickyBarText = ((TextView)this.stickyBar.findViewById(2131362253));
    this.stickyBarFrame.setOnClickListener(stickyBarClickListener);
    this.stickyBar.findViewById(2131362252).setOnClickListener(stickyBarClickListener);
    // The title bar starts hidden (visibility 8 is GONE).
    this.titleBar.fitStatusBar().setBackClickListener(new CustomDetailBackListener(this)).setVisibility(8);
    this.titleBar.addIconAction(2130837755, new CustomDetailIconActionListener(this));
    this.titleBar.addIconAction(2130837542, new CustomDetailExtraActionListener(this));
    // Header and footer are added before setAdapter; the footer is passed as not selectable, so it
    // takes no item clicks.
    this.listView.addHeaderView(this.headerView);
    this.listView.addFooterView(this.footerView, null, false);
    this.tracks = new ArrayList<>();
    this.trackAdapter = new CustomAlbumTrackAdapter(getActivity(), this.tracks);
    this.trackAdapter.itemActionListener = new CustomTrackActionListener(this);
    this.trackAdapter.itemMoreListener = new CustomTrackMoreListener(this);
    this.listView.setAdapter(this.trackAdapter);
    this.listView.setOnItemClickListener(new CustomTrackItemClickListener(this));
    this.listView.setOnScrollListener(new CustomDetailScrollListener(this));
    // Runs last, after the adapter and all list listeners are attached.
    loadData();
  }
}
