/*
 * Immutable Lombok value holding a request id, a list of exported LF records and the nextAvailable
 * flag.
 */
package com.syratec.cc.campaign.lf;

import java.io.Serializable;
import java.util.List;

import lombok.Value;

/*
{
    "requestId": "123456-654321",
    "records": [...],
    "nextAvailable": true
}
 */
@Value
public class LFRecordsExportResponse implements Serializable {
    private String requestId;
    private List<LFRecord> records;
    private boolean nextAvailable;
}
