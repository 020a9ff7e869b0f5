/*
 * List model that keeps its elements ordered by a comparator. The collection constructor sorts a
 * copy once and appends it. Later additions find their place by a linear scan.
 */
package com.syratec.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;

public class SortedListModel<T> extends DefaultListModel<T> {

    private final transient Comparator<? super T> comp;

    public SortedListModel(Comparator<? super T> comp) {
        super();
        this.comp = comp;
    }

    public SortedListModel(Collection<T> coll, Comparator<? super T> comp) {
        this(comp);
        List<T> col = new ArrayList<>(coll);
        col.sort(comp);
        for (T rec : col) {
            // super.addElement skips the scan because the copy is already sorted.
            super.addElement(rec);
        }
    }

    @SuppressWarnings("boxing")
    @Override
    public void addElement(final T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        for (int i = 0; i < this.getSize(); i++) {
            final T e = this.getElementAt(i);
            // The strict comparison puts equal elements after existing ones: adding 2 to [1,2,3]
            // inserts at index 2.
            if (comp.compare(obj, e) < 0) {
                super.insertElementAt(obj, i);
                return;
            }
        }
        super.addElement(obj);
    }
    
    /**
     * Each element is placed by its own scan.
     */
    public void addElements(Collection<T> coll) {
    	for (T obj: coll) {
        	addElement(obj);
        }
    }
    
    public List<T> getElements() {
    	// Returns a new list of the current elements.
    	return Collections.list(super.elements());
    }

}
