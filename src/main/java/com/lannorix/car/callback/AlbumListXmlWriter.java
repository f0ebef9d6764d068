/*
 * Writes album titles, in list order, as album elements under album_list, in the format
 * parseTitleList reads back; AlbumXmlParser.text turns a null title into empty text.
 */
package com.lannorix.car.callback;

import android.util.Xml;

import com.lannorix.lib.api2.model.Album;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 写车听宝上的专辑列表文件 radio_album.xml：按顺序列出专辑目录名
 */
public final class AlbumListXmlWriter {

    private AlbumListXmlWriter() {
    }

    public static void write(File file, List<Album> albums) {
        // Creates missing parent directories so the output stream can be opened.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "utf-8");
            xml.startDocument("utf-8", true);
            xml.startTag(null, "album_list");
            for (Album album : albums) {
                AlbumXmlParser.text(xml, "album", album.getEncodedTitle());
            }
            xml.endTag(null, "album_list");
            xml.endDocument();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
