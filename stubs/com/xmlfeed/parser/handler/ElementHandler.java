// Stand-in for com.xmlfeed.parser.handler.ElementHandler of the XML stream-parsing library that
// the app was built against, which is not available here. Written from its callers in RssService.
package com.xmlfeed.parser.handler;

import java.util.Map;

/**
 * Takes the elements at or below one path. Paths are the local names from the root joined by "/",
 * e.g. "/rss/channel/item/title"; namespaces are passed separately ("" for none).
 */
public abstract class ElementHandler<T> {
    private final String path;

    protected ElementHandler(String path) {
        this.path = path;
    }

    /** Whether the element at elementPath is this handler's path or lies under it. */
    public boolean takes(String elementPath) {
        return elementPath.startsWith(path)
                && (elementPath.length() == path.length() || elementPath.charAt(path.length()) == '/');
    }

    /** A start tag; attributes are keyed by local name. */
    public abstract void start(String path, String namespace, String name, Map<String, String> attributes, T target);

    /** An end tag, with the text found directly inside the element. */
    public abstract void end(String path, String namespace, String name, String text, T target);
}
