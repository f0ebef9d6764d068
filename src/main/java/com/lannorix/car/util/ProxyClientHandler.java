/*
 * Serves one client connection of the local proxy on its own thread. It reads the first chunk the
 * client sent, takes the target from its Host header, connects there and forwards that chunk
 * unchanged. It then streams the reply back to the client until the remote side stops sending.
 * Both sockets are closed in the finally block, and any exception ends the exchange.
 */
package com.lannorix.car.util;

import com.lannorix.lib.api2.util.DiskCache;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 为每个连接都在代理中另开线程。
 */
final class ProxyClientHandler implements Runnable {
    private Socket clientSocket = null;
    final ProxyServer server;

    public ProxyClientHandler(ProxyServer server, Socket aClientSocket) {
        this.server = server;
        clientSocket = aClientSocket;
    }

    @Override
    public void run() {

        new StringBuilder("Client connected(").append(Thread.currentThread().getName()).append(") : ").append(clientSocket.toString());
        Socket socket = null;
        try {

            // 获取请求头内容
            byte[] buffer = new byte[8 * 1024 - 2];
            InputStream in = clientSocket.getInputStream();
            // Only one read is made, so the request has to arrive within the first 8190 bytes;
            // anything sent later is not forwarded.
            int len = in.read(buffer, 0, buffer.length);
            String requestContent = new String(buffer, 0, len);

            new StringBuilder("Request Content(").append(Thread.currentThread().getName()).append("):").append(requestContent);

            // 获取请求主机
            String requestHost = ProxyServer.getHeaderValue(requestContent, "Host");
            new StringBuilder("Request Host(").append(Thread.currentThread().getName()).append("):").append(requestHost);

            // 获取请求COOKIE
            String requestCookie = ProxyServer.getHeaderValue(requestContent, "Cookie");
            new StringBuilder("Request Cookie(").append(Thread.currentThread().getName()).append("):").append(requestCookie);

            // 返回请求消息内容

            String hostName = requestHost;
            int port = 80;
            // The last colon counts as a port separator only when it follows any closing bracket.
            // So "host:8080" gives port 8080, while "[::1]" keeps the whole bracketed name and
            // port 80.
            int colon = requestHost.lastIndexOf(':');
            if (colon > 0 && requestHost.indexOf(']') < colon) {
                hostName = requestHost.substring(0, colon);
                port = Integer.parseInt(requestHost.substring(colon + 1).trim());
            }
            InetAddress ip = InetAddress.getByName(hostName);
            InetSocketAddress address = new InetSocketAddress(ip, port);

            socket = new Socket();
            socket.connect(address);
            OutputStream outS = socket.getOutputStream();
            // The request bytes go out as received, Host and Cookie headers included.
            outS.write(buffer, 0, len);
            outS.flush();

            len = 0;
            buffer = new byte[8 * 1024 - 2];

            InputStream inS = socket.getInputStream();
            StringBuffer sb = new StringBuffer();
            OutputStream outToClient = clientSocket.getOutputStream();

            // Loops until read returns 0 or -1, which happens when the remote side closes its
            // output; each chunk is also copied into sb.
            do {
                len = inS.read(buffer, 0, buffer.length);
                if (len > 0) {
                    outToClient.write(buffer, 0, len);
                    sb.append(new String(buffer, 0, len));
                }
            } while (len > 0);

            new StringBuilder("Response Content(").append(Thread.currentThread().getName()).append(") ").append(requestHost).append(" :").append(sb.toString());

            // 关闭请求连接并关闭socket连接
            outToClient.flush();
            socket.close();
            clientSocket.close();
            new StringBuilder("Client Finish Proxy(").append(Thread.currentThread().getName()).append(")");
        } catch (Exception e) {
            e.getMessage();

        } finally {
            DiskCache.closeQuietly(socket);
            DiskCache.closeQuietly(clientSocket);
        }
    }
}
