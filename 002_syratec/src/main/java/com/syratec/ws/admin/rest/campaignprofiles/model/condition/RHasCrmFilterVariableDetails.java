package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RHasFilterVariableDetails;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.UriReferenceCollectionItem;

import javax.validation.Valid;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A filter variable condition allows you to define a condition based on values assigned to a CRM field.
 */
public interface RHasCrmFilterVariableDetails extends RHasFilterVariableDetails {
    /**
     * These names are the JSON property keys, so changing them changes the wire format.
     */
    String CONTACT_VARIABLE = "contactVariable";
    String META_VARIABLE = "metaVariable";

    /**
     * The {@code CONTACT_VARIABLE} is a reference to a CRM field exposed as a Contact Variable.
     */
    @JsonProperty(CONTACT_VARIABLE)
    @Valid
    UriReferenceCollectionItem getContactVariable();

    void setContactVariable(UriReferenceCollectionItem contactVariable);

    /**
     * Wraps a plain reference in a collection item so callers holding either type can use one
     * setter.
     */
    default void setContactVariable(UriReference value) {
        setContactVariable(UriReferenceCollectionItem.from(value));
    }

    /**
     * The {@code META_VARIABLE} is a reference to one of the predefined CRM data fields that are available for
     * filtering calls.
     */
    @JsonProperty(META_VARIABLE)
    RCrmMetaVariableType getMetaVariable();

    void setMetaVariable(RCrmMetaVariableType value);
}
