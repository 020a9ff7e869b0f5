package com.syratec.ws.admin.exceptions;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * A new extension length range leaves out extensions that users or campaigns still have; their
 * names are kept so the client can show them.
 */
@WebFault(name = "ExtensionsOutOfRangeFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ExtensionsOutOfRangeException
    extends Exception
{

    private final Collection<String> users;
    private final Collection<String> campaigns;

    public ExtensionsOutOfRangeException( int minLength, int maxLength, Collection<String> users, Collection<String> campaigns )
    {
        // Example: (3, 5, [u1], []) gives "Extensions of users [u1] and campaigns [] are out of
        // the range [3 - 5]".
        super( String.format( "Extensions of users %s and campaigns %s are out of the range [%d - %d]", users, campaigns, minLength, maxLength ) );
        // The copies keep later changes to the caller's collections out of the fault. A null
        // collection throws NullPointerException here.
        this.users = new ArrayList<String>( users );
        this.campaigns = new ArrayList<String>( campaigns );
    }

    /**
     * Returns the held copy itself, not a fresh one.
     */
    public Collection<String> getUsers()
    {
        return users;
    }

    public Collection<String> getCampaigns()
    {
        return campaigns;
    }
}
