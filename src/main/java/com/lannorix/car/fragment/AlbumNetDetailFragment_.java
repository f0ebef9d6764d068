/*
 * Binds the album detail screen's views and listeners on top of the AlbumNetDetailFragment parent,
 * once the fragment's view exists. onCreate copies the track source, album id, album and track
 * type from the arguments before the parent's onCreate runs. It does so with this object's
 * notifier installed, so the fragment registers itself as the view listener. onCreateView keeps
 * the root view that findViewById searches, and onViewCreated fires the notifier, which calls
 * onViewChanged. onViewChanged then looks up the views, builds the list headers, footer, adapter
 * and click listeners, and registers for EventBus events and track content changes.
 */
package com.lannorix.car.fragment;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.car.adapter.AlbumTrackAdapter;
import com.lannorix.car.activity.BaseSlidingPanelActivity;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.ImageConstants;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.provider.CarDataProvider;
import com.lannorix.car.widget.CustomTitleBar;
import com.lannorix.car.widget.HeaderViewHolder;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageDisplayOptions;
import com.lannorix.lib.api2.util.ImageSizeOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumNetDetailFragment_
    extends AlbumNetDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Installed as the current notifier during onCreate so that the listener registration there
     * lands on this instance. onViewCreated later uses it to call onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that and after onDestroyView, and then
     * findViewById returns null.
     */
    private View contentView_;

    public AlbumNetDetailFragment_()
    {
    }

    public View findViewById(int i)
    {
        if (contentView_ == null)
        {
            return null;
        } else
        {
            return contentView_.findViewById(i);
        }
    }

    public void onCreate(Bundle bundle)
    {
        // replaceNotifier hands back the notifier that was current, so it can be restored after
        // super.onCreate and the registration stays scoped to this fragment.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle bundle1 = getArguments();
        if (bundle1 != null)
        {
            // Each argument is read only when its key is present, so a missing key leaves the
            // field as it was. This runs before super.onCreate so the parent already sees the
            // values.
            if (bundle1.containsKey("mTrackSource"))
            {
                trackSource = (Constants.TrackSource)bundle1.getSerializable("mTrackSource");
            }
            if (bundle1.containsKey("mAlbumId"))
            {
                albumId = bundle1.getInt("mAlbumId");
            }
            if (bundle1.containsKey("mAlbum"))
            {
                album = (Album)bundle1.getSerializable("mAlbum");
            }
            if (bundle1.containsKey("mTrackType"))
            {
                trackType = (Constants.TrackType)bundle1.getSerializable("mTrackType");
            }
        }
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A view returned by the parent is kept; the fixed layout is inflated only when the parent
        // returns null.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
        {
            contentView_ = layoutinflater.inflate(2130903141, viewgroup, false);
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        // Cleared before the parent call so findViewById stops reaching into the destroyed view
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    public void onViewChanged(HasViews hasviews)
    {
        errorTitleView = (TextView)hasviews.findViewById(2131361876);
        errorHintView = (TextView)hasviews.findViewById(2131361875);
        offlineContainer = (LinearLayout)hasviews.findViewById(2131362201);
        errorImageView = (ImageView)hasviews.findViewById(2131361874);
        emptyLayout = (RelativeLayout)hasviews.findViewById(2131361856);
        titleBar = (CustomTitleBar)hasviews.findViewById(2131361838);
        listView = (ListView)hasviews.findViewById(2131362194);
        EventBus.getDefault().register(this);
        // Cover images use a placeholder resource, the shared cover display style and a 4 dp
        // corner radius.
        coverDisplayOptions = new ImageDisplayOptions(2130837712);
        coverDisplayOptions.displayStyle = ImageConstants.COVER_DISPLAY_STYLE;
        coverSizeOptions = new ImageSizeOptions();
        coverSizeOptions.cornerRadius = DisplayUtils.dpToPx(getActivity(), 4F);
        handler = new Handler(handlerCallback);
        // trackType and trackSource are dereferenced here, so the arguments must supply both;
        // their int values are stored on the album together with albumId.
        album.setId(albumId);
        album.setId(albumId);
        album.setType(trackType.getIntValue());
        album.setSource(trackSource.getIntValue());
        // The plain Handler binds to the looper of the thread running onViewChanged, which is
        // reached from onViewCreated on the main thread.
        trackObserver = new AlbumContentObserver(this, new Handler());
        // Two headers go above the tracks: the album info view inflated here and the sort and
        // control bar from HeaderViewHolder. Both are selectable, and their dividers are turned
        // off.
        View view = View.inflate(getActivity(), 2130903175, null);
        headerHolder = new HeaderViewHolder(View.inflate(getActivity(), 2130903157, null), false);
        headerHolder.controlBar.setbAlbumPage(true);
        headerHolder.sortBar.clickListener = new HeaderClickListener(this);
        headerHolder.sortListener = new HeaderSortListener(this);
        listView.addHeaderView(view, null, true);
        listView.addHeaderView(headerHolder.getView(), null, true);
        listView.setHeaderDividersEnabled(false);
        View view1 = View.inflate(getActivity(), 2130903181, null);
        // The footer is added as not selectable, so taps on it are not delivered as item clicks.
        listView.addFooterView(view1, null, false);
        coverImageView = (ImageView)view.findViewById(2131362131);
        albumTitleView = (TextView)view.findViewById(2131362259);
        albumNameView = (TextView)view.findViewById(2131362132);
        // The album name is capped at the screen width minus the pixel size of 180 dp.
        int i = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 180F);
        albumNameView.setMaxWidth(i);
        shareButton = (ImageView)view.findViewById(2131362276);
        downloadButton = (ImageView)view.findViewById(2131362277);
        subscribeButton = (Button)view.findViewById(2131361862);
        // The download button shows only for audio albums; any other track type hides it, since 8
        // is View.GONE.
        int j = trackType.getIntValue();
        int k = Constants.TrackType.AUDIO.getIntValue();
        if (j == k)
        {
            downloadButton.setVisibility(0);
        } else
        {
            downloadButton.setVisibility(8);
        }
        // The offline bar reuses HeaderViewHolder on the container from the layout, with its own
        // icons, label color and listeners; applyStyle runs after these setters.
        offlineHolder = new HeaderViewHolder(offlineContainer, true);
        offlineHolder.controlBar.setbAlbumPage(true);
        offlineHolder.sortBar.clickListener = new OfflineClickListener(this);
        offlineHolder.sortListener = new OfflineRetryListener(this);
        offlineHolder.leftIcon.setImageResource(2130837768);
        offlineHolder.rightIcon.setImageResource(2130837769);
        offlineHolder.labelText.setTextColor(getResources().getColor(2131296261));
        offlineHolder.applyStyle();
        errorHintView.setText("\u672A\u8FDE\u63A5\u5230\u7F51\u7EDC");
        errorTitleView.setText("\u8BF7\u68C0\u67E5\u4F60\u7684\u7F51\u7EDC\u8BBE\u7F6E");
        errorImageView.setImageResource(2130837716);
        emptyLayout.setVisibility(8);
        // The left title button gets a listener but is hidden at once.
        titleBar.getLeftButton().withClickListener(new TitleActionListener(this)).setVisibility(8);
        if (trackType.getIntValue() == Constants.TrackType.AUDIO.getIntValue())
        {
            // filterAction is set only for audio albums, while the search icon is added for every
            // track type.
            filterAction = titleBar.addRightIcon(2130837997, new FilterClickListener(this));
        }
        titleBar.addRightIcon(2130837714, new SearchClickListener(this));
        listView.setOnScrollListener(new AlbumScrollListener(this));
        // tracks starts empty, and the adapter's items field refers to this same list, so what is
        // later put in tracks is what the adapter shows.
        tracks = new ArrayList();
        trackAdapter = new AlbumTrackAdapter(getActivity(), getActivity().getLayoutInflater(), listView);
        trackAdapter.items = tracks;
        trackAdapter.trackType = trackType;
        trackAdapter.actionListener = new TrackActionListener(this);
        listView.setAdapter(trackAdapter);
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        shareButton.setOnClickListener(new ShareClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        subscribeButton.setOnClickListener(new SubscribeClickListener(this));
        // A default cover from resources is processed and shown first, so the header has an image
        // before bindAlbum is called with the album.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130837729);
        Bitmap bitmap1 = processCoverBitmap(bitmap);
        coverImageView.setImageBitmap(bitmap1);
        if (album != null)
        {
            super.bindAlbum(album);
        }
        listView.setOnItemClickListener(new TrackItemClickListener(this));
        ContentResolver contentresolver = getActivity().getContentResolver();
        Uri uri = CarDataProvider.TRACK_CONTENT_URI;
        // Passing true also reports changes to URIs below the track content URI.
        contentresolver.registerContentObserver(uri, true, trackObserver);
        ((BaseSlidingPanelActivity)getActivity()).refreshSlidingPanel();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder on each call.
     */
    public static AlbumNetDetailFragmentBuilder builder()
    {
        return new AlbumNetDetailFragmentBuilder();
    }
}
