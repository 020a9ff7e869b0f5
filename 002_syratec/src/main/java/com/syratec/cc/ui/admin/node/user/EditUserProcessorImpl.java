/*
 * Implements the user-editing operations by forwarding almost every call to the CCAdministrator
 * given at construction, and leaves save and close to subclasses. Real work happens here in three
 * places. validate checks the password, email and voicemail CC addresses in a fixed order.
 * uploadGreeting runs a three-step upload. The recording and voicemail-transfer calls wrap a user
 * id in an agent Address. The DNIS methods go through the administrator's DnisesCache, so reads
 * may start a throttled background reload.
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
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.common.mediaFile.MediaFileUI;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.ui.common.pwdpolicy.PwdTranslator;
import com.syratec.cc.vm.common.Selector;
import com.syratec.cc.vm.common.VMStatus;
import com.syratec.cc.vm.common.VoicemailField;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.db.DatabaseException;
import com.syratec.inf.SecureValue;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.PwdVerificator;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.util.EmailUtils;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;
import com.syratec.verint.VerintDuplicateIdentifierException;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import org.apache.commons.lang.StringUtils;

public abstract class EditUserProcessorImpl implements EditUserProcessor {

    private static final Logger LOG = new Logger(EditUserProcessorImpl.class);

    /**
     * Every delegated call goes through this one object, so all remote behavior and exceptions
     * come from it.
     */
    private final CCAdministrator admin;

    /**
     * Protected because the class is abstract and a subclass must supply save and close.
     */
    protected EditUserProcessorImpl(CCAdministrator admin) {
        this.admin = admin;
    }

    /**
     * Gives subclasses access to the same administrator, for example to implement save.
     */
    protected CCAdministrator getAdmin() {
        return admin;
    }

    @Override
    public Collection<RoleValue> getRoles() throws Exception {
        return admin.getRoles();
    }

    @Override
    public AdminObjectsCache getObjectsCache() {
        return admin.getObjectsCache();
    }

    @Override
    public DomainVM2EmailValue getDomainVM2EmailSettings() throws Exception {
        return admin.getDomainVM2EmailSettings();
    }

    @Override
    public Collection<CallbackValue> getCallbacks(Long userId) throws Exception {
        return admin.getUserCallbacks(userId);
    }

    @Override
    public void moveCallback(CallbackValue callback, Long userIdFrom, Long userIdTo) throws Exception {
        admin.moveCallback(callback, userIdFrom, userIdTo);
    }

    @Override
    public void removeCallback(CallbackValue callback, Long userId) throws RemoteException, RemoveException {
        admin.removeCallback(callback, userId);
    }

    @Override
    public List<RecordingValue> getCallRecordings(long userId, Selector<RecordingField> selector, boolean showUploaded)
            throws RemoteException, DatabaseException {
        // Recordings are looked up by Address, so the bare user id is wrapped as an agent address
        // here. The count method below passes the id straight through instead.
        return admin.getCallRecordings(new Address(new Address.Agent(userId, true)), selector, showUploaded);
    }

    @Override
    public long getCallRecordingsCount(long userId, boolean showUploaded) throws RemoteException, ObjectNotFoundException, DatabaseException {
        return admin.getCallRecordingsCount(userId, showUploaded);
    }

    @Override
    public void moveVoicemail(Long voicemailId, Long fromUserId, Long userIdTo) throws Exception {
        // The target user becomes an agent Address, built the same way as for recordings, while
        // the source user is passed as a plain id.
        admin.transferVoicemail(voicemailId, null, fromUserId, new Address(new Address.Agent(userIdTo, true)));
    }

    @Override
    public void removeRecording(Long recordingId) throws Exception {
        admin.removeRecording(recordingId);
    }

    @Override
    public RemoteBlockFile getRecording(Long recordingId) throws RemoteException, FinderException {
        return admin.getRecording(recordingId);
    }

    @Override
    public int getVoicemailCount(Address address, EnumSet<VMStatus> states) throws RemoteException, DatabaseException {
        return getAdmin().getVoicemailCount(address, states);
    }

    @Override
    public List<VoicemailValue> getVoicemails(Address recipient, EnumSet<VMStatus> states, Selector<VoicemailField> selector) throws DatabaseException, RemoteException {
        return getAdmin().getVoicemails(recipient, states, selector);
    }

    @Override
    public void validate(EditUserDialog.UserProperties userProperties) throws EditUserDialog.ValidationException {
        // An empty password fails first, whether or not it changed, so the policy checks below
        // never see a blank value.
        if (StrUtils.isBlank(userProperties.getPassword().getValue())) {
            throw new EditUserDialog.ValidationException(MessageConstants.MSG_PASSWORD_IS_EMPTY,
                    EditUserDialog.ValidationException.ErrorSource.INVALID_PASSWORD);
        }
        // Policy rules apply only to a changed password, so an unchanged stored password still
        // passes even if a stricter policy would now reject it.
        if (userProperties.isPasswordChanged()) {
            PwdPolicy passwordPolicy = null;
            // A failed fetch is logged and not rethrown, so validation goes on with the default
            // policy instead of blocking the dialog.
            try {
                passwordPolicy = getPasswordPolicy();
            } catch (PwdPolicyOutOfRangeValueException | RemoteException e) {
                LOG.error("Error receiving of PwdPolicy - default PwdPolicy is used!", e);
            }
            // This covers both the caught exception and an administrator that returns null.
            if (passwordPolicy == null) {
                passwordPolicy = new PwdPolicy();
            }
            // verify returns the policy entries the password breaks, checked against the user name
            // as well. An empty collection means it passes; otherwise all failures are translated
            // into one message.
            Collection<PwdPolicyEntry> fails = PwdVerificator.verify(userProperties.getName(),
                    userProperties.getPassword().getValue(), passwordPolicy);
            if (!fails.isEmpty()) {
                throw new EditUserDialog.ValidationException(PwdTranslator.translate(fails, passwordPolicy),
                        EditUserDialog.ValidationException.ErrorSource.INVALID_PASSWORD);
            }
        }
        // The blank check comes before the format check, so an empty address gets its own message
        // instead of the invalid-format one.
        if (StrUtils.isBlank(userProperties.getEMail())) {
            throw new EditUserDialog.ValidationException(MessageConstants.MSG_USER_EMAIL_IS_BLANK,
                    EditUserDialog.ValidationException.ErrorSource.INVALID_EMAIL_TO);
        }
        if (!NetUtils.isEMailValid(userProperties.getEMail())) {
            throw new EditUserDialog.ValidationException(MessageFormat.format(MessageConstants.MSG_NOT_VALID_USER_EMAIL,
                    userProperties.getEMail()),
                    EditUserDialog.ValidationException.ErrorSource.INVALID_EMAIL_TO);
        }

        String vmCcEmail = userProperties.getVmCcEmail();
        if (!StringUtils.isBlank(vmCcEmail)) {
            // The CC field is optional. When present it is split on commas and semicolons and each
            // part is checked in order. The first invalid part is named in the message and tagged
            // INVALID_EMAIL_CC, so the dialog can mark the CC field rather than the main address.
            for (String email : EmailUtils.splitEmails(vmCcEmail, ",;")) {
                if (!NetUtils.isEMailValid(email)) {
                    throw new EditUserDialog.ValidationException(MessageFormat.format(MessageConstants.MSG_NOT_VALID_VM_CC_EMAIL, email),
                            EditUserDialog.ValidationException.ErrorSource.INVALID_EMAIL_CC);
                }
            }
        }
    }

    @Override
    public void uploadGreeting(File fileToUpload, String greeting, String userName) throws RemoteException, FinderException, CreateException, Exception {
        // These steps must run in order: the administrator creates the upload handle,
        // MediaFileUIImpl sends the file contents into it, and execute then applies it. An
        // exception at any step stops the steps after it.
        UploadFile uploadFile = this.admin.uploadGreeting(greeting, userName);
        MediaFileUI uploader = new MediaFileUIImpl(uploadFile);
        uploader.upload(fileToUpload);
        uploadFile.execute();
    }

    @Override
    public void resetGreeting(long userId) throws IOException, RemoteException, FinderException {
        this.admin.resetGreeting( userId );
    }

    @Override
    public RemoteBlockFile getGreeting(String userName) throws FinderException, FieldIsNotDefinedException, RemoteException {
        return this.admin.getUserGreeting( userName );
    }

    @Override
    public PwdPolicy getPasswordPolicy() throws RemoteException, PwdPolicyOutOfRangeValueException {
        return admin.getPasswordPolicy();
    }

    @Override
    public boolean isPasswordBlacklisted(SecureValue password) throws RemoteException {
        // Unlike the other calls, this one goes through the administrator's session rather than a
        // method on the administrator itself.
        return admin.getSession().isPasswordBlacklisted( password );
    }

    @Override
    public CustomResourceValue getCustomResourceValue(String pin) throws FinderException, RemoteException {
        return this.admin.getCustomResourceValue( pin );
    }

    @Override
    public CustomResourceValue createCustomResource(CustomResourceValue crv) throws RemoteException, CreateException {
        return this.admin.createCustomResource(crv);
    }

    @Override
    public void removeCustomResource(Long id, boolean removeFromAgent) throws RemoteException, FinderException, RemoveException {
        this.admin.removeCustomResource( id, removeFromAgent );
    }

    @Override
    public boolean canProcessText() {
        return this.admin.canProcessText();
    }

    @Override
    public String getUserSAMLFederationId( Long userId ) throws RemoteException, FinderException {
        return this.admin.getUserSAMLFederationId( userId );
    }
    
    @Override
    public boolean setUserSAMLFederationId( Long userId, String federationId ) throws RemoteException, FinderException, FederationIdAlreadyExistsException, PhoenixDomainConfigException {
        return this.admin.setUserSAMLFederationId( userId, federationId );
    }

    @Override
    public Map<Long, MasterBackupDNISValue> getUnassignedDnises() {
        // Returns a read-only live view. If the cache is more than ten seconds old, this also
        // starts a background reload and does not wait for it.
        return admin.getDnisesCache().getUnassignedDnises();
    }

    @Override
    public void requestDnisesRefresh() {
        // Bypasses the ten-second throttle and starts a reload at once, unless one is already
        // running, in which case the request is dropped.
        admin.getDnisesCache().refreshDNISesValues();
    }

    @Override
    public UserLockoutStateValue getUserLockoutState(long userId) {
        return admin.getUserLockoutState(userId);
    }

    @Override
    public Set<TenantFeature> getTenantFeatures() {
        return admin.getTenantFeatures();
    }

    @Override
    public boolean isVerintAgentLevelPackages() throws RemoteException {
        return admin.isVerintAgentLevelPackages();
    }

    @Override
    public String getVerintScreenRecordingIdent(Long userId) throws RemoteException {
        return admin.getVerintScreenRecordingIdent(userId);
    }

    @Override
    public Map<Integer, Boolean> getVerintPackages(Long userId) throws RemoteException, VerintPackagesException {
        return admin.getVerintPackages(userId);
    }

    @Override
    public Map<Integer, Boolean> getUserProfileVerintPackages(Long userProfileId) throws RemoteException, VerintPackagesException {
        return admin.getUserProfileVerintPackages(userProfileId);
    }

    @Override
    public void setVerintScreenRecordingIdent(Long userId, String sri) throws VerintDuplicateIdentifierException, RemoteException {
        admin.setVerintScreenRecordingIdent(userId, sri);
    }
}
