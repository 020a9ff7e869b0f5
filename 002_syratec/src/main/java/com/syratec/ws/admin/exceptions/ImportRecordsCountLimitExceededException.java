/*
 * SOAP fault for import data with more records than allowed. Both numbers are formatted with %d,
 * so they print as plain integers with no grouping.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ImportRecordsCountLimitExceededFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ImportRecordsCountLimitExceededException
    extends Exception
{

    /**
     * Example: (1200, 1000) gives "Import data contains 1200 records, but the limit is 1000".
     */
    public ImportRecordsCountLimitExceededException( int count, int limit )
    {
        // Arguments are passed in the order count, then limit.
        super( String.format( "Import data contains %d records, but the limit is %d", count, limit ) );
    }
}
