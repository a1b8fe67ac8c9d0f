/*
 * Runs a local HTTP proxy bound to the IPv4 address of the wlan0 interface and shares caches and
 * thread pools among the requests it serves. The constructor binds the socket, start launches run
 * on its own thread, and run accepts each connection, pairs it with a per-client session keyed by
 * the connection's host and queues a ProxyRequest on threadPool. stop closes the socket, which
 * ends the accept loop. Streams are cached by URL and can also be found by alias names.
 */
package net.jalvovia.server;

import app.cache.LruCache;
import app.proxy.HttpConnection;
import app.proxy.M3u8Stream;
import app.proxy.ProxyRequest;
import app.proxy.ServerSession;
import app.task.DefaultThreadPool;
import task.Task;
import app.task.TaskExecutor;
import app.task.TaskHost;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

public class ServiceContext implements TaskHost, Runnable {
	public final InetSocketAddress localAddress;
	public final String host;
	public LruCache<M3u8Stream> m3u8Cache = new LruCache<M3u8Stream>(30);
	public LruCache<ServerSession> clientCache = new LruCache<ServerSession>(5);
	public HashMap<String, M3u8Stream> m3u8Aliases = new HashMap<String, M3u8Stream>();

	public ServerSocket serverSocket;
	public Thread serverThread;
	public File cacheDir; // 本地缓存目录
	public TaskExecutor threadPool = new DefaultThreadPool("sc", 5);
	public TaskExecutor ioThreadPool = new DefaultThreadPool("io", 10);

	public static boolean DEBUG;

	public static void setDebug(boolean b) {
		DEBUG = b;
	}

	public String getHost() {
		return host;
	}

	/**
	 * Picks a cache directory, preferring external app storage and falling back to internal files,
	 * then binds. The port is masked to 16 bits, so 70000 becomes 4464. host records the address
	 * actually bound, which matters when port 0 lets the system choose the port.
	 */
	public ServiceContext(Context context, int port) throws IOException {
		this.cacheDir = context.getExternalFilesDir("proxy");
		if (this.cacheDir == null)
			this.cacheDir = new File(context.getFilesDir(), "proxy");
		InetAddress bindAddr = getWifiAddress();
		if (bindAddr == null)
			throw new RuntimeException("ProxyService not bind ip4 address!!!");

		serverSocket = new ServerSocket();
		serverSocket.bind(new InetSocketAddress(bindAddr, 0xffff & port));
		localAddress = (InetSocketAddress) serverSocket.getLocalSocketAddress();
		host = "http://" + localAddress.getAddress().getHostAddress() + ":" + localAddress.getPort();

		if (!cacheDir.exists())
			cacheDir.mkdirs();

		System.out.println("ProxyService: " + host);
	}

	/**
	 * Throws when wlan0 is absent or has no addresses, but returns null when it has only non-IPv4
	 * addresses; the constructor turns that null into its own exception.
	 */
	public final InetAddress getWifiAddress() throws SocketException {
		NetworkInterface wlan0 = NetworkInterface.getByName("wlan0");
		if (wlan0 == null || wlan0.getInterfaceAddresses().isEmpty())
			throw new RuntimeException("wifi not connected!!!");
		for (InterfaceAddress address : wlan0.getInterfaceAddresses()) {
			InetAddress addr = address.getAddress();
			if (addr instanceof Inet4Address) {
				return addr;
			}
		}
		return null;
	}

	/**
	 * Guarded by this, so concurrent or repeated calls create a single accept thread while
	 * serverThread is set.
	 */
	public void start() {
		synchronized (this) {
			if (serverThread == null) {
				serverThread = new Thread(this);
				serverThread.start();
			}
		}
	}

	public void stop() {
		synchronized (this) {
			if (serverSocket != null) {
				try {
					serverSocket.close();
				} catch (Throwable ignored) {
				}
				serverSocket = null;
				serverThread = null;
			}
		}
	}

	public M3u8Stream getM3U8(String url) {
		M3u8Stream m3u8 = m3u8Cache.get(url);
		if (m3u8 == null)
			m3u8Cache.put(url, m3u8 = new M3u8Stream(cacheDir, url));
		return m3u8;
	}

	@Override
	public M3u8Stream getM3U8(String aliases, String url) {
		M3u8Stream stream = null;
		if (aliases != null) {
			stream = m3u8Aliases.get(aliases);
			if (stream == null && url != null)
				m3u8Aliases.put(aliases, stream = getM3U8(url));
		}
		return stream;
	}

	@Override
	public TaskExecutor getThreadPool() {
		return threadPool;
	}

	public ServerSession getClientContext(String clientId) {
		ServerSession clientContext = clientCache.get(clientId);
		if (clientContext == null)
			clientCache.put(clientId, clientContext = new ServerSession(this, clientId, ioThreadPool));
		return clientContext;
	}

	@Override
	public boolean submit(Task execute) {
		return ((DefaultThreadPool) threadPool).enqueue(execute);
	}

	@Override
	public void run() {
		Thread.currentThread().setName("server");
		// Closing the socket from stop makes accept throw; the loop prints the error and then
		// exits because the socket is closed or the field is null. Other errors are printed and
		// accepting continues.
		while (serverSocket != null && !serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				if (socket != null) {
					HttpConnection httpConn = new HttpConnection(socket);
					if (DEBUG)
						System.out.println(">>>>>>>>>  New=" + httpConn.remoteAddress() + ";  available: "+((DefaultThreadPool) threadPool).remainingCapacity());

					ProxyRequest proxyRequest = new ProxyRequest(httpConn, getClientContext(httpConn.getHost()), null);
					((DefaultThreadPool) threadPool).enqueue(proxyRequest);
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
	}

	public Map<String, String> getHeads() {
		return null;
	}
}
