package com.syratec.cc.campaign.lf;

import com.syratec.inf.interfaces.CRMRecordValue;

import java.io.Serializable;

import lombok.Value;

/*DTO wrapping a local format (LF) record.
*/
@Value
public class LFRecord implements Serializable {
    private CRMRecordValue record;
}
