/*
 * Opens the screen that matches a program picked on the more-recommendations screen. Albums,
 * tracks, topics and home recommendations are tested in that order, so the first matching type
 * wins. Albums and tracks open album detail with the activity's current track type and source.
 * Topics open their album list. Home recommendations read an id and a title from their JSON
 * content and pick the type and source by recommendation type. Each album detail call gets a
 * callback object built from this listener.
 */
package com.lannorix.car.activity;

import com.lannorix.car.adapter.OnProgramSelectedListener;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;

import org.json.JSONObject;

final class ProgramClickListener implements OnProgramSelectedListener {
    final MoreRecommendActivity activity;

    ProgramClickListener(MoreRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgramSelected(final Program program) {
        if (program instanceof Album) {
            final Album album = (Album) program;
            // The Album is passed on exactly as received, with the activity's own track type and
            // source.
            activity.openAlbumDetail(0, album, activity.trackType,
                    activity.trackSource, true,
                    new PanelReadyCallback(this));
        } else if (program instanceof Track) {
            final Track track = (Track) program;
            // Only the album id and title are copied from the track, so album detail is opened by
            // the track's album.
            final Album album = new Album();
            album.setTitle(track.getAlbumTitle());
            album.setId(track.getAlbumId());
            activity.openAlbumDetail(0, album, activity.trackType,
                    activity.trackSource, true,
                    new PanelScrollHolder(this));
        } else if (program instanceof Topic) {
            final Topic topic = (Topic) program;
            TopicAlbumListActivity.start(activity,
                    topic.getTitle(),
                    topic.getId());
        } else if (program instanceof HomeRecommend) {
            final HomeRecommend recommend = (HomeRecommend) program;
            // A recommendation without JSON content opens nothing.
            if (recommend.getContent() == null
                    || !(recommend.getContent() instanceof JSONObject))
                return;
            final JSONObject content = recommend.getContent();
            final Album album = new Album();
            // Types 1 and 2 open audio from LANNORIX, 13 opens music from LANNORIX, and 14 opens
            // music from M360. Any other type builds the album but opens nothing.
            switch (recommend.getType()) {
                case 1:
                case 2:
                    // optInt gives 0 when id is missing, so such an entry opens album id 0.
                    album.setId(content.optInt("id"));
                    album.setTitle(content.optString("title"));
                    activity.openAlbumDetail(0, album, Constants.TrackType.AUDIO,
                            Constants.TrackSource.LANNORIX, true,
                            new TrackListAttacher(this));
                    break;
                case 13:// 多听音乐
                    album.setId(content.optInt("id"));
                    album.setTitle(content.optString("title"));
                    activity.openAlbumDetail(0, album, Constants.TrackType.MUSIC,
                            Constants.TrackSource.LANNORIX, true,
                            new PanelScrollSetter(this));
                    break;
                case 14:// 360音乐
                    album.setId(content.optInt("id"));
                    album.setTitle(content.optString("title"));
                    // Only this branch passes the recommendation type, here 14, as the first
                    // argument instead of 0.
                    activity.openAlbumDetail(recommend.getType(), album, Constants.TrackType.MUSIC,
                            Constants.TrackSource.M360, true,
                            new TrackListScrollBinder(this));
                    break;
            }
        }
    }
}
