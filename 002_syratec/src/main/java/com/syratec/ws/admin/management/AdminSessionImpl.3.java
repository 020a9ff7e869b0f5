package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CannotRemoveUserRoleUsedInAgentGroupException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IncorrectFlagsException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.scheduler.sum.ImportResult;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.scheduler.sum.service.CrmImportResult;
import com.syratec.scheduler.sum.service.DispositionsImportResult;
import com.syratec.scheduler.sum.service.ListImportResult;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.exceptions.AuthProfileNotFoundException;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.ExtensionAlreadyInUseException;
import com.syratec.ws.admin.exceptions.ImportRecordsCountLimitExceededException;
import com.syratec.ws.admin.exceptions.InternalImportException;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.exceptions.MissedOsLoginException;
import com.syratec.ws.admin.exceptions.NICELicencesExceededException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.UnknownIdentifierException;
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.management.sum.DataImporter;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.CrmUpdateSettings;
import com.syratec.ws.admin.service.DispositionsUpdateSettings;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.admin.service.ImportIdentifier;
import com.syratec.ws.admin.service.ListDeleteSettings;
import com.syratec.ws.admin.service.ListUpdateSettings;
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserInfo;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.ExecutionRestrictionException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ResultIsNotReadyException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import javax.ejb.FinderException;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

    private final Logger log;

    private final CCOverallAdminSession session;

    private final ObjectValidator objectValidator;
    private final AdminSessionHelper helper;
    private final DataImporter schedulesImporter;

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier asyncAddRecordsToList(String listName, ListUpdateSettings listUpdateSettings,
                                                               ImportData importData, Collection<String> resetDispositionsInCampaigns)
            throws ListNotFoundException,
            ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException, CampaignNotFoundException {
        // Access is checked before arguments are validated, so an unauthorized caller gets an
        // access error even when its arguments are bad.
        helper.checkAccess();

        validateArgument(listName, "listName", false);
        validateArgument(listUpdateSettings, "listUpdateSettings", false);
        validateArgument(importData, "importData", false);
        // The campaigns collection may be null; it is then treated as empty and no dispositions
        // are reset.
        validateArgument(resetDispositionsInCampaigns, "resetDispositionsInCampaigns", true);

        // The settings and data checks, size count and campaign lookups all run before the import
        // starts, so a bad request never starts a partial import.
        checkImmediateSettings(listUpdateSettings, ApiImportType.IMMEDIATE_ASYNC);
        checkImmediateImportData(importData);

        // The record count is counted against the per-method upload limit before any work is
        // queued.
        countUploadSize("asyncAddRecordsToList", importData.getValues().length);

        // CommonUtils.length is used here because the collection may be null.
        int resetDispCampCount = com.syratec.ws.utils.CommonUtils.length(resetDispositionsInCampaigns);
        List<Long> resetDispCampIds = new ArrayList<Long>(resetDispCampCount);
        if (resetDispCampCount > 0) {
            for (String campaignName : resetDispositionsInCampaigns) {
                // Each campaign name is resolved to an id now, so an unknown name fails the call
                // with CampaignNotFoundException before the import starts.
                resetDispCampIds.add(helper.getCampaignId(campaignName));
            }
        }

        return executeAsyncImmediateImport(new DataImporter.ListUpdateHandler(helper.getList(listName),
                listUpdateSettings, resetDispCampIds), importData);
    }

    @Override
    @Permissions({73, 64})
    public synchronized ImportIdentifier asyncDeleteRecordsFromList(String listName, ListDeleteSettings listDeleteSettings, ImportData importData)
            throws ListNotFoundException, ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();

        validateArgument(listName, "listName", false);
        validateArgument(listDeleteSettings, "listDeleteSettings", false);
        validateArgument(importData, "importData", false);

        checkImmediateSettings(listDeleteSettings, ApiImportType.IMMEDIATE_ASYNC);
        checkImmediateImportData(importData);

        countUploadSize("asyncDeleteRecordsFromList", importData.getValues().length);

        return executeAsyncImmediateImport(new DataImporter.ListDeleteHandler(helper.getList(listName),
                listDeleteSettings), importData);
    }

    @Override
    @Permissions({74, 64})
    public synchronized ImportIdentifier asyncUpdateCrmRecords(CrmUpdateSettings crmUpdateSettings,
                                                               ImportData importData)
            throws ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, InvalidImportDataException, InternalImportException, ImportRecordsCountLimitExceededException,
            MissedArgumentException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();

        validateArgument(crmUpdateSettings, "crmUpdateSettings", false);
        validateArgument(importData, "importData", false);

        checkImmediateSettings(crmUpdateSettings, ApiImportType.IMMEDIATE_ASYNC);
        checkImmediateImportData(importData);

        countUploadSize("asyncUpdateCrmRecords", importData.getValues().length);

        return executeAsyncImmediateImport(new DataImporter.CrmUpdateHandler(crmUpdateSettings), importData);
    }

    @Override
    @Permissions({74, 64})
    public synchronized ImportIdentifier asyncUpdateCampaignDispositions(String campaignName,
                                                                         DispositionsUpdateSettings dispositionsUpdateSettings, ImportData importData)
            throws CampaignNotFoundException, ConcurrentModificationException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, ImportRecordsCountLimitExceededException, InvalidImportDataException, InternalImportException,
            MissedArgumentException, WrongCampaignTypeException, CrmFieldNotFoundException, AuthProfileNotFoundException {
        helper.checkAccess();

        validateArgument(campaignName, "campaignName", false);
        validateArgument(dispositionsUpdateSettings, "dispositionUpdateSettings", false);
        validateArgument(importData, "importData", false);

        checkImmediateSettings(dispositionsUpdateSettings, ApiImportType.IMMEDIATE_ASYNC);
        checkImmediateImportData(importData);

        // Only autodial and outbound campaigns accept disposition updates; this check runs before
        // the upload size is counted.
        helper.checkCampaignDesiredType(campaignName, new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND});

        countUploadSize("asyncUpdateCampaignDispositions", importData.getValues().length);

        return executeAsyncImmediateImport(new DataImporter.DispositionsUpdateHandler(helper.getCampaign(campaignName),
                dispositionsUpdateSettings), importData);
    }

    @Override
    @Permissions({73, 74, 64})
    public synchronized boolean isImportRunning(final ImportIdentifier identifier, Long waitTime)
            throws UnknownIdentifierException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException {
        helper.checkAccess();
        validateArgument(identifier, "identifier", false);

        // A null or non-positive waitTime gives a single immediate check with no polling and no
        // upper-bound check.
        if (null == waitTime || waitTime < 1L) {
            return schedulesImporter.isImportRunning(identifier.getIdentifier());
        }

        long maxWaitTime = AdminWsProperties.maxTimeWaitForImportResult.get();
        if (waitTime > maxWaitTime) {
            throw new IncorrectArgumentException("waitTime value \"" + waitTime + "\" should not be greater then " + maxWaitTime);
        }

        // null means the import is still running and polling goes on
        CommonUtils.TimedGetter<Boolean> getter = new CommonUtils.TimedGetter<Boolean>() {
            @Override
            public Boolean tryToGet() throws Exception {
                return !schedulesImporter.isImportRunning(identifier.getIdentifier()) ?
                        false : null;
            }
        };

        try {
            // The first check returns at once when the import has already finished, so no polling
            // is set up.
            if (!schedulesImporter.isImportRunning(identifier.getIdentifier())) {
                return false;
            }
            // waitTime is in seconds; for example 5 becomes a 5000 ms timeout.
            long timeout = waitTime * 1000L;
            long delay = AdminWsProperties.waitForImportResultDelay.get();
            // The poll delay is capped at the timeout, so a short wait still gets at least one
            // poll instead of sleeping past the deadline.
            delay = timeout < delay ? timeout : delay;
            Boolean result = CommonUtils.timedGetter(timeout, delay, getter);
            // A null result means every poll saw the import still running until the timeout, so
            // the import is reported as running.
            if (null == result) {
                return true;
            }
            return result;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({73, 64})
    public synchronized ListImportResult getListImportResult(ImportIdentifier identifier)
            throws UnknownIdentifierException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ResultIsNotReadyException {
        helper.checkAccess();
        validateArgument(identifier, "identifier", false);

        // Each result getter passes its own import type, so an identifier from one kind of import
        // is not read as another.
        return ImportResult.toListImportResult(
                schedulesImporter.getImportResult(identifier.getIdentifier(), SumAppClasses.SumImportType.CALL_LIST));
    }

    @Override
    @Permissions({74, 64})
    public synchronized CrmImportResult getCrmImportResult(ImportIdentifier identifier)
            throws UnknownIdentifierException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ResultIsNotReadyException {
        helper.checkAccess();
        validateArgument(identifier, "identifier", false);

        return ImportResult.toCrmImportResult(schedulesImporter.getImportResult(identifier.getIdentifier(), SumAppClasses.SumImportType.CRM));
    }

    @Override
    @Permissions({79, 64})
    public synchronized DispositionsImportResult getDispositionsImportResult(ImportIdentifier identifier)
            throws UnknownIdentifierException, ServerException, AccessDisallowedException,
            IncorrectArgumentException, MissedArgumentException, ResultIsNotReadyException {
        helper.checkAccess();
        validateArgument(identifier, "identifier", false);

        return ImportResult.toDispositionsImportResult(
                schedulesImporter.getImportResult(identifier.getIdentifier(), SumAppClasses.SumImportType.DISPOSITIONS));
    }

    @Override
    @Permissions({65, 64})
    public synchronized UserGeneralInfo getUserGeneralInfo(String userName) throws IncorrectArgumentException,
            UserNotFoundException, ServerException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {
        helper.checkAccess();
        validateArgument(userName, "userName", false);

        UserValue user = helper.getUser(userName);

        // Users the caller may not see are rejected with an error here, while the list methods
        // skip them silently.
        if (!helper.canSeeUser(user)) {
            throw new ExecutionRestrictionException("Get User with DomainAdmin role", "You don't have full administrator permissions");
        }

        return TypesConverter.toUserGeneralInfo(user, helper);
    }


    @Override
    @Permissions({65, 64})
    public synchronized UserInfo getUserInfo(String userName)
            throws IncorrectArgumentException, UserNotFoundException, ServerException,
            AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {
        // Only the public overload validates the name; the private overload may also look a user
        // up by id.
        validateArgument(userName, "userName", false);

        return getUserInfo(userName, null);
    }

    private UserInfo getUserInfo(String userName, Long userId)
            throws IncorrectArgumentException, UserNotFoundException, ServerException,
            AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {
        helper.checkAccess();

        UserValue user = helper.getUserAttributes(userName, userId);

        if (!helper.canSeeUser(user)) {
            throw new ExecutionRestrictionException("Get User with DomainAdmin role", "You don't have full administrator permissions");
        }

        try {
            // The agent groups are fetched for each call, and a failure in the conversion is
            // wrapped by TransitException.
            return TypesConverter.toUserInfo(user, session.getAgentGroups(), helper);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }


    @Override
    @Permissions({65, 64})
    public synchronized Collection<UserGeneralInfo> getUsersGeneralInfo(String userNamePattern)
            throws IncorrectArgumentException, InvalidRegexpPatternException, ServerException, AccessDisallowedException,
            MissedArgumentException {
        helper.checkAccess();

        // An empty or null pattern matches all users.
        if (StrUtils.isEmpty(userNamePattern)) {
            userNamePattern = ".*";
        }

        Collection<UserValue> users = helper.getUsers(userNamePattern);
        Collection<UserGeneralInfo> userInfos = new ArrayList<UserGeneralInfo>(users.size());

        // This is read once outside the loop, so full admins skip the canSeeUser check for each
        // user.
        boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();

        for (UserValue u : users) {
            if (hasFullAdminPermissions || helper.canSeeUser(u)) {
                userInfos.add(TypesConverter.toUserGeneralInfo(u, helper));
            }
        }

        return userInfos;
    }

    @Override
    @Permissions({65, 64})
    public synchronized Collection<UserInfo> getUsersInfo(String userNamePattern)
            throws IncorrectArgumentException, InvalidRegexpPatternException, ServerException, AccessDisallowedException,
            MissedArgumentException {
        helper.checkAccess();

        if (userNamePattern == null || userNamePattern.equals("")) {
            userNamePattern = ".*";
        }

        try {
            Collection<UserValue> users = helper.getUsers(userNamePattern);
            Collection<UserInfo> userInfos = new ArrayList<UserInfo>(users.size());

            boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();

            for (UserValue u : users) {
                if (hasFullAdminPermissions || helper.canSeeUser(u)) {
                    // Agent groups are fetched again for each user in the loop.
                    userInfos.add(TypesConverter.toUserInfo(u, session.getAgentGroups(), helper));
                }
            }

            return userInfos;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Building the exception must not fail, so a failed name lookup is only logged and the
     * exception carries an empty name list.
     */
    private MissedOsLoginException handleNiceScreenWrongConfigException(NiceScreenWrongConfigException ex) {
        Collection<String> names = Collections.emptyList();
        try {
            names = session.getNamesByIds(ObjectType.USER, ex.getAgentIds()).values();
        } catch (Exception e) {
            log.warn("Failed to get names by list of ids: " + ex.getAgentIds());
        }
        return new MissedOsLoginException(names);
    }

    private void updateUser(UserValue user, UserGeneralInfo userGeneralInfo,
                            UserRoles rolesToSet, Collection<UserRoleType> rolesToRemove, Collection<UserSkill> skillsToSet,
                            Collection<CannedReport> cannedReportsToAdd, Collection<String> cannedReportsToRemove, ModifyMode modifyMode)
            throws FinderException, RemoteException, MissedArgumentException, IncorrectArgumentException, ServerException,
            SkillNotFoundException, ExtensionAlreadyInUseException, CannotRemoveUserRoleUsedInAgentGroupException,
            ExecutionRestrictionException, NICELicencesExceededException, MissedOsLoginException,
            UserHasNoRequiredRolesException, LocaleNotFoundException {
        validateArgument(rolesToSet, "rolesToSet", true);
        validateArgument(rolesToRemove, "rolesToRemove", true);
        validateArgument(skillsToSet, "skillsToSet", true);
        validateArgument(cannedReportsToAdd, "cannedReportsToAdd", true);
        validateArgument(cannedReportsToRemove, "cannedReportsToRemove", true);

        // Roles are read before any change is applied, so the PartitionAdmin and edit checks apply
        // to the user as currently stored.
        List<RoleValue> userRoles = Arrays.asList(user.getRoles());

        // only MasterAdmin can modify PartitionAdmin
        if (TypesConverter.findByName(userRoles, "PartitionAdmin") != null && !helper.isMasterAdmin()) {
            throw new ExecutionRestrictionException("Modify user with PartitionAdmin", "You don't have PartitionAdmin role");
        }

        boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();

        // Without full admin rights, the caller may only edit users canEditUser allows and may
        // never grant the admin role through rolesToSet.
        if (!hasFullAdminPermissions) {
            if (!helper.canEditUser(user)) {
                throw new ExecutionRestrictionException("Modify user with DomainAdmin", "You don't have full administrator permissions");
            }
            if (null != rolesToSet && null != rolesToSet.getAdmin()) {
                throw new ExecutionRestrictionException("Add DomainAdmin role", "You don't have full administrator permissions");
            }
        }

        // Both role checks run before any value is copied onto the user, so a rejected request
        // leaves the user object untouched.
        validateAccessBillingApplicationPermission(rolesToSet, user);
        validateClientType(rolesToSet);

        // Each section is applied only when its argument is non-null, so a null argument leaves
        // that part of the user unchanged.
        if (null != userGeneralInfo) {
            validateMediaTypes(userGeneralInfo.getMediaTypeConfig());
            TypesConverter.toUserValue(userGeneralInfo, user, helper, modifyMode);
        }

        // Roles are resolved against the full role list only when something is set or removed,
        // which avoids the session call otherwise.
        if (null != rolesToSet || null != rolesToRemove) {
            Collection<RoleValue> allRoles = session.getRoles();
            TypesConverter.toUserValue(rolesToSet, user, allRoles, rolesToRemove);
        }

        if (skillsToSet != null) {
            Collection<UserGroupFullValue> allUserGroups = session.getSkills();
            TypesConverter.toUserValue(skillsToSet, user, allUserGroups);
        }

        if (cannedReportsToAdd != null || cannedReportsToRemove != null) {
            TypesConverter.toUserValue(user, cannedReportsToAdd, cannedReportsToRemove, helper);
        }

        // This runs after all changes are applied, so it catches both a newly added
        // screen-recording feature and a cleared OS login.
        if (user.getNiceFeatures().contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT) &&
                StrUtils.isBlank(user.getOsLogin())) {
            throw new MissedOsLoginException(user.getName());
        }

        // Validation and save share one try block so that validator and save exceptions map to the
        // same client exceptions.
        try {
            objectValidator.validateUser(user, session.getExtensionRange(), session);
            session.saveUser(user);
        } catch (PwdPolicyViolationException e) {
            log.trace(e);
            throw new IncorrectArgumentException("The password violates security policies: " + e.getFails());
        } catch (NiceLicenseException ex) {
            throw new NICELicencesExceededException(
                    EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
        } catch (NiceScreenWrongConfigException ex) {
            throw handleNiceScreenWrongConfigException(ex);
        } catch (CannotRemoveUserRoleUsedInAgentGroupException ex) {
            // pass to the client
            throw ex;
        } catch (com.syratec.cc.interfaces.ExtensionAlreadyInUseException ex) {
            throw new ExtensionAlreadyInUseException(user.getExtension());
        } catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException | ExtensionIncorrectFormatException e) {
            exceptionLocalizer.localizeException(
                    new ValidationException.CustomValidatorException(user.getExtension(), "extension", e.getMessage()));
        } catch (FinderException e) {
            throw e;
        } catch (ValidationException ex) {
            exceptionLocalizer.localizeException(ex);
        } catch (IncorrectFlagsException e) {
            throw new IncorrectArgumentException(e.getLocalizedMessage(), e);
        } catch (Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }
    }

    /**
     * The two client-type checks use account-wide flags, bits 46 and 8 of the extents flags, read
     * once per call.
     */
    private void validateClientType(UserRoles rolesToSet) throws RemoteException, IncorrectArgumentException {
        long flags = session.getExtentsFlags();
        boolean freedomEnabled = com.syratec.util.FlagsUtil.isSet(flags, 46);
        boolean webOnly = com.syratec.util.FlagsUtil.isSet(flags, 8);

        // validate agent client type
        if (rolesToSet != null && rolesToSet.getAgent() != null && !rolesToSet.getAgent().getPermissions().isEmpty()) {
            validateAgentClientType(rolesToSet.getAgent(), freedomEnabled, webOnly);
        }

        // validate supervisor client type
        if (rolesToSet != null && rolesToSet.getSupervisor() != null && !rolesToSet.getSupervisor().getPermissions().isEmpty()) {
            validateSupervisorClientType(rolesToSet.getSupervisor(), freedomEnabled, webOnly);
        }
    }

}
