/*
 * Runs the accept loop of a ProxyServer. It binds a server socket to the loopback address on the
 * server's port and stores it in the server so stop can close it. Each accepted connection gets
 * its own ProxyClientHandler thread, named by the current connection count. running must already
 * be true or the loop ends at once, and the exception from an accept on a closed socket ends the
 * listener.
 */
package com.lannorix.car.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 此线程类负责监听并转交请求消息。
 */
public final class ProxyListener implements Runnable {

    final ProxyServer server;

    public ProxyListener(ProxyServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        server.connectionCount = 0;
        try {

            // A backlog of 0 makes ServerSocket use its default queue length.
            server.serverSocket = new ServerSocket(server.port, 0, InetAddress.getLoopbackAddress());
            server.serverSocket.setReuseAddress(true);

            new StringBuilder("Started on : ").append(server.port);

            Socket clientSocket;
            server.connectionCount = 0;
            while (server.running) {

                clientSocket = server.serverSocket.accept();
                new Thread(new ProxyClientHandler(server, clientSocket), Integer.toString(server.connectionCount)).start();
                server.connectionCount++;
            }
        } catch (IOException e) {
            new StringBuilder("Could not listen on port: ").append(server.port);
            new StringBuilder("Error : ").append(e.getMessage());
            e.printStackTrace();
        } catch (Exception en) {
            new StringBuilder("Error : ").append(en.getMessage());
            en.printStackTrace();
        }
    }

}
