/*
 * Extends DomainUserSession with calls shared by contact-centre sessions. These cover the time
 * zone and phone number formats, the password policy and blacklist check, logged-in users, flag
 * words, object locking, and translation between ids and names. They also cover starting,
 * stopping, force-stopping and resetting a campaign. CCExtendedSupervisorSession builds on it.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.PwdPolicy;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import javax.ejb.ObjectNotFoundException;

/**
 * Remote session of a logged-in contact-centre user.
 */
public interface CCUserSession extends DomainUserSession {

    /**
     * Returns a TreeMap, so its keys iterate in sorted order.
     */
    TreeMap<String,String> getEnabledPhonePrefixMap() throws RemoteException;

    TimeZone getTimeZone() throws RemoteException;

    void setCustomerIp(String currentIp) throws RemoteException;

    String getSessionId() throws RemoteException;

    PwdPolicy getPasswordPolicy() throws RemoteException;

    Collection<RoledId> getUsersLoggedIn() throws RemoteException;

    boolean isPasswordBlacklisted(SecureValue password) throws RemoteException;

    PhoneUtils.NumberFormat getNumberFormatById(String countryCode) throws RemoteException;

    PhoneUtils.NumberFormat getNumberFormat() throws RemoteException;

    long getExtentsFlags() throws RemoteException;

    boolean[] getFlags() throws RemoteException;

    /**
     * One call both locks and unlocks; isLocking chooses which.
     */
    void updateObjectLock(ObjectType objectType, String objectId, boolean isLocking) throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException;

    /**
     * Returns a Map from ids to names. getObjectsIds goes the other way but returns a plain
     * Collection, so its result carries no link from each name to its id.
     */
    Map<Long, String> getNamesByIds(ObjectType objectType, Collection<Long> collection) throws RemoteException, ObjectNotFoundException;

    /**
     * Declares the widest set of failures. stopCampaign drops the running-limit, dialing-mode and
     * autodial exceptions. forceStopCampaign and resetCampaign also drop
     * MaintenanceModeStartedException.
     */
    void startCampaign(Long id) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException, CampaignDoesNotExistException, MaintenanceModeStartedException, MaxRunningCampaignsException, ProhibitedDialingModeException, AutodialCampaignSuppressedException;

    void stopCampaign(Long id) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException, CampaignDoesNotExistException, MaintenanceModeStartedException;

    void forceStopCampaign(Long id) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException, CampaignDoesNotExistException;

    void resetCampaign(Long id) throws RemoteException, CampaignException, CanNotCreateCampaignMgrInstanceException, IllegalCampaignStateException, CampaignDoesNotExistException;

    void logout(long id) throws RemoteException;

    Collection<Long> getObjectsIds(ObjectType objectType, Collection<String> collection) throws RemoteException, NameNotFoundException;
}
