/*
 * Speaks WebDAV as hand-written HTTP/1.1 over a plain socket: execute opens one connection per
 * request, and Response.read pulls the whole reply into memory before the socket closes. HEAD
 * backs exists and verify, and PROPFIND backs list and directoryExists, while GET, PUT, DELETE and
 * MKCOL map directly onto their methods. propfind parses the 207 multistatus XML into RemoteFiles,
 * and list recurses through directories, turning each child path back into a URL with resolve.
 * Most methods turn an IOException into null, false or -1, but list and propfind pass it on.
 */
package com.lannorix.lib.webdav;

import com.lannorix.car.callback.RemoteFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** WebDAV客户端：HTTP/1.1 直接在 socket 上（HttpURLConnection 不支持 PROPFIND、MKCOL） */
public final class DefaultDavClient implements DavClient {
	private static final String DAV = "DAV:";
	/**
	 * The body is ASCII only, so PROPFIND.length() equals its UTF-8 byte count and serves as the
	 * Content-Length in propfind.
	 */
	private static final String PROPFIND = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			+ "<D:propfind xmlns:D=\"DAV:\"><D:prop><D:resourcetype/><D:getcontentlength/></D:prop></D:propfind>";

	@Override
	public List<RemoteFile> list(String url, int depth) throws IOException {
		List<RemoteFile> files = propfind(url, 1);
		if (files == null) {
			throw new IOException("PROPFIND failed: " + url);
		}
		// Each level costs one Depth 1 PROPFIND, and deeper levels come from recursion. With depth
		// 2 there is one request for url plus one per child directory, and the grandchildren get
		// no children set. Depth 0 and 1 both return one level.
		if (depth > 1) {
			for (RemoteFile file : files) {
				if (file.isDirectory) {
					file.children = list(resolve(url, file.path), depth - 1);
				}
			}
		}
		return files;
	}

	@Override
	public boolean exists(String url) {
		return contentLength(url) >= 0;
	}

	@Override
	public boolean verify(String url) {
		return contentLength(url) > 0;
	}

	@Override
	public InputStream get(String url) {
		try {
			Response response = execute("GET", url, null, null, -1);
			return response.ok() ? new ByteArrayInputStream(response.body) : null;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public boolean put(String url, InputStream stream, long size) {
		try {
			return execute("PUT", url, null, stream, size).ok();
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean delete(String url) {
		try {
			return execute("DELETE", url, null, null, -1).ok();
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean directoryExists(String url) {
		try {
			List<RemoteFile> self = propfind(url, 0);
			// Depth 0 keeps the entry for url itself, so the first item is the target. Any status
			// other than 207 makes propfind return null, and this method then returns false.
			return self != null && !self.isEmpty() && self.get(0).isDirectory;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean createDirectory(String url) {
		try {
			return execute("MKCOL", url, null, null, -1).ok();
		} catch (IOException e) {
			return false;
		}
	}

	/** HEAD 的 Content-Length，不存在时为 -1 */
	private long contentLength(String url) {
		try {
			Response response = execute("HEAD", url, null, null, -1);
			// A 2xx reply without Content-Length leaves length at -1, which Math.max turns into 0.
			// exists then holds, but verify, which needs a positive size, does not. Other statuses
			// and I/O errors give -1.
			return response.ok() ? Math.max(response.length, 0) : -1;
		} catch (IOException e) {
			return -1;
		}
	}

	/** depth 1 时不含目录本身；depth 0 时只有目录本身。失败时为 null */
	private List<RemoteFile> propfind(String url, int depth) throws IOException {
		Response response = execute("PROPFIND", url, "Depth: " + depth, new ByteArrayInputStream(PROPFIND.getBytes("UTF-8")), PROPFIND.length());
		if (response.status != 207) {
			return null;
		}
		String self = URI.create(url).getPath();
		List<RemoteFile> files = new ArrayList<RemoteFile>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response.body));
			NodeList responses = doc.getElementsByTagNameNS(DAV, "response");
			for (int i = 0; i < responses.getLength(); i++) {
				Element element = (Element) responses.item(i);
				RemoteFile file = new RemoteFile();
				String href = element.getElementsByTagNameNS(DAV, "href").item(0).getTextContent().trim();
				// The plus sign is escaped first so URLDecoder keeps it rather than turning it
				// into a space: "/a+b" becomes "/a%2Bb" and decodes back to "/a+b".
				file.path = URLDecoder.decode(URI.create(href).getRawPath().replace("+", "%2B"), "UTF-8");
				file.isDirectory = element.getElementsByTagNameNS(DAV, "collection").getLength() > 0;
				String trimmed = file.path.endsWith("/") ? file.path.substring(0, file.path.length() - 1) : file.path;
				file.name = trimmed.substring(trimmed.lastIndexOf('/') + 1);
				boolean isSelf = trimmed.equals(URLDecoder.decode(self.replace("+", "%2B"), "UTF-8").replaceAll("/+$", ""));
				// With depth 0 every entry is kept, including url's own. Otherwise the entry for
				// url is dropped and only its children remain.
				if (depth == 0 || !isSelf) {
					files.add(file);
				}
			}
		} catch (Exception e) {
			throw new IOException("bad PROPFIND response", e);
		}
		return files;
	}

	/** 子项的完整路径对应的地址 */
	private static String resolve(String url, String path) {
		URI uri = URI.create(url);
		return uri.getScheme() + "://" + uri.getRawAuthority() + com.lannorix.lib.util.UrlUtil.encode(path, "UTF-8");
	}

	private static Response execute(String method, String url, String header, InputStream body, long size) throws IOException {
		URI uri = URI.create(url);
		int port = uri.getPort() < 0 ? 80 : uri.getPort();
		Socket socket = new Socket(uri.getHost(), port);
		try {
			socket.setSoTimeout(60000);
			OutputStream out = socket.getOutputStream();
			StringBuilder request = new StringBuilder();
			request.append(method).append(' ').append(uri.getRawPath()).append(" HTTP/1.1\r\n");
			request.append("Host: ").append(uri.getRawAuthority()).append("\r\n");
			// The server must close after the reply. This lets Response.read take a body that has
			// no length and no chunking as everything up to the end of the stream.
			request.append("Connection: close\r\n");
			if (header != null) {
				request.append(header).append("\r\n");
			}
			if (body != null) {
				request.append("Content-Length: ").append(size).append("\r\n");
			}
			out.write(request.append("\r\n").toString().getBytes("UTF-8"));
			if (body != null) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = body.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			}
			out.flush();
			// A HEAD reply has headers but no body, so read must not wait for the Content-Length
			// bytes.
			return Response.read(socket.getInputStream(), method.equals("HEAD"));
		} finally {
			socket.close();
		}
	}

	private static final class Response {
		int status;
		long length = -1;
		byte[] body = new byte[0];

		boolean ok() {
			return status >= 200 && status < 300;
		}

		static Response read(InputStream in, boolean head) throws IOException {
			Response response = new Response();
			String statusLine = readLine(in);
			String[] parts = statusLine.split(" ");
			// "HTTP/1.1 207 Multi-Status" gives status 207. An empty line, which readLine also
			// returns at the end of the stream, splits into one part and fails here.
			if (parts.length < 2) {
				throw new IOException("bad status line: " + statusLine);
			}
			response.status = Integer.parseInt(parts[1]);
			boolean chunked = false;
			for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
				int colon = line.indexOf(':');
				String name = line.substring(0, Math.max(colon, 0)).trim().toLowerCase();
				String value = line.substring(colon + 1).trim();
				if (name.equals("content-length")) {
					response.length = Long.parseLong(value);
				} else if (name.equals("transfer-encoding") && value.equalsIgnoreCase("chunked")) {
					chunked = true;
				}
			}
			if (head) {
				return response;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (chunked) {
				// The chunk size is the hex number before any ";" extension, so "1a;x=1" reads 26
				// bytes. The readLine after each chunk consumes its trailing CRLF, and a size of 0
				// ends the body.
				for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
						size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
					copy(in, body, size);
					readLine(in);
				}
			} else if (response.length >= 0) {
				copy(in, body, response.length);
			} else {
				copy(in, body, Long.MAX_VALUE);
			}
			response.body = body.toByteArray();
			return response;
		}

		private static void copy(InputStream in, OutputStream out, long count) throws IOException {
			byte[] buffer = new byte[8192];
			while (count > 0) {
				// Each read is capped at the bytes still owed, so nothing past the body is
				// consumed. An early end of stream just leaves a shorter body.
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				count -= n;
			}
		}

		private static String readLine(InputStream in) throws IOException {
			StringBuilder sb = new StringBuilder();
			int c;
			// Each byte becomes one char, so header bytes are not decoded as UTF-8. Carriage
			// returns are dropped, and the line ends at LF or at the end of the stream.
			while ((c = in.read()) >= 0 && c != '\n') {
				if (c != '\r') {
					sb.append((char) c);
				}
			}
			return sb.toString();
		}
	}
}
