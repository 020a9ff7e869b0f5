/*
 * Holds the ANI settings a dial profile uses for transferred and conferenced calls: a contact
 * field id, an ANI group id and separate default ANIs for transfers and for conferences. Unlike
 * the outbound settings it has no flags. It is a mutable bean without validation, and equals,
 * hashCode and toString cover all four fields.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public class DialProfileAniSettingsForTransfConfValue implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private Long contactFieldForANI; //this field holds the ID of contact field from which ANI will be taken
    private Long aniGroup; //this field holds ANI Group ID
    private String defaultANITransfers; //this field holds the default ANI value for Transfers
    private String defaultANIConferences; //this field holds the default ANI value for Conferences
    
    /**
     * All four fields start null.
     */
    public DialProfileAniSettingsForTransfConfValue() {
        super();
    }

    /**
     * Stores each argument as given; nulls are accepted.
     */
    public DialProfileAniSettingsForTransfConfValue(
                    final Long contactFieldForANI, final Long aniGroup,
                    final String defaultANITransfers,
                    final String defaultANIConferences) {
        super();
        this.contactFieldForANI = contactFieldForANI;
        this.aniGroup = aniGroup;
        this.defaultANITransfers = defaultANITransfers;
        this.defaultANIConferences = defaultANIConferences;
    }

    public Long getContactFieldForANI() {
        return contactFieldForANI;
    }

    public Long getAniGroup() {
        return aniGroup;
    }

    public String getDefaultANITransfers() {
        return defaultANITransfers;
    }

    public String getDefaultANIConferences() {
        return defaultANIConferences;
    }

    public void setContactFieldForANI(final Long contactFieldForANI) {
        this.contactFieldForANI = contactFieldForANI;
    }

    public void setAniGroup(final Long aniGroup) {
        this.aniGroup = aniGroup;
    }

    public void setDefaultANITransfers(final String defaultANITransfers) {
        this.defaultANITransfers = defaultANITransfers;
    }

    public void setDefaultANIConferences(final String defaultANIConferences) {
        this.defaultANIConferences = defaultANIConferences;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in the order aniGroup, contactFieldForANI,
        // defaultANIConferences, defaultANITransfers, each null counting 0. With only aniGroup =
        // 5L and the rest null: 31*1+5=36, then 36*31=1116, 1116*31=34596 and 34596*31=1072476.
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( aniGroup == null ) ? 0 : aniGroup.hashCode() );
        result =
                prime
                        * result
                        + ( ( contactFieldForANI == null ) ? 0
                                : contactFieldForANI.hashCode() );
        result =
                prime
                        * result
                        + ( ( defaultANIConferences == null ) ? 0
                                : defaultANIConferences.hashCode() );
        result =
                prime
                        * result
                        + ( ( defaultANITransfers == null ) ? 0
                                : defaultANITransfers.hashCode() );
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals( final Object obj ) {
        // Identity short-cut before the field-by-field comparison.
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        // Requires the exact same runtime class, so subclass instances are never equal to
        // instances of this class.
        if ( getClass() != obj.getClass() )
            return false;
        final DialProfileAniSettingsForTransfConfValue other =
                (DialProfileAniSettingsForTransfConfValue) obj;
        // Each field counts as equal when both sides are null or when equals holds; null against a
        // value is unequal.
        if ( aniGroup == null ) {
            if ( other.aniGroup != null )
                return false;
        }
        else if ( !aniGroup.equals( other.aniGroup ) )
            return false;
        if ( contactFieldForANI == null ) {
            if ( other.contactFieldForANI != null )
                return false;
        }
        else if ( !contactFieldForANI.equals( other.contactFieldForANI ) )
            return false;
        if ( defaultANIConferences == null ) {
            if ( other.defaultANIConferences != null )
                return false;
        }
        else if ( !defaultANIConferences.equals( other.defaultANIConferences ) )
            return false;
        if ( defaultANITransfers == null ) {
            if ( other.defaultANITransfers != null )
                return false;
        }
        else if ( !defaultANITransfers.equals( other.defaultANITransfers ) )
            return false;
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints both default ANIs by name so transfer and conference values can be told apart;
        // nulls print as null.
        return "DialProfileAniSettingsForTransfConfValue [contactFieldForANI=" +
                contactFieldForANI + ", aniGroup=" + aniGroup +
                ", defaultANITransfers=" + defaultANITransfers +
                ", defaultANIConferences=" + defaultANIConferences + "]";
    }
}
