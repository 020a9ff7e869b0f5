/*
 * Base class for columns whose text and order come from a per-list statistic response. The
 * statistic function maps a list id to its LFStatisticResponse, and a comparator supplied by the
 * subclass orders two responses. compare looks up both rows first and passes only non-null
 * responses to that comparator.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.interfaces.PDListStateValue;
import com.google.common.annotations.VisibleForTesting;

import java.util.Comparator;
import java.util.function.Function;

class StatisticColumnDescription extends CampaignListColumnDescription {

   private final Function<Long, LFStatisticResponse> listStatisticFunc;
   @VisibleForTesting
   private final Comparator<LFStatisticResponse> statsComparator;

   protected StatisticColumnDescription(String columnName,
                                        Function<PDListStateValue, String> textFunction,
                                        Function<Long, LFStatisticResponse> listStatisticFunc,
                                        Comparator<LFStatisticResponse> statsComparator) {
      super(columnName, textFunction);
      this.listStatisticFunc = listStatisticFunc;
      this.statsComparator = statsComparator;
   }

   @Override
   public int compare(PDListStateValue o1, PDListStateValue o2) {
      LFStatisticResponse response1 = findResponse(o1);
      LFStatisticResponse response2 = findResponse(o2);
      // Rows with no response sort before rows that have one, and two rows without a response
      // compare as equal.
      if (response1 == null) {
         return response2 == null ? 0 : -1;
      }
      if (response2 == null) {
         return 1;
      }
      // Reached only when both responses exist.
      return statsComparator.compare(response1, response2);
   }

   protected LFStatisticResponse findResponse(PDListStateValue o1) {
      return listStatisticFunc.apply(o1.getPDListId());
   }

   Comparator<LFStatisticResponse> getStatsComparator() {
      return statsComparator;
   }
}
