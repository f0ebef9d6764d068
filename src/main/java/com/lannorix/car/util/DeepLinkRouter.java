/*
 * Dispatches links to screens. An inner-scheme link of the form forward/<type>/<id> is split into
 * a type keyword and an id, and the type picks the activity or sliding panel to open, with the
 * passed title. An http link opens in a web view. typeName maps numeric forward codes to type
 * strings, and parseForwardId pulls the id text out of a link without opening anything.
 */
package com.lannorix.car.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lannorix.car.activity.BaseSlidingPanelActivity;
import com.lannorix.car.activity.CategoryAllActivity_;
import com.lannorix.car.activity.KuWoH5Activity;
import com.lannorix.car.activity.LiveActivity_;
import com.lannorix.car.activity.MoreRecommendActivity;
import com.lannorix.car.activity.PlayerLiveActivity_;
import com.lannorix.car.activity.SubClassificationPage_;
import com.lannorix.car.activity.WebViewActivity;
import com.lannorix.car.activity.NameValuePair2;
import com.lannorix.car.constant.Constants;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model2.Category;
import com.lannorix.lib.api2.util.TextFormatUtils;

/**
 * 打开 deep link 对应的内容
 */
public class DeepLinkRouter {

    /**
     * Shared instance, created on the first getInstance call; the router keeps no other state, so
     * every call works only on its arguments.
     */
    private static DeepLinkRouter instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating a router.
     */
    public static DeepLinkRouter getInstance() {
        if (instance == null) {
            synchronized (DeepLinkRouter.class) {
                if (instance == null) {
                    instance = new DeepLinkRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 打开 deep link
     * 基本没有业务逻辑，只是区别打开内容
     *
     * @param context 原始 context
     * @param channel 链接
     * @param parameters 标题
     * @param forwardE 类型，13 为歌单，14 为榜单
     */
    public final void openLink(Context context, String channel, String parameters, int forwardE) {
        // A null or empty channel does nothing. Example: a link ending in forward/album/42 with
        // forwardE 13 opens album 42 as MUSIC from LANNORIX in the sliding panel.
        if (!TextUtils.isEmpty(channel)) {
            boolean isInnerChannel = channel.startsWith("lannorix://");
            if (isInnerChannel) {
                String preLink = "lannorix://";
                // The prefixes are checked in this order, and each must be present; a scheme link
                // without forward/ after it yields null and opens nothing.
                String[] preLinks = { preLink, "forward/" };
                String popedLink = null;
                if (!TextUtils.isEmpty(channel)) {
                    popedLink = channel;
                    for (String s : preLinks) {
                        if (!TextUtils.isEmpty(s) && popedLink.startsWith(s)) {
                            // After both passes, a link ending in forward/live/7 is reduced to
                            // live/7.
                            popedLink = popedLink.replace(s, "");
                        } else {
                            // One missing prefix discards the whole link.
                            popedLink = null;
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(popedLink)) {
                    // Segment 0 is the type keyword and segment 1 is the id; later segments are
                    // ignored. split drops trailing empty strings, so live/ gives one segment and
                    // the id stays 0.
                    String[] splitLink = popedLink.split("/");
                    if (splitLink != null && splitLink.length > 0) {
                        String type = splitLink[0];
                        // Stays 0 when the link has no id segment.
                        int contentId = 0;
                        if (splitLink.length > 1) {
                            //content id
                            contentId = TextFormatUtils.parseIntOrZero(splitLink[1]);
                        }
                        // An empty type, as from forward//5 where segment 0 is empty, matches no
                        // case and opens nothing.
                        if (!TextUtils.isEmpty(type)) {
                            switch (type) {
                                // 专辑详情页
                                case "album":
                                    // A stub album carrying only the id and the title from
                                    // parameters is all the detail panel receives from the link.
                                    Album album = new Album();
                                    album.setId(contentId);
                                    album.setTitle(parameters);
                                    Constants.TrackType trackT;
                                    Constants.TrackSource trackS;
                                    // forwardE picks the track kind: 14 gives MUSIC from M360, 13
                                    // gives MUSIC from LANNORIX, and any other value gives AUDIO
                                    // from LANNORIX.
                                    if (forwardE == 14) {
                                        trackT = Constants.TrackType.MUSIC;
                                        trackS = Constants.TrackSource.M360;
                                    } else if (forwardE == 13) {
                                        trackT = Constants.TrackType.MUSIC;
                                        trackS = Constants.TrackSource.LANNORIX;
                                    } else {
                                        trackT = Constants.TrackType.AUDIO;
                                        trackS = Constants.TrackSource.LANNORIX;
                                    }
                                    // Only a BaseSlidingPanelActivity context can show the detail
                                    // panel; for any other context, including null, this case
                                    // opens nothing.
                                    if(context != null && context instanceof Activity && context instanceof BaseSlidingPanelActivity){
                                        BaseSlidingPanelActivity slidePanelActivity = (BaseSlidingPanelActivity)context;
                                        // Opens nothing once isLifeCycleEnded reports true.
                                        if(!slidePanelActivity.isLifeCycleEnded())
                                            slidePanelActivity.openAlbumDetail(forwardE, album, trackT, trackS, true, new AlbumPanelCallback(this, slidePanelActivity));
                                    }
                                    break;
                                // 更多（单个推荐专辑列表）
                                case "more":
                                    // Opens the recommended-album list for the id, with parameters
                                    // passed alongside.
                                    MoreRecommendActivity.start(context, contentId, parameters);
                                    break;
                                // categoryFirstCar and categoryId build the same category from id
                                // and title and open the subclassification page with MUSIC tracks;
                                // categorySecondFM and hotChannel do the same with AUDIO tracks.
                                case "categoryFirstCar":
                                    Category category1 = new Category();
                                    category1.setId(contentId);
                                    category1.setTitle(parameters);
                                    SubClassificationPage_.createAdapter(context).setCategory(category1).setTrackType(Constants.TrackType.MUSIC).start();
                                    break;
                                case "categoryId":
                                    Category category2 = new Category();
                                    category2.setId(contentId);
                                    category2.setTitle(parameters);
                                    SubClassificationPage_.createAdapter(context).setCategory(category2).setTrackType(Constants.TrackType.MUSIC).start();
                                    break;
                                case "categorySecondFM":
                                    Category category3 = new Category();
                                    category3.setId(contentId);
                                    category3.setTitle(parameters);
                                    //有声
                                    SubClassificationPage_.createAdapter(context).setCategory(category3).setTrackType(Constants.TrackType.AUDIO).start();
                                    break;
                                case "categoryList":
                                    //分类页
                                    CategoryAllActivity_.intentBuilder(context).start();
                                    break;
                                case "liveList":
                                    //直播全部页
                                    LiveActivity_.intentBuilder(context).start();
                                    break;
                                case "live":
                                    //某一条直播(展开的直播页)
                                    PlayerLiveActivity_.createIntentBuilder(context).extra("id", contentId).extra("albumName", parameters).start();
                                    break;
                                case "songlist":
                                    // songlist always opens as MUSIC from LANNORIX and passes 0
                                    // instead of the caller's forwardE, with the song-list panel
                                    // callback.
                                    Album songlist1 = new Album();
                                    songlist1.setId(contentId);
                                    songlist1.setTitle(parameters);
                                    if(context != null && context instanceof Activity && context instanceof BaseSlidingPanelActivity){
                                        BaseSlidingPanelActivity slidePanelActivity = (BaseSlidingPanelActivity)context;
                                        if(!slidePanelActivity.isLifeCycleEnded())
                                            slidePanelActivity.openAlbumDetail(0, songlist1, Constants.TrackType.MUSIC, Constants.TrackSource.LANNORIX, true, new SongListPanelCallback(this, slidePanelActivity));
                                    }
                                    break;
                                case "hotChannel":
                                    Category category4 = new Category();
                                    category4.setId(contentId);
                                    category4.setTitle(parameters);
                                    //有声
                                    SubClassificationPage_.createAdapter(context).setCategory(category4).setTrackType(Constants.TrackType.AUDIO).start();
                                    break;
                                // Unknown types open nothing.
                                default:
                                    break;
                            }
                        }
                    }
                }
            } else {
                boolean isOuterLink = channel.startsWith("http://");
                if (isOuterLink) {
                    // URLs that contain this host substring go to their own H5 activity; every
                    // other http link opens in WebViewActivity.
                    if (channel.contains("mobile.kuwo")) {
                        KuWoH5Activity.start(context, channel);
                    } else {
                        // The pair holds the URL and parameters and is marked selected before
                        // launch.
                        NameValuePair2 nameValuePair = new NameValuePair2(channel, parameters);
                        nameValuePair.selected = true;
                        WebViewActivity.launch(context, nameValuePair);
                    }
                }
            }
        }
    }

    /**
     * Maps a numeric forward code to its type string. 12, any value below 1 and any value above 14
     * give the empty string. Example: 13 gives songlist.
     */
    public static String typeName(int forward) {
        String type = "";
        switch (forward) {
            case 1:
                // album
                type = "album";
                break;
            case 2:
                // track
                type = "track";
                break;
            case 3:
                // topic
                type = "topic";
                break;
            case 4:
                // outer url
                type = "url";
                break;
            case 5:
                // podcast
                type = "podcast";
                break;
            case 6:
                // radio
                type = "radio";
                break;
            case 7:
                // rank
                type = "rank";
                break;
            case 8:
                // new_add
                type = "new_add";
                break;
            case 9:
                // public_listen
                type = "public_listen";
                break;
            case 10:
                // hot_channel
                type = "hot_channel";
                break;
            case 11:
                // topics
                type = "topics";
                break;
            case 13:
                // 歌单
                type = "songlist";
                break;
            // This case has no break of its own and runs into default, which only breaks, so
            // ranklist is still returned.
            case 14:
                // Ranklist
                type = "ranklist";
            default:
                break;
        }
        return type;
    }

    /**
     * 解析deep link里的forward id
     */
    public static String parseForwardId(String link) {
        String forwardId = "";
        // Unlike openLink, the id comes back as unparsed text, so a non-numeric segment is
        // returned as it is.
        if (link.startsWith("lannorix://")) { //内部链接
            String preLink = "lannorix://";
            String innerLink = link.replace(preLink, "");
            // A scheme link without forward/ after it keeps the empty result.
            if (innerLink.startsWith("forward/")) {
                String forward = "forward/";
                innerLink = innerLink.replace(forward, "");
                String[] splitLink = innerLink.split("/");

                if (splitLink.length > 0) {
                    String type = splitLink[0];

                    // Each matched type returns segment 1 as soon as it exists; a matched type
                    // without an id segment falls through to the final empty return.
                    if ("album".equals(type)) {
                        if (splitLink.length > 1) {
                            forwardId = splitLink[1];
                            return forwardId;
                        }
                    } else if ("content".equals(type)) {
                        if (splitLink.length > 1) {
                            forwardId = splitLink[1];
                            return forwardId;
                        }
                    } else if ("topic".equals(type)) {
                        if (splitLink.length > 1) {
                            forwardId = splitLink[1];
                            return forwardId;
                        }
                    } else if ("podcast".equals(type)) {
                        if (splitLink.length > 1) {
                            forwardId = splitLink[1];
                            return forwardId;
                        }
                    } else if ("hotChannel".equals(type)) {
                        if (splitLink.length > 1) {
                            forwardId = splitLink[1];
                            return forwardId;
                        }
                        // 歌单
                    } else if ("songlist".equals(type)) {
                        if (splitLink.length > 1) {
                            forwardId = splitLink[1];
                            return forwardId;
                        }
                    }

                }
            }
        } else if (link.startsWith("http://")) { //外部链接
            // An outer link serves as its own id.
            forwardId = link;
            return forwardId;
        }

        return forwardId;
    }

}
