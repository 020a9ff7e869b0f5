/*
 * Sources a contact field can be mapped to, such as last agent, disposition, dialled number,
 * campaign, list and record timestamps.
 */
package com.syratec.ws.admin.service;

public enum ContactFieldMapping {
    None,
    LastAgent,
    LastDisposition,
    LastSystemDisposition,
    LastAgentDisposition,
    LastDispositionDateTime,
    LastSystemDispositionDateTime,
    LastAgentDispositionDateTime,
    LastAttemptedNumber,
    LastAttemptedNumberN1N2N3,
    LastCampaign,
    AttemptsForLastCampaign,
    LastList,
    CreatedDateTime,
    LastModifiedDateTime
}
