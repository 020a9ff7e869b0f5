package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Value object of the contact-centre server: worksheet utils.
 */
public class WorksheetUtils implements Serializable {

    private static final long serialVersionUID = 1L;

    public WorksheetUtils() {
    }

    public static boolean isFinishAllowed(PDQuestionValue question) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static void setFinishAllowed(PDQuestionValue question, boolean selected) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static Comparator<PDQuestionValue> createQuestionOrderComparator() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
