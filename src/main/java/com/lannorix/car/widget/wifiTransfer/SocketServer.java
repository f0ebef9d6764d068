/*
 * run binds a server socket, shows the reachable address and port on screen, then loops accepting
 * sockets. For each socket it starts one SingleSocketConnection thread, and it toasts the first
 * connection from each client address. The connection set changes only through the synchronized
 * add and remove methods. uiCallback must be assigned before run starts, because run uses its
 * activity for the Wi-Fi service and for UI posts. When the loop ends, the server socket and every
 * tracked connection socket are closed.
 */
package com.lannorix.car.widget.wifiTransfer;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lannorix.car.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;

// This does the actual work of listening for new connections and dishing
// them out to a SingleSocketConnection thread to handle. This takes connections
// on a background thread devoted to servicing accept()
public final class SocketServer implements Runnable
{

  /**
   * Holds the open connections; it is created in run before the accept loop, so it exists before
   * any connection is added.
   */
  HashSet<SingleSocketConnection> connections;
  HashSet<InetAddress> seenAddresses;
  ServerSocket serverSocket;
  /**
   * The accept loop continues while this is false; setting it true ends the loop once the current
   * accept returns or throws.
   */
  boolean running;
  /**
   * Client addresses that have already been announced with a toast during this run.
   */
  HashSet<InetAddress> clientAddresses;

  TransferUiCallback uiCallback;

  final synchronized void removeConnection(SingleSocketConnection connection)
  {
    if (connections.contains(connection))
      connections.remove(connection);
  }

  private synchronized void addConnection(SingleSocketConnection connection)
  {
    connections.add(connection);
  }

  @Override
  public final void run()
  {

    try
    {
      // Binding to the fixed port 34510, with address reuse on, is tried first. If creating or
      // binding throws, new ServerSocket(0) asks the system for any free port instead.
      if (serverSocket == null)
      {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(34510));
      }
    }
    catch (IOException e3)
    {
      e3.printStackTrace();
      try
      {
        serverSocket = new ServerSocket(0);
      }
      catch (Exception e4)
      {
        e4.printStackTrace();
      }
    }

    WifiManager wifiMan = (WifiManager)uiCallback.getActivity().getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInf = wifiMan.getConnectionInfo();
    int ipAddress = wifiInf.getIpAddress();
    if (ipAddress != 0)
    {
      String ip = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff) + ":" + serverSocket.getLocalPort();
      uiCallback.getActivity().runOnUiThread(new IpAddressDisplayTask(this, ip));
    }
    else
    {
      uiCallback.hideProgress();
    }

    clientAddresses = new HashSet<InetAddress>();
    connections = new HashSet<SingleSocketConnection>();
    seenAddresses = new HashSet<InetAddress>();

    while (!running)
    {
      try
      {
        Socket socket = serverSocket.accept();
        SingleSocketConnection socketConn = new SingleSocketConnection(uiCallback, this, socket);
        addConnection(socketConn);
        new Thread(socketConn).start();
        // Only the first connection from each address triggers a toast; later sockets from the
        // same address are still handled but are not announced.
        if (!clientAddresses.contains(socket.getInetAddress()))
        {
          clientAddresses.add(socket.getInetAddress());
          String newConn = String.format(uiCallback.getActivity().getApplicationContext().getResources().getString(R.string.new_connection), socket.getInetAddress());
          Activity activity = uiCallback.getActivity();
          try
          {
            activity.runOnUiThread(new NewConnectionToastTask(this, activity, newConn));
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (IOException e3)
      {
        e3.printStackTrace();
      }
    }

    // Closes the server socket first and then each connection's socket; an exception on any socket
    // stops the remaining closes.
    try
    {
      serverSocket.close();
      for (final SingleSocketConnection connection : connections)
      {
        connection.socket.shutdownInput();
        connection.socket.shutdownOutput();
        connection.socket.close();
      }
    }
    catch (final IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  public SocketServer()
  {
  }

}
