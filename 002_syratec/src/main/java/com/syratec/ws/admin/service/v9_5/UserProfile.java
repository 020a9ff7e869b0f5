/*
 * Holds the v9_5 shape of a user profile and converts it both ways with the v11 UserProfile. Going
 * forward, convert builds a v11 object field by field, turning roles and media settings through
 * their own convert methods. Going back, create and createCollection run the private copy
 * constructor. The users and skills collections are handed across by reference both ways, so the
 * two objects share them.
 */
package com.syratec.ws.admin.service.v9_5;

import com.syratec.ws.admin.service.v10.MediaTypeConfig;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class UserProfile implements Validatable {
    private String      name;
    private String      description;
    private Collection< String> users;
    private UserRoles roles;
    private Collection< String> skills;
    /**
     * Boxed, so it can stay null; convert passes it on unchanged.
     */
    private Boolean isIEXScheduled;
    private String locale;
    private MediaTypeConfig mediaTypeConfig;

    public UserProfile() {
    }

    /**
     * Precondition: other is non-null, which create checks and createCollection does not. Roles
     * and media settings get new v9_5 wrappers, with null staying null, while users and skills are
     * the same collection instances as in other.
     */
    private UserProfile(com.syratec.ws.admin.service.v11.UserProfile other) {
        this.name = other.getName();
        this.description = other.getDescription();
        this.users = other.getUsers();
        this.roles = other.getRoles() == null ? null : new UserRoles(other.getRoles());
        this.skills = other.getSkills();
        this.isIEXScheduled = other.isIEXScheduled();
        this.locale = other.getLocale();
        this.mediaTypeConfig = other.getMediaTypeConfig() == null ? null : new MediaTypeConfig(other.getMediaTypeConfig());
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public UserRoles getRoles() {
        return roles;
    }

    public void setRoles( UserRoles roles ) {
        this.roles = roles;
    }

    public Collection< String > getSkills() {
        return skills;
    }

    public void setSkills( Collection< String > skills ) {
        this.skills = skills;
    }

    public Collection< String > getUsers() {
        return users;
    }

    public void setUsers( Collection< String > users ) {
        this.users = users;
    }

    public Boolean isIEXScheduled() {
        return isIEXScheduled;
    }

    public void setIEXScheduled( Boolean isIEXScheduled ) {
        this.isIEXScheduled = isIEXScheduled;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public MediaTypeConfig getMediaTypeConfig() {
        return mediaTypeConfig;
    }

    public void setMediaTypeConfig( MediaTypeConfig sccConfig ) {
        this.mediaTypeConfig = sccConfig;
    }

    @Override
    public void validate( ValidationFlags flags ) throws ValidationException {
        // The name is passed to the check whether or not it is null. Checks run in this order and
        // the first ValidationException ends validation.
        CommonValidators.checkNameString( getName(), "UserProfile.name", flags );
        if( getDescription() != null ) {
            // Description is optional; when set, 250 is the limit, so a 251-character text fails.
            CommonValidators.checkMaxLength( getDescription(), "UserProfile.description", 250 );
        }
        if( getRoles() != null ) {
            getRoles().validate( flags );
        }
        if( mediaTypeConfig != null ) {
            mediaTypeConfig.validate( flags );
        }
    }

    /**
     * A null nested object stays null instead of being converted, and users and skills are passed
     * as the same instances.
     */
    public com.syratec.ws.admin.service.v11.UserProfile convert() {
        com.syratec.ws.admin.service.v11.UserProfile result = new com.syratec.ws.admin.service.v11.UserProfile();
        result.setName( name );
        result.setDescription( description );
        result.setUsers( users );
        result.setRoles( roles == null ? null : roles.convert() );
        result.setSkills( skills );
        result.setIEXScheduled( isIEXScheduled );
        result.setLocale(locale);
        result.setMediaTypeConfig( mediaTypeConfig == null ? null : mediaTypeConfig.convert() );
        return result;
    }

    public static Collection< UserProfile > createCollection( Collection< com.syratec.ws.admin.service.v11.UserProfile > collection ) {
        // A null collection or null element throws NullPointerException, since nothing is filtered
        // here as create does; order is kept.
        ArrayList< UserProfile > result = new ArrayList<>( collection.size() );
        for( com.syratec.ws.admin.service.v11.UserProfile newUserProfile : collection ) {
            result.add( new UserProfile( newUserProfile ) );
        }
        return result;
    }

    public static UserProfile create( com.syratec.ws.admin.service.v11.UserProfile other ) {
        // A null v11 profile maps to null.
        return other == null ? null : new UserProfile(other);
    }
}
