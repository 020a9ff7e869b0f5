/*
 * Converts canned reports between the REST model RCannedReport and the internal ReportData, and
 * can also give an empty ReportData as a starting item. Ids are translated on each crossing:
 * outward through CommonUtils.convertId, inward through the long key mapper tagged
 * USER_CANNED_REPORT.
 */
package com.syratec.ws.admin.rest.users.mapper;

import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.users.model.RCannedReport;
import com.syratec.ws.utils.CommonUtils;

public class CannedReportMapper {
    private CannedReportMapper(){}

    /**
     * A null report yields null instead of throwing.
     */
    public static RCannedReport dataToRestReport(final ReportData reportValue) {
        if (reportValue == null) {
            return null;
        }
        return new RCannedReport(CommonUtils.convertId(reportValue.getId()), reportValue.getName(), reportValue.getDescription());
    }

    public static ReportData mergeWithDomain(final RCannedReport reportValue, final ReportData reportData) {
        // reportValue must be non-null, and the new ReportData takes every field from it.
        return ReportData.builder()
                .id(KeyMapper.longKeyMapper().toVccKey(reportValue.getId(), RObjectKind.USER_CANNED_REPORT))
                .name(reportValue.getName())
                .description(reportValue.getDescription())
                .build();
    }

    @SuppressWarnings("UnusedParameters")
    public static ReportData prepareDefaultDomainItem(final RCannedReport report) {
        return ReportData.builder().build();
    }
}
