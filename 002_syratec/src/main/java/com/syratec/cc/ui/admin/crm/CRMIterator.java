/*
 * Iterates over export rows, each row being a list of strings, and can be cancelled.
 */
package com.syratec.cc.ui.admin.crm;

import java.util.Iterator;
import java.util.List;

public interface CRMIterator extends Iterator<List<String>> {

    void cancel();
}
