/*
 * Parses an XML document into a single TallaNia entry, whose image, name, kind, level, description
 * and address are read through getters. parseTallaNia pull-parses the text with Android's
 * XmlPullParser. It creates the entry at the tallania start tag and fills fields from the child
 * tags that follow. toString gives a one-line summary.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 明星宝贝实体
 * 
 */
public final class TallaNia extends BaseResponse {

    String img;

    String name;

    String kind; // 明星类型

    private String level; // 等级

    String description; // 描述

    private String address; // 地址

    public final String getImg() {
        return img;
    }

    public final String getName() {
        return name;
    }

    public final String getKind() {
        return kind;
    }

    public final String getLevel() {
        return level;
    }

    public final String getDescription() {
        return description;
    }

    public final String getAddress() {
        return address;
    }

    /**
     * Pull-parses one tallania element and returns null if no tallania start tag appears. Child
     * tags seen before that tag are ignored. A later tallania tag starts a fresh object, so only
     * the last one is returned. Tag names match case-insensitively, and unknown tags are skipped.
     */
    public static TallaNia parseTallaNia(String xmlData)
            throws IOException,AppException {
        TallaNia starTea = null;
        // The stream built from the string is closed in the finally block, whether parsing
        // succeeds or throws.
        InputStream inputStream = StringUtils.toInputStream(xmlData);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(inputStream, "UTF-8");
            int evtType = xmlPullParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events, but tag is only dereferenced
                // inside the START_TAG case, where it holds the element name.
                String tag = xmlPullParser.getName();
                switch (evtType) {
                case XmlPullParser.START_TAG:
                    if (tag.equalsIgnoreCase("tallania")) {
                        starTea = new TallaNia();
                    } else if (starTea != null) {
                        if (tag.equalsIgnoreCase("id")) {
                            // The id text becomes entityId through StringUtils.toInt, with 0
                            // passed as the default. Each nextText call consumes the child's text
                            // and stops on its end tag, so the next loop iteration moves past that
                            // tag.
                            starTea.entityId = StringUtils.toInt(
                                    xmlPullParser.nextText(), 0);
                        } else if (tag.equalsIgnoreCase("img")) {
                            starTea.img = xmlPullParser.nextText();
                        } else if (tag.equalsIgnoreCase("name")) {
                            starTea.name = xmlPullParser.nextText();
                        } else if (tag.equalsIgnoreCase("k")) {
                            starTea.kind = xmlPullParser.nextText();
                        } else if (tag.equalsIgnoreCase("level")) {
                            starTea.level = xmlPullParser.nextText();
                        } else if (tag.equalsIgnoreCase("description")) {
                            starTea.description = xmlPullParser.nextText();
                        } else if (tag.equalsIgnoreCase("address")) {
                            starTea.address = xmlPullParser.nextText();
                        }
                    }
                    break;
                }
                evtType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML becomes an AppException via xmlParserError, while an IOException from
            // the stream passes out as declared.
            throw AppException.xmlParserError(e);
        } finally {
            inputStream.close();
        }
        return starTea;
    }

    @Override
    public final String toString() {
        // The catalog value is a fixed 0, and img and kind are not included in the string.
        return "id=" + getEntityId() + ",name=" + name + ",catalog=" + 0
                + ",level=" + level + ",address=" + address + ",description="
                + description;
    }
}
