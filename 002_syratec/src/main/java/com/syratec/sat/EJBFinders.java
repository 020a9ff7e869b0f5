package com.syratec.sat;

import com.syratec.helper.CheckedFunction;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmLocalHome;
import com.syratec.sat.ejb.LocalHomes;

import javax.ejb.FinderException;

/**
 * Finders that turn a failed lookup into a {@link DBObjectNotFoundException}.
 */
public final class EJBFinders {

    private EJBFinders() {
    }

    /** Finds by key with the finder; fails with the entity's name when nothing is found. */
    public static <K, L> L find(SatEntity entity, K key, CheckedFunction<K, L, FinderException> finder) throws DBObjectNotFoundException {
        try {
            L result = finder.apply(key);
            // A finder that returns null is treated like one that throws, so callers never get
            // null.
            if (result == null) {
                throw new DBObjectNotFoundException(key, entity.getDisplayName());
            }
            return result;
        } catch (FinderException e) {
            // Keeps the finder's exception as cause; the message uses the entity's display name.
            throw new DBObjectNotFoundException(key, entity.getDisplayName(), e);
        }
    }

    public static FarmLocal findFarmById(long farmId) throws DBObjectNotFoundException {
        try {
            // Failures name the type "Farm", the same name as Entity.FARM.
            return LocalHomes.getHome(FarmLocalHome.class, true).findByPrimaryKey(farmId);
        } catch (FinderException e) {
            throw new DBObjectNotFoundException(farmId, "Farm", e);
        }
    }
}
