/*
 * Pages through rows using a current String[] iterator and calls the subclass's readPage to refill
 * it when it runs dry; each row comes out as a list of strings. hasNext and next are synchronized.
 * cancel sets a volatile flag, and the rows already loaded still drain before iteration ends.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CRMIteratorBase implements CRMIterator {
    private static final Logger LOG = new Logger(CRMIteratorBase.class);

    protected static final int REQUEST_SIZE = 1000;
    protected static final int PAGE_DOWNLOAD_DELAY = 100;

    /**
     * A null value means iteration is finished or has not started; hasNext then returns false and
     * next returns an empty list.
     */
    protected Iterator<String[]> iterator = null;
    protected volatile boolean cancelled = false;

    public void cancel() {
        LOG.entering("cancel");

        cancelled = true;
    }

    public synchronized boolean hasNext() {
        if (iterator == null) {
            return false;
        }

        if (cancelled && !iterator.hasNext()) {
            iterator = null;
            return false;
        }

        // readPage must either install a new page iterator or leave a state that stops the loop
        // (null iterator, or cancelled with nothing left); hasNext then recurses to check the
        // refreshed state.
        if (!iterator.hasNext()) {
            readPage();
            return hasNext();
        }

        return true;
    }

    public synchronized List<String> next() {
        if (iterator == null) {
            return Collections.emptyList();
        }

        return hasNext() ? Arrays.asList(iterator.next()) : Collections.<String>emptyList();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    protected abstract void readPage();
}
