// Stand-in for the app wall library's com.prisario.appwall.util.GiftXmlParser (not served).
// Gift source:    <gifts><list key="K"><gift package="" title="" icon="" link="" channel=""/></list></gifts>
//                 (only the list with the asked key; a gift with a channel only for that channel)
// Version config: <appconfig version="V"><adconfig>...</adconfig><gift param="" extra=""/></appconfig>
package com.prisario.appwall.util;

import android.util.Xml;

import com.prisario.appwall.model.Gift;
import com.prisario.appwall.model.VersionConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public final class GiftXmlParser {

    public static List parse(String content, String key, String channel, String version) {
        List<Gift> gifts = new ArrayList<>();
        try {
            XmlPullParser parser = newParser(content);
            boolean inList = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && "list".equals(parser.getName())) {
                    inList = false;
                } else if (event == XmlPullParser.START_TAG && "list".equals(parser.getName())) {
                    inList = key != null && key.equals(parser.getAttributeValue(null, "key"));
                } else if (event == XmlPullParser.START_TAG && inList && "gift".equals(parser.getName())) {
                    String giftChannel = parser.getAttributeValue(null, "channel");
                    String packageName = parser.getAttributeValue(null, "package");
                    if (packageName == null || (giftChannel != null && !giftChannel.equals(channel))) {
                        continue;
                    }
                    Gift gift = new Gift();
                    gift.packageName = packageName;
                    gift.title = parser.getAttributeValue(null, "title");
                    gift.iconUrl = parser.getAttributeValue(null, "icon");
                    gift.link = parser.getAttributeValue(null, "link");
                    gift.source = key;
                    gift.version = version;
                    gifts.add(gift);
                }
            }
        } catch (Exception e) {
            if (NetHelper.DEBUG) {
                e.printStackTrace();
            }
        }
        return gifts;
    }

    /** null when the text is not a version config. */
    public static VersionConfig parseVersionConfig(String content) {
        try {
            XmlPullParser parser = newParser(content);
            String version = null;
            String adConfig = null;
            String param = null;
            String extra = null;
            boolean found = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("appconfig".equals(parser.getName())) {
                    found = true;
                    version = parser.getAttributeValue(null, "version");
                } else if ("adconfig".equals(parser.getName())) {
                    adConfig = parser.nextText();
                } else if ("gift".equals(parser.getName())) {
                    param = parser.getAttributeValue(null, "param");
                    extra = parser.getAttributeValue(null, "extra");
                }
            }
            return found ? new VersionConfig(version, adConfig, param, extra) : null;
        } catch (Exception e) {
            if (NetHelper.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static XmlPullParser newParser(String content) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(content));
        return parser;
    }
}
