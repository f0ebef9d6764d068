/*
 * Shows a user-managed album: a blurred cover header, title, description and track list, plus a
 * manage mode for selecting and deleting tracks. newInstance packs the album, id, track type and
 * source into arguments that onCreate unpacks. inflateLayout builds the views and adapter,
 * setupViews wires the header clicks, and bindData fills the list, stamping each track with this
 * type and source before starting an asynchronous load. The package-private static helpers act on
 * a passed fragment's fields, the add-track result triggers a reload through the host activity,
 * and DataChangedEvent posts redraw the list.
 */
package com.lannorix.car.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.activity.AddTrackToAlbumActivity_;
import com.lannorix.car.activity.BaseSlidingPanelActivity;
import com.lannorix.car.adapter.TrackSelectAdapter;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.event.DataChangedEvent;
import com.lannorix.car.util.DisplayUtils;
import com.lannorix.car.widget.TitleBar;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.util.BitmapBlurUtil;
import com.lannorix.lib.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AlbumCustomDetailFragment extends BaseFragment implements View.OnClickListener {

    private ImageView coverView;
    private TextView titleView;
    Album album;
    TitleBar titleBar;
    TextView deleteButton;
    View manageLayout;
    private View headerView;
    Constants.TrackSource trackSource;

    private TextView introView;
    ListView listView;
    private ImageView manageView;
    FrameLayout selectAllView;
    ImageView addTrackView;
    private View.OnClickListener clickListener;
    private Button cancelButton;
    /**
     * Created during field initialisation, which runs before the constructor body, so the listener
     * holds this fragment from construction on.
     */
    private View.OnKeyListener keyListener = new AlbumCustomDetailKeyListener(this);
    Constants.TrackType trackType;
    TrackSelectAdapter trackAdapter;
    /**
     * Copied from the arguments and written into the album by onCreate; the value -19890731 hides
     * add-track and replaces the header title with a fixed text.
     */
    int albumId;
    ArrayList<Track> trackList;

    public AlbumCustomDetailFragment() {
        // Required empty public constructor
    }

    // Switches the track list between normal and manage (multi-select) mode
    static void toggleManageMode(AlbumCustomDetailFragment fragment) {
        // Flipping the flag and clearing the selection together means each entry into manage mode
        // starts with nothing selected, and notifyDataSetChanged redraws rows to match
        // checkVisible.
        TrackSelectAdapter trackAdapter = fragment.trackAdapter;
        trackAdapter.checkVisible = !trackAdapter.checkVisible;
        trackAdapter.selectedTracks.clear();
        trackAdapter.notifyDataSetChanged();
        // The delete label is reset on every toggle, whichever way it goes.
        fragment.deleteButton.setText("删除");
        if (fragment.trackAdapter.checkVisible) {
            fragment.titleBar.setRightButtonsVisible(new boolean[]{true, false});
            fragment.addTrackView.setVisibility(View.GONE);
        } else {
            fragment.titleBar.setRightButtonsVisible(new boolean[]{true, true});
            // On leaving manage mode, add-track is shown only for albums that are not the special
            // id and come from the LANNORIX source, the same rule bindData applies; album must be
            // non-null here.
            if (fragment.albumId != -19890731 && fragment.album.getSource() == Constants.TrackSource.LANNORIX.getIntValue()) {
                fragment.addTrackView.setVisibility(View.VISIBLE);
            } else {
                fragment.addTrackView.setVisibility(View.GONE);
            }
        }
        if (fragment.trackAdapter.checkVisible) {
            fragment.manageLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.manageLayout.setVisibility(View.GONE);
        }
    }

    static void startAddTrack(AlbumCustomDetailFragment fragment) {
        // Request code 1 is the one onActivityResult handles to trigger a reload.
        AddTrackToAlbumActivity_.builder(fragment).setAlbum(fragment.album).startForResult(1);
    }

    static void updateSelectAllButton(AlbumCustomDetailFragment fragment) {
        new StringBuilder("changeSelectAllBtnStatus: ").append(fragment.trackAdapter.isAllSelected());
        // Selected only when the adapter reports every track selected; call this after each
        // selection change to keep the control in step.
        fragment.selectAllView.setSelected(fragment.trackAdapter.isAllSelected());
    }

    public static AlbumCustomDetailFragment newInstance(Album album, int id, Constants.TrackType type, Constants.TrackSource source) {
        // The argument keys written here must match those read in onCreate; the album, type and
        // source go in as Serializable values.
        AlbumCustomDetailFragment fragment = new AlbumCustomDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putSerializable("data_album", album);
        args.putSerializable("track_type", type);
        args.putSerializable("track_source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so DataChangedEvent posts reach the
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        album = (Album) args.getSerializable("data_album");
        trackType = (Constants.TrackType) args.get("track_type");
        albumId = args.getInt("id");
        trackSource = (Constants.TrackSource) args.get("track_source");
        // The id argument overwrites the album's own id; a missing data_album argument makes this
        // line throw NullPointerException.
        album.setId(albumId);
    }

    @Override
    protected final void inflateLayout(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_custom_album_detail_3_0, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.background));
        // Making the root focusable in touch mode lets it receive key events, which keyListener
        // handles.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(keyListener);

        View footerView = inflater.inflate(R.layout.list_album_footer, null, false);
        headerView = inflater.inflate(R.layout.layout_car_radio_custom_detail_header_3_0, null, false);
        coverView = (ImageView) headerView.findViewById(R.id.albumImage);
        titleView = (TextView) headerView.findViewById(R.id.albumTitle);
        // Caps the title at the screen width less 180 dp; for example, on a 1280 px screen at
        // density 1.5 that is 1280 - 270 = 1010 px.
        titleView.setMaxWidth(DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 180.0F));
        addTrackView = (ImageView) headerView.findViewById(R.id.addTrack);
        manageView = (ImageView) headerView.findViewById(R.id.albumManage);
        introView = (TextView) headerView.findViewById(R.id.introduction);
        cancelButton = (Button) headerView.findViewById(R.id.cancel);

        titleBar = new TitleBar(contentView.findViewById(R.id.titleLayout), getActivity());
        titleBar.initView();
        titleBar.setBackListener(new AlbumCustomDetailClickListener2(this));
        // Adds the two right-hand buttons, manage first and then add.
        titleBar.setRightImageButton(R.drawable.ic_local_album_manage, new AlbumCustomClickListener(this));
        titleBar.setRightImageButton(R.drawable.btn_add_album, new AddButtonClickListener(this));

        manageLayout = contentView.findViewById(R.id.manage_layout);
        SelectionActionClickListener selectionActionListener = new SelectionActionClickListener(this);
        selectAllView = (FrameLayout) manageLayout.findViewById(R.id.btn_select_all);
        deleteButton = (TextView) manageLayout.findViewById(R.id.tv_delete);
        selectAllView.setOnClickListener(selectionActionListener);
        manageLayout.findViewById(R.id.btn_delete).setOnClickListener(selectionActionListener);

        listView = (ListView) contentView.findViewById(R.id.track_list);
        // Header and footer are added before setAdapter, as older ListView versions require; the
        // header also shifts list item positions by one for the click listener.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // bindData refills this same list in place rather than creating a new one, so the adapter
        // keeps working on it.
        trackList = new ArrayList<>();
        trackAdapter = new TrackSelectAdapter(getActivity(), trackList);
        trackAdapter.selectionListener = new AlbumCustomDetailUpdateListener(this);
        trackAdapter.trackSelectListener = new DeleteButtonUpdater(this);
        listView.setAdapter(trackAdapter);
        listView.setOnItemClickListener(new TrackItemClickListener(this));
        listView.setOnScrollListener(new AlbumScrollListener(this));
    }

    @Override
    protected final void setupViews() {
        clickListener = new AlbumCustomDetailClickListener(this);
        addTrackView.setOnClickListener(clickListener);
        manageView.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    protected final void bindData() {
        // Builds a soft header background from the source's bundled cover: decode it, draw it at
        // half size, then blur it.
        int bg = Constants.TrackSource.mapIntToValue(album.getSource()).getCover();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), bg);
        // Half-size RGB_565 target, e.g. a 400x300 cover becomes 200x150, which cuts memory and
        // blur work; the 0.5 canvas scale with bitmap filtering draws the full image into it.
        Bitmap result = Bitmap.createBitmap((int) (bmp.getWidth() / 2.0f), (int) (bmp.getHeight() / 2.0f), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.scale(0.5f, 0.5f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bmp, 0, 0, paint);
        Bitmap bluredBmp = BitmapBlurUtil.blur(result, 10);
        coverView.setImageBitmap(bluredBmp);

        titleView.setText(album.getTitle());
        titleBar.setTitle(album.getTitle());

        // The special id replaces the title in the header only; the title bar keeps the album
        // title.
        if (albumId == -19890731) {
            titleView.setText("我的音乐");
        }

        // For the special id or any non-LANNORIX source this hides add-track and the title bar's
        // second button; the opposite case is not set here, so those views otherwise keep their
        // current visibility.
        if (albumId == -19890731 || album.getSource() != Constants.TrackSource.LANNORIX.getIntValue()) {
            addTrackView.setVisibility(View.GONE);
            titleBar.setRightButtonsVisible(new boolean[]{true, false});
        }

        if (!StringUtils.isEmpty(album.getDescription())) {
            introView.setText(album.getDescription());
        }
        trackList.clear();
        if (album.getTrackList() != null) {
            trackList.clear();
            // Each track is stamped with this fragment's type and source, replacing whatever
            // values the album carried.
            for (Track t : album.getTrackList()) {
                t.setType(trackType.getIntValue());
                t.setSource(this.trackSource.getIntValue());
                trackList.add(t);
            }
        }
        // Starts the asynchronous load only after the list has been filled from the album.
        loadTracks();
    }

    public final void loadTracks() {
        // Runs on the application's shared thread pool rather than the default serial AsyncTask
        // executor.
        new AlbumCustomDetailLoadTask(this).executeOnExecutor(BaseApplication.getThreadPool(), new Void[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0x01:
                // Reloads through the host activity, and only when it is a
                // BaseSlidingPanelActivity whose lifecycle has not ended; resultCode is not
                // checked, so a cancelled add also triggers a reload.
                if (getActivity() != null && getActivity() instanceof BaseSlidingPanelActivity) {
                    BaseSlidingPanelActivity activity = (BaseSlidingPanelActivity) getActivity();
                    if (!activity.isLifeCycleEnded()) {
                        activity.customAlbumPending = false;
                        activity.loadTracks();
                    }
                }
                break;
        }
    }

    /**
     * A null album is stored but nothing is rebound, so the views keep showing the previous album.
     */
    public final void updateAlbum(Album album) {
        this.album = album;
        new StringBuilder("getTrackList: ").append(album != null ? album.getTrackList() : null);
        new StringBuilder("mTrackList: ").append(trackList);
        if (album != null) {
            bindData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DataChangedEvent event) {
        // EventBus calls onEventMainThread on the UI thread, so the adapter can be refreshed
        // directly here.
        trackAdapter.notifyDataSetChanged();
    }
}
