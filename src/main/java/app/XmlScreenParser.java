/*
 * Runs a SAX parse over the XML string given to the constructor and passes each element's
 * qualified name to startTag and endTag. Those calls build the screen entries in elements.
 * External general and parameter entities and external DTD loading are switched off wherever the
 * parser supports these features. Every entity the handler is asked to resolve gets empty input.
 * When a screen element closes, results reach ScreenCallback from endTag. If parsing throws, parse
 * instead reports the entries gathered so far through onParsed.
 */
package app;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.io.StringReader;
import common.ScreenEntry;

import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Drives the tag callbacks in XmlTagHandler from a SAX pass over its XML text (type), which is held as a
 * string rather than a stream.
 */
public final class XmlScreenParser extends XmlTagHandler {
    private static String TAG = "CustomSAXParse";

    public XmlScreenParser(String str, ScreenCallback screenCallback, CompiledXLA compiledXLA) {
        super(str, screenCallback, compiledXLA);
    }

    public final ArrayList<ScreenEntry> getItems() {
        // Returns the live list held by the builder, not a copy.
        return this.elements;
    }

    public final void parse() {
        try {
            final XmlScreenParser xmlScreenParser = this;
            DefaultHandler handler = new DefaultHandler() {
                @Override
                public final void startElement(String str, String str2, String str3, Attributes attributes) {
                    String unused = XmlScreenParser.TAG;
                    boolean debug = DebugConfig.DEBUG;
                    // Tags are matched by the qualified name, the third argument.
                    xmlScreenParser.startTag(str3, attributes);
                }

                @Override
                public final void endElement(String str, String str2, String str3) {
                    xmlScreenParser.endTag(str3);
                }

                @Override
                public final void characters(char[] cArr, int i, int i2) {
                    String unused = XmlScreenParser.TAG;
                    // Character data is ignored, so content must come from attributes.
                    boolean debug = DebugConfig.DEBUG;
                }

                @Override
                public final InputSource resolveEntity(String publicId, String systemId) {
                    // Resolving every entity to an empty reader means nothing outside the string
                    // is read.
                    return new InputSource(new StringReader(""));
                }
            };
            InputSource inputSource = new InputSource(new StringReader(type));
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Each feature is set on its own, and a rejected one is only logged, so the remaining
            // settings still apply.
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.newSAXParser().parse(inputSource, handler);
            String parsedXml = type;
            boolean debug = DebugConfig.DEBUG;
        } catch (Exception e) {
            boolean debug = DebugConfig.DEBUG;
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            // On failure the callback still runs with whatever elements were built before the
            // error.
            this.callbackValues.onParsed(this.elements, this.compiledXla);
        }
    }

    private static void setFeatureIfSupported(SAXParserFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
