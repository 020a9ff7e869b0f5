/*
 * Immutable Lombok value holding two LF record counts, with generated getters, equals and
 * toString.
 */
package com.syratec.cc.campaign.lf;

import java.io.Serializable;

import lombok.Value;

/*
{
    "eligibleToDialRecordsCount": 12,
    "newAndInProgressRecordsCount": 1000
}
 */
@Value
public class LFStatistic implements Serializable {
    private int eligibleToDialRecordsCount;
    private int newAndInProgressRecordsCount;
}
