/*
 * Computes MD5 digests as lowercase hex, either of a string's UTF-8 bytes or of a file's content
 * read in 8 KB chunks. Both paths share toHex, and a missing MD5 provider surfaces as
 * IllegalStateException.
 */
package com.lannorix.lib.api2.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要 (小写十六进制)
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        // A null text yields the empty string instead of a digest.
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            // getBytes(String) declares UnsupportedEncodingException, which is an IOException;
            // that is why this catch is needed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 文件的 MD5 是否与给出的值相同 (不分大小写); 文件不存在或没有给出值时为 false
     */
    public static boolean checkMd5(File file, String md5) {
        if (file == null || !file.isFile() || md5 == null || md5.length() == 0) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            // Case is ignored and the expected value is trimmed, so an upper-case value with a
            // trailing newline still matches.
            return toHex(md.digest()).equalsIgnoreCase(md5.trim());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            // A read error counts as a mismatch rather than being thrown.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each signed byte becomes two digits, and the mask after the shift drops sign
            // extension: byte -85 (0xAB) gives 10 and 11, written as 'a' and 'b'.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
