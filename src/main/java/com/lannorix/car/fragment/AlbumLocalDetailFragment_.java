/*
 * Shows a locally stored album's detail screen with a track list, header, sticky bar and title
 * bar. onCreate copies the album, track type, album id and track source arguments into fields
 * before super.onCreate, with this instance's view-change notifier active only around that call.
 * onViewCreated fires onViewChanged, which binds views and listeners and looks the album up in the
 * local album DAO by id, source and type. It shows the album when found and then loads tracks.
 * findViewById searches the root view kept between onCreateView and onDestroyView.
 */
package com.lannorix.car.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.adapter.LocalAlbumTrackAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.ImageConstants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.CustomTitleBar;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageDisplayOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumLocalDetailFragment_ extends AlbumLocalDetailFragment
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
    // Missing keys leave fields unchanged, but onViewChanged needs mAlbum, mTrackType and
    // mTrackSource all set.
    if (args != null)
    {
      if (args.containsKey("mAlbum"))
        this.mAlbum = ((Album)args.getSerializable("mAlbum"));
      if (args.containsKey("mTrackType"))
        this.mTrackType = ((Constants.TrackType)args.getSerializable("mTrackType"));
      if (args.containsKey("mAlbumId"))
        this.mAlbumId = args.getInt("mAlbumId");
      if (args.containsKey("mTrackSource"))
        this.mTrackSource = ((Constants.TrackSource)args.getSerializable("mTrackSource"));
    }
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id)
  {
    // Returns null before the view is created and after it is destroyed.
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The default layout is inflated only when the parent's onCreateView returns null.
    if (this.rootView == null)
      this.rootView = inflater.inflate(2130903140, container, false);
    return this.rootView;
  }

  @Override
  public void onDestroyView()
  {
    // Clearing the root makes later lookups return null instead of views from the old layout.
    this.rootView = null;
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged once the view exists, so its lookups succeed.
    this.notifier.notifyViewChanged(this);
  }

  public static AlbumLocalDetailFragmentBuilder builder()
  {
    return new AlbumLocalDetailFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.rootLayout = ((RelativeLayout)hasViews.findViewById(2131361868));
    this.listView = ((ListView)hasViews.findViewById(2131362194));
    this.stickyBarText = ((TextView)hasViews.findViewById(2131362253));
    this.stickyBar = hasViews.findViewById(2131362195);
    this.titleBar = ((CustomTitleBar)hasViews.findViewById(2131361838));
    EventBus.getDefault().register(this);
    // Image options are built around a fixed resource id and use the shared default displayer.
    this.imageOptions = new ImageDisplayOptions(2130837712);
    this.imageOptions.displayer = ImageConstants.DEFAULT_DISPLAYER;
    // The argument id, type and source override what the serialized album carried, and the same
    // three values form the lookup key below.
    this.mAlbum.setId(this.mAlbumId);
    this.mAlbum.setType(this.mTrackType.getIntValue());
    this.mAlbum.setSource(this.mTrackSource.getIntValue());
    this.stickyBarFrame = ((FrameLayout)this.stickyBar.findViewById(2131362250));
    // Both the sticky frame and its other child send clicks to this fragment's onClick.
    this.stickyBarFrame.setOnClickListener(this);
    this.stickyBar.findViewById(2131362252).setOnClickListener(this);
    this.headerView = LayoutInflater.from(getActivity()).inflate(2130903174, null, false);
    this.coverImage = ((ImageView)this.headerView.findViewById(2131362254));
    this.titleText = ((TextView)this.headerView.findViewById(2131362258));
    // Max title width is the screen width less dp2px(180); for example, 1080 pixels less a
    // 540-pixel conversion gives 540.
    this.titleText.setMaxWidth(DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 180.0F));
    this.headerIcon = ((ImageView)this.headerView.findViewById(2131362275));
    this.headerSubIcon = ((ImageView)this.headerView.findViewById(2131362274));
    this.headerExtraIcon = ((ImageView)this.headerView.findViewById(2131362273));
    this.headerButton = ((Button)this.headerView.findViewById(2131361862));
    this.infoText = ((TextView)this.headerView.findViewById(2131362259));
    this.headerIcon.setOnClickListener(this);
    this.headerSubIcon.setOnClickListener(this);
    this.headerButton.setOnClickListener(this);
    this.headerExtraIcon.setOnClickListener(this);
    // The title bar gets bar alpha 255 and a back listener, and starts hidden (visibility 8 is
    // GONE).
    this.titleBar.fitStatusBar().setBarAlpha(255).setBackClickListener(new LocalDetailBackListener(this)).setVisibility(8);
    this.titleBar.addIconAction(2130837755, new LocalDetailIconActionListener(this));
    this.titleBar.addIconAction(2130837717, new LocalDetailExtraActionListener(this));
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    int heightPixels = localDisplayMetrics.heightPixels;
    TypedValue.applyDimension(1, 800.0F, localDisplayMetrics);
    // Header and footer are attached before setAdapter; the footer is not selectable, so item
    // clicks skip it.
    this.listView.addHeaderView(this.headerView);
    View view = LayoutInflater.from(getActivity()).inflate(2130903181, null, false);
    this.listView.addFooterView(view, null, false);
    this.listView.setOnScrollListener(new LocalDetailScrollListener(this));
    this.tracks = new ArrayList<>();
    this.trackAdapter = new LocalAlbumTrackAdapter(getActivity(), this.tracks);
    this.trackAdapter.itemActionListener = new LocalTrackActionListener(this);
    this.trackAdapter.itemMoreListener = new LocalTrackMoreListener(this);
    this.listView.setAdapter(this.trackAdapter);
    this.listView.setOnItemClickListener(new LocalTrackItemClickListener(this));
    // Log message builders; their output is not used
    new StringBuilder("loadLocal albumID: ").append(this.mAlbum.getId());
    new StringBuilder("loadLocal mTrackType: ").append(this.mTrackType);
    new StringBuilder("loadLocal mTrackSource: ").append(this.mTrackSource);
    // Looks up the stored album by the id, then the source value, then the type value, in that
    // argument order.
    Album localAlbum = BaseApplication.instance.albumDao.getAlbum(this.mAlbum.getId(), this.mTrackSource.getIntValue(), this.mTrackType.getIntValue());
    // prepareAudioAlbum runs only for audio albums found in storage, while mAlbum still holds the
    // argument album.
    if ((localAlbum != null) && (this.mTrackType == Constants.TrackType.AUDIO))
      super.prepareAudioAlbum();
    // From here on, mAlbum is the stored album, or null when none was found, and only a found
    // album is shown.
    this.mAlbum = localAlbum;
    if (this.mAlbum != null)
      super.showAlbum(this.mAlbum);
    // Focus, in touch mode too, lets the back key listener receive key events.
    getView().setFocusable(true);
    getView().setFocusableInTouchMode(true);
    getView().setOnKeyListener(this.backKeyListener);
    // Tracks load last, after the album lookup, whether or not an album was found.
    loadTracks();
  }
}
