/*
 * Splits the part after the host at each '/' and URL-encodes every segment, rebuilding the string
 * with the slashes in place.
 */
package com.lannorix.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 地址编码: 只编码路径各段, 保留协议、主机和 "/"
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    public static String encode(String url, String charset) {
        if (url == null) {
            return null;
        }
        int pathStart = 0;
        int scheme = url.indexOf("://");
        // Without "://" the whole string is treated as path; with a scheme but no '/' after the
        // host, the URL is returned unchanged.
        if (scheme >= 0) {
            pathStart = url.indexOf('/', scheme + 3);
            if (pathStart < 0) {
                return url;
            }
        }
        StringBuilder sb = new StringBuilder(url.substring(0, pathStart));
        String path = url.substring(pathStart);
        int from = 0;
        // The <= bound lets a trailing slash produce an empty last segment, so "/a/" stays "/a/".
        while (from <= path.length()) {
            int slash = path.indexOf('/', from);
            int end = slash < 0 ? path.length() : slash;
            String segment = path.substring(from, end);
            try {
                // URLEncoder turns spaces into '+' and a literal '+' into %2B, so this replacement
                // only affects spaces: "a b" becomes "a%20b".
                sb.append(URLEncoder.encode(segment, charset).replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                sb.append(segment);
            }
            if (slash < 0) {
                break;
            }
            sb.append('/');
            from = slash + 1;
        }
        return sb.toString();
    }
}
