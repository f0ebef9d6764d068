/*
 * Holds two lookup tables indexed by enum ordinal, one for TrackType and one for TrackSource, that
 * turn a constant into a small case number for switch statements.
 */
package com.lannorix.car.activity;

import com.lannorix.car.constant.Constants.TrackSource;
import com.lannorix.car.constant.Constants.TrackType;

final class ConstantsSwitchMap
{

    /**
     * Sized to the number of TrackType constants; MUSIC maps to 1, AUDIO to 2, and every other
     * constant, such as LOCAL, stays 0.
     */
    static final int $SwitchMap$com$lannorix$car$constant$Constants$TrackType[];
    static final int $SwitchMap$com$lannorix$car$constant$Constants$TrackSource[];

    static 
    {
        $SwitchMap$com$lannorix$car$constant$Constants$TrackType = new int[TrackType.values().length];
        // Each entry is set in its own try, so if a constant no longer exists at run time the
        // NoSuchFieldError is swallowed and only that slot stays 0.
        try
        {
            $SwitchMap$com$lannorix$car$constant$Constants$TrackType[TrackType.MUSIC.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$lannorix$car$constant$Constants$TrackType[TrackType.AUDIO.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
        $SwitchMap$com$lannorix$car$constant$Constants$TrackSource = new int[TrackSource.values().length];
        try
        {
            $SwitchMap$com$lannorix$car$constant$Constants$TrackSource[TrackSource.LANNORIX.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$com$lannorix$car$constant$Constants$TrackSource[TrackSource.M360.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror3) { }
    }
}
