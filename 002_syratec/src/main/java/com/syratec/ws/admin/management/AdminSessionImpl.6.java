package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.AutodialCampaignSuppressedException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CampaignInvalidNumOfLinesException;
import com.syratec.cc.interfaces.CampaignMaxLinesNumberIsExceededException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.DncUpdateIsDisabledException;
import com.syratec.cc.interfaces.DncUpdateIsRestrictedException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.SkillGroupValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.WrapupDispositionIsNotRelatedWithCampaignException;
import com.syratec.util.Logger;
import com.syratec.ws.admin.exceptions.ReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.TooManyItemsException;
import com.syratec.ws.admin.service.CampaignCallWrapup;
import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.ReasonCodeType;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignStateUpdateException;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.CommonCampaignException;
import com.syratec.ws.campaign.SkillAlreadyAssignedException;
import com.syratec.ws.campaign.SkillIsNotAssignedException;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.ExecutionRestrictionException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.LocalizedValidator;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import javax.ejb.FinderException;

public class AdminSessionImpl extends AbstractSessionImpl
        implements AdminSession
{
    private final Logger log;
    private final CCOverallAdminSession session;
    private final AdminSessionHelper helper;

    @Override
    @Permissions({75, 64})
    public synchronized int addNumbersToDnc(Collection<String> numbers) throws IncorrectArgumentException, ServerException,
            AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException, TooManyItemsException {
        helper.checkAccess();

        checkDncNumbers(numbers);

        try {
            Collection<String> pureNumbers = new LinkedList<String>();
            for (String number : numbers) {
                // Null entries are skipped silently rather than rejected. Every other number must
                // pass validation and is converted to E.164 using the account's phone format.
                if (number != null) {
                    LocalizedValidator.validateObject(number, phoneValidatorAction);
                    pureNumbers.add(PhoneUtils.localizedToE164(number, helper.getPhoneFormat()));
                }
            }

            // The returned count is whatever importDnc reports. Both disabled and restricted DNC
            // updates are surfaced as execution restrictions.
            return session.importDnc(pureNumbers);
        } catch (DncUpdateIsDisabledException e) {
            throw new ExecutionRestrictionException(e.getMessage());
        } catch (DncUpdateIsRestrictedException e) {
            throw new ExecutionRestrictionException(e.getMessage());
        } catch (Exception e){
            throw TransitException.wrap(e);
        }
    }

    @Override
    @Permissions({75, 64})
    public synchronized int removeNumbersFromDnc(Collection<String> numbers) throws IncorrectArgumentException, ServerException,
            AccessDisallowedException, MissedArgumentException, TooManyItemsException {
        helper.checkAccess();

        checkDncNumbers(numbers);

        try {
            // Unlike the add path, numbers are passed as given, with no validation or E.164
            // conversion. Null entries are not filtered.
            return session.removeNumbersFromDnc(numbers.toArray(new String[0]));
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        }
    }

    private void checkDncNumbers(Collection<String> numbers) throws MissedArgumentException,
            IncorrectArgumentException, TooManyItemsException {
        validateArgument(numbers, "numbers", false);

        // A collection larger than the configured dncMaxBunchSize is rejected before any number is
        // validated or sent.
        int dncMaxBunchSize = (Integer) AdminWsProperties.dncMaxBunchSize.get();
        if (numbers.size() > dncMaxBunchSize) {
            throw new TooManyItemsException("numbers", numbers.size(), dncMaxBunchSize);
        }
    }

    private static final Long NO_DISPOSITION_ID = new Long(0L);
    private static final String DEFAULT_CALLWRAPUP_REASON_CODE = "Break";

    /**
     * Line-count and dialing-mode errors from the session become argument errors. Any other
     * CampaignException is reported against this campaign's name.
     */
    private void saveCampaign(PDCampaignValue campaign)
            throws IncorrectArgumentException, RemoteException, FinderException, ExtensionLengthTooSmallException,
            ExtensionLengthTooLargeException, ExtensionIncorrectFormatException,
            BothIVRAndPromptAreSpecifiedInDispoException, com.syratec.cc.interfaces.PromptNotFoundException,
            IVRScriptNotFoundException,
            AnsMachineTimeoutIsInvalidException, MaintenanceModeStartedException, CampaignDoesNotExistException,
            CanNotCreateCampaignMgrInstanceException, WrapupDispositionIsNotRelatedWithCampaignException,
            CommonCampaignException {
        try {
            session.saveCampaign(campaign);
        } catch (CampaignInvalidNumOfLinesException e) {
            throw new IncorrectArgumentException(e.getMessage());
        } catch (CampaignMaxLinesNumberIsExceededException e) {
            throw new IncorrectArgumentException(e.getMessage());
        } catch (ProhibitedDialingModeException e) {
            throw new IncorrectArgumentException(e.getMessage());
        } catch (CampaignException e) {
            throw new CommonCampaignException(campaign.getName(), e.getMessage());
        }
    }

    /**
     * This fills in the wrapup disposition and reason code only when call wrapup is enabled.
     * Otherwise the value is left untouched.
     */
    private void setupGeneralCampaignLinkedObjects(PDCampaignValue value, GeneralCampaign campaign)
            throws DispositionNotFoundException, ReasonCodeNotFoundException, IncorrectArgumentException,
            ServerException {
        CampaignCallWrapup callWrapup = campaign.getCallWrapup();
        // isEnabled() returns a Boolean, so null is treated as disabled before it is unboxed.
        if (callWrapup != null && callWrapup.isEnabled() != null && callWrapup.isEnabled()) {
            if (callWrapup.getDispostionName() != null && !callWrapup.getDispostionName().isEmpty()) {
                PDDispositionFullValue disposition = helper.getDisposition(callWrapup.getDispostionName());
                PDDispositionValue dispositionValue = TypesConverter.toDispositionValue(new PDDispositionValue(),
                        disposition);
                value.setCallWrapupDisposition(dispositionValue);
            }
            // This block runs both when no disposition name is given and when the lookup above set
            // nothing. In either case the 'No disposition' entry with id 0 fills the gap.
            if (value.getCallWrapupDisposition() == null) {
                // No disposition given - try to set 'No disposition' in its place
                try {
                    PDDispositionFullValue disposition = session.getDispositionAttributes(NO_DISPOSITION_ID);
                    PDDispositionValue dispositionValue = TypesConverter.toDispositionValue(new PDDispositionValue(),
                            disposition);
                    value.setCallWrapupDisposition(dispositionValue);
                } catch (Exception ex) {
                    throw ServerExceptionFactory.internalFault(ex);
                }
            }
            if (callWrapup.getReasonCodeName() != null) {
                try {
                    ReasonCodeLightValue reasonCode = helper.getReasonCode(callWrapup.getReasonCodeName(), ReasonCodeType.NotReady);
                    // The lookup already requests NotReady codes; this check still rejects any
                    // other type explicitly.
                    if (!reasonCode.getType().equals(com.syratec.inf.interfaces.ReasonCodeType.NOT_READY))
                        throw new IncorrectArgumentException("Only \"Not Ready\" reason codes are allowed");
                    value.setCallWrapupReasonCode(reasonCode);
                } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
                    throw new ReasonCodeNotFoundException(ex.getObjectName());
                }
            }
            // If the reason code was not set, use the default one
            try {
                // This default applies only when wrapup is enabled and no reason code was
                // resolved. A failure here is logged and turned into a server fault, not reported
                // as a missing reason code.
                if (value.getCallWrapupReasonCode() == null) {
                    value.setCallWrapupReasonCode(helper.getReasonCode(DEFAULT_CALLWRAPUP_REASON_CODE,
                            ReasonCodeType.NotReady));
                }
            } catch (Exception ex) {
                log.error("Failed to set default call wrapup reason code " + DEFAULT_CALLWRAPUP_REASON_CODE,
                        ex);
                throw ServerExceptionFactory.internalFault(ex);
            }
        }
    }

    @Override
    @Permissions({68, 64})
    public synchronized void startCampaign(String campaignName) throws IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
            ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        // The campaign lock is held across the lookup and the state change, and it is released in
        // finally on every path.
        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);

            session.startCampaign(campaign.getId());
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " +
                    CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (ProhibitedDialingModeException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (AutodialCampaignSuppressedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName,ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({68, 64})
    public synchronized void stopCampaign(String campaignName) throws IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
            ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);

            session.stopCampaign(campaign.getId());
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName,
                "Illegal campaign state " + CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName, ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({68, 64})
    public synchronized void forceStopCampaign(String campaignName) throws IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
            ServerException, AccessDisallowedException, MissedArgumentException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);

            session.forceStopCampaign(campaign.getId());
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " +
                    CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (CampaignException ex) {
            throw new CampaignStateUpdateException(campaignName,ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({71, 64})
    public synchronized void resetCampaign(String campaignName) throws IncorrectArgumentException,
            ConcurrentModificationException, CampaignNotFoundException, CampaignStateUpdateException,
            ServerException, AccessDisallowedException, MissedArgumentException, WrongCampaignTypeException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);
            // A running or starting campaign cannot be reset; this is checked before the type.
            if (CampaignState.isRunning(campaign.getState())) {
                throw new CampaignStateUpdateException(campaignName, "Campaign should not be in running or starting state");
            }
            long flags = campaign.getFlags();
            CampaignType type = CampaignType.flagsToType(flags);
            // Only autodial and outbound campaigns can be reset; inbound ones are rejected.
            if (type.equals(CampaignType.INBOUND)) {
                throw new WrongCampaignTypeException(campaignName, new CampaignType[]{CampaignType.AUTODIAL, CampaignType.OUTBOUND}, type);
            }
            session.resetCampaign(campaign.getId());
        } catch (CampaignDoesNotExistException ex) {
            throw new CampaignNotFoundException(campaignName);
        } catch (CanNotCreateCampaignMgrInstanceException ex) {
            throw new CampaignStateUpdateException(campaignName, ex.getMessage());
        } catch (IllegalCampaignStateException ex) {
            throw new CampaignStateUpdateException(campaignName, "Illegal campaign state " + CampaignState.getCampaignState(ex.getCampaignState()));
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({70, 64})
    public synchronized void resetListPosition(String campaignName)
            throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            MissedArgumentException, ServerException, AccessDisallowedException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);

            session.resetDialingListsPosition(campaign.getId());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({68, 64})
    public synchronized CampaignState getCampaignState(String campaignName, final Long waitUntilChange)
            throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            MissedArgumentException, ServerException, AccessDisallowedException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);

        final CampaignState state = helper.getCampaignState(campaignName);

        log.info(CommonUtils.formatString("Campaign \"%s\" start state is %s", campaignName, state));

        // A null or negative waitUntilChange skips polling and returns the current state at once.
        if (waitUntilChange != null && waitUntilChange >= 0) {
            long maxTimeWait = (Long) AdminWsProperties.maxTimeWaitForCampaignState.get();
            if (waitUntilChange > maxTimeWait) {
                throw new IncorrectArgumentException("waitUntilChange value \"" + waitUntilChange +
                        "\" should not be greater then " + maxTimeWait);
            }
            CommonUtils.TimedGetter<CampaignState> getter = new CommonUtils.TimedGetter<CampaignState>() {
                @Override
                public CampaignState tryToGet() throws Exception {
                    CampaignState curState = helper.getCampaignState(campaignName);
                    log.info(CommonUtils.formatString("Campaign \"%s\" state is %s", campaignName, curState));
                    // Returning null means "no change yet" to the timed getter, which makes it
                    // poll again. Only a state that differs from the first one read ends the wait.
                    if (curState.equals(state)) {
                        return null;
                    }
                    return curState;
                }
            };
            // waitUntilChange is in seconds and the timeout in milliseconds, e.g. 30 becomes
            // 30000. Only non-negative values up to maxTimeWaitForCampaignState get here; 0 gives
            // a timeout of 0 and, through the line below, a delay of 0.
            long timeout = waitUntilChange * 1000L;
            // If set time less then delay set delay to time
            long delay = (Long) AdminWsProperties.waitForCampaignStateDelay.get();
            // The polling delay is never longer than the whole timeout. With a 2 s wait and a 5000
            // ms configured delay, the delay becomes 2000 ms.
            delay = timeout < delay ? timeout : delay;
            try {
                CampaignState result = CommonUtils.timedGetter(timeout, delay, getter);
                // A null result means the state never moved off the starting value before the
                // timeout, so that starting value is returned.
                return result != null ? result : state;
            } catch (Exception ex) {
                throw TransitException.wrap(ex);
            }
        }

        return state;
    }

    @Override
    @Permissions({72, 64})
    public synchronized void addSkillsToCampaign(String campaignName, Collection<String> skills)
            throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            SkillNotFoundException, SkillAlreadyAssignedException, MissedArgumentException, ServerException,
            AccessDisallowedException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);
        validateArgument(skills, "skills", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);
            Set<String> campaignSkills = new HashSet<String>();
            for (SkillGroupValue skill : campaign.getSkillGroups()) {
                campaignSkills.add(skill.getName());
            }
            // Try to add skills first
            for (String skillName : skills) {
                // A null entry aborts the whole call before anything is saved.
                if (skillName == null) {
                    throw ServerExceptionFactory.internalFault(
                            CommonUtils.formatString("Campaign \"%s\"contains null list", campaignName));
                } else if (campaignSkills.contains(skillName)) {
                    throw new SkillAlreadyAssignedException(campaignName, skillName);
                }
                UserGroupFullValue userGroup = helper.getSkill(skillName);
                SkillGroupValue skill = new SkillGroupValue();
                skill.setUserGroup(userGroup);
                skill.setName(userGroup.getName());
                // The priority is one past the current count of skills, so each added skill goes
                // after every existing one. For example, with 2 skills assigned, the next one
                // added gets priority 3.
                skill.setPriority(campaignSkills.size() + 1);
                campaign.addSkillGroup(skill);
                // Put new skill into set - if the skill later will occur again in skills list, error will be thrown
                campaignSkills.add(skillName);
            }

            // Try to save them next
            saveCampaign(campaign);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

    @Override
    @Permissions({72, 64})
    public synchronized void removeSkillsFromCampaign(String campaignName, Collection<String> skills)
            throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
            SkillIsNotAssignedException, MissedArgumentException, ServerException, AccessDisallowedException,
            SkillNotFoundException {
        helper.checkAccess();

        // Validate parameters
        validateArgument(campaignName, "campaignName", false);
        validateArgument(skills, "skills", false);

        ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
        try {
            PDCampaignValue campaign = helper.getCampaign(campaignName);
            Set<SkillGroupValue> campaignSkills = new HashSet<SkillGroupValue>(Arrays.asList(campaign.getSkillGroups()));
            Map<String, SkillGroupValue> campaignSkillsMap = new HashMap<String, SkillGroupValue>();
            for (SkillGroupValue value : campaignSkills) {
                if (value == null) {
                    // Campaign has errors - stop the operation
                    throw ServerExceptionFactory.internalFault(
                            CommonUtils.formatString("Campaign \"%s\" has null skill", campaignName));
                }
                // A name that appears twice in the campaign keeps only the last value in the map.
                campaignSkillsMap.put(value.getName(), value);
            }

            for (String skillName : skills) {
                if (!campaignSkillsMap.containsKey(skillName)) {
                    // This check lets a skill name that does not exist fail as a missing skill
                    // rather than as one that is merely not assigned. If the skill exists, the
                    // not-assigned error is thrown.
                    helper.checkSkillExists(skillName);
                    throw new SkillIsNotAssignedException(campaignName, skillName);
                } else {
                    SkillGroupValue skill = campaignSkillsMap.get(skillName);
                    campaign.removeSkillGroup(skill);
                    // The skill is also dropped from the local set so the renumbering below covers
                    // only the skills that stay. A name listed twice fails on its second
                    // occurrence, because the map still holds it after this removal.
                    campaignSkills.remove(skill);
                }
            }
            // Renumber the priorities of the remaining skills
            int priority = 0;
            for (SkillGroupValue skillValue : campaignSkills) {
                // Update priorities
                skillValue.setPriority(++priority);
                campaign.updateSkillGroup(skillValue);
            }
            saveCampaign(campaign);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(campaignLock);
        }
    }

}
