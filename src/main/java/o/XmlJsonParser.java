package o;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Turns XML text into an org.json tree, the conversion the XLA parsers feed to Gson (android's
 * org.json has no XML class). The rules are those of org.json's XML.toJSONObject with every value
 * kept as a string: each element becomes a key of its parent's object; its attributes become keys
 * of its own object; a child name that repeats becomes a JSONArray in document order; the text of
 * an element that also has attributes or children is kept under "content"; an element holding only
 * text becomes that string, and an empty element the empty string.
 */
public final class XmlJsonParser {

    private XmlJsonParser() {
    }

    public static JSONObject parse(String xml) throws JSONException {
        JSONObject root = new JSONObject();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    accumulate(root, name, readElement(parser));
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException("XML: " + e.getMessage());
        }
        return root;
    }

    /** Reads the element the parser stands on (a START_TAG) up to its END_TAG. */
    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            accumulate(object, parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                accumulate(object, parser.getName(), readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unclosed element");
            }
            event = parser.next();
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            accumulate(object, "content", content);
        }
        return object;
    }

    /** Puts value under key, turning a repeated key into an array of its values. */
    private static void accumulate(JSONObject object, String key, Object value) throws JSONException {
        Object current = object.opt(key);
        if (current == null) {
            object.put(key, value);
        } else if (current instanceof JSONArray) {
            ((JSONArray) current).put(value);
        } else {
            JSONArray array = new JSONArray();
            array.put(current);
            array.put(value);
            object.put(key, array);
        }
    }
}
