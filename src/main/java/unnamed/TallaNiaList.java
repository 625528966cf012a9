/*
 * Parses an XML list of TallaNia entries, together with a page size and a new-message count, into
 * a TallaNiaList. The pull loop tracks one entry in progress: an info start tag creates it, child
 * tags fill it, and the matching info end tag appends it to starBabies and clears it. Child tags
 * outside any info element are therefore ignored.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 明星宝贝列表
 * 
 */
public final class TallaNiaList extends BaseResponse {

    private int pageSize;

    private List starBabies = new ArrayList();

    public final int getPageSize() {
        return pageSize;
    }

    public final List getStarBabies() {
        return starBabies;
    }

    public static TallaNiaList parseTallaNiaList(String xmlData)
            throws IOException,AppException {
        TallaNia tallaNia = null;
        InputStream inputStream = StringUtils.toInputStream(xmlData);
        TallaNiaList listData = new TallaNiaList();
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(inputStream, "UTF-8");
            int evtType = xmlPullParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlPullParser.getName();
                switch (evtType) {
                case XmlPullParser.START_TAG:
                    // newmsgsize and pagesize are tested before info, so they are read wherever
                    // they appear, even inside an info element. Both pass 0 as the default to
                    // StringUtils.toInt.
                    if (tag.equalsIgnoreCase("newmsgsize")) {
                        listData.newMessageCount = StringUtils.toInt(
                                xmlPullParser.nextText(), 0);
                    } else if (tag.equalsIgnoreCase("pagesize")) {
                        listData.pageSize = StringUtils.toInt(
                                xmlPullParser.nextText(), 0);
                    } else if (tag.equalsIgnoreCase("info")) {
                        // A second info start tag before the first one closes replaces the entry
                        // in progress, and the replaced entry is never added.
                        tallaNia = new TallaNia();
                    } else if (tallaNia != null) {
                        // Unlike TallaNia.parseTallaNia, level and address are not read here.
                        if (tag.equalsIgnoreCase("id")) {
                            tallaNia.entityId = StringUtils.toInt(
                                    xmlPullParser.nextText(), 0);
                        } else if (tag.equalsIgnoreCase("img")) {
                            tallaNia.img = xmlPullParser.nextText();
                        } else if (tag.equalsIgnoreCase("name")) {
                            tallaNia.name = xmlPullParser.nextText();
                        } else if (tag.equalsIgnoreCase("k")) {
                            tallaNia.kind = xmlPullParser.nextText();
                        } else if (tag.equalsIgnoreCase("description")) {
                            tallaNia.description = xmlPullParser.nextText();
                        }
                    }
                    break;
                // An info end tag with no entry in progress adds nothing. An entry whose end tag
                // never arrives is dropped when the document ends.
                case XmlPullParser.END_TAG:
                    if (tag.equalsIgnoreCase("info") && tallaNia != null) {
                        listData.starBabies.add(tallaNia);
                        tallaNia = null;
                    }
                    break;
                }
                evtType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            throw AppException.xmlParserError(e);
        } finally {
            inputStream.close();
        }
        // starBabies keeps document order, so three complete info elements give a list of three
        // entries in that order.
        return listData;
    }
}
