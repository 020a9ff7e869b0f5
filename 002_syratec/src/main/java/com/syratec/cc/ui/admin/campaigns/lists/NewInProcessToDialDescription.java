/*
 * Defines the column that counts the new and in-progress records of each list. It gives
 * StatisticColumnDescription a text function and a comparator, both driven by the same per-list-id
 * statistic lookup. The cell shows "-" when no response exists, the in-progress text while the
 * response has no statistic yet, and otherwise the count formatted with the list-size label.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.google.common.annotations.VisibleForTesting;

import java.text.MessageFormat;
import java.util.function.Function;

class NewInProcessToDialDescription extends StatisticColumnDescription {

   @VisibleForTesting
   static final String EMPTY_TEXT = "-";

   NewInProcessToDialDescription(Function<Long, LFStatisticResponse> listStatisticFunc) {
      super(UIConstants.COLUMN_NEW_IN_PROCESS_TO_DIAL,
            value -> {
               LFStatisticResponse response = listStatisticFunc.apply(value.getPDListId());
               return response == null ? EMPTY_TEXT :
                     response.getStatistic() == null ? Strings.TEXT_IN_PROGRESS :
                           MessageFormat.format(UIConstants.LABEL_LISTSIZE_RECORD,
                                 response.getStatistic().getNewAndInProgressRecordsCount());
            },
            listStatisticFunc, (response1, response2) ->
            response1.getStatistic().getNewAndInProgressRecordsCount() -
                  response2.getStatistic().getNewAndInProgressRecordsCount());
   }
}
