/*
 * Checks SyncCommand's wire format without a device. A setwifi request serializes to an XML msg
 * element with quotes, ampersands and angle brackets escaped, and ResponseParser reads the SSID
 * back to the raw text. A reply's attributes fill the typed fields and the values map. A fail
 * body, an empty string and an unclosed element each parse to a command that is not successful.
 */
package com.lannorix.car.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannorix.car.callback.ResponseParser;
import com.lannorix.car.callback.SyncCommand;

import org.junit.Test;

public class SyncCommandFormatTest {

    @Test
    public void requestIsEscapedAndReadsBack() {
        // The SSID mixes double quotes, an ampersand and angle brackets, so the expected wire
        // string shows every one of these escaped.
        SyncCommand wifi = SyncCommand.buildWifiCommand("Car \"A\" & <B>", "12345678");
        String wire = wifi.serialize();
        assertEquals("<msg type=\"setwifi\" ssid=\"Car &quot;A&quot; &amp; &lt;B&gt;\" password=\"12345678\"></msg>", wire);
        assertEquals("Car \"A\" & <B>", ResponseParser.parse(wire).values.get("ssid"));
    }

    @Test
    public void replyFieldsAreRead() {
        SyncCommand reply = ResponseParser.parse(
                "<msg type=\"getfwnumber\" version=\"dyq-2.3.0\" date=\"KEY1\" code=\"\" total=\"800\" free=\"300\" trackId=\"7\">success</msg>");
        assertTrue(reply.isSuccess());
        assertEquals("getfwnumber", reply.getName());
        assertEquals("dyq-2.3.0", reply.version);
        assertEquals("KEY1", reply.date);
        assertEquals("", reply.code);
        // total and free are parsed from attribute text into long fields. trackId has no field of
        // its own and stays in the values map.
        assertEquals(800L, reply.totalStorage);
        assertEquals(300L, reply.freeStorage);
        assertEquals("7", reply.values.get("trackId"));
    }

    @Test
    public void failedEmptyOrBrokenRepliesAreNotSuccess() {
        assertFalse(ResponseParser.parse("<msg type=\"setChannel\">fail</msg>").isSuccess());
        assertFalse(ResponseParser.parse("").isSuccess());
        assertFalse(ResponseParser.parse("<msg type=\"x\">succ").isSuccess());
    }
}
