/*
 * REST model of a local ANI, holding an id, a version, the phone number and its area code. It
 * carries the schema documentation and the validation rules for each request group. Lombok
 * generates the accessors, the constructors and a builder that can also start from an existing
 * item.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.model;

import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "LocalAni", description = "Associates the displayed outgoing phone numbers (ANIs) and the "
        + "area codes of the outbound calls. This feature enables you to display ANI numbers for "
        + "return calls that are local to your contacts. Calls to area codes that are not "
        + "mapped use the ANI set in the campaign profile or your domain's default ANI number.")
@Data
@Builder(toBuilder = true)
public class RLocalAni implements REntityRoot {

    private static final long serialVersionUID = 4199169637918278316L;

    @Override
    public RObjectKind getKind() {
        // Fixed kind that marks this item as a local ANI for the shared entity root type.
        return RObjectKind.LOCAL_ANI;
    }

    /**
     * These names are used for both the JSON property and the schema name, so the two always
     * match.
     */
    public static final String ANI = "ani";
    public static final String AREA_CODE = "areaCode";

    private String id;
    /**
     * Left out of equals and hashCode, so two items that differ only in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    @Schema(name = ANI, required = true, description = "The phone number to be used as the outgoing caller ID number."
            + " <p>International numbers can contain a maximum of 17 digits, plus prefix."
            + " The prefix may be 011 (for a total of 20 digits) or +"
            + " (for a total of 17 digits plus a + sign).</p>")
    @JsonProperty(ANI)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String ani;

    @Schema(name = AREA_CODE, required = true, description = "The area code association for this local ANI.")
    @JsonProperty(AREA_CODE)
    @NotBlank(groups = Groups.ForCreate.class)
    @NullOrNotBlank(groups = Groups.ForPatch.class)
    private String areaCode;
}
