/*
 * Defines the list-table column showing how many records of a list are eligible to dial, taken
 * from the statistic looked up by list id.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.google.common.annotations.VisibleForTesting;

import java.text.MessageFormat;
import java.util.function.Function;

class AvailableToDialDescription extends StatisticColumnDescription {

    @VisibleForTesting
    static final String EMPTY_TEXT = "-";

    AvailableToDialDescription(Function<Long, LFStatisticResponse> listStatisticFunc) {
        // With no response the cell shows a dash, and with a response that has no statistic yet it
        // shows the in-progress text. Otherwise the eligible count is formatted into the list-size
        // label. The comparator orders two responses by that count.
        super(UIConstants.COLUMN_AVAILABLE_TO_DIAL, value -> {
            final LFStatisticResponse response = listStatisticFunc.apply(value.getPDListId());
            return response == null ? EMPTY_TEXT :
                    response.getStatistic() == null ? Strings.TEXT_IN_PROGRESS :
                            MessageFormat.format(UIConstants.LABEL_LISTSIZE_RECORD,
                                    response.getStatistic().getEligibleToDialRecordsCount());
        }, listStatisticFunc, (s1, s2) -> s1.getStatistic().getEligibleToDialRecordsCount() - s2.getStatistic().getEligibleToDialRecordsCount());
    }
}
