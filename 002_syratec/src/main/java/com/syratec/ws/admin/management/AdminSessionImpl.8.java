package com.syratec.ws.admin.management;

import com.syratec.cc.campaign.dialer.DialerOptions;
import com.syratec.cc.campaign.dialer.DialerOptionsBasedOnAgentAvailability;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.WrapupDispositionIsNotRelatedWithCampaignException;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.util.Logger;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.InvalidDateRangeException;
import com.syratec.ws.admin.exceptions.IvrScriptNotFoundException;
import com.syratec.ws.admin.exceptions.ReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.service.AutodialCampaign;
import com.syratec.ws.admin.service.CampaignStrategies;
import com.syratec.ws.campaign.CampaignAlreadyExistsException;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.CommonCampaignException;
import com.syratec.ws.campaign.DispositionIsNotAssignedException;
import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.campaign.WrongCampaignStateException;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.campaign.WrongListDialingMode;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectInUseException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.LocalizedValidator;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import javax.ejb.CreateException;
import javax.naming.NoPermissionException;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

	private final Logger log;
	private final CCOverallAdminSession session;
	private final ObjectValidator objectValidator;
	private final AdminSessionHelper helper;
	
	@Override
	@Permissions({72, 64})
	public synchronized void removeDispositionsFromCampaign(String campaignName, Collection<String> dispositions)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, DispositionIsNotAssignedException,
			MissedArgumentException, ServerException,
			AccessDisallowedException, ObjectInUseException {
		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);
		validateArgument(dispositions, "dispositions", false);

		// Every public operation holds the per-campaign lock from before the read until after the
		// save, and releases it in finally on all paths. Methods are also synchronized on this
		// session.
		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		String wrapupDispositionName = null;
		try {
			PDCampaignValue campaign = helper.getCampaign(campaignName);
			
			Map<Long, PDCampaignDispositionAttributeValue> campaignDispositions = new HashMap<>();
			for (PDCampaignDispositionAttributeValue value : campaign.getPDCampaignDispositionAttributes()) {
				// A null attribute is treated as corrupt campaign data, not as something to skip.
				if (value == null) {
					throw ServerExceptionFactory.internalFault(
							CommonUtils.formatString("Campaign \"%s\" contains null disposition", campaignName));
				}
				campaignDispositions.put(value.getId(), value);
			}

			for (String dispositionName : dispositions) {
				Long dispositionId;
				try {
					dispositionId = helper.getDispositionId(dispositionName);
				} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
					throw new DispositionIsNotAssignedException(campaignName, dispositionName);
				}

				// Only dispositions already attached to this campaign can be removed. An unknown
				// disposition name and a known but unattached one both raise the same exception.
				PDCampaignDispositionAttributeValue dispositon = campaignDispositions.get(dispositionId);

				if (dispositon == null) {
					throw new DispositionIsNotAssignedException(campaignName, dispositionName);
				}
				// Removals happen one by one on the in-memory campaign. If a later name fails,
				// nothing is saved and the campaign stays unchanged.
				campaign.removePDCampaignDispositionAttribute(dispositon);
			}
			// The wrapup disposition name is captured after the removals but before the save. If
			// the save rejects the removal of the wrapup disposition, that name is what gets
			// reported as in use.
			if (campaign.getCallWrapupDisposition() != null) {
				wrapupDispositionName = campaign.getCallWrapupDisposition().getName();
			}
			saveCampaign(campaign);
		} catch (WrapupDispositionIsNotRelatedWithCampaignException e) {
			// The name is null when the campaign had no wrapup disposition at this point. The
			// in-use error then carries a placeholder name, and the disposition id is logged.
			if (wrapupDispositionName != null) {
				throw new ObjectInUseException(wrapupDispositionName, WsObjectType.Disposition);
			}
			log.error("Call wrapup disposition is not found but saveCampagn is failed due to trying to remove wrapup disposition with id="+e.getDispositionId(), e);
			throw new ObjectInUseException("{UNKNOWN}", WsObjectType.Disposition, "You are trying to remove disposition which is used as call wrapup disposition");
		} catch(Exception ex){
			throw TransitException.wrap(ex);
		}finally {
			helper.unlockObject(campaignLock);
		}

	}
	
	@Override
	@Permissions({69, 64})
	public synchronized void resetCampaignDispositions(String campaignName,
			Collection<String> dispositions, Date after, Date before)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, WrongCampaignStateException,
			InvalidDateRangeException, MissedArgumentException,
			ServerException, AccessDisallowedException, DispositionNotFoundException {

		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);
		validateArgument(dispositions, "dispositions", false);

		// A missing bound defaults to the current time. When both are missing, the range is empty,
		// with after equal to before, and it is passed to the range check as is.
		if (after == null) {
			after = new Date();
		}

		if (before == null) {
			before = new Date();
		}

		LocalizedValidator.validateRange(after, before, "schedule period");

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			PDCampaignValue campaign = helper.getCampaign(campaignName);
			// Dispositions can only be reset on a campaign that is not running. The session can
			// also report a wrong state itself, which is mapped to the same exception below.
			if(CampaignState.isRunning(campaign.getState())){
				throw new WrongCampaignStateException(campaignName, CampaignState.NOT_RUNNING, CampaignState.getCampaignState(campaign.getState()));
			}
			this.session.resetCampaignDispositions(campaignName, dispositions, after, before);

		} catch (NameNotFoundException e) {
			// A name lookup failure is translated by object type. Any other type is passed through
			// wrapped.
			if (com.syratec.cc.objects.ObjectType.CAMPAIGN.equals(e.getObjectType())) {
				throw new CampaignNotFoundException(campaignName);
			} else if(com.syratec.cc.objects.ObjectType.DISPOSITION.equals(e.getObjectType())) {
				throw new DispositionNotFoundException(e.getName());
			}
			throw TransitException.wrap(e);
			
		} catch (IllegalCampaignStateException ex) {
			throw new WrongCampaignStateException(campaignName, CampaignState.NOT_RUNNING, CampaignState.getCampaignState(ex.getCampaignState()));
		} catch(Exception ex){
			throw TransitException.wrap(ex);
		}
		finally {
			helper.unlockObject(campaignLock);
		}
	}
	
	@Override
	@Permissions({72, 64})
	public synchronized void renameCampaign(String campaignName,
			String campaignNewName) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException,
			CampaignAlreadyExistsException, MissedArgumentException,
			ServerException, AccessDisallowedException {

		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);
		validateArgument(campaignNewName, "campaignNewName", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			// The new name is checked while holding only the lock on the old name.
			helper.checkCampaignDoesntExist(campaignNewName);

			PDCampaignValue campaign = helper.getCampaign(campaignName);
			campaign.setName(campaignNewName);
			long flags = campaign.getFlags();
			
			// Only one validator runs, chosen by the first of these flag bits that is set. If none
			// of them is set, the campaign is saved without validation.
			if (FlagsUtil.isSet(flags, 19)) {
				objectValidator.validateInboundCampaign(campaign);
			} else if (FlagsUtil.isSet(flags, 27)) {
				objectValidator.validateOutboundCampaign(campaign);
			} else if (FlagsUtil.isSet(flags, 28)) {
				objectValidator.validateAutodialCampaign(campaign);
			}
			saveCampaign(campaign);
			
		} catch (ValidationException ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}
	
	
	private void setAutodialCampaignValueAgentAvailability(
			AutodialCampaign campaign, PDCampaignValue value)
			throws SkillNotFoundException, ServerException {
		DialerOptionsBasedOnAgentAvailability dialOptions;
		try {
			// The stored dialer options must unmarshal to the agent-availability variant. Any
			// other type fails the cast and is reported as an internal fault.
			dialOptions = (DialerOptionsBasedOnAgentAvailability) DialerOptions
					.unmarshall(value.getDialerOpts());
		} catch (Exception ex) {
			throw ServerExceptionFactory.internalFault(ex);
		}

		if (dialOptions == null) {
			dialOptions = new DialerOptionsBasedOnAgentAvailability();
		}

		// Only non-null request fields change the stored options. Null means "leave as is", so a
		// partial update keeps earlier settings.
		if (campaign.isDialIfAgentsAvailable() != null) {
			dialOptions.setEnabled(campaign.isDialIfAgentsAvailable());
		}

		if (campaign.getAgentAvailability() != null) {
			dialOptions.setAgentStatusForCalls(EnumTypesConverter.
					toVccEnumType(campaign.getAgentAvailability()));
		}

		if (campaign.getAgentSkillName() != null) {
			if (campaign.getAgentSkillName().length() != 0) {
				
				// A skill name that cannot be resolved surfaces as the lookup's own exception,
				// before anything is marshalled back.
				UserGroupFullValue skill = helper.getSkill(campaign.getAgentSkillName());
				dialOptions.setSkillId(skill.getId());
			} else {
				// an empty skill name clears the skill
				dialOptions.setSkillId(0L);
			}
		}

		try {
			value.setDialerOpts(DialerOptions.marshall(dialOptions));
		} catch (Exception ex) {
			throw ServerExceptionFactory.internalFault(ex);
		}
	}

	/**
	 * Best-effort cleanup. Failures are logged and swallowed so they never hide the caller's
	 * original exception.
	 */
	private void removeCampaign(Long id) {
		try{
			session.removeCampaign(id, null);
		}catch (Exception e) {
			log.warn("Failed to remove campaign id = " + id, e);
		}
	}
	
	@Override
	@Permissions({72, 64})
	public synchronized void createAutodialCampaign(AutodialCampaign campaign)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignAlreadyExistsException, MissedArgumentException,
			ReasonCodeNotFoundException, DialProfileNotFoundException,
			SkillNotFoundException, IvrScriptNotFoundException,
			ServerException, AccessDisallowedException,
			DispositionNotFoundException {
		helper.checkAccess();

		validateArgument(campaign, "campaign", false);
		validateArgument(campaign.getDefaultIvrSchedule(),
				"campaign.defaultIvrSchedule", false);

		String campaignName = campaign.getName();
		try {
			helper.initCampaignDefaultValues(campaign);
			helper.checkCampaignDoesntExist(campaignName);
			// Creation happens outside the campaign lock, because the lock is keyed by name and
			// the campaign must exist first. The existence check just before it is therefore not
			// atomic with this create.
			PDCampaignValue pdCampaignValue = session.createCampaign(
					campaignName, 28);

			ObjectLockRef campaignLock = helper
					.lockCampaignOld(campaignName);
			try {
				helper.validateCampaignFtpSettingsCanBeChanged(campaign,
						pdCampaignValue);

				pdCampaignValue = TypesConverter.toAutodialPdCampaignValue(
						campaign, pdCampaignValue);
				TypesConverter.updatePdCampaignValueWithProfile(helper, campaign,
						pdCampaignValue);
				setAutodialCampaignValueAgentAvailability(campaign,
						pdCampaignValue);
				setupGeneralCampaignLinkedObjects(pdCampaignValue, campaign);
				objectValidator.validateInboundCampaign(pdCampaignValue);
				// The schedule is validated as required above, so it is always present here. Its
				// name is cleared before it is attached as the campaign's default schedule.
				if (campaign.getDefaultIvrSchedule() != null) {
					campaign.getDefaultIvrSchedule().setName(null);
					helper.setCampaignIvrSchedule(pdCampaignValue,
							campaign.getDefaultIvrSchedule(), null);
				}
				// The default strategy is added before the first save, so a new campaign never
				// gets stored without it.
				addDefaultStategyIfNeeded(pdCampaignValue);
				saveCampaign(pdCampaignValue);
				
			} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
				// The campaign record was already created before the lock was taken, so any
				// failure here removes it again. That way a failed create does not leave a
				// half-configured campaign behind. removeCampaign only logs its own failures, so
				// the original exception is the one that reaches the caller.
				removeCampaign(pdCampaignValue.getId());
				if (WsObjectType.IvrScript.equals(ex.getObjectType())) {
					throw new IvrScriptNotFoundException(ex.getObjectName());
				}
				throw TransitException.wrap(ex);
			}
			catch (Exception ex) {
				// Same cleanup as above for every other failure, before the exception is localized
				// and rethrown.
				removeCampaign(pdCampaignValue.getId());
				throw (exceptionLocalizer.localizeException(ex));
			} finally {
				helper.unlockObject(campaignLock);
			}
		} catch (CreateException e) {
			throw new IncorrectArgumentException(e.getMessage());
		} catch (NoPermissionException e) {
			throw new AccessDisallowedException(
					"You have no permission to set campaign FTP settings");
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	private void setAutodialCampaignDialingOptions(AutodialCampaign campaign,
			PDCampaignValue value) throws ServerException {
		DialerOptionsBasedOnAgentAvailability dialOptions;
		try {
			dialOptions = (DialerOptionsBasedOnAgentAvailability) DialerOptions.
					unmarshall(value.getDialerOpts());
		} catch (Exception ex) {
			throw ServerExceptionFactory.internalFault(ex);
		}

		// Missing dialer options read back as dialing disabled, and the availability and skill
		// fields are left untouched.
		if (dialOptions == null) {
			campaign.setDialIfAgentsAvailable(false);
			return;
		} else {
			campaign.setDialIfAgentsAvailable(dialOptions.isEnabled());
			// Availability and skill are filled in only when the option is enabled.
			if (dialOptions.isEnabled()) {
				campaign.setAgentAvailability(EnumTypesConverter.toCustomEnumType(dialOptions.
						getAgentStatusForCalls()));
				// A skill id of 0 means no skill. It maps back to the empty name, which is the
				// same value that clears it when set.
				if (dialOptions.getSkillId() == 0L) {
					campaign.setAgentSkillName("");
				} else {
					try {
						UserGroupFullValue skill = session.getSkillAttributes(dialOptions.
								getSkillId());
						campaign.setAgentSkillName(skill.getName());
					} catch (Exception ex) {
						throw ServerExceptionFactory.internalFault(ex);
					}
				}
			}
		}
	}

	@Override
	@Permissions({72, 64})
	public synchronized CampaignStrategies getCampaignStrategies(String campaignName)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, MissedArgumentException,
			WrongCampaignTypeException, ServerException,
			AccessDisallowedException, WrongListDialingMode {
		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
			// Reading and writing strategies both require a campaign type and dialing mode that
			// support them. Otherwise the validation raises a type or mode error.
			helper.validateCampaignCanHaveStrategies(pdCampaignValue);
			return TypesConverter.toCampaignStrategies(
					helper.unmarshallStratigies(pdCampaignValue.getStrategies()), 
					helper
			);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({72, 64})
	public synchronized void setCampaignStrategies(String campaignName,
			CampaignStrategies strategies) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException,
			MissedArgumentException, WrongCampaignTypeException,
			ServerException, AccessDisallowedException,
			CommonCampaignException, WrongListDialingMode,
			com.syratec.ws.exceptions.ObjectNotFoundException {
		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);
		validateArgument(strategies, "strategies", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);

		try {
			PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
			helper.validateCampaignCanHaveStrategies(pdCampaignValue);
			com.syratec.cc.interfaces.CampaignStrategies vccStrat =
					TypesConverter.toVccCampaignStrategies(strategies, helper);

			// A default strategy is merged into whatever the client sent before marshalling, so
			// the stored set always includes it.
			vccStrat = helper.addDefaultStrategy(vccStrat);
			pdCampaignValue.setStrategies(vccStrat.marshall());
			saveCampaign(pdCampaignValue);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({72, 64})
	public synchronized AutodialCampaign getAutodialCampaign(String campaignName)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, MissedArgumentException,
			WrongCampaignTypeException, ServerException,
			AccessDisallowedException {
		helper.checkAccess();

		validateArgument(campaignName, "campaignName", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);

			// Only autodial campaigns are returned. Other types are rejected, and the exception
			// carries both the expected and the actual type.
			if (!CampaignType.isAutodial(pdCampaignValue.getFlags())) {
				throw new WrongCampaignTypeException(campaignName,
						CampaignType.AUTODIAL,
						CampaignType.flagsToType(pdCampaignValue.getFlags()));
			}

			AutodialCampaign campaign = TypesConverter
					.toAutodialCampaign(helper, pdCampaignValue);
			setAutodialCampaignDialingOptions(campaign, pdCampaignValue);
			campaign.setDefaultIvrSchedule(helper.getAutodialCampaignIvrSchedule(
					pdCampaignValue, null));
			return campaign;
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({72, 64})
	public synchronized void modifyAutodialCampaign(AutodialCampaign campaign)
			throws IncorrectArgumentException, ConcurrentModificationException,
			CampaignNotFoundException, MissedArgumentException,
			ReasonCodeNotFoundException, DialProfileNotFoundException,
			WrongCampaignTypeException, IvrScriptNotFoundException,
			SkillNotFoundException, ServerException,
			AccessDisallowedException, DispositionNotFoundException {
		helper.checkAccess();

		validateArgument(campaign, "campaign", false);
		// Unlike create, the schedule may be null here. The existing schedule is then kept.
		validateArgument(campaign.getDefaultIvrSchedule(),
				"campaign.defaultIvrSchedule", true);

		String campaignName = campaign.getName();

		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		try {
			PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
			if (!CampaignType.isAutodial(pdCampaignValue.getFlags())) {
				throw new WrongCampaignTypeException(campaignName,
						CampaignType.AUTODIAL,
						CampaignType.flagsToType(pdCampaignValue.getFlags()));
			}
			// The FTP permission check runs before any field is changed, so a denied request does
			// not alter the in-memory value.
			helper.validateCampaignFtpSettingsCanBeChanged(campaign, pdCampaignValue);
			// The dialing mode is read before the conversion overwrites the flags, so that a
			// change of mode can be detected further down.
			ListDialingMode oldDialingMode = ListDialingMode.flagsToMode(
					pdCampaignValue.getFlags()
			);
			try {
				pdCampaignValue = TypesConverter.toAutodialPdCampaignValue(
						campaign, pdCampaignValue);
				TypesConverter.updatePdCampaignValueWithProfile(helper, campaign,
						pdCampaignValue);
				setAutodialCampaignValueAgentAvailability(campaign,
						pdCampaignValue);
				setupGeneralCampaignLinkedObjects(pdCampaignValue, campaign);
				objectValidator.validateAutodialCampaign(pdCampaignValue);
				if (campaign.getDefaultIvrSchedule() != null) {
					campaign.getDefaultIvrSchedule().setName(null);
					helper.setCampaignIvrSchedule(pdCampaignValue,
							campaign.getDefaultIvrSchedule(), null);
				}
				ListDialingMode newDialingMode = ListDialingMode.flagsToMode(
						pdCampaignValue.getFlags()
				);
				// A default strategy is added only when the campaign switches into
				// extended-strategy mode and has none yet. A campaign that was already in that
				// mode keeps its strategies exactly as they were.
				if (ListDialingMode.EXTENDED_STRATEGY.equals(newDialingMode)
						&& newDialingMode != oldDialingMode
						&& !helper.containsDefaultStrategy(pdCampaignValue)) {
					pdCampaignValue.setStrategies(
							helper.createDefaultStrategies().marshall()
					);
				}
				
				saveCampaign(pdCampaignValue);
				
			} catch (ValidationException ex) {
				throw exceptionLocalizer.localizeException(ex);
			} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
				if (WsObjectType.IvrScript.equals(ex.getObjectType())) {
					throw new IvrScriptNotFoundException(ex.getObjectName());
				}
				throw TransitException.wrap(ex);
			}
		} catch (NoPermissionException e) {
			throw new AccessDisallowedException(
					"You have no permission to modify campaign FTP settings");
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(campaignLock);
		}
	}

	
	
}
