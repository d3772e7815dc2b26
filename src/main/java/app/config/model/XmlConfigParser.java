/*
 * Turns an XML string into a flat map from the name of each direct child element of the root to
 * the value of that element's first child node, then answers lookups with a fallback. parse2
 * rejects empty input, runs parseXml on a new instance, and returns the instance only if parsing
 * succeeded. Deeper elements are not walked.
 */
package app.config.model;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Xml parser
 */
public class XmlConfigParser {
    /**
     * Filled by parseXml; a repeated element name keeps the last value, since put overwrites.
     */
    public final HashMap<String, String> values = new HashMap<>();

    public static XmlConfigParser parse2(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        final XmlConfigParser parser = new XmlConfigParser();
        if (parser.parseXml(xml)) {
            return parser;
        }
        return null;
    }

    public final boolean parseXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Reject DOCTYPE declarations where the parser supports it
        try {
            // The exception is swallowed, so an implementation without this feature still parses,
            // only without the restriction.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element config = document.getDocumentElement();

            if (config == null) {
                return true;
            }

            NodeList nodes = config.getChildNodes();

            for (int index = 0; index < nodes.getLength(); ++index) {
                Node node = nodes.item(index);
                if ((node == null) || (node.getNodeType() != Node.ELEMENT_NODE)) {
                    continue;
                }

                Element element = (Element) node;
                String nodeName = element.getNodeName();
                // <a>x</a> stores "x"; an empty <a/> has no child and is left out of the map.
                if (element.getFirstChild() != null) {
                    values.put(nodeName, element.getFirstChild().getNodeValue());
                }
            }

            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getValue(String key, String defaultValue) {
        // Uses containsKey, so a key stored with a null value returns null, not the default.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaultValue;
    }
}
