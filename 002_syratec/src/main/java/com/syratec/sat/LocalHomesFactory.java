/*
 * Hands out the local homes of domain web-service limits, purge schedule types and user columns,
 * each fetched through LocalHomes with true as the second argument; since the methods are instance
 * methods, a subclass can return other homes.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocalHome;
import com.syratec.inf.interfaces.SatUserColumnsLocalHome;
import com.syratec.sat.ejb.LocalHomes;

/**
 * Gives local homes; an object, so tests can give their own.
 */
public class LocalHomesFactory {

    public DomainWSLimitLocalHome createDomainWSLimitHome() {
        return LocalHomes.getDomainWSLimitHome(true);
    }

    public PurgeScheduleTypeLocalHome createPurgeScheduleTypeHome() {
        return LocalHomes.getHome(PurgeScheduleTypeLocalHome.class, true);
    }

    public SatUserColumnsLocalHome createSatUserColumnsHome() {
        return LocalHomes.getHome(SatUserColumnsLocalHome.class, true);
    }
}
