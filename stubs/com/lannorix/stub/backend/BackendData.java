/*
 * Stand-in for the app's backend (the server behind ApiConfig.getHost()): the small data set it serves.
 * Every answer of BackendServer is computed from these objects and the request.
 */
package com.lannorix.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class BackendData {
    /** 0 = 有声 (fm), 1 = 音乐 (music): Constants.TrackType */
    static final int AUDIO = 0;
    static final int MUSIC = 1;

    static final class Category {
        final int id;
        final String title;
        final int type;
        final int order;
        final List<SubCategory> subs = new ArrayList<>();

        Category(int id, String title, int type, int order) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.order = order;
        }
    }

    static final class SubCategory {
        final long id;
        final String title;
        final Category parent;

        SubCategory(long id, String title, Category parent) {
            this.id = id;
            this.title = title;
            this.parent = parent;
        }
    }

    static final class Podcaster {
        final int id;
        final String realName;
        final boolean vip;

        Podcaster(int id, String realName, boolean vip) {
            this.id = id;
            this.realName = realName;
            this.vip = vip;
        }
    }

    /** 有声专辑 (kind AUDIO), 听单 (kind MUSIC) 或排行榜 (ranking) */
    static final class Album {
        final int id;
        final String title;
        final int kind;
        final boolean ranking;
        final SubCategory sub;
        final Podcaster podcaster;
        final String describe;
        final int playNum;
        final int subscribeNum;
        final String created;
        final List<String> tags = new ArrayList<>();
        final List<Track> tracks = new ArrayList<>();

        Album(int id, String title, int kind, boolean ranking, SubCategory sub, Podcaster podcaster,
              String describe, int playNum, int subscribeNum, String created) {
            this.id = id;
            this.title = title;
            this.kind = kind;
            this.ranking = ranking;
            this.sub = sub;
            this.podcaster = podcaster;
            this.describe = describe;
            this.playNum = playNum;
            this.subscribeNum = subscribeNum;
            this.created = created;
        }
    }

    static final class Track {
        final int id;
        final Album album;
        final String title;
        final String artist;
        final int duration;
        final int order;
        /** 上线时间, 秒 */
        final long updated;

        Track(int id, Album album, String title, String artist, int duration, int order, long updated) {
            this.id = id;
            this.album = album;
            this.title = title;
            this.artist = artist;
            this.duration = duration;
            this.order = order;
            this.updated = updated;
        }
    }

    static final class LiveChannel {
        final int id;
        final String title;
        final List<String[]> programs = new ArrayList<>();

        LiveChannel(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    static final class Topic {
        final int id;
        final String title;
        final String describe;
        final List<Album> albums = new ArrayList<>();

        Topic(int id, String title, String describe) {
            this.id = id;
            this.title = title;
            this.describe = describe;
        }
    }

    static final class CarBrand {
        final int id;
        final String name;
        final String initial;
        final List<String> models = new ArrayList<>();

        CarBrand(int id, String name, String initial) {
            this.id = id;
            this.name = name;
            this.initial = initial;
        }
    }

    static final class User {
        final String mobile;
        String password;
        final String userKey;
        String realName;
        String birthday = "";
        int carModel;
        String carName = "";
        /** 上传的头像在 /img/ 下的路径, 没有上传时为空 */
        String avatar = "";
        String carRadioKey = "";
        final List<Integer> subscriptions = new ArrayList<>();

        User(String mobile, String password, String userKey, String realName) {
            this.mobile = mobile;
            this.password = password;
            this.userKey = userKey;
            this.realName = realName;
        }
    }

    /** 首页栏目: 标题, 样式, 列数, 条目 (href 与 forward type) */
    static final class HomeColumn {
        final int id;
        final String title;
        final String style;
        final int columns;
        final String moreHref;
        final List<Object[]> items = new ArrayList<>();

        HomeColumn(int id, String title, String style, int columns, String moreHref) {
            this.id = id;
            this.title = title;
            this.style = style;
            this.columns = columns;
            this.moreHref = moreHref;
        }
    }

    final List<Category> categories = new ArrayList<>();
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    final Map<Integer, Track> tracks = new LinkedHashMap<>();
    final List<LiveChannel> liveChannels = new ArrayList<>();
    final List<Topic> topics = new ArrayList<>();
    final List<CarBrand> carBrands = new ArrayList<>();
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, String> verificationCodes = new LinkedHashMap<>();
    final Map<String, List<HomeColumn>> homePages = new LinkedHashMap<>();
    /** 酷我 H5 下载的歌曲: id, 标题, 歌手, 专辑, 时长 */
    final List<Object[]> kuwoSongs = new ArrayList<>();
    /** 上传的头像: /img/ 下的路径 -> 图片 */
    final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    /** App 版本: 最新版本与仍可用的最低版本 */
    final String latestAppVersion = "2.1.0";
    final String minimumAppVersion = "1.0";
    /** 固件: 类型 -> 版本, 说明 */
    final Map<Integer, String[]> firmwares = new LinkedHashMap<>();

    BackendData() {
        Podcaster p1 = new Podcaster(501, "老郭", true);
        Podcaster p2 = new Podcaster(502, "夜读人", false);
        Podcaster p3 = new Podcaster(503, "小蓝主播", true);

        Category crosstalk = category(1, "相声小品", AUDIO, 1);
        SubCategory classic = sub(crosstalk, 101, "经典相声");
        SubCategory sketch = sub(crosstalk, 102, "小品");
        Category novel = category(2, "有声小说", AUDIO, 2);
        SubCategory mystery = sub(novel, 201, "悬疑");
        SubCategory history = sub(novel, 202, "历史");
        Category news = category(3, "新闻资讯", AUDIO, 3);
        SubCategory domestic = sub(news, 301, "国内");
        sub(news, 302, "国际");
        Category scene = category(4, "场景歌单", MUSIC, 4);
        SubCategory driving = sub(scene, 401, "开车");
        SubCategory travel = sub(scene, 402, "旅行");
        Category mood = category(5, "心情", MUSIC, 5);
        SubCategory relax = sub(mood, 501, "轻松");
        SubCategory nostalgia = sub(mood, 502, "怀旧");

        long base = 1700000000L;
        album(1001, "郭德纲相声精选", AUDIO, classic, p1, "经典相声合集", 98000, 5200, 45, "相声", base);
        album(1002, "马三立相声集", AUDIO, classic, p1, "老一辈相声艺术家", 41000, 1800, 12, "相声", base);
        album(1003, "春晚小品合辑", AUDIO, sketch, p3, "历年春晚小品", 67000, 3900, 8, "小品", base);
        album(1004, "鬼吹灯", AUDIO, mystery, p2, "盗墓悬疑小说", 250000, 12000, 130, "悬疑", base);
        album(1005, "明朝那些事儿", AUDIO, history, p2, "讲述明朝三百年", 180000, 9100, 25, "历史", base);
        album(1006, "早间新闻", AUDIO, domestic, p3, "每天早上七点更新", 52000, 2600, 6, "新闻", base);
        album(1101, "开车必听", MUSIC, driving, null, "路上的好心情", 75000, 4300, 20, "开车", base);
        album(1102, "公路旅行", MUSIC, travel, null, "一路向西", 33000, 1500, 15, "旅行", base);
        album(1103, "轻松午后", MUSIC, relax, null, "放松一下", 28000, 1200, 10, "轻松", base);
        album(1104, "怀旧金曲", MUSIC, nostalgia, null, "那些年的歌", 61000, 3300, 18, "怀旧", base);
        Album ranking = new Album(2001, "热歌榜", MUSIC, true, null, null, "本周最热的歌", 120000, 0, "2016-01-01");
        albums.put(ranking.id, ranking);
        for (int i = 1; i <= 10; i++) {
            addTrack(ranking, 2001 * 1000 + i, "热歌第" + i + "名", "歌手" + (char) ('A' + i - 1), base + i);
        }

        LiveChannel c1 = new LiveChannel(301, "交通广播");
        c1.programs.add(new String[]{"3011", "早高峰路况", "实时路况播报"});
        c1.programs.add(new String[]{"3012", "午间音乐", "音乐陪你午休"});
        LiveChannel c2 = new LiveChannel(302, "音乐广播");
        c2.programs.add(new String[]{"3021", "流行前线", "最新流行音乐"});
        LiveChannel c3 = new LiveChannel(303, "新闻广播");
        c3.programs.add(new String[]{"3031", "新闻联播", "今日要闻"});
        c3.programs.add(new String[]{"3032", "财经早报", "财经资讯"});
        liveChannels.add(c1);
        liveChannels.add(c2);
        liveChannels.add(c3);

        Topic t1 = new Topic(401, "周末听相声", "笑一笑十年少");
        t1.albums.add(albums.get(1001));
        t1.albums.add(albums.get(1002));
        t1.albums.add(albums.get(1003));
        Topic t2 = new Topic(402, "长途驾驶不犯困", "悬疑故事陪你开夜车");
        t2.albums.add(albums.get(1004));
        Topic t3 = new Topic(403, "读史明智", "历史节目精选");
        t3.albums.add(albums.get(1005));
        t3.albums.add(albums.get(1006));
        topics.add(t1);
        topics.add(t2);
        topics.add(t3);

        CarBrand audi = new CarBrand(601, "奥迪", "A");
        audi.models.add("A4L");
        audi.models.add("A6L");
        audi.models.add("Q5");
        CarBrand bmw = new CarBrand(602, "宝马", "B");
        bmw.models.add("3系");
        bmw.models.add("5系");
        CarBrand benz = new CarBrand(603, "奔驰", "B");
        benz.models.add("C级");
        benz.models.add("E级");
        CarBrand vw = new CarBrand(604, "大众", "D");
        for (int i = 1; i <= 25; i++) {
            vw.models.add("车型" + i);
        }
        carBrands.add(audi);
        carBrands.add(bmw);
        carBrands.add(benz);
        carBrands.add(vw);

        User demo = new User("13800000000", "123456", "uk13800000000", "车友");
        demo.subscriptions.add(1001);
        demo.subscriptions.add(1004);
        demo.carRadioKey = "LRX2016A0001";
        usersByMobile.put(demo.mobile, demo);

        kuwoSongs.add(new Object[]{9001, "晴天", "周杰伦", "叶惠美", 269});
        kuwoSongs.add(new Object[]{9002, "平凡之路", "朴树", "猎户星座", 301});
        kuwoSongs.add(new Object[]{9003, "成都", "赵雷", "无法长大", 328});

        firmwares.put(10, new String[]{"2.1.0", "U盘固件: 修复同步问题"});
        firmwares.put(1, new String[]{"2.3.1", "车载收音机固件: 提升稳定性"});

        HomeColumn banner = new HomeColumn(1, "轮播", "car_column_style_one", 1, "");
        banner.items.add(new Object[]{"郭德纲相声精选", "lannorix://forward/album/1001", 1});
        banner.items.add(new Object[]{"开车必听", "lannorix://forward/songlist/1101", 13});
        banner.items.add(new Object[]{"热歌榜", "lannorix://forward/album/2001", 14});
        HomeColumn fmHot = new HomeColumn(2, "精选电台", "car_column_style_two", 3, "lannorix://forward/more/2");
        for (int id : new int[]{1001, 1004, 1005}) {
            fmHot.items.add(new Object[]{albums.get(id).title, "lannorix://forward/album/" + id, 1});
        }
        HomeColumn fmCategories = new HomeColumn(3, "分类", "car_column_style_three", 3, "lannorix://forward/categoryList");
        fmCategories.items.add(new Object[]{"相声小品", "lannorix://forward/categorySecondFM/1", 4});
        fmCategories.items.add(new Object[]{"有声小说", "lannorix://forward/categorySecondFM/2", 4});
        fmCategories.items.add(new Object[]{"汽车电台", "lannorix://forward/liveList", 9});
        HomeColumn musicHot = new HomeColumn(4, "热门歌单", "car_column_style_two", 2, "lannorix://forward/categoryFirstCar/4");
        for (int id : new int[]{1101, 1102, 1103, 1104}) {
            musicHot.items.add(new Object[]{albums.get(id).title, "lannorix://forward/songlist/" + id, 13});
        }
        HomeColumn rank = new HomeColumn(5, "排行榜", "car_column_style_four", 1, "");
        rank.items.add(new Object[]{ranking.title, "lannorix://forward/album/2001", 14});
        List<HomeColumn> bannerPage = new ArrayList<>();
        bannerPage.add(banner);
        List<HomeColumn> fmPage = new ArrayList<>();
        fmPage.add(fmHot);
        fmPage.add(fmCategories);
        List<HomeColumn> musicPage = new ArrayList<>();
        musicPage.add(musicHot);
        musicPage.add(rank);
        List<HomeColumn> carPage = new ArrayList<>();
        carPage.add(banner);
        carPage.add(fmHot);
        carPage.add(musicHot);
        homePages.put("common-banner", bannerPage);
        homePages.put("car-banner", bannerPage);
        homePages.put("car-homepage-fm", fmPage);
        homePages.put("car-homepage-car", musicPage);
        homePages.put("car-homepage", carPage);
    }

    private Category category(int id, String title, int type, int order) {
        Category c = new Category(id, title, type, order);
        categories.add(c);
        return c;
    }

    private static SubCategory sub(Category parent, long id, String title) {
        SubCategory s = new SubCategory(id, title, parent);
        parent.subs.add(s);
        return s;
    }

    private void album(int id, String title, int kind, SubCategory sub, Podcaster podcaster, String describe,
                       int playNum, int subscribeNum, int trackCount, String tag, long base) {
        Album a = new Album(id, title, kind, false, sub, podcaster, describe, playNum, subscribeNum,
                "2016-0" + (1 + id % 9) + "-1" + id % 10);
        a.tags.add(tag);
        albums.put(id, a);
        for (int i = 1; i <= trackCount; i++) {
            String trackTitle = kind == MUSIC ? title + " 第" + i + "首" : title + " 第" + i + "集";
            String artist = kind == MUSIC ? "歌手" + (char) ('A' + i % 7) : (podcaster != null ? podcaster.realName : "");
            // 编号越大上线越晚
            addTrack(a, id * 1000 + i, trackTitle, artist, base + i * 86400L);
        }
    }

    private void addTrack(Album album, int id, String title, String artist, long updated) {
        Track t = new Track(id, album, title, artist, 120 + (id % 7) * 30, album.tracks.size() + 1, updated);
        album.tracks.add(t);
        tracks.put(id, t);
    }

    Category findCategory(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
