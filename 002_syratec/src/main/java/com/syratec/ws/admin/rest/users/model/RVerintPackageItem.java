/*
 * Pairs a package id with whether it is enabled, both required when validated.
 */
package com.syratec.ws.admin.rest.users.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The builder and both constructors take the two fields in declaration order.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "VerintPackageItem")
public class RVerintPackageItem implements Serializable {

    private static final long serialVersionUID = -6456235399897269205L;

    @NotNull
    @JsonProperty("packageId")
    private String packageId;

    @NotNull
    @JsonProperty("enabled")
    private Boolean enabled;

}
