/*
 * Checked exception for a failed station reconnect, published as ReconnectStationFault; it keeps
 * the station name and the ConnectStationProblem value so clients get both as fault properties, in
 * alphabetical order.
 */
package com.syratec.ws.supervisor.exceptions;

import com.syratec.ws.supervisor.service.ConnectStationProblem;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ReconnectStationFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ReconnectStationException extends Exception {
    
    private final String stationName;
    private final ConnectStationProblem problem;

    public ReconnectStationException(String stationName, ConnectStationProblem problem) {
        // The problem is inserted through its toString form, so a null problem prints as null.
        super(String.format("Unable to reconnect to station \"%s\": %s", stationName, problem));
        this.stationName = stationName;
        this.problem = problem;
    }

    public String getStationName() {
        return stationName;
    }

    public ConnectStationProblem getProblem() {
        return problem;
    }
    
}
