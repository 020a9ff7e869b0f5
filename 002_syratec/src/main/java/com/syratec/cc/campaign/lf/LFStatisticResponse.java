/*
 * Immutable Lombok value pairing a request id with an LFStatistic and the calculatedAtMs timestamp
 * as a long.
 */
package com.syratec.cc.campaign.lf;

import java.io.Serializable;

import lombok.Value;

/*
{
    "requestId": "123456-654321",
    "statistic": {
      "eligibleToDialRecordsCount": 12,
      "newAndInProgressRecordsCount": 1000
    },
    "calculatedAtMs": 1234567890
}
 */
@Value
public class LFStatisticResponse implements Serializable {
    private String requestId;
    private LFStatistic statistic;
    private long calculatedAtMs;
}
