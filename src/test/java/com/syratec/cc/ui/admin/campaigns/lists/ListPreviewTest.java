/*
 * Checks that asking a list preview for a page that would start before its first record gives back
 * the first page, full length.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.inf.interfaces.CRMRecordValue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Paging through the records of a list preview.
 */
class ListPreviewTest {

    @Test
    void pagingBackNearTheStartGivesTheFirstPage() throws Exception {
        List<CRMRecordValue> records = new ArrayList<>();
        for (long id = 1; id <= 8; id++) {
            CRMRecordValue record = new CRMRecordValue();
            record.setRecordID(id);
            records.add(record);
        }
        // Only the record list is set, so the three constructor arguments can stay null.
        ListPreviewCallBack preview = new ListPreviewCallBack(null, null, null);
        preview.setRecords(records);
        // Start 3 moved back by 5 would be -2; the expected ids 1 to 5 show that the start is held
        // at the first record and the page stays five records long.
        List<CRMRecordValue> page = preview.getRecords("preview", new String[]{"3"}, -5);
        assertEquals(List.of(1L, 2L, 3L, 4L, 5L), page.stream().map(CRMRecordValue::getRecordID).collect(Collectors.toList()));
    }
}
