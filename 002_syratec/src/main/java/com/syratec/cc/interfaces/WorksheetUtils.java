package com.syratec.cc.interfaces;

import java.util.Comparator;

/**
 * Helpers for worksheet questions.
 */
public final class WorksheetUtils {

    /** Key of the question option that lets the agent finish the worksheet at this question. */
    public static final String OPTION_FINISH_ALLOWED = "finishAllowed";

    private WorksheetUtils() {
    }

    public static boolean isFinishAllowed(PDQuestionValue question) {
        // Only a stored Boolean TRUE counts. A missing key, null, or any other value reads as not
        // allowed.
        return Boolean.TRUE.equals(question.getOptions().get(OPTION_FINISH_ALLOWED));
    }

    public static void setFinishAllowed(PDQuestionValue question, boolean allowed) {
        question.getOptions().put(OPTION_FINISH_ALLOWED, allowed);
    }

    /** Orders questions by their position in the worksheet. */
    public static Comparator<PDQuestionValue> createQuestionOrderComparator() {
        // Questions with equal idx stay in their order under a stable sort such as List.sort.
        return Comparator.comparingInt(PDQuestionValue::getIdx);
    }
}
