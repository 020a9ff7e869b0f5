/*
 * REST model of an agent script, whose Base64 contents are stored by the RBase64EncodedFile parent
 * and which adds a version string. JSON serialization includes every property, even null ones.
 */
package com.syratec.ws.admin.rest.campaigns.script.model;

import com.syratec.ws.admin.rest.common.api.model.RBase64EncodedFile;
import com.syratec.ws.admin.rest.common.api.model.RData;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@Schema(name = "AgentScript", description = "The script is the sales pitch that the agent reads when a call is connected or notes to help the agent while on a call. "
        + "Agent scripts can handle JavaScript code and have advanced HTML handling capabilities. This feature allows for more advanced and dynamic scripts to be created, "
        + "potentially improving agent productivity and efficiency by defining a clear workflow for talking with clients and handling various situations.")
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
public class RAgentScript extends RBase64EncodedFile implements RData {

    private static final long serialVersionUID = -1245063091513961735L;
    
    /**
     * Not part of equals or hashCode, so two scripts with the same contents but different versions
     * compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;

    /**
     * Gives the no-argument constructor, used by code that instantiates beans this way, a script
     * with null contents.
     */
    public RAgentScript() {
        this(null);
    }

    /**
     * The builder covers only contentsBase64, so version has to be set through its setter after
     * building.
     */
    @Builder(toBuilder = true)
    public RAgentScript(String contentsBase64) {
        super(contentsBase64);
    }

}
