/*
 * Declares the back-end operations a user-editing dialog relies on. These cover saving and
 * validating user properties; the user's callbacks, call recordings, voicemails and greetings;
 * password policy and blacklist checks; custom resources and SAML federation ids; DNIS choices,
 * lockout state and tenant features; and Verint screen-recording settings. Most methods pass
 * remote or persistence failures to the caller as checked exceptions. Several lookups, such as
 * getUnassignedDnises, getTenantFeatures and getUserLockoutState, declare none.
 */
package com.syratec.cc.ui.admin.node.user;

import com.syratec.cc.interfaces.Address;
import com.syratec.cc.interfaces.CallbackValue;
import com.syratec.cc.interfaces.CustomResourceValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.FederationIdAlreadyExistsException;
import com.syratec.cc.interfaces.FieldIsNotDefinedException;
import com.syratec.cc.interfaces.RecordingValue;
import com.syratec.cc.interfaces.UserLockoutStateValue;
import com.syratec.cc.interfaces.VerintPackagesException;
import com.syratec.cc.interfaces.VoicemailValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.rec.RecordingField;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.db.DatabaseException;
import com.syratec.inf.SecureValue;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.verint.VerintDuplicateIdentifierException;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public interface EditUserProcessor {

    /**
     * Persists the edited user. The only checked failure declared is
     * EditUserDialog.SaveUserException, so an implementation must report any other checked failure
     * through it.
     */
    public void save( UserValue uv ) throws EditUserDialog.SaveUserException;

    /**
     * EditUserProcessorImpl leaves both this and save to its subclasses.
     */
    public void close();

    public Collection<RoleValue> getRoles() throws Exception;

    public DomainVM2EmailValue getDomainVM2EmailSettings() throws Exception;

    public AdminObjectsCache getObjectsCache();

    public Collection<CallbackValue> getCallbacks(Long userId) throws Exception;

    public void moveCallback(CallbackValue callback, Long userIdFrom, Long userIdTo) throws Exception;

    public void removeCallback(CallbackValue callback, Long userId) throws Exception;

    /**
     * Returns the recordings of one agent, filtered through the selector; showUploaded is passed
     * to the administrator unchanged.
     */
    List<RecordingValue> getCallRecordings(long userId,
                                           Selector<RecordingField> selector,
                                           boolean showUploaded) throws DatabaseException, IllegalArgumentException, RemoteException;

    /**
     * The count counterpart of getCallRecordings, taking the same showUploaded flag; unlike the
     * list call it may also throw ObjectNotFoundException.
     */
    public long getCallRecordingsCount(long userId, boolean showUploaded) throws RemoteException, ObjectNotFoundException, DatabaseException;

    public void moveVoicemail(Long voicemailId, Long fromUserId, Long userIdTo) throws Exception;

    public void removeRecording(Long recordingId) throws Exception;

    public RemoteBlockFile getRecording(Long recordingId) throws RemoteException, FinderException;

    /**
     * Throws ValidationException for the first property that fails. The exception carries a
     * message and an ErrorSource that tells the dialog which field is wrong; returning normally
     * means every check passed.
     */
    public void validate( EditUserDialog.UserProperties userProperties ) throws EditUserDialog.ValidationException;

    /**
     * In EditUserProcessorImpl this gets an upload handle for the greeting and user, sends the
     * file into it, then executes it, so the file is read during this call.
     */
    public void uploadGreeting( File fileToUpload, String greeting, String userName ) throws RemoteException, FinderException, CreateException, Exception;

    public void resetGreeting( long userId ) throws RemoteException, IOException, FinderException;

    public RemoteBlockFile getGreeting( String userName ) throws FinderException, FieldIsNotDefinedException, RemoteException;

    /**
     * EditUserProcessorImpl.validate falls back to a default PwdPolicy when this throws either
     * declared exception or returns null.
     */
    PwdPolicy getPasswordPolicy() throws RemoteException, PwdPolicyOutOfRangeValueException;

    /**
     * Takes the password as a SecureValue and leaves the answer to the administrator's session.
     */
    boolean isPasswordBlacklisted( SecureValue password ) throws RemoteException;

    List<VoicemailValue> getVoicemails( Address address,
                                        EnumSet<VMStatus> states,
                                        Selector<VoicemailField> selector) throws DatabaseException, RemoteException;

    int getVoicemailCount( Address address, EnumSet<VMStatus> states) throws RemoteException, DatabaseException;

    public CustomResourceValue getCustomResourceValue(String pin) throws FinderException, RemoteException;

    CustomResourceValue createCustomResource(CustomResourceValue crv) throws RemoteException, CreateException;

    /**
     * The removeFromAgent flag is passed to the administrator unchanged.
     */
    void removeCustomResource( Long id, boolean removeFromAgent ) throws RemoteException, FinderException, RemoveException;

    boolean canProcessText();

    String getUserSAMLFederationId( Long userId ) throws RemoteException, FinderException;

    boolean setUserSAMLFederationId( Long userId, String federationId ) throws RemoteException, FinderException, FederationIdAlreadyExistsException, PhoenixDomainConfigException;

    /**
     * A map keyed by master DNIS id that holds only entries with no campaign. In
     * EditUserProcessorImpl it is a read-only live view from DnisesCache, and reading it may start
     * a background reload.
     */
    Map<Long, MasterBackupDNISValue> getUnassignedDnises();

    /**
     * Asks for a reload without waiting for it; new values arrive later, and cache listeners are
     * notified.
     */
    public void requestDnisesRefresh();

    public UserLockoutStateValue getUserLockoutState( long userId );

    Set<TenantFeature> getTenantFeatures();

    boolean isVerintAgentLevelPackages() throws RemoteException;

    String getVerintScreenRecordingIdent( Long userId ) throws RemoteException;

    /**
     * Returns flags keyed by integer; a VerintPackagesException means they could not be read.
     */
    Map<Integer, Boolean> getVerintPackages( Long userId ) throws RemoteException, VerintPackagesException;

    /**
     * The same lookup as getVerintPackages, keyed by user profile id instead of user id.
     */
    Map<Integer, Boolean> getUserProfileVerintPackages( Long userProfileId ) throws RemoteException, VerintPackagesException;

    /**
     * A VerintDuplicateIdentifierException reports that the identifier is already taken.
     */
    void setVerintScreenRecordingIdent( Long userId, String sri ) throws VerintDuplicateIdentifierException, RemoteException;
}
