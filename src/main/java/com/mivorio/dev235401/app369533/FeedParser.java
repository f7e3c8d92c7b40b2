/*
 * Builds element handlers that turn feed XML into FeedLoader calls. A FeedHandler receives each
 * element's start and end with its slash-separated path. A start at the item or channel path opens
 * a fresh Item. Ends of its direct children copy trimmed text into that Item through setField. The
 * end at the item or channel path hands the Item to addItem or setChannel. Attributes supply Atom
 * links, RDF about ids and, with exposeEnclosure, media URLs, and the subclasses differ in their
 * paths and core namespace.
 */
package com.mivorio.dev235401.app369533;

import com.xmlfeed.parser.handler.ElementHandler;

import java.util.List;
import java.util.Map;

/**
 * Element handlers for RSS 2.0, RDF (RSS 1.0) and Atom. Each handler collects a channel and its
 * items and hands them to the FeedLoader it is given as parse target.
 */
public class FeedParser {
    /**
     * Namespace URIs compared with the namespace the parser passes; RSS 2.0 elements have none, so
     * its handler's core is the empty string.
     */
    static final String RSS1 = "http://purl.org/rss/1.0/";
    static final String ATOM = "http://www.w3.org/2005/Atom";
    static final String DC = "http://purl.org/dc/elements/1.1/";
    static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";
    static final String MEDIA = "http://search.yahoo.com/mrss/";

    /**
     * Adds handler to handlers. exposeEnclosure turns on enclosure and media elements;
     * storeChannel writes the channel's title, link and description to its channels row.
     */
    @SuppressWarnings("unchecked")
    public void addHandler(List handlers, ElementHandler handler, boolean exposeEnclosure, boolean storeChannel) {
        // The cast throws ClassCastException for a handler that is not a FeedHandler.
        FeedHandler feedHandler = (FeedHandler) handler;
        // These overwrite whatever the handler's constructor set.
        feedHandler.exposeEnclosure = exposeEnclosure;
        feedHandler.storeChannel = storeChannel;
        handlers.add(feedHandler);
    }

    /**
     * Reads the channel's fields from the direct children of channelPath and each item from the
     * element at itemPath. Either path may be null. Core elements are in namespace core.
     */
    abstract static class FeedHandler extends ElementHandler<FeedLoader> {
        boolean exposeEnclosure;
        boolean storeChannel;
        private final String channelPath;
        private final String itemPath;
        private final String core;
        private FeedLoader.Item channel;
        private FeedLoader.Item item;

        FeedHandler(String channelPath, String itemPath, String core) {
            // The base class gets the channel path when there is one, else the item path.
            super(channelPath != null ? channelPath : itemPath);
            this.channelPath = channelPath;
            this.itemPath = itemPath;
            this.core = core;
        }

        @Override
        public void start(String path, String namespace, String name, Map<String, String> attributes, FeedLoader loader) {
            // A null path never equals a string, so a handler with only one of the two paths skips
            // that branch.
            if (path.equals(itemPath)) {
                item = new FeedLoader.Item();
                // RDF items name their resource in rdf:about
                item.guid = attributes.get("about");
            } else if (path.equals(channelPath)) {
                channel = new FeedLoader.Item();
            } else {
                // Elements that are not direct children of the open item or channel find no target
                // and are ignored.
                FeedLoader.Item target = targetOf(path);
                if (target == null) return;
                if (namespace.equals(ATOM) && name.equals("link")) {
                    String rel = attributes.get("rel");
                    // Only the first link with no rel or rel="alternate" is kept; links with
                    // rel="self" or rel="enclosure" are skipped.
                    if (target.link == null && (rel == null || rel.equals("alternate"))) {
                        target.link = attributes.get("href");
                    }
                } else if (exposeEnclosure) {
                    String url = attributes.get("url");
                    String type = attributes.get("type");
                    // && binds before ||, so the core-namespace and image-type checks apply only
                    // to enclosure. Any media:content fills mediaLink whatever its type, and each
                    // field keeps the first URL found.
                    if (target.mediaLink == null && (name.equals("enclosure") && namespace.equals(core)
                            && type != null && type.startsWith("image/")
                            || name.equals("content") && namespace.equals(MEDIA))) {
                        target.mediaLink = url;
                    } else if (target.thumb == null && name.equals("thumbnail") && namespace.equals(MEDIA)) {
                        target.thumb = url;
                    }
                }
            }
        }

        @Override
        public void end(String path, String namespace, String name, String text, FeedLoader loader) {
            // Trimmed first, so whitespace-only text counts as empty below.
            text = text.trim();
            if (path.equals(itemPath)) {
                // The item goes to the loader when its element closes and is then cleared, so
                // later elements are not assigned to it.
                loader.addItem(item);
                item = null;
            } else if (path.equals(channelPath)) {
                // channel.summary carries the channel's description, summary or subtitle.
                if (storeChannel) {
                    loader.setChannel(channel.title, channel.link, channel.summary);
                }
                channel = null;
            } else if (item != null && path.equals(itemPath + "/author/name")) {
                item.author = text;
            } else {
                FeedLoader.Item target = targetOf(path);
                // Empty text does not overwrite a field set earlier.
                if (target != null && !text.isEmpty()) {
                    setField(target, namespace, name, text);
                }
            }
        }

        private void setField(FeedLoader.Item target, String namespace, String name, String text) {
            // Later elements overwrite earlier ones for most fields, but pubdate keeps the first
            // date seen; an Atom entry with updated before published stores the updated text.
            if (namespace.equals(core)) {
                switch (name) {
                    case "title": target.title = text; break;
                    case "link": target.link = text; break;
                    case "description": case "summary": case "subtitle": target.summary = text; break;
                    // Both content and content:encoded write content, so the later of the two
                    // wins.
                    case "content": target.content = text; break;
                    case "guid": case "id": target.guid = text; break;
                    case "author": target.author = text; break;
                    case "pubDate": case "published": case "updated":
                        if (target.pubdate == null) target.pubdate = text;
                        break;
                }
            } else if (namespace.equals(DC)) {
                if (name.equals("date") && target.pubdate == null) target.pubdate = text;
                else if (name.equals("creator")) target.author = text;
            } else if (namespace.equals(CONTENT) && name.equals("encoded")) {
                target.content = text;
            }
        }

        /** The item or channel whose direct child the element at path is, if any. */
        private FeedLoader.Item targetOf(String path) {
            // For /rss/channel/item/title the parent is /rss/channel/item, which matches an open
            // RSS item.
            String parent = path.substring(0, path.lastIndexOf('/'));
            if (item != null && parent.equals(itemPath)) return item;
            if (channel != null && parent.equals(channelPath)) return channel;
            return null;
        }
    }

    /** The channel element of an RDF document; its items are siblings, see RdfItemHandler. */
    public static class RdfChannelHandler extends FeedHandler {
        public RdfChannelHandler() {
            super("/RDF/channel", null, RSS1);
        }
    }

    public static class RdfItemHandler extends FeedHandler {
        public RdfItemHandler() {
            // Items sit directly under /RDF, next to the channel; with no channel path this
            // handler builds only items.
            super(null, "/RDF/item", RSS1);
        }
    }

    public static class RssHandler extends FeedHandler {
        public RssHandler(boolean exposeEnclosure) {
            // RSS 2.0 core elements have no namespace, so they are matched as the empty string.
            super("/rss/channel", "/rss/channel/item", "");
            this.exposeEnclosure = exposeEnclosure;
        }
    }

    public static class AtomHandler extends FeedHandler {
        public AtomHandler() {
            // The feed element itself plays the channel, and its entry elements are the items.
            super("/feed", "/feed/entry", ATOM);
        }
    }
}
