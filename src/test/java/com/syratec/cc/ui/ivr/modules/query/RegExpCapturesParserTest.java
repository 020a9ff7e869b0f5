package com.syratec.cc.ui.ivr.modules.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The capture groups that the query module's response parsing offers for a regular expression:
 * each one carries the group number that the expression gives it.
 */
class RegExpCapturesParserTest {

    @Test
    void nestedGroupsAreNumberedInOpeningOrder() throws Exception {
        List<String> found = new ArrayList<>();
        for (RegExpCapture capture : RegExpCapturesParser.findCaptures("((\\d+)-(?:x)(\\d+))")) {
            found.add(capture.getIndex() + " " + capture.getCapture());
        }
        assertEquals(List.of("0 ((\\d+)-(?:x)(\\d+))", "1 (\\d+)", "2 (\\d+)"), found);
    }
}
