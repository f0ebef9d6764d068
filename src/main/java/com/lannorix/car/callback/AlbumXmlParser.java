/*
 * Reads and writes the album XML formats with Android's pull parser and serializer, all in UTF-8.
 * parseTitleList collects the text of album elements, while parseAlbum walks an album file once
 * and sends tags inside a track element to track fields and all others to album fields.
 * writeAlbumInfo uses the same tag names parseAlbum reads, and text is shared with
 * AlbumListXmlWriter.
 */
package com.lannorix.car.callback;

import android.util.Xml;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 车听宝上专辑配置文件 album_info.xml 与专辑列表 radio_album.xml 的读写
 */
public final class AlbumXmlParser {

    private AlbumXmlParser() {
    }

    /**
     * 解析专辑列表文件，按文件中的顺序返回专辑标题
     */
    public static ArrayList<String> parseTitleList(InputStream stream) {
        // Empty for a null stream; if parsing fails midway, the titles read so far are returned
        // and the error is logged, not thrown.
        ArrayList<String> titles = new ArrayList<String>();
        if (stream == null) {
            return titles;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            // Album start tags count at any depth; nextText moves the parser to the matching end
            // tag.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "album".equals(parser.getName())) {
                    titles.add(parser.nextText());
                }
            }
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titles;
    }

    /**
     * 解析专辑配置文件，含音轨列表
     */
    public static Album parseAlbum(InputStream stream) throws Exception {
        if (stream == null) {
            return null;
        }
        Album album = new Album();
        ArrayList<Track> tracks = new ArrayList<Track>();
        // The track being filled; null while the parser is outside a track element, which sends
        // fields to the album.
        Track track = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Checked before the start-tag filter so a closing track tag commits the current
                // track and later fields go back to the album.
                if (event == XmlPullParser.END_TAG && "track".equals(parser.getName())) {
                    tracks.add(track);
                    track = null;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Example: in <track><title>A</title></track> the title goes to the track, while
                // the same tag outside a track sets the album title.
                if ("track".equals(name)) {
                    track = new Track();
                } else if (track != null) {
                    readTrackField(track, name, parser.nextText());
                } else {
                    // Tags no reader knows, such as album or track_list, are ignored;
                    // readAlbumField reads text only for names it knows.
                    readAlbumField(album, name, parser);
                }
            }
        } finally {
            // The stream is closed whether parsing succeeds or throws, and parse errors still
            // reach the caller.
            stream.close();
        }
        // track_count from the file goes into count separately and is not checked against this
        // list's size.
        album.setTrackList(tracks);
        return album;
    }

    /**
     * Each known name reads its element text with nextText; numeric fields that do not parse
     * become 0.
     */
    private static void readAlbumField(Album album, String name, XmlPullParser parser) throws Exception {
        if ("id".equals(name)) {
            album.setId(toInt(parser.nextText()));
        } else if ("title".equals(name)) {
            album.setTitle(parser.nextText());
        } else if ("description".equals(name)) {
            album.setDescription(parser.nextText());
        } else if ("type".equals(name)) {
            album.setType(toInt(parser.nextText()));
        } else if ("source".equals(name)) {
            album.setSource(toInt(parser.nextText()));
        } else if ("track_count".equals(name)) {
            album.setCount(toInt(parser.nextText()));
        } else if ("sort_type".equals(name)) {
            album.setSortType(toInt(parser.nextText()));
        } else if ("image_url".equals(name)) {
            album.setImageUrl(parser.nextText());
        }
    }

    /**
     * Receives text already read by the caller, and an unknown name drops it; mp3_url is stored
     * with setTrackUrl32kbits.
     */
    private static void readTrackField(Track track, String name, String text) {
        if ("id".equals(name)) {
            track.setId(toInt(text));
        } else if ("title".equals(name)) {
            track.setTitle(text);
        } else if ("duration".equals(name)) {
            track.setDuration(text);
        } else if ("mp3_url".equals(name)) {
            track.setTrackUrl32kbits(text);
        } else if ("singer".equals(name)) {
            track.setSinger(text);
        }
    }

    /**
     * 写专辑配置文件
     */
    public static void writeAlbumInfo(Album album, File file) throws IOException {
        // Parent directories are created first, and an existing file is overwritten.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "utf-8");
            xml.startDocument("utf-8", true);
            xml.startTag(null, "album");
            // Tag names match those readAlbumField and readTrackField accept, so a written file
            // parses back; a null title is written as empty text and reads back as an empty
            // string, not null.
            text(xml, "id", String.valueOf(album.getId()));
            text(xml, "title", album.getTitle());
            text(xml, "description", album.getDescription());
            text(xml, "type", String.valueOf(album.getType()));
            text(xml, "source", String.valueOf(album.getSource()));
            text(xml, "sort_type", String.valueOf(album.getSortType()));
            text(xml, "image_url", album.getImageUrl());
            List<Track> tracks = album.getTrackList();
            // Taken from the actual list size, 0 for a null list, not from the album's stored
            // count.
            text(xml, "track_count", String.valueOf(tracks == null ? 0 : tracks.size()));
            // track_list is written even with no tracks; parseAlbum ignores this wrapper tag.
            xml.startTag(null, "track_list");
            if (tracks != null) {
                for (Track track : tracks) {
                    xml.startTag(null, "track");
                    text(xml, "id", String.valueOf(track.getId()));
                    text(xml, "title", track.getTitle());
                    text(xml, "duration", track.getDuration());
                    text(xml, "mp3_url", track.getTrackUrl32kbits());
                    text(xml, "singer", track.getSinger());
                    xml.endTag(null, "track");
                }
            }
            xml.endTag(null, "track_list");
            xml.endTag(null, "album");
            xml.endDocument();
        } finally {
            // Closed even when serialization throws; the IOException still reaches the caller.
            out.close();
        }
    }

    /**
     * Writes one element with text, turning null into an empty element; package-private so
     * AlbumListXmlWriter can use it.
     */
    static void text(XmlSerializer xml, String tag, String value) throws IOException {
        xml.startTag(null, tag);
        xml.text(value == null ? "" : value);
        xml.endTag(null, tag);
    }

    /**
     * Trims first, so " 12 " gives 12; anything else that is not an int, such as "" or "1.5",
     * gives 0.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
