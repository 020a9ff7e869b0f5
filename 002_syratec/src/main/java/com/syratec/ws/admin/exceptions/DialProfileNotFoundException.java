/*
 * SOAP fault for a campaign profile, looked up by name or by id, that doesn't exist. Both public
 * constructors go through one private constructor, which builds the message and stores the
 * identifiers.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DialProfileNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class DialProfileNotFoundException
    extends Exception
{

    /**
     * A handler can tell a lookup by name from one by id by checking which getter returns
     * non-null.
     */
    private final String profileName;
    private final Long profileId;

    public DialProfileNotFoundException( String profileName )
    {
        this( profileName, null );
    }

    public DialProfileNotFoundException( Long profileId )
    {
        this( null, profileId );
    }

    /**
     * The name or id is rendered by CommonUtils.echoNameOrId; the other one stays null.
     */
    private DialProfileNotFoundException( String profileName, Long profileId )
    {
        super( String.format( "Campaign profile with %s doesn't exist", CommonUtils.echoNameOrId( profileName, profileId ) ) );
        this.profileName = profileName;
        this.profileId = profileId;
    }

    public String getProfileName()
    {
        return profileName;
    }

    public Long getProfileId()
    {
        return profileId;
    }
}
