/*
 * Pull-parses an XML asset and collects each item element, at any depth, into items in document
 * order. load opens the asset and calls read, and findItem looks up an entry by id. A missing or
 * non-numeric id or level becomes 0, and a missing title or summary becomes "".
 */
package app.payment.order;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.config.store.LogUtil;

/**
 * A pay channel's fee config: {@code <item id=".." level=".." title=".." summary=".."/>} entries,
 * one per buy point; {@code level} is the price in fen, {@code title} the item's name, {@code summary} its text.
 */
public class XmlConfigReader {
    public static final String TAG = "XmlConfigReader";

    public static class ConfigItem {
        public int id;
        public int level;
        public String title = "";
        public String summary = "";

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }
    }

    /**
     * Entries stay in file order and duplicates are kept, so findItem returns the first entry with
     * a matching id.
     */
    public final List<ConfigItem> items = new ArrayList<ConfigItem>();

    /**
     * Reads the asset; a missing or broken file gives an empty config.
     */
    public static XmlConfigReader load(Context context, String assetName) {
        XmlConfigReader reader = new XmlConfigReader();
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            reader.read(in);
        } catch (Exception e) {
            // If parsing fails partway, the items read before the error stay in the reader.
            LogUtil.logInfo(TAG, "no fee config " + assetName + ": " + e);
        } finally {
            // in is still null when opening the asset threw, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return reader;
    }

    public void read(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The encoding is given as UTF-8 rather than taken from the document.
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Only start tags named item count; end tags, text and other elements are passed over,
            // whatever their nesting.
            if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                ConfigItem item = new ConfigItem();
                item.id = toInt(parser.getAttributeValue(null, "id"));
                item.level = toInt(parser.getAttributeValue(null, "level"));
                String title = parser.getAttributeValue(null, "title");
                item.title = title == null ? "" : title;
                String summary = parser.getAttributeValue(null, "summary");
                item.summary = summary == null ? "" : summary;
                items.add(item);
            }
        }
    }

    private static int toInt(String value) {
        try {
            // The value is trimmed first, so " 600 " gives 600, while "6.5" or "abc" gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null when no entry matches. Asking for id 0 also matches items whose id was missing
     * or not a number.
     */
    public ConfigItem findItem(int id) {
        for (ConfigItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public int size() {
        return items.size();
    }
}
