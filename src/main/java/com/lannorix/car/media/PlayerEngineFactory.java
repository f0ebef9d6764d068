/*
 * A lazily created singleton that hands out playback engines. createEngine is static and returns a
 * new, independent APlayerEngine for every type. getEngine handles only the remote type: it
 * creates RemoteEngineProvider.instance on first request and remembers it as currentEngine. For
 * any other type it returns whatever currentEngine last held, or null if nothing was ever set.
 * PlayerType lists the modes, each with a display name.
 */
package com.lannorix.car.media;

public class PlayerEngineFactory {
    private static final String TAG = PlayerEngineFactory.class.getSimpleName();
    private static PlayerEngineFactory instance = null;
    private EngineProvider currentEngine;

    private PlayerEngineFactory() {
    }

    public static PlayerEngineFactory getInstance() {
        // The instance is created on the first call and reused afterward.
        if (instance == null) {
            instance = new PlayerEngineFactory();
        }
        return instance;
    }

    /**
     * 根据播放器类型创建相应的播放器实例
     *
     * @param playerType 播放器类型
     * @return
     */
    public static APlayerEngine createEngine(PlayerType playerType) {
        switch (playerType) {
            default:
                break;
        }
        // Each call yields a fresh engine; engines share only APlayerEngine's static helper and
        // cache.
        return new APlayerEngine();
    }

    /**
     * 根据播放器类型获取引擎
     *
     * @param playerType
     * @return
     */
    public final EngineProvider getEngine(PlayerType playerType) {
        switch (playerType) {
            case PLAYER_TYPE_REMOTE:
                if (RemoteEngineProvider.instance == null) {
                    RemoteEngineProvider.instance = new RemoteEngineProvider();
                }
                currentEngine = RemoteEngineProvider.instance;
                break;
            // Other types leave currentEngine untouched and return its previous value.
            default:
                break;
        }
        return currentEngine;
    }

    /**
     * 播放器类型
     */
    public enum PlayerType {
        /**
         * 遥控器
         */
        PLAYER_TYPE_REMOTE {
            @Override
            public String getName() {
                return "遥控器";
            }
        },
        /**
         * 在线播放
         */
        PLAYER_TYPE_ONLINE {
            @Override
            public String getName() {
                return "试听";
            }
        },
        /**
         * 直播电台的播放器类型
         */
        PLAYER_TYPE_LIVE {
            @Override
            public String getName() {
                return "直播";
            }
        },
        /**
         * DLNA播放
         */
        PLAYER_TYPE_DLNA {
            @Override
            public String getName() {
                return "DLNA";
            }
        },
        /**
         * 新闻电台的播放器类型
         */
        PLAYER_TYPE_NEWS {
            @Override
            public String getName() {
                return "新闻";
            }
        };

        /**
         * Default name is empty; each constant overrides it.
         */
        public String getName() {
            return "";
        }
    }
}
