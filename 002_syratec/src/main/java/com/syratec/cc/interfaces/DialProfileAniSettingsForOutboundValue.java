/*
 * Holds the ANI settings a dial profile applies to outbound calls: a contact field id and an ANI
 * group id (both nullable Long) and a default ANI string. Three flags say whether the mapping and
 * the group also apply to manual calls and whether an agent DID number is used. It is a plain
 * mutable bean with no validation, and equals, hashCode and toString each cover all six fields, so
 * values differing in any one field are unequal.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public class DialProfileAniSettingsForOutboundValue implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private Long contactFieldForANI; //this field holds the ID of contact field from which ANI will be taken
    private boolean applyMappingToManual; //this field holds YES_NO condition indicator if mapping should be applied to Manual Outbound Calls
    private Long aniGroup; //this field holds ANI Group ID
    private boolean applyAniGroupToManual; //this field holds YES_NO condition indicator if aniGroup should be applied to Manual Outbound Calls
    private String defaultANI; //this field holds the default ANI value
    private boolean useAgentDIDNumberForOutbANI; //this field holds YES_NO condition indicator if Agent DID number should be used for Outbound calls
    
    /**
     * Leaves both ids and the default ANI null and every flag false.
     */
    public DialProfileAniSettingsForOutboundValue() {
        super();
    }

    /**
     * Stores each argument as given, nulls included; no field is checked.
     */
    public DialProfileAniSettingsForOutboundValue(final Long contactFieldForANI,
            final boolean applyMappingToManual, final Long aniGroup,
            final boolean applyAniGroupToManual, final String defaultANI,
            final boolean useAgentDIDNumberForOutbANI) {
        super();
        this.contactFieldForANI = contactFieldForANI;
        this.applyMappingToManual = applyMappingToManual;
        this.aniGroup = aniGroup;
        this.applyAniGroupToManual = applyAniGroupToManual;
        this.defaultANI = defaultANI;
        this.useAgentDIDNumberForOutbANI = useAgentDIDNumberForOutbANI;
    }

    public Long getContactFieldForANI() {
        return contactFieldForANI;
    }

    public void setContactFieldForANI(final Long contactFieldForANI) {
        this.contactFieldForANI = contactFieldForANI;
    }

    /**
     * Boolean accessor named after the field itself, without an is or get prefix, so callers must
     * use this exact name.
     */
    public boolean applyMappingToManual() {
        return applyMappingToManual;
    }

    public void setApplyMappingToManual(final boolean applyMappingToManual) {
        this.applyMappingToManual = applyMappingToManual;
    }

    public Long getAniGroup() {
        return aniGroup;
    }

    public void setAniGroup(final Long aniGroup) {
        this.aniGroup = aniGroup;
    }

    public boolean applyAniGroupToManual() {
        return applyAniGroupToManual;
    }

    public void setApplyAniGroupToManual(final boolean applyAniGroupToManual) {
        this.applyAniGroupToManual = applyAniGroupToManual;
    }

    public String getDefaultANI() {
        return defaultANI;
    }

    public void setDefaultANI(final String defaultANI) {
        this.defaultANI = defaultANI;
    }

    public boolean isUseAgentDIDNumberForOutbANI() {
        return useAgentDIDNumberForOutbANI;
    }

    public void setUseAgentDIDNumberForOutbANI(
                    final boolean useAgentDIDNumberForOutbANI) {
        this.useAgentDIDNumberForOutbANI = useAgentDIDNumberForOutbANI;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Folds the fields in the order aniGroup, applyAniGroupToManual, applyMappingToManual,
        // contactFieldForANI, defaultANI, useAgentDIDNumberForOutbANI; a null contributes 0, true
        // 1231 and false 1237. With all nulls and false flags: 31*1+0=31, then 31*31+1237=2198,
        // and so on for the remaining fields.
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( aniGroup == null ) ? 0 : aniGroup.hashCode() );
        result =
                prime * result + ( applyAniGroupToManual ? 1231 : 1237 );
        result =
                prime * result + ( applyMappingToManual ? 1231 : 1237 );
        result =
                prime
                        * result
                        + ( ( contactFieldForANI == null ) ? 0 : contactFieldForANI.hashCode() );
        result =
                prime * result + ( ( defaultANI == null ) ? 0 : defaultANI.hashCode() );
        result =
                prime * result + ( useAgentDIDNumberForOutbANI ? 1231 : 1237 );
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals( final Object obj ) {
        // The same instance is equal at once, skipping the field checks.
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        // Requires the exact same class, so an instance of a subclass never equals an instance of
        // this class.
        if ( getClass() != obj.getClass() )
            return false;
        final DialProfileAniSettingsForOutboundValue other =
                (DialProfileAniSettingsForOutboundValue) obj;
        // Each nullable field is equal when both sides are null or when equals holds; one null
        // against a non-null value makes the objects unequal.
        if ( aniGroup == null ) {
            if ( other.aniGroup != null )
                return false;
        }
        else if ( !aniGroup.equals( other.aniGroup ) )
            return false;
        // Primitive flags are compared by value.
        if ( applyAniGroupToManual != other.applyAniGroupToManual )
            return false;
        if ( applyMappingToManual != other.applyMappingToManual )
            return false;
        if ( contactFieldForANI == null ) {
            if ( other.contactFieldForANI != null )
                return false;
        }
        else if ( !contactFieldForANI.equals( other.contactFieldForANI ) )
            return false;
        if ( defaultANI == null ) {
            if ( other.defaultANI != null )
                return false;
        }
        else if ( !defaultANI.equals( other.defaultANI ) )
            return false;
        if ( useAgentDIDNumberForOutbANI != other.useAgentDIDNumberForOutbANI )
            return false;
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists the fields in declaration order; null ids or a null ANI print as null.
        return "DialProfileAniSettingsForOutboundValue [contactFieldForANI=" +
                contactFieldForANI + ", applyMappingToManual=" +
                applyMappingToManual + ", aniGroup=" + aniGroup +
                ", applyAniGroupToManual=" + applyAniGroupToManual +
                ", defaultANI=" + defaultANI + ", useAgentDIDNumberForOutbANI=" +
                useAgentDIDNumberForOutbANI + "]";
    }
}
