/*
 * Supplies the worksheet table rows: the questions of the campaign currently held by the campaign
 * holder, read again on each call and ordered by the shared question-order comparator.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.PDQuestionValue;
import com.syratec.cc.interfaces.WorksheetUtils;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class WorksheetTableDataSource extends BaseAdminTableDataSource<PDQuestionValue> {
    private final CampaignHolder campaignHolder;
    static final Comparator<PDQuestionValue> COMPARATOR = WorksheetUtils.createQuestionOrderComparator();

    WorksheetTableDataSource(CampaignHolder campaignHolder) {
        this.campaignHolder = campaignHolder;
    }

    @Override
    public List<PDQuestionValue> getValues() {
        // Sorting happens on the fixed-size list view of the returned array; copying into an
        // ArrayList afterwards gives callers a resizable list.
        final List<PDQuestionValue> list = Arrays.asList(campaignHolder.getCampaignValue().getPDQuestions());
        Collections.sort(list, COMPARATOR);
        return new ArrayList<>(list);
    }
}
