/*
 * Feeds an expandable list with two groups: group 0 always has two function rows built from
 * TrackAlbumStore, one for sync and one for deletion, and group 1 lists the albums passed in.
 * notifyDataSetChanged rebuilds both function albums from the store before the list redraws, so it
 * has to run before group 0 rows are drawn. Each child row is a SlideLayout wrapping
 * list_item_radio, with its views cached in an AlbumViewHolder; group 0 rows cannot slide, but
 * group 1 rows can. Covers go into the image view, and a blurred copy goes into the info layout's
 * background through BackgroundViewAware.
 */
package com.lannorix.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.car.R;
import com.lannorix.car.constant.AppConstants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.constant.Constants;
import com.lannorix.car.provider.TrackAlbumStore;
import com.lannorix.car.widget.OnSlideListener;
import com.lannorix.car.widget.SlideLayout;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.util.ImageConfig;
import com.lannorix.lib.api2.util.ImageDisplayUtils;
import com.lannorix.lib.api2.util.TransformOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public final class RadioListAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Backs group 1; a null list gives that group no children.
     */
    private ArrayList<Album> albums;

    private OnSlideListener slideListener;

    private View.OnClickListener clickListener;

    /**
     * Child position in group 1 whose radio layout is hidden; -1 matches no row.
     */
    private int currentIndex = -1;

    /**
     * The two group 0 rows; both are rebuilt on every notifyDataSetChanged and stay null before
     * the first call.
     */
    private Album syncAlbum;
    private Album deleteAlbum;

    public RadioListAdapter(Context context, ArrayList<Album> list) {
        this.context = context;
        albums = list;
    }

    /**
     * Builds the sync row album from a fixed id, a title string and the waiting-sync count from
     * the store. Its cover comes from merging the music albums with the download and audio albums
     * queried by status, skipping duplicates, and taking the last entry.
     */
    private void refreshSyncAlbum() {
        syncAlbum = new Album();
        syncAlbum.setId(-19910501);
        syncAlbum.setTitle(context.getString(R.string.sync_deletion_title_sync));
        syncAlbum.setCount(TrackAlbumStore.getWaitingSyncCount());

        String[] waitingArgs = {"20"};
        ArrayList<Album> musicAlbumList = TrackAlbumStore.getWaitingSyncMusicAlbums();
        ArrayList<Album> audioAlbumList = TrackAlbumStore.queryAudioAlbums("status=?", waitingArgs);
        ArrayList<Album> downloadAlbumList = TrackAlbumStore.queryDownloadAlbums("status=? ", new String[]{"20"});
        // Duplicates are decided by contains; for example, music [A], downloads [B, A] and audio
        // [C] merge to [A, B, C], so C supplies the cover.
        for(Album album : downloadAlbumList) {
            if(!musicAlbumList.contains(album)) {
                musicAlbumList.add(album);
            }
        }
        for(Album album : audioAlbumList) {
            if(!musicAlbumList.contains(album)) {
                musicAlbumList.add(album);
            }
        }
        // If the merged list is empty, the album gets no image URL and getChildView falls back to
        // the sync drawable.
        if(!musicAlbumList.isEmpty()) {
            syncAlbum.setImageUrl(musicAlbumList.get(musicAlbumList.size()-1).getImageUrl());
        }
    }

    /**
     * Rebuilds the deletion album, then the sync album, and only then asks the list to redraw, so
     * that rows drawn after the notification see the new counts and covers.
     */
    @Override
    public void notifyDataSetChanged() {
        deleteAlbum = new Album();
        deleteAlbum.setId(-19881107);
        deleteAlbum.setTitle(context.getString(R.string.sync_deletion_title_deletion));
        deleteAlbum.setCount(TrackAlbumStore.getWaitingDeletionCount());


        String[] deletionArgs = {"101"};
        ArrayList<Album> musicAlbumList = TrackAlbumStore.getWaitingDeletionMusicAlbums();
        ArrayList<Album> audioAlbumList = TrackAlbumStore.queryAudioAlbums("status=?", deletionArgs);
        // Unlike the sync merge, this one keeps duplicates; only the last entry matters, so an
        // audio album, appended after the music ones, supplies the cover whenever one exists.
        musicAlbumList.addAll(audioAlbumList);

        if(!musicAlbumList.isEmpty()) {
            deleteAlbum.setImageUrl(musicAlbumList.get(musicAlbumList.size()-1).getImageUrl());
        }

        refreshSyncAlbum();

        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // There are always two groups: the function group and the album group.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 always reports two rows, sync and deletion, whatever the album list holds.
        if(groupPosition == 0) {
            return 2;
        }
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getAlbum(groupPosition,childPosition);
    }

    private Album getAlbum(int groupPosition, int childPosition) {
        if(groupPosition == 0) {
            // Child 0 is the sync album, and any other child of group 0 is the deletion album.
            return childPosition == 0 ? syncAlbum : deleteAlbum;
        } else {
            return ((albums != null) && (albums.size() >= childPosition) && (childPosition >= 0))
                    ? albums.get(childPosition) : null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Album album = getAlbum(groupPosition,childPosition);
        // A row without an album gets id 0; the two function rows report their fixed negative ids,
        // which matters because ids are declared stable.
        return album == null ? 0 : album.getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null)  {
            holder = new GroupViewHolder();
            // Header rows are inflated without a parent, then reused through the GroupViewHolder
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group_radio, null, false);
            holder.title = (TextView) convertView.findViewById(R.id.radio_function_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Group 0 uses the radio_function_title string, and any other group uses
        // radio_hardware_content_title.
        if(groupPosition == 0) {
            holder.title.setText(R.string.radio_function_title);
        } else {
            holder.title.setText(R.string.radio_hardware_content_title);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Function rows (group 0) and album rows (group 1) share the list_item_radio layout but
        // differ in sliding, in visibility and in how covers are chosen.
        if(groupPosition == 0) {
            AlbumViewHolder holder;
            SlideLayout view;
            // Only a SlideLayout is reused; any other recycled view is replaced with a new one.
            if (convertView instanceof SlideLayout) {
                view = (SlideLayout) convertView;
                holder = (AlbumViewHolder) view.getTag();
            } else {
                view = new SlideLayout(context);
                view.setContentView(LayoutInflater.from(context).inflate(R.layout.list_item_radio, null, false));
                holder = createHolder(view);
                holder.holder = view.findViewById(R.id.holder);
                view.setTag(holder);
                convertView = view;
            }

            // This is set on every bind because a recycled view may have been a slidable album
            // row.
            view.setSlideAble(false);
            holder.groupPosition = groupPosition;
            holder.childPosition = childPosition;
            Album album;
            int drawableId;
            // Child 0 takes the sync icon and drawable, and any other child takes the deletion
            // ones; the drawable also serves as the cover placeholder or fallback.
            if(childPosition == 0) {
                album = syncAlbum;
                holder.indicator.setImageResource(R.drawable.ic_function_sync);
                drawableId = R.drawable.bg_function_sync;
            } else {
                album = deleteAlbum;
                holder.indicator.setImageResource(R.drawable.ic_function_delete);
                drawableId = R.drawable.bg_function_delete;
            }

            // Every visibility is set explicitly because album rows change the same views in other
            // ways.
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.INVISIBLE);
            holder.updateDot.setVisibility(View.GONE);
            ((View)holder.indicator.getParent()).setVisibility(View.VISIBLE);

            holder.title.setText(album.getTitle());
            // For function rows the count is the store's waiting count, set in
            // notifyDataSetChanged and formatted through radio_list_album_count.
            holder.count.setText(String.format(context.getString(R.string.radio_list_album_count),
                    album.getCount()));


            // Without a cover URL, the function drawable itself is decoded and shown, and a
            // blurred copy of it becomes the info layout background; if decoding returns null,
            // both steps are skipped.
            if (TextUtils.isEmpty(album.getImageUrl())) {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), drawableId);
                if (bmp != null) {
                    holder.image.setImageBitmap(bmp);
                    TransformOptions options = new TransformOptions();
                    options.cropMode = 2;
                    options.blurRadius = 25;
                    ImageDisplayUtils.displayBitmap(
                            bmp, new BackgroundViewAware(holder.infoLayout), options);
                }

            } else {
                // image
                ImageConfig imageOptions = new ImageConfig(drawableId);
                imageOptions.width = AppConstants.ALBUM_IMAGE_WIDTH;
                // The function drawable is shown while the URL loads.
                ImageDisplayUtils.displayImage(album.getImageUrl(), holder.image, imageOptions);

                // blured image background
                TransformOptions options = new TransformOptions();
                options.cropMode = 2;
                options.blurRadius = 25;
                ImageConfig backgroundOptions = new ImageConfig(drawableId);
                backgroundOptions.width = AppConstants.ALBUM_IMAGE_WIDTH;
                // The same URL is loaded a second time, blurred, into the info layout background.
                ImageDisplayUtils.displayImage(
                        album.getImageUrl(), new BackgroundViewAware(holder.infoLayout),
                        backgroundOptions, options);
            }
            convertView.setVisibility(View.VISIBLE);
        } else {
            AlbumViewHolder holder;
            SlideLayout view;
            if (convertView instanceof SlideLayout) {
                view = (SlideLayout) convertView;
                holder = (AlbumViewHolder) view.getTag();
            } else {
                view = new SlideLayout(context);
                convertView = view;
                convertView.setBackgroundColor(Color.WHITE);
                // The SlideLayout is passed as parent only for layout params; setContentView
                // attaches the row afterwards.
                View v = LayoutInflater.from(context).inflate(R.layout.list_item_radio, view, false);
                holder = createHolder(v);
                holder.holder = view.findViewById(R.id.holder);
                view.setContentView(v);
                view.setTag(holder);
            }

            view.setSlideAble(true);
            // A null list or an out-of-range position gives no album, and the row is then returned
            // as it was.
            Album album = ((albums != null) && (childPosition >= 0)
                    && (childPosition < albums.size())) ? albums.get(childPosition) : null;
            if (album != null) {
                // A recycled row may still be slid open from its previous use; scrolling back to 0
                // shows it closed.
                if (view.getScrollX() != 0) {
                    view.scrollTo(0, 0);
                }

                if (slideListener != null) {
                    view.setOnSlideListener(slideListener);
                }

                // The album is tagged on the holder view so the shared click listener can tell
                // which album was tapped.
                if (clickListener != null) {
                    holder.holder.setTag(album);
                    holder.holder.setOnClickListener(clickListener);
                }

                holder.moreButton.setVisibility(View.INVISIBLE);
                holder.typeIcon.setVisibility(View.VISIBLE);
                ((View)holder.indicator.getParent()).setVisibility(View.INVISIBLE);

                holder.title.setText(album.getTitle());
                holder.count.setText(String.format(context.getString(R.string.radio_list_album_count),
                        album.getTrackCount()));
                // The type icon follows the album type: AUDIO, MUSIC and LOCAL each map to their
                // own drawable.
                if (album.getType() == Constants.TrackType.AUDIO.getIntValue()) {
                    holder.typeIcon.setImageResource(R.drawable.ic_list_item_type_audio);
                } else if(album.getType() == Constants.TrackType.MUSIC.getIntValue()) {
                    holder.typeIcon.setImageResource(R.drawable.ic_list_item_type_music);
                } else if(album.getType() == Constants.TrackType.LOCAL.getIntValue()) {
                    holder.typeIcon.setImageResource(R.drawable.ic_list_item_type_local);
                }

                if (album.isShowUpdate()) {
                    holder.updateDot.setVisibility(View.VISIBLE);
                } else {
                    holder.updateDot.setVisibility(View.GONE);
                }

                View radioLayout = holder.radioLayout;
                View infoLayout = holder.infoLayout;
                ImageView image = holder.image;
                // This id is checked before the type checks, so the album never loads its URL; any
                // display queued on the recycled image view is cancelled before ic_track_default
                // is set, and a blurred copy of that drawable becomes the background.
                if (album.getId() == -19890731) {
                    // fixed default cover for this special album
                    ImageDisplayUtils.cancelDisplay(new ImageViewAware(image));
                    image.setImageResource(R.drawable.ic_track_default);

                    TransformOptions options = new TransformOptions();
                    options.cropMode = 2;
                    options.blurRadius = 25;
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.ic_track_default);
                    ImageDisplayUtils.displayBitmap(
                            bitmap, new BackgroundViewAware(infoLayout), options, album.getId() + "");
                } else if(album.getType() == Constants.TrackType.LOCAL.getIntValue()){
                    // cover of the track source
                    ImageDisplayUtils.cancelDisplay(new ImageViewAware(image));
                    // Local albums take their cover from the TrackSource mapped from the album's
                    // source value; it is used both as the image and, blurred, as the background.
                    image.setImageResource(Constants.TrackSource.mapIntToValue(album.getSource()).getCover());

                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                            Constants.TrackSource.mapIntToValue(album.getSource()).getCover());

                    TransformOptions options = new TransformOptions();
                    options.cropMode = 2;
                    options.blurRadius = 25;
                    ImageDisplayUtils.displayBitmap(bmp, new BackgroundViewAware(infoLayout), options, album.getId()+"");
                } else {
                    // image
                    ImageConfig imageOptions = new ImageConfig(R.drawable.ic_hot_default);
                    imageOptions.width = AppConstants.ALBUM_IMAGE_WIDTH;
                    // Remote covers use ic_hot_default as the image placeholder and
                    // line_cover_round as the placeholder for the blurred background.
                    ImageDisplayUtils.displayImage(album.getImageUrl(), image, imageOptions);

                    // blured image background
                    TransformOptions options = new TransformOptions();
                    options.cropMode = 2;
                    options.blurRadius = 25;
                    ImageConfig backgroundOptions = new ImageConfig(R.drawable.line_cover_round);
                    backgroundOptions.width = AppConstants.ALBUM_IMAGE_WIDTH;
                    ImageDisplayUtils.displayImage(
                            album.getImageUrl(), new BackgroundViewAware(infoLayout),
                            backgroundOptions, options);
                }

                // hide the layout of the current item
                if (childPosition == currentIndex) {
                    // The layout becomes INVISIBLE rather than GONE, so the row keeps its size;
                    // the else branch restores rows that were recycled from the current index.
                    radioLayout.setVisibility(View.INVISIBLE);
                } else {
                    radioLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, including both function rows.
        return true;
    }

    /**
     * Looks up every view of a list_item_radio row under v and tags v with the holder; callers
     * fill holder.holder themselves.
     */
    private static AlbumViewHolder createHolder(View v) {
        AlbumViewHolder holder = new AlbumViewHolder();
        holder.indicator = (ImageView) v.findViewById(R.id.function_indicator);
        holder.infoLayout = v.findViewById(R.id.album_info_layout);
        holder.radioLayout = v.findViewById(R.id.list_item_radio_layout);
        holder.title = (TextView) v.findViewById(R.id.album_title);
        holder.count = (TextView) v.findViewById(R.id.album_count);
        holder.image = (ImageView) v.findViewById(R.id.album_image);
        holder.moreButton = (ImageView) v.findViewById(R.id.album_more);
        holder.typeIcon = (ImageView) v.findViewById(R.id.album_type);
        holder.updateDot = (ImageView) v.findViewById(R.id.album_dot_update);
        v.setTag(holder);
        return holder;
    }
}
