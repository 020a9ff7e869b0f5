/*
 * Decides whether the browser may navigate to a URL, where returning true rejects it. mailto links
 * are handed to the desktop mail client on a separate thread and rejected, unparseable URLs are
 * rejected, and any other URL is allowed only if it begins with the SCC URL given at construction.
 */
package com.syratec.scc;

import com.syratec.scc.browser.BrowserLoadHandler;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles navigation requests of the SCC page.
 * 
 */
class SccBrowserLoadHandler implements BrowserLoadHandler {
    private static final Logger LOG = LoggerFactory.getLogger(SccBrowserLoadHandler.class);

    private final String url;

    public SccBrowserLoadHandler(String url) {
        this.url = url;
    }

    /**
     * Allows navigation only to URLs starting with the SCC URL; mailto links
     * are handed to the desktop mail client.
     *
     * @return true if the navigation is rejected
     */
    @Override
    public boolean onLoad(final String newURL) {
        try {
            // A string that fails URI parsing, such as one containing a space, is rejected before
            // the prefix check.
            final URI uri = new URI(newURL);
            if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                // The mail client is opened on its own thread so onLoad returns without waiting on
                // it; an IOException there is only logged.
                final Thread sendTask = new Thread("Mailto Thread") {
                    @Override
                    public void run() {
                        try {
                            Desktop.getDesktop().mail(uri);
                        } catch (IOException e) {
                            LOG.warn(uri.toString(), e);
                        }
                    }
                };
                sendTask.start();
                LOG.info("rejected navigation to URL: {}", newURL);
                return true;
            }
        } catch (URISyntaxException e) {
            LOG.warn(newURL, e);
            return true;
        }

        boolean isInternalURL = newURL.startsWith(url);
        if (!isInternalURL) {
            // The message has one placeholder, so only newURL is printed, not the SCC URL.
            LOG.info("rejected navigation to URL: {}", newURL, this.url);
        } else {
            LOG.info("allowed navigation to URL: {}", newURL, this.url);
        }
        return !isInternalURL;
    }

}
