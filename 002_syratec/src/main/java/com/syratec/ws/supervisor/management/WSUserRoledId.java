/*
 * Pairs a plain name with a WSRoledId in a mutable holder; the no-argument constructor leaves both
 * fields null until the setters run, so callers must not assume either is present.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.ws.supervisor.service.WSRoledId;

public class WSUserRoledId {
    private String name;
    private WSRoledId roledId;

    public WSUserRoledId() {
    }

    public WSUserRoledId(String name, WSRoledId roledId) {
        this.name = name;
        this.roledId = roledId;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRoledId(WSRoledId roledId) {
        this.roledId = roledId;
    }

    public WSRoledId getRoledId() {
        return roledId;
    }
}
