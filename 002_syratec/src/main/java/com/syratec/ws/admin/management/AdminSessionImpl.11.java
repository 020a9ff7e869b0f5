package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.ReasonCodeCountLimitException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.ReasonCodeNameUniquenessException;
import com.syratec.cc.interfaces.ReasonCodeShortcutUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.Logger;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.LogoutReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.NotReadyReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.ReasonCodeCountLimitExceededException;
import com.syratec.ws.admin.exceptions.ReportNotFoundException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.UnknownIdentifierException;
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.management.reports.ReportExecutor;
import com.syratec.ws.admin.management.reports.ReportHandler;
import com.syratec.ws.admin.management.reports.ReportResultProcessor;
import com.syratec.ws.admin.service.AgentAuditReportCriteria;
import com.syratec.ws.admin.service.AgentGroup;
import com.syratec.ws.admin.service.CallLogReportCriteria;
import com.syratec.ws.admin.service.CustomReportCriteria;
import com.syratec.ws.admin.service.ReasonCode;
import com.syratec.ws.admin.service.ReasonCodeType;
import com.syratec.ws.admin.service.ReportRowData;
import com.syratec.ws.admin.service.ReportTimeCriteria;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.ExecutionRestrictionException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectAlreadyExistsException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ResultIsNotReadyException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.management.limits.NamedLimits;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {
    private final Logger log;
    private final CCOverallAdminSession session;
    private final AdminSessionHelper helper;
    private final ReportExecutor reportExecutor;

    @Override
    public synchronized ReportRowData getAgentAuditReport(ReportTimeCriteria time, AgentAuditReportCriteria criteria) throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        helper.checkHaveRole("Reporting");
        // Row data and CSV have separate record limits. This one applies to the row-data form
        // only.
        int rowsLimit = helper.limits.getLimit(NamedLimits.AgentAuditReportRecordsLimit.getName());
        return doGetAgentAuditReport(time, criteria, ReportResultProcessor.ReportResultRowDataProcessor.instance(), rowsLimit);
    }

    @Override
    public synchronized String getAgentAuditReportCsv(ReportTimeCriteria time, AgentAuditReportCriteria criteria) throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        helper.checkHaveRole("Reporting");
        // The CSV form uses its own record limit, separate from the row-data form.
        int rowsLimit = helper.limits.getLimit(NamedLimits.AgentAuditReportCsvRecordsLimit.getName());
        return doGetAgentAuditReport(time, criteria, ReportResultProcessor.ReportResultStringProcessor.instance(), rowsLimit);
    }

    @Override
    public synchronized ReportRowData getCallLogReport(ReportTimeCriteria time, CallLogReportCriteria criteria) throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        helper.checkHaveRole("Reporting");
        int rowsLimit = helper.limits.getLimit(NamedLimits.CallLogReportRecordsLimit.getName());
        return doGetCallLogReport(time, criteria, ReportResultProcessor.ReportResultRowDataProcessor.instance(), rowsLimit);
    }

    @Override
    public synchronized String getCallLogReportCsv(ReportTimeCriteria time, CallLogReportCriteria criteria) throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException, UserNotFoundException, CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException, AccessDisallowedException {
        helper.checkAccess();
        helper.checkHaveRole("Reporting");
        int rowsLimit = helper.limits.getLimit(NamedLimits.CallLogReportCsvRecordsLimit.getName());
        return doGetCallLogReport(time, criteria, ReportResultProcessor.ReportResultStringProcessor.instance(), rowsLimit);
    }

    @Override
    public synchronized String runReport(String folderName, String reportName, CustomReportCriteria criteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ReportNotFoundException {
        helper.checkAccess();

        // In runReport the access check comes first, then argument validation, and the role check
        // only after the arguments are known to be present.
        validateArgument(folderName, "folderName", false);
        validateArgument(reportName, "reportName", false);
        validateArgument(criteria, "criteria", false);

        helper.checkHaveRole("Reporting");

        ReportHandler.CustomReportHandler handler = new ReportHandler.CustomReportHandler(folderName, reportName, log);
        handler.setCriteria(criteria);

        // The task is started once but its result may later be fetched either as rows or as CSV,
        // so it runs with the larger of the two limits. Each result getter then applies its own
        // format's limit. For example, limits of 10000 rows and 50000 CSV records start the task
        // with 50000.
        int rowsLimit = Math.max(
                helper.limits.getLimit(NamedLimits.ReportRecordsLimit.getName()),
                helper.limits.getLimit(NamedLimits.ReportCsvRecordsLimit.getName())
        );
        // The executor returns a raw task id. Clients only ever see the encoded form built below.
        String taskId = reportExecutor.executeReport(handler, rowsLimit);

        // Clients pass this encoded id back to getReportResult, getReportResultCsv and
        // isReportRunning, which all decode it before use.
        String encTaskId = CommonUtils.encodeId(taskId);
        log.debug("runReport(): taskId = " + taskId + " encTaskId = " + encTaskId);
        return encTaskId;
    }

    @Override
    public synchronized ReportRowData getReportResult(String identifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, UnknownIdentifierException, ResultIsNotReadyException {
        helper.checkAccess();

        validateArgument(identifier, "identifier", false);

        helper.checkHaveRole("Reporting");

        int rowsLimit = helper.limits.getLimit(NamedLimits.ReportRecordsLimit.getName());
        // Reading starts at offset 0 and is capped by the row-data limit, which may be smaller
        // than the limit the task was run with.
        ReportRowData result = reportExecutor.getReportResult(
                CommonUtils.decodeId(identifier), ReportResultProcessor.ReportResultRowDataProcessor.instance(), 0L, rowsLimit
        );

        // Download size is counted in records here, and in characters for the CSV variant. A null
        // result or a null record list counts as 0.
        countDownloadSize("getReportResult", result != null && result.getRecords() != null ? result.getRecords().size() : 0);

        return result;
    }

    @Override
    public synchronized String getReportResultCsv(String identifier) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, UnknownIdentifierException, ResultIsNotReadyException {
        helper.checkAccess();

        validateArgument(identifier, "identifier", false);

        helper.checkHaveRole("Reporting");

        int rowsLimit = helper.limits.getLimit(NamedLimits.ReportCsvRecordsLimit.getName());
        // Reading starts at offset 0 and is capped by the CSV limit, which may differ from the
        // limit the task was run with.
        String result = reportExecutor.getReportResult(
                CommonUtils.decodeId(identifier), ReportResultProcessor.ReportResultStringProcessor.instance(), 0L, rowsLimit
        );

        // For CSV the size counted is the string length in characters, with 0 for a null result.
        countDownloadSize("getReportResultCsv", result != null ? result.length(): 0);

        return result;
    }

    @Override
    public synchronized boolean isReportRunning(String identifier, long timeout) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, MissedArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, UnknownIdentifierException {
        helper.checkAccess();

        validateArgument(identifier, "identifier", false);

        helper.checkHaveRole("Reporting");

        try {
            // Timeout must lie between 0 and the configured maximum wait, both given in seconds.
            CommonValidators.checkRange(timeout, "timeout", 0L, (Comparable) AdminWsProperties.maxReportTimeWait.get());
        } catch (ValidationException e) {
            exceptionLocalizer.localizeException(e);
        }

        // The range check above works in seconds, and the executor is given milliseconds. For
        // example, a timeout of 30 becomes 30000. The check must stay before this conversion, or
        // the upper bound would be compared against milliseconds.
        timeout *= 1000L;

        return reportExecutor.isReportRunning(CommonUtils.decodeId(identifier), timeout);
    }

    @Override
    @Permissions({81, 64})
    public synchronized void createReasonCode(ReasonCode reasonCode) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, ConcurrentModificationException, ObjectAlreadyExistsException, ReasonCodeCountLimitExceededException, ExecutionRestrictionException {
        helper.checkAccess();

        // Every reason code operation first refuses to run when the domain has reason codes
        // disabled. This happens after the access check and before any argument validation.
        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("createReasonCode", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCode, "reasonCode", false);

        String reasonCodeName = reasonCode.getName();
        ReasonCodeLightValue reasonCodeValue = new ReasonCodeLightValue();
        TypesConverter.toVccReasonCode(reasonCode, reasonCodeValue);
        try {
            session.createReasonCode(reasonCodeValue);
        } catch (ReasonCodeNameUniquenessException ex) {
            throw new ObjectAlreadyExistsException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (ReasonCodeShortcutUniquenessException ex) {
            throw new IncorrectArgumentException("Reason shortcut \"" + reasonCode.getShortcut() + "\" is not unique");
        } catch (ReasonCodeCountLimitException ex) {
            throw new ReasonCodeCountLimitExceededException();
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({81, 64})
    public synchronized void modifyReasonCode(ReasonCode reasonCode) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("modifyReasonCode", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCode, "reasonCode", false);

        String reasonCodeName = reasonCode.getName();
        // The lock is held from the lookup through the save, so no other call changes the code in
        // between. It is released in finally on every path.
        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName, reasonCode.getType());
        try {
            ReasonCodeLightValue reasonCodeValue = helper.getReasonCode(reasonCodeName, reasonCode.getType());
            // Reason codes with an id below 1 are system codes and are refused for editing. The
            // lock is still released by the finally block.
            if (reasonCodeValue.getId() < 1L) {
                throw new IncorrectArgumentException("Unable to edit system reason code: " + reasonCodeName);
            }
            // "type" property is not modifiable
            reasonCode.setType(null);
            TypesConverter.toVccReasonCode(reasonCode, reasonCodeValue);
            session.saveReasonCode(reasonCodeValue);
        } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (ReasonCodeShortcutUniquenessException ex) {
            throw new IncorrectArgumentException("Reason shortcut \"" + reasonCode.getShortcut() + "\" is not unique");
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({81, 64})
    public synchronized ReasonCode getReasonCode(String reasonCodeName) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("getReasonCode", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCodeName, "reasonCodeName", false);

        // Here the lock is keyed by name only, and the lookup passes a null type, unlike
        // getReasonCodeByType.
        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName);
        try {
            ReasonCode reasonCode = new ReasonCode();
            ReasonCodeLightValue reasonCodeValue = helper.getReasonCode(reasonCodeName, null);
            return TypesConverter.toReasonCode(reasonCode, reasonCodeValue);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({81, 64})
    public synchronized ReasonCode getReasonCodeByType(String reasonCodeName, ReasonCodeType type) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("getReasonCodeByType", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCodeName, "reasonCodeName", false);
        validateArgument(type, "type", false);

        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName, type);
        try {
            ReasonCode reasonCode = new ReasonCode();
            ReasonCodeLightValue reasonCodeValue = helper.getReasonCode(reasonCodeName, type);
            return TypesConverter.toReasonCode(reasonCode, reasonCodeValue);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({81, 64})
    public synchronized void deleteReasonCode(String reasonCodeName) throws IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException, MissedArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("deleteReasonCode", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCodeName, "reasonCodeName", false);

        // Lock by name only. The matching lookup below passes a null type.
        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName);
        try {
            ReasonCodeLightValue reasonCode = helper.getReasonCode(reasonCodeName, null);
            // Ids below 1 mark system reason codes, which cannot be deleted.
            if (reasonCode.getId() < 1L) {
                throw new IncorrectArgumentException("Unable to delete system reason code: " + reasonCodeName);
            }
            session.removeReasonCode(reasonCode.getId());
        } catch (RemovingObjectIsInUseException ex) {
            throw new IncorrectArgumentException("Can't remove reason code which is in use");
        } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    @Override
    @Permissions({81, 64})
    public void deleteReasonCodeByType(String reasonCodeName, ReasonCodeType type) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, MissedArgumentException, ConcurrentModificationException, ExecutionRestrictionException {
        helper.checkAccess();

        if(!helper.getDomainDonfig().getReasonCodesEnabled()) {
            throw new ExecutionRestrictionException("deleteReasonCodByType", "Reason codes are disabled for current domain");
        }

        validateArgument(reasonCodeName, "reasonCodeName", false);
        validateArgument(type, "type", false);

        ObjectLockRef reasonCodeLock = helper.lockReasonCode(reasonCodeName, type);
        try {
            ReasonCodeLightValue reasonCode = helper.getReasonCode(reasonCodeName, type);
            // Ids below 1 mark system reason codes, which cannot be deleted.
            if (reasonCode.getId() < 1L) {
                throw new IncorrectArgumentException("Unable to delete system reason code: " + reasonCodeName);
            }
            session.removeReasonCode(reasonCode.getId());
        } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(reasonCodeName, WsObjectType.ReasonCode);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(reasonCodeLock);
        }
    }

    /**
     * Role set used when checking agent group members: Agent or Supervisor.
     */
    private static final UserRoleType[] AGENT_GROUP_DESIRED_ROLES = new UserRoleType[] {UserRoleType.Agent, UserRoleType.Supervisor};

    @Override
    @Permissions({67, 64})
    public synchronized AgentGroup createAgentGroup(AgentGroup group) throws IncorrectArgumentException, ObjectAlreadyExistsException, com.syratec.ws.exceptions.ObjectNotFoundException, UserHasNoRequiredRolesException, MissedArgumentException, ServerException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(group, "group", false);
        validateArgument(group.getName(), "AgentGroup", false);
        // Creation is refused early when a group with this name already exists.
        helper.checkAgentGroupDoesntExist(group.getName());

        // The id 0 is passed here, and the group is reloaded by name after creation to get its
        // stored state.
        AgentGroupFullValue groupValue = new AgentGroupFullValue(0L, group.getName());
        try {
            Collection<String> agents = group.getAgents();
            if (agents != null && !agents.isEmpty()) {
                // All named users are fetched in one call. The loop then walks the names in the
                // given order, and the first name with no user aborts creation before anything is
                // saved.
                Map<String, UserValue> users = session.getUsersByNames(group.getAgents());

                Collection<Long> userIds = new LinkedList<Long>();
                for (String userName : group.getAgents()) {
                    UserValue user = users.get(userName);
                    if (user == null) {
                        throw new UserNotFoundException(userName);
                    }
                    // Each member must hold one of the Agent or Supervisor roles, as checked by
                    // the helper.
                    helper.checkUserHaveDesiredRoles(user, AGENT_GROUP_DESIRED_ROLES, false);

                    userIds.add(user.getId());
                }
                groupValue.getUsers().addAll(userIds);
            }
            groupValue.setDescription(group.getDescription());
            session.createAgentGroup(groupValue);

            try {
                // Reload the created group; fall back to the given one on failure
                AgentGroupFullValue value = helper.getAgentGroupValue(group.getName());
                Map<Long, String> userNames = session.getNamesByIds(ObjectType.USER, value.getUsers());
                return TypesConverter.toAgentGroup(value, userNames.values(), new AgentGroup());
            } catch (Exception ex) {
                log.warn("Exception while reloading Agent Group " + group.getName() + ": ", ex);
                return group;
            }
        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.User);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({67, 64})
    public synchronized List<AgentGroup> getAgentGroups(String groupNamePattern) throws IncorrectArgumentException, ServerException, AccessDisallowedException, MissedArgumentException, InvalidRegexpPatternException {
        helper.checkAccess();

        validateArgument(groupNamePattern, "groupNamePattern", false);

        try {
            // matches() requires the whole group name to fit the pattern. For example, "Sales"
            // does not match "Sales East", but "Sales.*" does. A bad pattern raises
            // InvalidRegexpPatternException.
            Pattern pattern = Pattern.compile(groupNamePattern);

            Collection<AgentGroupFullValue> groups = session.getAgentGroups();
            List<AgentGroup> agentGroups = new LinkedList<AgentGroup>();
            // When no groups exist, or none match, an empty list is returned rather than null.
            if (!groups.isEmpty()) {
                for (AgentGroupFullValue group : groups) {
                    if (pattern.matcher(group.getName()).matches()) {
                        // Member ids are resolved to user names with one lookup per matching
                        // group.
                        Map<Long, String> userNames = session.getNamesByIds(ObjectType.USER, group.getUsers());
                        agentGroups.add(TypesConverter.toAgentGroup(group, userNames.values(), new AgentGroup()));
                    }
                }
            }
            return agentGroups;
        } catch (PatternSyntaxException ex) {
            throw new InvalidRegexpPatternException(groupNamePattern, ex);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }
}
