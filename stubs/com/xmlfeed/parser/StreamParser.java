// Stand-in for com.xmlfeed.parser.StreamParser of the XML stream-parsing library that the app was
// built against, which is not available here. Written from its callers in RssService; the XML
// reading is left to Android's pull parser.
package com.xmlfeed.parser;

import android.util.Xml;

import com.xmlfeed.parser.handler.ElementHandler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Walks a document and calls each handler for the elements it takes, passing the target along.
 */
public class StreamParser<T> {
    /** True while parsing; clearing it from another thread stops the parse at the next event. */
    public volatile boolean running;

    private final ElementHandler[] handlers;

    public StreamParser(ElementHandler[] handlers) {
        this.handlers = handlers;
    }

    @SuppressWarnings("unchecked")
    public void parse(InputStream in, T target) throws XmlParseException, IOException {
        running = true;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            StringBuilder path = new StringBuilder();
            ArrayDeque<StringBuilder> texts = new ArrayDeque<>();
            int event = parser.getEventType();
            while (running && event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    path.append('/').append(parser.getName());
                    texts.push(new StringBuilder());
                    Map<String, String> attributes = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    String p = path.toString();
                    for (ElementHandler handler : handlers) {
                        if (handler.takes(p)) {
                            handler.start(p, parser.getNamespace(), parser.getName(), attributes, target);
                        }
                    }
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String p = path.toString();
                    String text = texts.pop().toString();
                    for (ElementHandler handler : handlers) {
                        if (handler.takes(p)) {
                            handler.end(p, parser.getNamespace(), parser.getName(), text, target);
                        }
                    }
                    path.setLength(path.lastIndexOf("/"));
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new XmlParseException(e.getMessage(), e);
        } finally {
            running = false;
        }
    }
}
