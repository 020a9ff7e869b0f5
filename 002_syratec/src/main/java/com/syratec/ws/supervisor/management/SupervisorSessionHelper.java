/*
 * Wraps one supervisor's remote contact-center session for the web-service layer. It reads the
 * domain name once at construction, offers access and station-login checks, maps campaign and
 * disposition names to ids and back, and sets or clears the campaign edit lock. Session failures
 * become the service's own exceptions, most often the unchecked TransitException. unlockCampaign
 * clears the same lock that lockCampaign sets, and it ignores a null id. Disposition names are
 * cached in each helper instance.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.interfaces.CCExtendedSupervisorSession;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.util.Logger;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.supervisor.exceptions.StationNotLoggedInException;
import com.syratec.ws.utils.CommonUtils;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

public class SupervisorSessionHelper {

    public final VccSupervisorSessionContext vccContext;
    private final CCExtendedSupervisorSession session;
    private final Logger log;
    public final DomainCommonLimits limits;

    private String domainName = null;
    /**
     * Cached disposition names. It stays null until the first getDispositionsNames call and is
     * replaced on each call with reread true.
     */
    private Collection<String> dispositions = null;

    public SupervisorSessionHelper(VccSupervisorSessionContext vccContext, DomainCommonLimits limits, Logger log) {
        this.vccContext = vccContext;
        this.session = vccContext.getVccSession();
        this.limits = limits;
        this.log = log;
        try {
            domainName = session.getDomainName();
        } catch (Exception ex) {
            this.log.error("Failed to get domain name", ex);
            domainName = "<none>";
        }
    }

    public void checkAccess() throws AccessDisallowedException {
        if (!limits.isAccessAllowed()) {
            throw new AccessDisallowedException();
        }
    }

    public String getDomainName() {
        return domainName;
    }

    /**
     * Asks the session on every call and caches nothing. Any failure comes back wrapped as
     * TransitException.
     */
    public String getStationName() throws TransitException {
        try {
            return session.getStationName();
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    public void checkStationLoggedIn() throws StationNotLoggedInException {
        checkStationLoggedIn(getStationName());
    }

    /**
     * A station name that CommonUtils.isEmpty rejects counts as not logged in. The no-argument
     * form checks the name the session reports right now.
     */
    public void checkStationLoggedIn(String stationName) throws StationNotLoggedInException {
        if (CommonUtils.isEmpty(stationName)) {
            throw new StationNotLoggedInException();
        }
    }

    /**
     * Only NameNotFoundException becomes CampaignNotFoundException, which carries the requested
     * name. Every other failure is wrapped in TransitException.
     */
    public Long getCampaignId(String name) throws CampaignNotFoundException {
        try {
            return session.getObjectIdByName(ObjectType.CAMPAIGN, name);
        } catch (NameNotFoundException e) {
            throw new CampaignNotFoundException(name);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Sets the lock keyed by the id's string form. Both lock-conflict exceptions give the same
     * ConcurrentModificationException message. A null id fails on toString inside the try, so it
     * surfaces as a wrapped TransitException.
     */
    public void lockCampaign(Long campaignId) throws ConcurrentModificationException {
        try {
            session.updateObjectLock(ObjectType.CAMPAIGN, campaignId.toString(), true);
        } catch (ObjectAlreadyLockedException e) {
            throw new ConcurrentModificationException(CommonUtils.formatString("%s (\"%s\") is already locked ", ObjectType.CAMPAIGN, campaignId.toString()));
        } catch (IsNotLockOwnerException e) {
            throw new ConcurrentModificationException(CommonUtils.formatString("%s (\"%s\") is already locked ", ObjectType.CAMPAIGN, campaignId.toString()));
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * A null id makes this a no-op, so cleanup code can call it when no id was obtained. A failure
     * to release is logged and then rethrown wrapped, not swallowed.
     */
    public void unlockCampaign(Long campaignId) {
        if (campaignId != null) {
            try {
                session.updateObjectLock(ObjectType.CAMPAIGN, campaignId.toString(), false);
            } catch (Exception e) {
                log.error("Error while unlock campaign", e);
                throw TransitException.wrap(e);
            }
        }
    }

    public Collection<Long> dispositionsNames2Ids(Collection<String> dispositions) throws RemoteException, NameNotFoundException {
        return session.getObjectsIds(ObjectType.DISPOSITION, dispositions);
    }

    /**
     * Returns only the map's values, so the ids are dropped and each name is no longer paired with
     * its id.
     */
    public Collection<String> dispositionsIds2Names(Collection<Long> dispositions) throws RemoteException, ObjectNotFoundException {
        return session.getNamesByIds(ObjectType.DISPOSITION, dispositions).values();
    }

    /**
     * Passes null as the id collection. Example: the first call with reread false fetches and
     * stores the names. Later calls with reread false return the stored collection without a
     * remote call. A call with reread true fetches again and replaces it.
     */
    public Collection<String> getDispositionsNames(boolean reread) {
        try {
            if (dispositions == null || reread) {
                dispositions = dispositionsIds2Names(null);
            }
            return dispositions;
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }


}
