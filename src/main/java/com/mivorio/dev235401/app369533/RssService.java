/*
 * Runs as a background service that downloads one feed per request intent, parses it with a
 * streaming XML parser into a FeedLoader, and broadcasts when a feed starts and when processing is
 * finished. Before fetching it stores a refresh timestamp for the channel in shared preferences.
 * If asked to, and only after a complete parse, it deletes this channel's entries whose
 * last_update is older than that timestamp. The default path sniffs the document's start to choose
 * RDF, RSS or Atom handlers, while the FLICKR_ACTIVITY path uses only the RSS handler with
 * redirects off. Errors are shown as toasts posted through a Handler made in onCreate, and two
 * static fields share the active-feed count and the current parser with onDestroy.
 */
package com.mivorio.dev235401.app369533;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.xmlfeed.parser.StreamParser;
import com.xmlfeed.parser.XmlParseException;
import com.xmlfeed.parser.handler.ElementHandler;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {

    /**
     * Channel id and URL of the intent being handled; both are overwritten at the start of every
     * onHandleIntent call.
     */
    private long channelId = -1;
    private String feedUrl = "";
    /**
     * Holds the Handler created in onCreate, so showToast can move toast display off the worker
     * thread that runs onHandleIntent.
     */
    private WeakReference<Handler> handlerRef = null;

    /**
     * Receives the parsed elements; each intent creates a new one and calls beginUpdate before
     * parsing and endUpdate after either path, whether parsing succeeded or not.
     */
    private FeedLoader feedLoader = null;
    private FeedParser feedParser = new FeedParser();

    public RssService() {
        super("RssService");
    }

    /**
     * Carries one message to the Handler's thread, where the toast is created and shown for the
     * short duration.
     */
    final class MessageRunnable implements Runnable
    {
        public MessageRunnable(String msg) { message = msg; }
        @Override
        public final void run()
        {
            Toast.makeText(RssService.this, message, Toast.LENGTH_SHORT).show();
        }
        String message;
    }

    /**
     * Drops the message silently if onCreate has not yet set the reference or the Handler has
     * already been reclaimed.
     */
    private void showToast(String msg)
    {
        if (handlerRef != null) {
            Handler h = handlerRef.get();
            if (h != null) {
                h.post(new MessageRunnable(msg));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs on the main thread, so this Handler is bound to the main looper;
        // onHandleIntent runs on the IntentService worker thread.
        handlerRef = new WeakReference<Handler>(new Handler());
    }

    @Override
    public void onDestroy() {
        // Clears the running flag on the parser recorded by onHandleIntent and drops the static
        // reference before the service goes away.
        if (activeParser != null) {
            activeParser.running = false;
            activeParser = null;
	    }

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without extras does nothing beyond resetting feedUrl; no broadcast is sent and
        // the counter is not touched.
        Bundle bundle = intent.getExtras();
        feedUrl = "";
        if (bundle != null) {
            channelId = bundle.getLong("CHANNEL_ID");
            feedUrl = bundle.getString("URL");
            boolean exposeEnclosure = bundle.getBoolean("MEDIA_SUPPORT");
            boolean useFlickr = bundle.getBoolean("FLICKR_ACTIVITY", false);

            Intent startIntent = new Intent();
            startIntent.setAction("com.mivorio.dev235401.app369533.intent.action.FEED_STARTING");
            startIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startIntent.putExtra("URL", feedUrl);
            startIntent.putExtra("STARTING", true);
            // Announces the start before any network work, then counts this feed as active until
            // the matching decrement below.
            sendBroadcast(startIntent);
            ++activeFeeds;

            // Set once the whole feed was parsed: only then are the entries missing from it stale.
            boolean parsed = false;
            // This timestamp is both stored under the channel id and used later as the delete
            // cutoff: rows of this channel with last_update before it are removed.
            String refreshTime = TimestampUtils.currentTimestamp();
            String refreshKey = String.valueOf(channelId);
            SharedPreferences refreshDates = getSharedPreferences("com.mivorio.dev235401.app369533.RssRefreshDates", Context.MODE_PRIVATE);
            if (refreshDates != null) {
                SharedPreferences.Editor refreshEditor = refreshDates.edit();
                if (refreshEditor != null) {
                    refreshEditor.putString(refreshKey, refreshTime);
                    // commit writes synchronously, so the timestamp is stored before the download
                    // begins.
                    refreshEditor.commit();
                }
            }

            if (!useFlickr) {
                // The last argument is true only when the URL is non-null, non-empty and contains
                // a fixed host string.
                feedLoader = new FeedLoader(getContentResolver(),
                        channelId,
                        exposeEnclosure,
                        (feedUrl != null) && (!feedUrl.equals("")) && feedUrl.contains("www.pinterest.com"));

                feedLoader.beginUpdate();

                // The agent string is set both as a system property and as the client's USER_AGENT
                // parameter.
                System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev235401.app369533)");

                HttpClient httpClient = new DefaultHttpClient();
                HttpParams httpParams = httpClient.getParams();
                try {
                    HttpGet httpGet = new HttpGet(feedUrl);
                    // Socket read timeout of 10000 ms, that is 10 seconds without data before the
                    // read fails.
                    httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
                    httpParams.setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (com.mivorio.dev235401.app369533)");
                    HttpClientParams.setRedirecting(httpParams, true);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    InputStream sourceStream = inputStream;

                    Header contentEncodingHeader = httpResponse.getFirstHeader("Content-Encoding");
                    if (contentEncodingHeader != null) {
                        String contentEncoding = contentEncodingHeader.getValue();
                        if (contentEncoding.equalsIgnoreCase("gzip")) {
                            // Wraps the body only when Content-Encoding is gzip, compared ignoring
                            // case; any other encoding is passed to the parser unchanged.
                            sourceStream = new GZIPInputStream(sourceStream);
                        }
                    }

                    try {
                        PushbackInputStream pushbackInputStream = null;
                        try {
                            // SkipInputStream makes skip advance fully; the 1024-byte pushback
                            // capacity equals the sniff buffer, so every sniffed byte can be
                            // pushed back.
                            pushbackInputStream = new PushbackInputStream(new SkipInputStream(sourceStream), 1024);

                            // sniff the start of the document to pick the matching handlers
                            byte[] buffer = new byte[1024];
                            // A single read may return fewer than 1024 bytes; the rest of the
                            // buffer stays zero, and the bytes are decoded with the platform
                            // default charset.
                            int read = pushbackInputStream.read(buffer);
                            String prefix = new String(buffer);

                            boolean rdfKind = prefix.contains("<rdf:RDF");
                            boolean feedKind = prefix.contains("<feed");
                            boolean rssKind = prefix.contains("<rss");

                            // Pushing back exactly the bytes read lets the parser see the document
                            // from its first byte; at end of stream read is -1 and nothing is
                            // pushed back.
                            if (read > 0) {
                                pushbackInputStream.unread(buffer, 0, read);
                            }

                            // no known root element: try both RSS and Atom
                            if ((!rdfKind) && (!feedKind) && (!rssKind)) {
                                feedKind = true;
                                rssKind = true;
                            }

                            // More than one kind can match; a prefix containing both "<rss" and
                            // "<feed" registers both, in the order RDF, RSS, Atom.
                            ArrayList<ElementHandler> handlers = new ArrayList<>();
                            if (rdfKind) {
                                feedParser.addHandler(handlers, new FeedParser.RdfChannelHandler(), exposeEnclosure, true);
                                feedParser.addHandler(handlers, new FeedParser.RdfItemHandler(), exposeEnclosure, true);
                            }
                            if (rssKind) {
                                feedParser.addHandler(handlers, new FeedParser.RssHandler(exposeEnclosure), exposeEnclosure, true);
                            }
                            if (feedKind) {
                                feedParser.addHandler(handlers, new FeedParser.AtomHandler(), exposeEnclosure, true);
                            }
                            ElementHandler[] handlerArray = handlers.toArray(new ElementHandler[handlers.size()]);
                            StreamParser<FeedLoader> parser = new StreamParser<>(handlerArray);
                            // Published in the static field so onDestroy can reach the parser
                            // while parse is running.
                            activeParser = parser;
                            parser.parse(pushbackInputStream, feedLoader);
                            // Reached only when parse returns normally; any exception leaves
                            // parsed false, which blocks the stale-entry delete.
                            parsed = true;
                        } catch (XmlParseException e) {
                            showToast(getString(R.string.error_parsing_xml));
                        } catch (Exception e) {
                            // other failures are ignored
                        } finally {
                            if (pushbackInputStream != null) {
                                pushbackInputStream.close();
                            }
                        }
                    } finally {
                        // Runs even when the PushbackInputStream was never created, so the
                        // response body is still closed.
                        sourceStream.close();
                    }
                } catch (UnknownHostException e) {
                    showToast(getString(R.string.unable_to_resolve_host));
                } catch (IOException e) {
                    showToast(e.getMessage());
                } catch (IllegalArgumentException e) {
                    showToast(e.getMessage());
                } catch (IllegalStateException e) {
                    showToast(getString(R.string.invalid_url_unable_to_process_data));
                } finally {
                    // Shuts down the client's connections on every outcome, including exceptions
                    // that are not caught here.
                    httpClient.getConnectionManager().shutdown();
                }
            }
            else {
                // This path always exposes enclosures and always passes false as the last
                // argument.
                feedLoader = new FeedLoader(getContentResolver(),
                        channelId,
                        true,
                        false);

                feedLoader.beginUpdate();

                // Here the agent string is set only as a system property, and redirects are turned
                // off.
                System.setProperty("httpclient.useragent", "com.mivorio.dev235401.app369533");

                HttpClient httpClient= new DefaultHttpClient();
                HttpParams httpParams = httpClient.getParams();
                try {
                    HttpGet httpGet = new HttpGet(feedUrl);
                    httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
                    HttpClientParams.setRedirecting(httpParams, false);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    InputStream inputStream = httpResponse.getEntity().getContent();

                    Header contentEncodingHeader = httpResponse.getFirstHeader("Content-Encoding");
                    if (contentEncodingHeader != null) {
                        String contentEncoding = contentEncodingHeader.getValue();
                        if (contentEncoding.equalsIgnoreCase("gzip")) {
                            inputStream = new GZIPInputStream(inputStream);
                        }
                    }

                    try {
                        PushbackInputStream pushbackInputStream = null;
                        try {
                            // There is no sniffing or SkipInputStream here; the stream is always
                            // parsed as RSS.
                            pushbackInputStream = new PushbackInputStream(inputStream, 1024);
                            ArrayList<ElementHandler> handlers = new ArrayList<>();
                            // Unlike the default path, the last argument is false.
                            feedParser.addHandler(handlers, new FeedParser.RssHandler(true), true, false);
                            ElementHandler[] handlerArray = handlers.toArray(new ElementHandler[handlers.size()]);
                            StreamParser<FeedLoader> parser = new StreamParser<>(handlerArray);
                            activeParser = parser;
                            parser.parse(pushbackInputStream, feedLoader);
                            parsed = true;
                        } catch (XmlParseException e) {
                            showToast(getString(R.string.error_parsing_xml));
                        } catch (Exception e) {
                            // other failures are ignored
                        } finally {
                            if (pushbackInputStream != null) {
                                pushbackInputStream.close();
                            }
                        }
                    } finally {
                        inputStream.close();
                    }
                } catch (UnknownHostException e) {
                    showToast(getString(R.string.unable_to_resolve_host));
                } catch (IOException e) {
                    showToast(e.getMessage());
                } catch (IllegalArgumentException e) {
                    showToast(e.getMessage());
                } catch (IllegalStateException e) {
                    showToast(getString(R.string.invalid_url_unable_to_process_data));
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            // Called on every outcome of both paths, balancing beginUpdate.
            feedLoader.endUpdate();
            --activeFeeds;

            // Defaults to false, so entries are kept unless the caller asks for deletion.
            boolean deleteOrphans = bundle.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
            if (deleteOrphans && parsed) {
                ContentResolver cr = getContentResolver();
                String[] selectionArgs = new String[] {String.valueOf(channelId), refreshTime};
                // Deletes rows of this channel whose last_update is before the refresh timestamp
                // written at the start.
                cr.delete(FeedContract.EntryColumns.ENTRIES_URI,
                        "channel_id= ? AND last_update < ?", selectionArgs);
            }

            // The finished broadcast carries STARTING=false and is sent only when the shared
            // counter has returned to zero.
            if (activeFeeds == 0) {
                Intent finishedIntent = new Intent();
                finishedIntent.setAction("com.mivorio.dev235401.app369533.intent.action.FEED_PROCESSED");
                finishedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                finishedIntent.putExtra("URL", feedUrl);
                finishedIntent.putExtra("STARTING", false);
                sendBroadcast(finishedIntent);
            }
	        // Drops the static reference after each intent, so onDestroy can reach only a parser
	        // that is still running.
	        if (activeParser != null) {
		        activeParser = null;
	        }
        }
    }

    /**
     * Static, so the count and the parser reference are shared by every instance of the service.
     */
    private static int activeFeeds = 0;
    private static StreamParser<FeedLoader> activeParser = null;

    /**
     * skip keeps going until n bytes are skipped or the stream ends; when the wrapped stream skips
     * 0 bytes, it reads one byte to make progress or detect the end. Example: for skip(10), if
     * in.skip returns 4, then 0, then a read returns a byte, then in.skip(5) returns 5, the total
     * is 4+1+5=10. It returns less than n only at end of stream, and 0 when n is 0 or negative.
     */
    static final class SkipInputStream extends FilterInputStream
    {
        public SkipInputStream(final InputStream in)
        {
            super(in);
        }

        @Override
        public final long skip(final long n)
                throws IOException
        {
            long amount = 0;
            while (amount < n)
            {
                long skipped = in.skip(n - amount);

                if (skipped == 0)
                {
                    int b = read();
                    if (b < 0)
                    {
                        break;
                    }
                    skipped = 1;
                }
                amount += skipped;
            }
            return amount;
        }
    }
}
