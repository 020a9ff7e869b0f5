/*
 * Checked exception for a station name that does not exist, published as StationNotFoundFault; the
 * name sits in a field so a client reads it without parsing the message, e.g. Station "s1" doesn't
 * exist.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "StationNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class StationNotFoundException extends Exception {

    private final String stationName;

    public StationNotFoundException(String stationName) {
        super(String.format("Station \"%s\" doesn't exist", stationName));
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }
    
}
