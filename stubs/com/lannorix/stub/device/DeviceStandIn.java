package com.lannorix.stub.device;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the car radio device (车听宝), which can't be had here: a loopback TCP command server that
 * answers each command the app sends and keeps the state those commands set, and a WebDAV folder
 * (/USB-disk-a1/ over a temp dir) for the synced files. Both on free ports of 127.0.0.1.
 * Wire format (the app's SyncCommand / ResponseParser): request {@code <msg type="NAME" k="v"...>ARGS</msg>},
 * reply {@code <msg type="NAME" k="v"...>success|fail</msg>}, one reply per request.
 * Use: {@code DeviceStandIn d = DeviceStandIn.start(1); AppConfig.getInstance().setDeviceAddress(d.address()); ... DeviceStandIn.stop();}
 */
public final class DeviceStandIn {
    private static final Pattern MESSAGE = Pattern.compile("<msg\\s+type=\"([^\"]*)\"([^>]*)>(.*?)</msg>", Pattern.DOTALL);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
    private static DeviceStandIn running;

    /** 1: car box (version dyq-x.y.z), 0: Wi-Fi U-disk */
    public final int devType;
    public volatile String version;
    public volatile String deviceKey = "LRX2016A0001";
    /** the phone key bound on the device, "" when unbound */
    public volatile String boundMobileKey = "";
    public volatile String cycleMode = "0";
    public volatile String ttsMode = "0";
    public volatile String channel = "97.5";
    public volatile String autoPlay = "1";
    public volatile String autoSync = "1";
    public volatile String wifiSsid = "LannoRixFM_TEST";
    public volatile String wifiPassword = "12345678";
    public volatile boolean udiskMounted = true;
    public volatile boolean syncing = false;
    public volatile String upgradeFile = "";
    public volatile long totalSpace = 8L * 1024 * 1024 * 1024;
    /** player status: album, playing, track, trackId */
    public final Map<String, String> player = new LinkedHashMap<String, String>();
    /** the WebDAV folder's content, served as /USB-disk-a1/ */
    public final File root;
    public final int commandPort;
    public final int davPort;

    private final ServerSocket commandServer;
    private final java.util.Set<Socket> clients = java.util.Collections.synchronizedSet(new java.util.HashSet<Socket>());
    private final HttpServer davServer;

    private DeviceStandIn(int devType) throws IOException {
        this.devType = devType;
        this.version = devType == 1 ? "dyq-2.3.0" : "2.1.9_young-20160301";
        player.put("album", "");
        player.put("playing", "0");
        player.put("track", "");
        player.put("trackId", "");
        root = Files.createTempDirectory("usb-disk-a1").toFile();
        commandServer = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        commandPort = commandServer.getLocalPort();
        davServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 8);
        davServer.createContext("/", new DavHandler(root));
        davServer.start();
        davPort = davServer.getAddress().getPort();
        Thread acceptor = new Thread(this::acceptLoop, "DeviceStandIn-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static synchronized DeviceStandIn start(int devType) throws IOException {
        stop();
        running = new DeviceStandIn(devType);
        return running;
    }

    public static synchronized DeviceStandIn start() throws IOException {
        return start(1);
    }

    public static synchronized void stop() {
        if (running != null) {
            try {
                running.commandServer.close();
            } catch (IOException ignored) {
            }
            synchronized (running.clients) {
                for (Socket client : running.clients) {
                    try {
                        client.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            running.davServer.stop(0);
            DavHandler.deleteTree(running.root);
            running = null;
        }
    }

    /** "127.0.0.1:commandPort:davPort", the form of AppConfig.setDeviceAddress */
    public String address() {
        return "127.0.0.1:" + commandPort + ":" + davPort;
    }

    public long usedSpace() {
        return DavHandler.size(root);
    }

    private void acceptLoop() {
        while (!commandServer.isClosed()) {
            try {
                Socket socket = commandServer.accept();
                clients.add(socket);
                Thread t = new Thread(() -> serve(socket), "DeviceStandIn-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            StringBuilder pending = new StringBuilder();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0 && !commandServer.isClosed()) {
                pending.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                Matcher m = MESSAGE.matcher(pending);
                int consumed = 0;
                while (m.find()) {
                    Map<String, String> attributes = new LinkedHashMap<String, String>();
                    Matcher a = ATTRIBUTE.matcher(m.group(2));
                    while (a.find()) {
                        attributes.put(a.group(1), unescape(a.group(2)));
                    }
                    out.write(answer(unescape(m.group(1)), unescape(m.group(3)), attributes).getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    consumed = m.end();
                }
                pending.delete(0, consumed);
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(socket);
        }
    }

    /** One reply for one request; unknown names get a fail reply (never silence). */
    synchronized String answer(String type, String args, Map<String, String> in) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        boolean ok = true;
        switch (type) {
            case "getfwnumber":
                out.put("version", version);
                out.put("date", deviceKey);
                out.put("code", boundMobileKey);
                break;
            case "setmobilekey":
                ok = args.length() > 0;
                if (ok) {
                    boundMobileKey = args;
                }
                break;
            case "getCycleMode":
                out.put("value", cycleMode);
                break;
            case "setCycleMode":
                ok = args.matches("[012]");
                cycleMode = ok ? args : cycleMode;
                break;
            case "getTTSPlayMode":
                out.put("value", ttsMode);
                break;
            case "setTTSPlayMode":
                ok = args.matches("[012]");
                ttsMode = ok ? args : ttsMode;
                break;
            case "getChannel":
                out.put("value", channel);
                break;
            case "setChannel":
                ok = isFmChannel(args);
                channel = ok ? args : channel;
                break;
            case "getAutoPlayStatus":
                out.put("value", autoPlay);
                break;
            case "setAutoPlay":
                ok = args.matches("[01]");
                autoPlay = ok ? args : autoPlay;
                break;
            case "syncfile":
                ok = args.matches("[01]");
                autoSync = ok ? args : autoSync;
                break;
            case "setwifi": {
                String ssid = in.get("ssid");
                String password = in.get("password");
                ok = ssid != null && ssid.length() > 0 && password != null && password.length() >= 8 && password.length() <= 63;
                if (ok) {
                    wifiSsid = ssid;
                    wifiPassword = password;
                }
                break;
            }
            case "getdisksize": {
                long used = usedSpace();
                out.put("total", String.valueOf(totalSpace));
                out.put("used", String.valueOf(used));
                out.put("free", String.valueOf(Math.max(totalSpace - used, 0)));
                break;
            }
            case "setudiskmount":
            case "udisk":
                ok = args.matches("[01]");
                udiskMounted = ok ? args.equals("1") : udiskMounted;
                break;
            case "syncstart":
            case "syncing":
                syncing = true;
                break;
            case "syncend":
                syncing = false;
                break;
            case "appalive":
            case "status":
            case "syncfilebuf":
            case "wifioff":
                break;
            case "updatesys": {
                String path = args.startsWith("/") ? args.substring(1) : args;
                ok = path.length() > 0 && new File(root, path).isFile();
                upgradeFile = ok ? path : upgradeFile;
                break;
            }
            case "getPlayerStatus":
                out.putAll(player);
                break;
            case "button":
                ok = args.matches("[1-6]");
                if (ok) {
                    player.put("playing", args.equals("6") ? "0" : "1");
                }
                break;
            case "playtrack":
                ok = in.get("track") != null && in.get("track").length() > 0;
                if (ok) {
                    player.put("album", in.get("album"));
                    player.put("track", in.get("track"));
                    player.put("playing", "1");
                }
                break;
            default:
                ok = false;
        }
        StringBuilder sb = new StringBuilder("<msg type=\"").append(escape(type)).append('"');
        for (Map.Entry<String, String> e : out.entrySet()) {
            sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
        }
        return sb.append('>').append(ok ? "success" : "fail").append("</msg>").toString();
    }

    private static boolean isFmChannel(String s) {
        try {
            double mhz = Double.parseDouble(s);
            return mhz >= 87.5 && mhz <= 108.5 && Math.abs(mhz * 10 - Math.round(mhz * 10)) < 1e-6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
