/*
 * Defines two enums that map track kinds and track sources to the ints stored in the database.
 * Each maps an int back by a linear search with a fallback constant, and each toString returns the
 * int, so a constant can be concatenated straight into a query string.
 */
package com.lannorix.car.constant;

import com.lannorix.car.R;

public final class Constants {

    private Constants() {
    }

    /**
     * 节目类型. toString() 为数值 (用于拼接数据库语句)
     */
    public enum TrackType {
        /**
         * The ints must stay unique, because mapIntToValue returns the first match and a duplicate
         * would hide the later constant.
         */
        AUDIO(0), MUSIC(1), LOCAL(2);

        private int mIntValue;

        /**
         * Scans values() in declaration order. An unknown int such as 7 falls back to AUDIO rather
         * than null, so callers need no null check but cannot tell bad data from a real 0.
         */
        public static TrackType mapIntToValue(final int intValue) {
            for (TrackType value : TrackType.values()) {
                if (intValue == value.getIntValue()) {
                    return value;
                }
            }
            return TrackType.AUDIO;
        }

        private TrackType(int intValue) {
            mIntValue = intValue;
        }

        public final int getIntValue() {
            return mIntValue;
        }

        /**
         * Returns the number, not the name: "type=" + TrackType.MUSIC yields "type=1". Renaming a
         * constant leaves stored data intact, but changing its int does not.
         */
        @Override
        public String toString() {
            return String.valueOf(mIntValue);
        }
    }

    /**
     * 节目来源: 网络来源的值不大于 M360, 本地来源 (扫描到的各音乐软件目录) 在其后.
     * toString() 为数值 (用于拼接数据库语句)
     */
    public enum TrackSource {
        /**
         * Keep the ints ascending with the local sources after M360's 1, since the class comment's
         * split between network and local sources rests on these numbers. The name and drawable
         * arguments only feed getName and getCover.
         */
        LANNORIX(0, "蓝诺车载", R.drawable.ic_cover_lannorix),
        M360(1, "360音乐", 0),
        LOCAL(2, "本地音乐", R.drawable.ic_cover_local),
        LOCAL_NETEASE(3, "网易云音乐", R.drawable.ic_cover_netease),
        LOCAL_BAIDU(4, "百度音乐", R.drawable.ic_cover_baidu),
        LOCAL_QQ(5, "QQ音乐", R.drawable.ic_cover_qq),
        LOCAL_XIAMI(6, "虾米音乐", R.drawable.ic_cover_xiami),
        LOCAL_TTPOD(7, "天天动听", R.drawable.ic_cover_ttpod),
        LOCAL_DUOMI(8, "多米音乐", R.drawable.ic_cover_duomi),
        LOCAL_KGMUSIC(9, "酷狗音乐", R.drawable.ic_cover_kugou),
        LOCAL_KUWO(10, "酷我音乐", R.drawable.ic_cover_kuwo),
        LOCAL_WIFI_IMPORT(11, "WiFi导入", R.drawable.ic_cover_wifi_import),
        LOCAL_MYMUSIC(12, "我的音乐", R.drawable.ic_cover_mymusic);

        private int mIntValue;
        private String mName;
        private int mCover;

        /**
         * Uses the same linear lookup as TrackType; an unknown int such as 99 falls back to
         * LANNORIX.
         */
        public static TrackSource mapIntToValue(final int intValue) {
            for (TrackSource value : TrackSource.values()) {
                if (intValue == value.getIntValue()) {
                    return value;
                }
            }
            return TrackSource.LANNORIX;
        }

        private TrackSource(int intValue, String name, int cover) {
            mIntValue = intValue;
            mName = name;
            mCover = cover;
        }

        public final int getIntValue() {
            return mIntValue;
        }

        public final String getName() {
            return mName;
        }

        /**
         * 本地专辑的封面图 (网络来源为 0, 用专辑图片地址)
         */
        public final int getCover() {
            return mCover;
        }

        /**
         * Like TrackType, this yields the int as text, so LOCAL_QQ becomes "5".
         */
        @Override
        public String toString() {
            return String.valueOf(mIntValue);
        }
    }
}
