/*
 * Holds the proxy state shared with ProxyListener and ProxyClientHandler: the port, connection
 * count, running flag and server socket. It also provides header parsing and shutdown.
 */
package com.lannorix.car.util;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * 代理服务器主类。
 */

public final class ProxyServer {
    /**
     * 本地代理端口。
     */
    int port = 8081;
    /**
     * 连接数量。
     */
    int connectionCount = 0;
    /**
     * 是否正在运行。
     */
    public boolean running = false;
    /**
     * java 本地服务类。
     */
    ServerSocket serverSocket;

    /**
     * 从请求内容中读取指定请求头的值。
     */
    static String getHeaderValue(String content, String name) {
        String value;
        if (!content.contains(name)) {
            value = "";
        } else if (!content.equals("") && !name.equals("")) {
            // Takes the text after "Name: " up to the line end minus one character, the carriage
            // return of a CRLF line. For example, "Host: a:81\r\n" gives "a:81". A name absent
            // from content gives an empty string.
            int pos = content.indexOf(name + ": ") + (name + ": ").length();
            value = content.substring(pos, content.indexOf("\n", pos) - 1);
        } else {
            value = "";
        }
        return value;
    }

    /**
     * 停止本地服务。
     */
    public final void stop() {
        // Clearing running ends the accept loop, and closing the socket unblocks a pending accept;
        // a socket still null before listening started is caught.
        running = false;
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException en) {
            en.printStackTrace();
        }
    }
}
