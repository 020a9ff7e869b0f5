/*
 * Describes a canned report by the id, name and description kept in RObjectInfo, and tags it with
 * a fixed kind through HasKind; equality and the string form also cover those inherited fields.
 */
package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * A canned report that a user may run.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@Schema(name = "CannedReport")
public class RCannedReport extends RObjectInfo implements HasKind {

    private static final long serialVersionUID = -3014566307447624113L;

    public RCannedReport(String id, String name, String description) {
        super(id, name, description);
    }

    @Override
    public RObjectKind getKind() {
        // Every instance reports this same kind, whatever its fields hold.
        return RObjectKind.USER_CANNED_REPORT;
    }
}
