/*
 * Defines the column showing when a list's statistic was calculated, with a dash for no response
 * and the in-progress text while no statistic exists yet.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.google.common.annotations.VisibleForTesting;

import java.text.DateFormat;
import java.util.function.Function;

class LastUpdatedDescription extends StatisticColumnDescription {

    @VisibleForTesting
    static final String EMPTY_TEXT = "-";

    LastUpdatedDescription(Function<Long, LFStatisticResponse> listStatisticFunc) {
        super(UIConstants.COLUMN_LAST_UPDATED, (value) -> {
                    final LFStatisticResponse response = listStatisticFunc.apply(value.getPDListId());
                    return response == null ? EMPTY_TEXT :
                            response.getStatistic() == null ? Strings.TEXT_IN_PROGRESS :
                                    formatTime(response.getCalculatedAtMs());
                }, listStatisticFunc,
                (s1, s2) -> Long.compare(s1.getCalculatedAtMs(), s2.getCalculatedAtMs()));
    }

    /**
     * Formats epoch milliseconds with a short date and a full time in the default locale;
     * DateFormat.format accepts the boxed long as a Number of milliseconds.
     */
    static String formatTime(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL).format(time);
    }
}
