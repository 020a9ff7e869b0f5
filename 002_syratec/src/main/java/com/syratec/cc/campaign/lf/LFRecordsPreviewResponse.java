package com.syratec.cc.campaign.lf;

import lombok.Value;

import java.io.Serializable;
import java.util.List;

/*
{
    "requestId": "123456-654321",
    "records": [...]
}
*/
/**
 * The first records of a list that a list-filtering request selects.
 */
@Value
public class LFRecordsPreviewResponse implements Serializable {
    private String requestId;
    private List<LFRecord> records;
}
