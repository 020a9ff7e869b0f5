/*
 * Models a custom IVR schedule entry exchanged over REST: a named script with optional parameters,
 * run over a time interval and linked to a domain schedule. Jackson maps each field to its
 * annotated key.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule;

import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;
import com.syratec.ws.admin.rest.common.validation.RequiredUriReferenceId;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of serialized JSON, so an unset scriptParameters produces no key.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "BaseCustomIvrScheduleEntry")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RBaseCustomIvrScheduleEntry implements Serializable {

    @JsonProperty("name")
    @NotNull
    private String name;
    /**
     * Must be present, and its reference must carry a valid long id.
     */
    @JsonProperty("script")
    @AssertLongUriReferenceIdValid
    @NotNull
    private UriReference script;
    @JsonProperty("scriptParameters")
    @Valid
    private List<RScriptParameter> scriptParameters;
    @JsonProperty("interval")
    @Valid
    @NotNull
    private RScheduleInterval interval;
    @JsonProperty("domainSchedule")
    @AssertLongUriReferenceIdValid
    @RequiredUriReferenceId
    private UriReference domainSchedule;
}
