package com.syratec.concurrent;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A linked blocking queue that can also add an element only while it is empty.
 */
public class LinkedBlockingQueueEx<E> extends LinkedBlockingQueue<E> {

    private static final long serialVersionUID = 1L;

    public LinkedBlockingQueueEx() {
    }

    public LinkedBlockingQueueEx(int capacity) {
        super(capacity);
    }

    /**
     * Adds the element when the queue is empty.
     *
     * @return true when it was added
     */
    public synchronized boolean offerIfEmpty(E e) {
        // Holding the queue's monitor means two offerIfEmpty calls cannot both see an empty queue
        // and both add. A null element throws only when the queue is empty.
        return isEmpty() && super.offer(e);
    }
}
