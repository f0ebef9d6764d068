/*
 * Serves a small WebDAV subset over a local folder. Each request path is URL-decoded and must lie
 * under BASE. PROPFIND lists the target and, unless Depth is 0, its direct children as a 207
 * multistatus, while GET, HEAD, PUT, DELETE and MKCOL act on the mapped file. Every exchange is
 * closed in a finally block. deleteTree and size walk the folder recursively.
 */
package com.lannorix.stub.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the car radio device's WebDAV server: /USB-disk-a1/ over a local folder.
 * PROPFIND (Depth 0/1 → 207 with href, collection, getcontentlength), GET, HEAD, PUT (409 when the parent is
 * missing), DELETE (recursive), MKCOL (405 when it exists, 409 when the parent is missing).
 */
final class DavHandler implements HttpHandler {
    static final String BASE = "/USB-disk-a1/";
    private final File root;

    DavHandler(File root) {
        this.root = root;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8").replaceAll("/+", "/");
            if (!(path + "/").startsWith(BASE) || path.contains("/../")) {
                send(ex, 404, null);
                return;
            }
            File file = new File(root, path.length() > BASE.length() ? path.substring(BASE.length()) : "");
            switch (ex.getRequestMethod()) {
                case "PROPFIND":
                    drain(ex.getRequestBody());
                    propfind(ex, file, path);
                    break;
                case "GET":
                case "HEAD":
                    if (!file.isFile()) {
                        send(ex, 404, null);
                    } else {
                        ex.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
                        if (ex.getRequestMethod().equals("HEAD")) {
                            ex.sendResponseHeaders(200, -1);
                        } else {
                            ex.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
                            try (InputStream in = new FileInputStream(file); OutputStream out = ex.getResponseBody()) {
                                in.transferTo(out);
                            }
                        }
                    }
                    break;
                case "PUT":
                    if (!file.getParentFile().isDirectory() || file.isDirectory()) {
                        drain(ex.getRequestBody());
                        send(ex, 409, null);
                    } else {
                        boolean existed = file.exists();
                        try (InputStream in = ex.getRequestBody(); OutputStream out = new FileOutputStream(file)) {
                            in.transferTo(out);
                        }
                        send(ex, existed ? 204 : 201, null);
                    }
                    break;
                case "DELETE":
                    if (!file.exists() || file.equals(root)) {
                        send(ex, 404, null);
                    } else {
                        deleteTree(file);
                        send(ex, 204, null);
                    }
                    break;
                case "MKCOL":
                    drain(ex.getRequestBody());
                    if (file.exists()) {
                        send(ex, 405, null);
                    } else if (!file.getParentFile().isDirectory()) {
                        send(ex, 409, null);
                    } else {
                        send(ex, file.mkdir() ? 201 : 500, null);
                    }
                    break;
                default:
                    send(ex, 405, null);
            }
        } finally {
            ex.close();
        }
    }

    private void propfind(HttpExchange ex, File file, String path) throws IOException {
        if (!file.exists()) {
            send(ex, 404, null);
            return;
        }
        String depth = ex.getRequestHeaders().getFirst("Depth");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">");
        String self = file.equals(root) ? BASE : BASE + root.toURI().relativize(file.toURI()).getPath();
        entry(xml, file, self);
        File[] children = file.listFiles();
        if (!"0".equals(depth) && children != null) {
            for (File child : children) {
                entry(xml, child, self + child.getName() + (child.isDirectory() ? "/" : ""));
            }
        }
        send(ex, 207, xml.append("</D:multistatus>").toString());
    }

    private static void entry(StringBuilder xml, File file, String path) throws IOException {
        StringBuilder href = new StringBuilder();
        for (String segment : path.substring(1).split("/", -1)) {
            href.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
        }
        xml.append("<D:response><D:href>").append(href).append("</D:href><D:propstat><D:prop>");
        if (file.isDirectory()) {
            xml.append("<D:resourcetype><D:collection/></D:resourcetype>");
        } else {
            xml.append("<D:resourcetype/><D:getcontentlength>").append(file.length()).append("</D:getcontentlength>");
        }
        xml.append("</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (body != null) {
            ex.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void drain(InputStream in) throws IOException {
        in.transferTo(OutputStream.nullOutputStream());
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    static long size(File file) {
        long total = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
