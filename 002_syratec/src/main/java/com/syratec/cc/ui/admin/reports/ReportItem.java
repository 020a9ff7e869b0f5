/*
 * Wraps a report in a tree node so the tree shows the report's name.
 */
package com.syratec.cc.ui.admin.reports;

import com.syratec.inf.report.interfaces.ReportValue;

class ReportItem {
    final ReportValue value;

    ReportItem(ReportValue v) {
        value = v;
    }

    @Override
    public String toString() {
        return value.getName();
    }
}
