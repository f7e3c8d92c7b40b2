// Stand-in for com.xmlfeed.parser.XmlParseException of the XML stream-parsing library that the app
// was built against, which is not available here. Written from its callers in RssService.
package com.xmlfeed.parser;

/**
 * Thrown by StreamParser when the document is not well-formed XML.
 */
public class XmlParseException extends Exception {
    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
