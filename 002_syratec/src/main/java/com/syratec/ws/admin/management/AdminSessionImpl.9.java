package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.DNISNotFoundException;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.IvrScriptNotFoundException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.exceptions.ReasonCodeNotFoundException;
import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.Disposition;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.InboundIvrScriptSchedule;
import com.syratec.ws.admin.service.IvrScriptSchedule;
import com.syratec.ws.admin.service.ScriptParameterValue;
import com.syratec.ws.admin.service.VisualModeSettings;
import com.syratec.ws.campaign.CampaignAlreadyExistsException;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.DNISAlreadyAssignedException;
import com.syratec.ws.campaign.DNISIsNotAssignedException;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.disposition.DispositionAlreadyExistsException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Pattern;
import javax.ejb.CreateException;
import javax.naming.NoPermissionException;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {
  private final CCOverallAdminSession session;
  private final ObjectValidator objectValidator;
  private final AdminSessionHelper helper;

  @Override
  @Permissions({72, 64})
  public synchronized void createInboundCampaign(InboundCampaign campaign) throws IncorrectArgumentException,
      ConcurrentModificationException, ServerException, AccessDisallowedException, CampaignAlreadyExistsException,
      MissedArgumentException, ReasonCodeNotFoundException, DialProfileNotFoundException, PromptNotFoundException,
      IvrScriptNotFoundException, DispositionNotFoundException {
    helper.checkAccess();
    validateArgument(campaign, "campaign", false);
    validateArgument(campaign.getDefaultIvrSchedule(), "campaign.defaultIvrSchedule", false);

    String campaignName = campaign.getName();
    try {
      helper.initCampaignDefaultValues(campaign);
      helper.checkCampaignDoesntExist(campaignName);
      // The campaign is created before the lock is taken; from here on every failure inside the
      // inner try removes it again so no empty campaign stays behind.
      PDCampaignValue pdCampaignValue = session.createCampaign(campaignName, 19);

      ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
      try {
        helper.validateCampaignFtpSettingsCanBeChanged(campaign, pdCampaignValue);
        pdCampaignValue = TypesConverter.toInboundPdCampaignValue(campaign, pdCampaignValue);
        TypesConverter.updatePdCampaignValueWithProfile(helper, campaign, pdCampaignValue);
        setupGeneralCampaignLinkedObjects(pdCampaignValue, campaign);
        objectValidator.validateInboundCampaign(pdCampaignValue);

        InboundIvrScriptSchedule sch = campaign.getDefaultIvrSchedule();
        if (sch != null && sch.getIvrSchedule() != null) {
          // The schedule name is cleared before it is applied; the default schedule is set by
          // script and parameters only.
          sch.getIvrSchedule().setName(null);
          helper.setCampaignIvrSchedule(pdCampaignValue, sch.getIvrSchedule(), sch.getVisualModeSettings());
        }

        // Saving happens last, after validation and schedule setup, so a failed step never leaves
        // a half-configured campaign saved.
        saveCampaign(pdCampaignValue);
      } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
        // remove just created campaign on error
        removeCampaign(pdCampaignValue.getId());

        if (WsObjectType.IvrScript.equals(ex.getObjectType()))
          throw new IvrScriptNotFoundException(ex.getObjectName());
        throw TransitException.wrap(ex);
      } catch (Exception ex) {
        // remove just created campaign - even it isn't setup yet
        removeCampaign(pdCampaignValue.getId());
        // The localized exception falls into the outer catch below and is wrapped again by
        // TransitException.wrap.
        throw exceptionLocalizer.localizeException(ex);
      } finally {
        helper.unlockObject(campaignLock);
      }
    } catch (CreateException e) {
      throw new IncorrectArgumentException(e.getMessage());
    } catch (NoPermissionException e) {
      throw new AccessDisallowedException("You have no permission to set campaign FTP settings");
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized InboundCampaign getInboundCampaign(String campaignName) throws IncorrectArgumentException,
      ConcurrentModificationException, ServerException, AccessDisallowedException, CampaignNotFoundException,
      MissedArgumentException, WrongCampaignTypeException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);

    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
      if (!CampaignType.isInbound(pdCampaignValue.getFlags()))
        throw new WrongCampaignTypeException(campaignName, CampaignType.INBOUND, CampaignType.flagsToType(Long
          .valueOf(pdCampaignValue.getFlags())));

      InboundCampaign campaign = TypesConverter.toInboundCampaign(helper, pdCampaignValue);
      campaign.setDefaultIvrSchedule(helper.getInboundCampaignIvrSchedule(pdCampaignValue, null));
      return campaign;
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized void modifyInboundCampaign(InboundCampaign campaign) throws IncorrectArgumentException,
      ConcurrentModificationException, ServerException, AccessDisallowedException, CampaignNotFoundException,
      MissedArgumentException, ReasonCodeNotFoundException, DialProfileNotFoundException,
      WrongCampaignTypeException, DispositionNotFoundException {
    helper.checkAccess();
    validateArgument(campaign, "campaign", false);
    // Unlike create, the default IVR schedule may be null on modify, which leaves the existing
    // schedule untouched.
    validateArgument(campaign.getDefaultIvrSchedule(), "campaign.defaultIvrSchedule", true);

    String campaignName = campaign.getName();

    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue pdCampaignValue = helper.getCampaign(campaignName);
      if (!CampaignType.isInbound(pdCampaignValue.getFlags())) {
        throw new WrongCampaignTypeException(campaignName, CampaignType.INBOUND, CampaignType
            .flagsToType(Long.valueOf(pdCampaignValue.getFlags())));
      }

      // Runs before the inner try so a NoPermissionException from it reaches the outer catch and
      // is reported as an FTP permission error.
      helper.validateCampaignFtpSettingsCanBeChanged(campaign, pdCampaignValue);

      try {
        pdCampaignValue = TypesConverter.toInboundPdCampaignValue(campaign, pdCampaignValue);
        TypesConverter.updatePdCampaignValueWithProfile(helper, campaign, pdCampaignValue);
        setupGeneralCampaignLinkedObjects(pdCampaignValue, campaign);
        objectValidator.validateInboundCampaign(pdCampaignValue);

        InboundIvrScriptSchedule sch = campaign.getDefaultIvrSchedule();
        if (sch != null && sch.getIvrSchedule() != null) {
          sch.getIvrSchedule().setName(null);
          helper.setCampaignIvrSchedule(pdCampaignValue, sch.getIvrSchedule(), sch.getVisualModeSettings());
        }

        saveCampaign(pdCampaignValue);
      } catch (ValidationException ex) {
        throw exceptionLocalizer.localizeException(ex);
      } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
        if (WsObjectType.IvrScript.equals(ex.getObjectType()))
          throw new IvrScriptNotFoundException(ex.getObjectName());
        throw TransitException.wrap(ex);
      }
    } catch (NoPermissionException e) {
      throw new AccessDisallowedException("You have no permission to modify campaign FTP settings");
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized Collection<Campaign> getCampaigns(String campaignNamePattern, CampaignType campaignType)
      throws IncorrectArgumentException, InvalidRegexpPatternException, MissedArgumentException,
      AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
      OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignNamePattern, "campaignNamePattern", true);
    validateArgument(campaignType, "campaignType", true);

    try {
      // An empty or missing pattern is replaced by ".*", matching every campaign.
      campaignNamePattern = CommonUtils.checkPattern(campaignNamePattern, ".*");

      // A null bit asks the session for campaigns of every type.
      Integer campaignBit = null;
      if (campaignType != null)
        campaignBit = campaignType.toBit();

      Collection<Campaign> campaigns = new LinkedList<Campaign>();
      Collection<PDCampaignValue> pdCampaignsValue = session.getCampaigns(campaignNamePattern, campaignBit);
      for (PDCampaignValue pdCvalue : pdCampaignsValue) {
        Campaign campaign = new Campaign();
        campaigns.add(TypesConverter.toCampaign(helper, pdCvalue, campaign));
      }
      return campaigns;
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized void addDNISToCampaign(String campaignName, Collection<String> DNISList)
      throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
      MissedArgumentException, DNISNotFoundException, DNISAlreadyAssignedException, WrongCampaignTypeException,
      ServerException, AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);
    validateArgument(DNISList, "DNISList", false);
    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue campaign = helper.getCampaign(campaignName);
      helper.checkCampaigDesiredTypes(campaign, CampaignType.INBOUND);

      Collection<MasterBackupDNISValue> masterDnisList = session.getMasterBackupDNISs();
      if (masterDnisList == null) {
        throw ServerExceptionFactory.internalFault("getMasterBackupDNIS returned null");
      }

      // Both master and backup names map to the same pair, so either name picks up the whole pair
      // below; a backup that equals some master name overwrites that entry.
      Map<String, MasterBackupDNISValue> dnisMap = new HashMap<String, MasterBackupDNISValue>();
      for (MasterBackupDNISValue value : masterDnisList) {
        dnisMap.put(value.getMasterDNIS().getName(), value);
        if (value.getBackupDNIS() != null) {
          dnisMap.put(value.getBackupDNIS(), value);
        }
      }

      // handle both master and backup DNISes equivalently
      for (String dnis : DNISList) {
        if ((dnis == null) || (dnis.isEmpty())) {
          throw new IncorrectArgumentException("DNISList should not contain null's or empty strings");
        }

        MasterBackupDNISValue dnisValue = dnisMap.get(dnis);
        if (dnisValue != null) {
          Long campaignId = dnisValue.getCampaignId();
          if (campaignId == null) {
            // Only the master DNIS is added even when the caller named the backup, since the pair
            // is assigned as one unit.
            campaign.addDNIS(dnisValue.getMasterDNIS());
          } else {
            // default campaign name is campaign of DNIS we are trying to assign
            String assignedToCampaignName = campaign.getName();
            if (!campaignId.equals(campaign.getId()))
              assignedToCampaignName = helper.getCampaignName(campaignId);
            throw new DNISAlreadyAssignedException(dnis, assignedToCampaignName);
          }
        } else {
          throw new DNISNotFoundException(dnis);
        }
      }
      // The campaign is saved only after every DNIS passed, so one bad entry leaves the campaign
      // unchanged.
      saveCampaign(campaign);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  /*
   * campaignName nullable - false
   * throws: IncorrectArgumentException
   * throws: ConcurrentModificationException
   * throws: CampaignNotFoundException
   * throws: MissedArgumentException
   * throws: WrongCampaignTypeException
   */
  @Override
  @Permissions({72, 64})
  public synchronized Collection<String> getCampaignDNISList(String campaignName) throws IncorrectArgumentException,
      ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException,
      WrongCampaignTypeException, ServerException, AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);
    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue campaign = helper.getCampaign(campaignName);
      helper.checkCampaigDesiredTypes(campaign, CampaignType.INBOUND);

      Collection<MasterBackupDNISValue> masterDnisList = session.getMasterBackupDNISs();
      if (masterDnisList == null) {
        throw ServerExceptionFactory.internalFault("getMasterBackupDNIS returned null");
      }

      Collection<String> campaignDNISList = new LinkedList<String>();
      for (MasterBackupDNISValue dnis : masterDnisList) {
        // getId is compared against a possibly null campaign id, so unassigned DNISes are skipped
        // without a null check.
        if (campaign.getId().equals(dnis.getCampaignId())) {
          // The master name comes first and its backup right after, so the list keeps each pair
          // together.
          campaignDNISList.add(dnis.getMasterDNIS().getName());
          if (dnis.getBackupDNIS() != null) {
            campaignDNISList.add(dnis.getBackupDNIS());
          }
        }
      }
      return campaignDNISList;
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  @Override
  @Permissions({72, 64})
  public synchronized void removeDNISFromCampaign(String campaignName, Collection<String> DNISList)
      throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
      MissedArgumentException, DNISNotFoundException, DNISIsNotAssignedException, WrongCampaignTypeException,
      ServerException, AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);
    validateArgument(DNISList, "DNISLIst", false);
    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue campaign = helper.getCampaign(campaignName);
      helper.checkCampaigDesiredTypes(campaign, CampaignType.INBOUND);

      Collection<MasterBackupDNISValue> masterDnisList = session.getMasterBackupDNISs();
      if (masterDnisList == null) {
        throw ServerExceptionFactory.internalFault("getMasterBackupDNIS returned null");
      }

      // A master DNIS is matched only when its backup, if it has one, is listed too; a pair named
      // by only one of its numbers stays in DNISList and ends in DNISNotFoundException.
      for (MasterBackupDNISValue dnis : masterDnisList) {
        if (DNISList.contains(dnis.getMasterDNIS().getName())
            && (dnis.getBackupDNIS() == null || DNISList.contains(dnis.getBackupDNIS()))) {
          Long campaignId = dnis.getCampaignId();
          // The check runs per pair while the campaign copy is being edited; a failure midway
          // throws before saveCampaign, so earlier removals in this call are not persisted.
          if ((campaignId == null) || !campaignId.equals(campaign.getId())) {
            throw new DNISIsNotAssignedException(dnis.getMasterDNIS().getName(), campaignName);
          }
          campaign.removeDNIS(dnis.getMasterDNIS());
          // Matched names are removed from the caller's collection, so whatever is left after the
          // loop names a DNIS not found in the account; DNISList must therefore be mutable and is
          // changed for the caller.
          DNISList.remove(dnis.getMasterDNIS().getName());
          if (dnis.getBackupDNIS() != null) {
            DNISList.remove(dnis.getBackupDNIS());
          }
        }
      }
      // Only the first leftover name is reported, and the campaign is not saved, so a single
      // unknown DNIS makes the whole call change nothing.
      if (!DNISList.isEmpty()) {
        throw new DNISNotFoundException(DNISList.iterator().next());
      }
      saveCampaign(campaign);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  /*
   * campaignName nullable - false
   * ivrScript nullable - false
   * params nullable - true
   * throws: IncorrectArgumentException
   * throws: ConcurrentModificationException
   * throws: CampaignNotFoundException
   * throws: MissedArgumentException
   * throws: IvrScriptNotFoundException
   * throws: WrongCampaignTypeException
   */
  @Override
  @Permissions({72, 64})
  public synchronized void setDefaultIVRSchedule(String campaignName, String scriptName,
      Collection<ScriptParameterValue> params, Boolean isVisualModeEnabled, Boolean isChatEnabled)
      throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
      MissedArgumentException, IvrScriptNotFoundException, WrongCampaignTypeException, ServerException,
      AccessDisallowedException {
    helper.checkAccess();
    validateArgument(campaignName, "campaignName", false);
    validateArgument(scriptName, "ivrScript", false);
    validateArgument(params, "params", true);

    ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
    try {
      PDCampaignValue campaign = helper.getCampaign(campaignName);
      // The schedule has no name, matching how the default schedule is set in
      // createInboundCampaign.
      IvrScriptSchedule schedule = new IvrScriptSchedule(null, scriptName, params);

      VisualModeSettings vms = null;
      // Visual mode settings apply only to inbound campaigns; for other types a null is passed and
      // both flags are ignored.
      if (CampaignType.isInbound(campaign.getFlags())) {
        vms = new VisualModeSettings(isVisualModeEnabled, isChatEnabled, null, null, null, null, null, null, null, null);
      }

      helper.setCampaignIvrSchedule(campaign, schedule, vms);
      saveCampaign(campaign);
    } catch (com.syratec.ws.exceptions.ObjectNotFoundException ex) {
      if (WsObjectType.IvrScript.equals(ex.getObjectType()))
        throw new IvrScriptNotFoundException(ex.getObjectName());
      throw TransitException.wrap(ex);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(campaignLock);
    }
  }

  /*
   * disposition nullable - false
   * throws: IncorrectArgumentException
   * throws: MissedArgumentException
   * throws: ConcurrentModificationException
   * throws: DispositionAlreadyExistsException
   */
  @Override
  @Permissions({79, 64})
  public synchronized void createDisposition(Disposition disposition) throws IncorrectArgumentException,
      MissedArgumentException, ConcurrentModificationException, DispositionAlreadyExistsException, ServerException,
      AccessDisallowedException {
    helper.checkAccess();
    validateArgument(disposition, "disposition", false);
    String dispositionName = disposition.getName();

    try {
      checkNameString(dispositionName, "Disposition name");
      helper.checkDispositionDoesntExists(dispositionName);

      // The disposition is created before it is locked and filled; on any failure below it is
      // removed by name.
      PDDispositionFullValue pdDispositionValue = session.createDisposition(dispositionName);
      // Lock disposition
      ObjectLockRef dispositionLock = helper.lockDisposition(dispositionName);
      try {

        pdDispositionValue = TypesConverter.toPdDispositionValue(pdDispositionValue, disposition);
        objectValidator.validateDisposition(pdDispositionValue);

        session.saveDisposition(pdDispositionValue);
      } catch (Exception ex) {
        try {
          // remove just created disposition on error
          session.removeDisposition(dispositionName);
        } catch (Exception e) {
          // do nothing
        }
        throw exceptionLocalizer.localizeException(ex);
      } finally {
        helper.unlockObject(dispositionLock);
      }
    } catch (Exception ex) { // catch all checked exceptions
      // The localized result is discarded here and the original exception is wrapped instead.
      exceptionLocalizer.localizeException(ex);
      throw TransitException.wrap(ex);
    }
  }

  /**
   * @throws IncorrectArgumentException
   * @throws MissedArgumentException
   * @throws ConcurrentModificationException
   * @throws DispositionNotFoundException
   */
  @Override
  @Permissions({79, 64})
  public synchronized Disposition getDisposition(String dispositionName) throws IncorrectArgumentException,
      MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, ServerException,
      AccessDisallowedException {
    helper.checkAccess();
    validateArgument(dispositionName, "dispositonName", false);

    ObjectLockRef dispositionLock = helper.lockDispositionOld(dispositionName);
    try {
      PDDispositionFullValue disposition = helper.getDisposition(dispositionName);
      return TypesConverter.toDisposition(disposition);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(dispositionLock);
    }
  }

  @Override
  @Permissions({79, 64})
  public synchronized Collection<Disposition> getDispositions(String dispositionNamePattern)
      throws IncorrectArgumentException, MissedArgumentException, ServerException, AccessDisallowedException,
      InvalidRegexpPatternException {
    helper.checkAccess();

    // A missing pattern defaults to ".*", and the pattern must match the whole name, not just part
    // of it.
    Pattern pattern = CommonUtils.createPattern(dispositionNamePattern, ".*");
    Collection<PDDispositionFullValue> dispositions = helper.getDispositons();
    Collection<Disposition> result = new LinkedList<Disposition>();
    for (PDDispositionFullValue disposition : dispositions) {
      // Null elements or names from the back end are treated as internal faults rather than
      // skipped, so one bad record fails the whole listing.
      if (disposition == null) {
        throw ServerExceptionFactory.internalFault("List of dispositons contains null elements");
      }
      if (disposition.getName() == null) {
        throw ServerExceptionFactory.internalFault(CommonUtils.formatString(
            "Dispostion id = \"%d\" has null name ", disposition.getId()));
      }
      if (pattern.matcher(disposition.getName()).matches()) {
        result.add(TypesConverter.toDisposition(disposition));
      }
    }
    return result;
  }

  /**
   * @throws MissedArgumentException
   * @throws IncorrectArgumentException
   * @throws ConcurrentModificationException
   * @throws DispositionNotFoundException
   */
  @Override
  @Permissions({79, 64})
  public synchronized void modifyDisposition(Disposition disposition) throws IncorrectArgumentException,
      MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, ServerException,
      AccessDisallowedException {
    helper.checkAccess();
    validateArgument(disposition, "disposition", false);

    // lock the disposition for write
    ObjectLockRef dispositionLock = helper.lockDispositionOld(disposition.getName());
    try {
      // Get the disposition that should be modified
      PDDispositionFullValue pdDispositionValue = helper.getDisposition(disposition.getName());

      try {

        // The stored disposition is validated before the caller's values are merged in, so the new
        // values are not validated before being saved.
        objectValidator.validateDisposition(pdDispositionValue);
        session.saveDisposition(TypesConverter.toPdDispositionValue(pdDispositionValue, disposition));

      } catch (ValidationException ex) {
        throw exceptionLocalizer.localizeException(ex);
      } catch (ScriptException ex) {
        // Script errors are reported with a fixed message; the details in the ScriptException are
        // not passed on.
        throw new IncorrectArgumentException("Disposition has invalid IVR script: Errors exist in script");
      }

    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(dispositionLock);
    }
  }
}
