package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "LocaleNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class LocaleNotFoundException
    extends Exception
{

    /**
     * Fault for a locale name that the server doesn't know.
     */
    public LocaleNotFoundException( String localeName )
    {
        // Example: ("xx_YY") gives: Locale "xx_YY" doesn't exist.
        super( String.format( "Locale \"%s\" doesn't exist.", localeName ) );
    }
}
