/*
 * Checks StringUtils and UrlUtil with plain JUnit. Version strings compare part by part as
 * numbers, with missing parts counted as zero and null ranking lowest. The parsers fall back to
 * defaults on bad input, and file sizes format with units. URL encoding escapes path segments but
 * keeps the scheme, host and slashes.
 */
package com.lannorix.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void compareVersionComparesEachPartAsNumber() {
        assertTrue(StringUtils.compareVersion("2.3.0", "2.10.0") < 0);
        assertTrue(StringUtils.compareVersion("1.5.20", "1.5.3") > 0);
        assertEquals(0, StringUtils.compareVersion("2.3", "2.3.0"));
        assertEquals(0, StringUtils.compareVersion(StringUtils.parseVersion("V2.3.0_beta"), "2.3.0"));
        assertTrue(StringUtils.compareVersion(null, "0.0.1") < 0);
    }

    @Test
    public void parsingFallsBackOnBadInput() {
        assertEquals("0", StringUtils.parseVersion("unknown"));
        assertEquals(-1, StringUtils.parseIndex("x"));
        assertEquals(2, StringUtils.parseIndex(" 2 "));
        assertEquals(0L, StringUtils.parseLong(null));
        assertTrue(StringUtils.toBoolean("TRUE"));
        assertFalse(StringUtils.isTrue("1"));
    }

    @Test
    public void formatsSizesAndEncodesPathSegments() {
        assertEquals("512B", StringUtils.formatFileSize(512));
        assertEquals("1.50MB", StringUtils.formatFileSize(1572864));
        // Expected output: the space becomes %20, the + becomes %2B, and the non-ASCII characters
        // become UTF-8 percent escapes.
        assertEquals("http://127.0.0.1:8080/USB-disk-a1/%E4%B8%93%E8%BE%91%201/a%2Bb.mp3",
                UrlUtil.encode("http://127.0.0.1:8080/USB-disk-a1/专辑 1/a+b.mp3", "UTF-8"));
    }
}
