package com.syratec.util;

import java.util.LinkedList;

/**
 * A linked list that keeps at most maxSize elements: adding more drops the oldest (first) ones.
 */
public class MaxSizeLinkedList<E> extends LinkedList<E> {

    private static final long serialVersionUID = 1L;

    private final int maxSize;

    public MaxSizeLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E e) {
        // The new element goes last, so trimming from the front drops the oldest. Example: maxSize
        // 3 and adding a, b, c, d leaves b, c, d.
        super.add(e);
        trim();
        return true;
    }

    @Override
    public void addLast(E e) {
        super.addLast(e);
        trim();
    }

    @Override
    public void addFirst(E e) {
        super.addFirst(e);
        // Trims from the back so the element just added first survives. With maxSize 0 every add
        // leaves the list empty.
        while (size() > maxSize) {
            removeLast();
        }
    }

    private void trim() {
        while (size() > maxSize) {
            removeFirst();
        }
    }
}
