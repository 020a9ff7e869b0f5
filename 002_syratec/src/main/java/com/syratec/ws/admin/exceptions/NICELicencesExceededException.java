/*
 * Reports, as the JAX-WS fault NICELicencesExceededFault, that a licence limit was reached,
 * carrying the licence type and the total number of licences; JAXB orders the fault bean's
 * properties alphabetically.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.admin.service.NICELicenseType;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "NICELicencesExceededFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class NICELicencesExceededException
    extends Exception
{
    private NICELicenseType featureLicenseType;
    private int totalNumberOfLicenses;

    /**
     * No message is passed to Exception, so getMessage() returns null and callers must read the
     * two getters instead.
     */
    public NICELicencesExceededException( NICELicenseType aFeatureLicenseType, int aTotalNumberOfLicenses )
    {
        featureLicenseType = aFeatureLicenseType;
        totalNumberOfLicenses = aTotalNumberOfLicenses;
    }

    public NICELicenseType getFeatureLicenseType()
    {
        return featureLicenseType;
    }

    public int getTotalNumberOfLicenses()
    {
        return totalNumberOfLicenses;
    }
}
