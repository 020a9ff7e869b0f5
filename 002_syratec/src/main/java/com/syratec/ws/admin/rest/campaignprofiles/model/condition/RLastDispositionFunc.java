/*
 * REST model for a condition matching the disposition last assigned to a record against an
 * expected one, using an REqNeqOperator. Lombok generates the builder, and the nested builder
 * class adds to it so callers can pass either a UriReference or a UriReferenceCollectionItem.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.REqNeqOperator;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.UriReferenceCollectionItem;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The last disposition function condition allows you to define a condition based on the disposition last assigned
 * to the record.
 */
@Schema(name = "LastDispositionFunc")
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class RLastDispositionFunc implements RestModel {

    private static final long serialVersionUID = -3252054701788468772L;

    @Schema(name = "operator", description = "Holds the comparison operator.", required = true)
    @NotNull
    private REqNeqOperator operator;

    /**
     * Valid cascades validation into the referenced item, so its own constraints are checked
     * together with this object.
     */
    @Schema(name = "disposition", description = "Holds the expected last assigned disposition.", required = true)
    @NotNull
    @Valid
    private UriReferenceCollectionItem disposition;

    public static class RLastDispositionFuncBuilder {

        /**
         * Wraps the plain reference with UriReferenceCollectionItem.from and hands it to the
         * overload below.
         */
        public RLastDispositionFuncBuilder disposition(UriReference value) {
            return disposition(UriReferenceCollectionItem.from(value));
        }

        /**
         * Written by hand, so Lombok, which skips builder methods that already exist, generates no
         * second one.
         */
        public RLastDispositionFuncBuilder disposition(UriReferenceCollectionItem value) {
            disposition = value;
            return this;
        }
    }
}
