/*
 * Plain JUnit checks of the TrackSource and TrackType enums: each int code maps back to its
 * constant, unknown codes fall back to a default, and source codes keep the numeric layout that
 * comparisons against M360 depend on.
 */
package com.lannorix.car.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void mapIntToValueRoundTripsAndFallsBack() {
        // assertSame requires the very enum constant back for each code; afterwards 99 and -1 are
        // expected to fall back to LANNORIX and AUDIO.
        for (Constants.TrackSource source : Constants.TrackSource.values()) {
            assertSame(source, Constants.TrackSource.mapIntToValue(source.getIntValue()));
        }
        for (Constants.TrackType type : Constants.TrackType.values()) {
            assertSame(type, Constants.TrackType.mapIntToValue(type.getIntValue()));
        }
        assertSame(Constants.TrackSource.LANNORIX, Constants.TrackSource.mapIntToValue(99));
        assertSame(Constants.TrackType.AUDIO, Constants.TrackType.mapIntToValue(-1));
    }

    @Test
    public void networkSourcesSortBeforeLocalOnesAndPrintAsNumbers() {
        // CarDataDbHelper's upgrade SQL splits rows with "source > " + TrackSource.M360
        assertEquals("1", "" + Constants.TrackSource.M360);
        assertTrue(Constants.TrackSource.LANNORIX.getIntValue() <= Constants.TrackSource.M360.getIntValue());
        // Each LOCAL source must have a code above M360 and a nonzero cover, while LANNORIX is at
        // most M360, so "source > M360" separates local from network sources.
        for (Constants.TrackSource source : Constants.TrackSource.values()) {
            if (source.name().startsWith("LOCAL")) {
                assertTrue(source.getIntValue() > Constants.TrackSource.M360.getIntValue());
                assertTrue(source.getCover() != 0);
            }
        }
        assertEquals(0, Constants.TrackType.AUDIO.getIntValue());
    }
}
