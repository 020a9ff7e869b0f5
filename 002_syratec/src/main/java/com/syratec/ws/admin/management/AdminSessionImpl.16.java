package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionIncorrectRangeException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.FieldDoesNotExistException;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.ExtensionsOutOfRangeException;
import com.syratec.ws.admin.service.DialingRule;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.admin.service.WebConnector;
import com.syratec.ws.admin.service.WebConnectorTriggerType;
import com.syratec.ws.admin.service.v2.types.convertion.ApiTypesConverter;
import com.syratec.ws.admin.service.v2.types.convertion.VccTypesConverter;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.ExecutionRestrictionException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectAlreadyExistsException;
import com.syratec.ws.exceptions.ObjectInUseException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import javax.ejb.FinderException;
import javax.naming.NoPermissionException;

/**
 * <h2>Admin service implementation class</h2>
 */
public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

	private final CCOverallAdminSession session;
	private final ObjectValidator objectValidator;
	private final AdminSessionHelper helper;

	/**
	 * removes CRM field
	 * 
	 * @param fieldName - name of CRM Field for remove
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive or was
	 * 
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 */
	@Override
    @Permissions({ 74, 64 })
	public void deleteContactField(String fieldName) throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException,
			ConcurrentModificationException, ObjectInUseException, ExecutionRestrictionException {
		// check that session is opened
		helper.checkAccess();
		// check method parameter
		validateArgument(fieldName, "fieldName", false);
		// The lock is taken before the field is looked up and held until removal ends, so a
		// concurrent change cannot slip in between the type check and the removal.
		ObjectLockRef lock = helper.lockContactField(fieldName);
		try {
			final CRMFieldInfoLight contactField = helper.getContactField(fieldName);
			// System fields cannot be removed. This check runs while the field lock is held, so
			// the finally block still releases it.
			if (CRMFieldType.SYSTEM.equals(contactField.getFieldType())) {
				throw new IncorrectArgumentException("System field (" + fieldName + ") can't be removed");
			}
			session.removeCRMField(contactField);
		} catch (FieldDoesNotExistException e) {
			// The core lookup and removal exceptions are mapped to web-service types here.
			// Anything else, including the IncorrectArgumentException above, goes through
			// TransitException.wrap.
			throw new com.syratec.ws.exceptions.ObjectNotFoundException(fieldName, WsObjectType.CrmField);
		} catch (CampaignsAreRunningException cre) {
			throw new ExecutionRestrictionException(cre.getMessage());
		} catch (RemovingObjectIsInUseException e) {
			throw new ObjectInUseException(fieldName, WsObjectType.CrmField);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(lock);
		}
	}

	/**
	 * Creates web connector
	 * 
	 * @param connector
	 *            instance of Web Connector
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @see #getWebConnectors(String) for positive scenario
	 */
	@Override
    @Permissions({ 78, 64 })
	public void createWebConnector(final WebConnector connector) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
			ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
			AccessDisallowedException, ObjectAlreadyExistsException, com.syratec.ws.exceptions.ObjectNotFoundException,
			ConcurrentModificationException, ServerException, AccessDisallowedException {
		// The access check comes first, so a closed or invalid session fails before any argument
		// check or lookup.
		helper.checkAccess();
		// check method parameter
		validateArgument(connector, "connector", false);

		try {
			// A null dispositions collection is passed on to the converter unchanged. An empty
			// list from the client still becomes an empty set.
			Collection<Long> dispositions = null;
			if (connector.getTriggerDispositions() != null) {
				try {
					// The HashSet drops duplicate disposition ids. An unknown disposition name is
					// reported as ObjectNotFoundException carrying that name.
					dispositions = new HashSet<Long>(session.getObjectsIds(ObjectType.DISPOSITION,
							connector.getTriggerDispositions()));
				} catch (NameNotFoundException ex) {
					throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Disposition);
				}
			}
			Set<String> variableNames = Collections.emptySet();
			if (connector.getVariables() != null && !connector.getVariables().isEmpty()) {
				// The valid connector field names are fetched only when the connector has
				// variables, so the converter can check them. Otherwise an empty set is passed.
				variableNames = session.getValidConnetorFieldNames();
			}
			// default trigger type
			if (connector.getTrigger() == null) {
				// The default trigger is written back onto the caller's connector object, not onto
				// a copy.
				connector.setTrigger(WebConnectorTriggerType.OnCallDispositioned);
			}
			final ConnectorValue connectorValue = TypesConverter.toWebConnectorValue(connector, new ConnectorValue(),
					dispositions, variableNames);
			// force to create a connector
			connectorValue.setId(null);
			objectValidator.validateConnectorValue(connectorValue);
			// The duplicate-name check comes after validation and is not done under a lock, so two
			// concurrent creates with the same name can both pass it.
			helper.checkConnectorDoesnExist(connectorValue.getName());
			session.createConnector(connectorValue);
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		}
	}

	/**
	 * Updates web connector
	 * 
	 * @param connector
	 *            instance of Web Connector with not null name
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @throws ConcurrentModificationException
	 *             when object contains obsoleteVersion
	 * @see #getWebConnectors(String) for positive scenario
	 */
	@Override
    @Permissions({ 78, 64 })
	public void modifyWebConnector(WebConnector connector) throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ServerException,
			AccessDisallowedException {
		helper.checkAccess();
		// check method parameter
		validateArgument(connector, "connector", false);

		// The lock is taken by name before the stored connector is read, and it is released in
		// finally even when the name does not exist.
		ObjectLockRef lock = helper.lockConnector(connector.getName());
		try {
			Collection<Long> dispositions = null;
			if (connector.getTriggerDispositions() != null) {
				try {
					dispositions = new HashSet<Long>(session.getObjectsIds(ObjectType.DISPOSITION,
							connector.getTriggerDispositions()));
				} catch (NameNotFoundException ex) {
					throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Disposition);
				}
			}
			// The stored connector is loaded and the request is merged onto it, so fields the
			// converter leaves alone keep their stored values. A missing name raises
			// FinderException, which is mapped to ObjectNotFoundException.
			final ConnectorValue connectorValue = session.getClassicConnector(connector.getName());
			Set<String> variableNames = Collections.emptySet();
			if (connector.getVariables() != null && !connector.getVariables().isEmpty()) {
				variableNames = session.getValidConnetorFieldNames();
			}
			TypesConverter.toWebConnectorValue(connector, connectorValue, dispositions, variableNames);
			objectValidator.validateConnectorValue(connectorValue);
			session.saveConnector(connectorValue);
		} catch (FinderException ex) {
			throw new com.syratec.ws.exceptions.ObjectNotFoundException(connector.getName(), WsObjectType.Connector);
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} finally {
			helper.unlockObject(lock);
		}
	}

	/**
	 * get all web connectors
	 * 
	 * @param namePattern
	 *            null or RegExp pattern
	 * @return not null list of configured web connectors
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 */
	@Override
    @Permissions({ 78, 64 })
	public Collection<WebConnector> getWebConnectors(String namePattern) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			InvalidRegexpPatternException, ServerException, AccessDisallowedException {
		helper.checkAccess();
		// check method parameter
		validateArgument(namePattern, "namePattern", true);
		try {
			// A null pattern falls back to ".*". Matching uses matches(), so the pattern must
			// cover the whole name, not just part of it.
			Pattern pattern = CommonUtils.createPattern(namePattern, ".*");
			Collection<ConnectorValue> connectors = session.getClassicConnectors();
			Collection<WebConnector> resultList = new LinkedList<>();
			// All disposition and field names are loaded once before the loop and reused for every
			// connector.
			Map<Long, String> dispositions = session.getNamesByIds(ObjectType.DISPOSITION, null);
			Set<String> variableNames = session.getValidConnetorFieldNames();
			for (ConnectorValue connector : connectors) {
				// only connectors with flag 16 set are returned
				if (FlagsUtil.isSet(connector.getFlags(), 16) && pattern.matcher(connector.getName()).matches()) {
					resultList.add(TypesConverter.toWebConnector(new WebConnector(), connector, dispositions,
							variableNames));
				}
			}
			return resultList;
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	/**
	 * delete web connector
	 * 
	 * @param name
	 *            name of the Web Connector
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 */
	@Override
    @Permissions({ 78, 64 })
	public void deleteWebConnector(String name) throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ObjectInUseException, ServerException,
			AccessDisallowedException, ConcurrentModificationException {
		helper.checkAccess();
		// check method parameter
		validateArgument(name, "name", false);
		// The lock is taken before the removal and released in finally, whatever the outcome.
		ObjectLockRef lock = helper.lockConnector(name);

		try {
			session.removeConnector(name);
		} catch (FinderException ex) {
			throw new com.syratec.ws.exceptions.ObjectNotFoundException(name, WsObjectType.Connector);
		} catch (RemovingObjectIsInUseException ex) {
			// A connector that is still in use is reported as ObjectInUseException and is not
			// removed.
			throw new ObjectInUseException(name, WsObjectType.Connector);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(lock);
		}
	}

	/**
	 * Set dialing rules.
	 * 
	 * @param setRules
	 *            - Dialing Rules for add or override.
	 * @param removeRules
	 *            - Dialing Rules for remove.
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @throws ConcurrentModificationException
	 *             when object contains obsoleteVersion
	 * @see #getDialingRules(String) for positive scenario
	 */
	@Override
    @Permissions({ 84, 64 })
	public void setDialingRules(Collection<DialingRule> setRules, Collection<String> removeRules)
			throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
			OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
			ConcurrentModificationException {
		helper.checkAccess();
		// check method parameter
		validateArgument(setRules, "addRules", true);
		// check method parameter
		validateArgument(removeRules, "removeRules", true);
		// One domain-wide lock covers the whole read, merge and save of the rule list, so
		// concurrent callers cannot overwrite each other's rule changes.
		helper.lockDomainConfig();
		try {
			List<com.syratec.cc.conf.dr.DialingRule> dialingRules = new LinkedList<>(session.getDialingRules());
			// remove rules
			if (!CommonUtils.isEmpty(removeRules)) {
				Iterator<com.syratec.cc.conf.dr.DialingRule> iterRules = dialingRules.iterator();
				while (iterRules.hasNext()) {
					if (removeRules.contains(iterRules.next().getName())) {
						iterRules.remove();
					}
				}
			}
			// read dialing rules to map
			Map<String, com.syratec.cc.conf.dr.DialingRule> dialingRulesByName = new HashMap<>();
			for (com.syratec.cc.conf.dr.DialingRule rule : dialingRules) {
				// When stored rule names repeat, the last one in the list wins. Only that rule is
				// updated in place; the other copies are saved unchanged.
				dialingRulesByName.put(rule.getName(), rule);
			}
			if (!CommonUtils.isEmpty(setRules)) {
				for (DialingRule rule : setRules) {
					com.syratec.cc.conf.dr.DialingRule ruleValue = dialingRulesByName.get(rule.getName());
					boolean addRule = ruleValue == null;
					// An existing rule is updated in place, since it is the same object held in
					// dialingRules. Only new rules need to be appended below.
					ruleValue = TypesConverter.toVccDialingRule(ruleValue != null ? ruleValue : session
							.createDialingRule(), rule);
					// A new rule with no values gets two by default: the state name and the state
					// post-name.
					if (addRule && (ruleValue.getValues() == null || ruleValue.getValues().isEmpty())) {
						List<String> values = new ArrayList<String>(2);
						values.add(ruleValue.getState().getStateName());
						values.add(ruleValue.getState().getStatePostName());
						ruleValue.setValues(values);
					}
					// Each rule is validated as it is merged. The first invalid rule aborts the
					// call before saveDialingRules, so none of the removals or additions are
					// stored.
					objectValidator.validateDialingRule(ruleValue);
					if (addRule) {
						dialingRules.add(ruleValue);
					}
				}
			}
			// The full list is saved even when both inputs are null or empty, which writes back
			// the stored rules unchanged.
			session.saveDialingRules(dialingRules);
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} finally {
			helper.unlockDomainConfig();
		}
	}

	/**
	 * get all dialing rules.
	 * 
	 * @param namePattern
	 *            - <code>String</code> pattern used for searching dialing
	 *            rules. Can be null.
	 * @return not null list of configured dialing rules
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @throws InvalidRegexpPatternException
	 *             when provided regexp pattern is invalid
	 */
	@Override
    @Permissions({ 84, 64 })
	public Collection<DialingRule> getDialingRules(String namePattern) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
			AccessDisallowedException, InvalidRegexpPatternException {
		helper.checkAccess();
		// check method parameter
		validateArgument(namePattern, "namePattern", true);
		try {
			// A null pattern matches every rule. The pattern has to match the whole rule name.
			Pattern pattern = CommonUtils.createPattern(namePattern, ".*");
			Collection<com.syratec.cc.conf.dr.DialingRule> dialingRules = session.getDialingRules();
			Collection<DialingRule> matchedRules = new LinkedList<DialingRule>();
			for (com.syratec.cc.conf.dr.DialingRule rule : dialingRules) {
				if (pattern.matcher(rule.getName()).matches()) {
					matchedRules.add(TypesConverter.toWsDialingRule(rule, new DialingRule()));
				}
			}
			return matchedRules;
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	/**
	 * Set domain configuration.
	 * 
	 * @param configuration
	 *            - new domain configuration.
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * @throws ConcurrentModificationException
	 *             when object contains obsoleteVersion
	 * @throws ExtensionsOutOfRangeException
	 *             when minimum or maximum length of extensions is changed to
	 *             value that does not cover extensions of some users or
	 *             campaigns
	 * 
	 * @see #getVCCConfiguration() for positive scenario
	 */
	@Override
    @Permissions({ 84, 64 })
	public void modifyVCCConfiguration(VCCConfiguration configuration) throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException,
			IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException, ServerException,
			ExtensionsOutOfRangeException {
		helper.checkAccess();
		// check method parameter
		validateArgument(configuration, "configuration", false);
		helper.lockDomainConfig();
		try {
			// get domain configuration
			final DomainConfig domainConfig = helper.getDomainDonfig();
			final PwdPolicy oldPwdPolicy = session.getPasswordPolicy();
			final PwdPolicy newPwdPolicy = new PwdPolicy();
			DomainVM2EmailValue domainVM = session.getVM2EmailValue();
			final DomainFtpValue prevFtpValue = session.getDomainValue();
			// The new FTP value starts as a copy of the stored one, so fields the request leaves
			// unset keep their old values, and the equals check below can tell whether anything
			// changed.
			final DomainFtpValue ftpValue = new DomainFtpValue(prevFtpValue);
			final boolean isMaster = helper.isMasterAdmin();
			TypesConverter.toVccDomainConfig(domainConfig, configuration, helper);
			// The master-admin flag is passed to the converter, which may treat some
			// password-policy fields differently for master admins.
			TypesConverter.toPwdPolicy(newPwdPolicy, oldPwdPolicy, configuration, isMaster);
			TypesConverter.toDomainFtpValue(ftpValue, configuration);
			domainVM = TypesConverter.createDomainVM2EmailValue(configuration, domainVM);
			TypesConverter.toSForceEmailAccount(domainConfig, configuration.getSaleforceEmailAccount());

			// All changes are validated together before the first write, so a validation failure
			// leaves the stored configuration untouched.
			objectValidator.validateVCCConfiguration(domainConfig, newPwdPolicy, ftpValue, domainVM);

			// Both campaign settings objects are built from the current stored values before any
			// write. A conversion failure here also aborts the method before the first write.
			final OutboundCampaignPrioritizationSettings ocpSets = TypesConverter
					.toOutboundCampaignPrioritizationSettings(configuration.getCampaignsSettings(),
							session.getOutboundCampaignPrioritizationSettings());

			final GracefulAgentStateTransitionSettings gastSets = TypesConverter
					.toGracefulAgentStateTransitionSettings(configuration.getCampaignsSettings(),
							session.getGracefulAgentStateTransitionSettings());

			// From here on, each setter saves on its own. A failure partway leaves the earlier
			// writes in place, and the finally block still releases the domain config lock.
			session.setDomainSettings(domainConfig.getXML());
			session.setDomainPasswordPolicy(newPwdPolicy);
			session.setVM2EmailValue(domainVM);
			// FTP settings are written only when they differ from the stored value, so a client
			// without permission 196 can still save the rest of the configuration if it sends the
			// FTP fields unchanged.
			if (!prevFtpValue.equals(ftpValue)) {
				// This check runs after the domain settings, password policy and VM-to-email
				// values are already stored. A NoPermissionException from it becomes
				// AccessDisallowedException, and the earlier writes stay in place.
				helper.checkPermission(196, () -> new NoPermissionException());
				session.setDomainConfigurationData(ftpValue);
			}
			session.setOutboundCampaignPrioritizationSettings(ocpSets);
			session.setGracefulAgentStateTransitionSettings(gastSets);

			if (configuration.getExtensionSettings() != null) {
				final DomainExtensionsSettings domainExtSettings = TypesConverter.toDomainExtensionsSettings(
						configuration.getExtensionSettings(), session.getExtensionRange());

				try {
					session.setExtensionRange(domainExtSettings);
				} catch (com.syratec.cc.interfaces.ExtensionsOutOfRangeException e) {
					// The core exception carries user and campaign ids only. They are resolved to
					// names so the client can see which users and campaigns still use extensions
					// outside the new range. An empty id set skips the lookup and gives an empty
					// list.
					Collection<String> userNames = e.getUsers().isEmpty() ? new ArrayList<String>() : new ArrayList<String>(
							session.getNamesByIds(ObjectType.USER, e.getUsers()).values());
					Collection<String> campaignNames = e.getCampaigns().isEmpty() ? new ArrayList<String>()
							: new ArrayList<String>(session.getNamesByIds(ObjectType.CAMPAIGN, e.getCampaigns())
									.values());
					// The limits reported are the requested minimum and maximum, not the ones in
					// force. The failed range change leaves the settings saved earlier in this
					// method in place, since they are written before this step.
					throw new ExtensionsOutOfRangeException(domainExtSettings.getMinExtLen(),
							domainExtSettings.getMaxExtLen(), userNames, campaignNames);
				}
			}
		} catch (PwdPolicyOutOfRangeValueException ex) {
			throw TypesConverter.toIncorrectArgumentException(ex);
		} catch (ExtensionLengthTooSmallException | ExtensionLengthTooLargeException
				| ExtensionIncorrectFormatException | ExtensionIncorrectRangeException e) {
			// Extension length and format failures from setExtensionRange are passed to the
			// localizer here, but the result is not thrown, so the method returns normally after
			// the earlier settings have already been saved.
			exceptionLocalizer.localizeException(new ValidationException.CustomValidatorException(
					configuration.getExtensionSettings(), "extensionSettings", e.getMessage()));
		} catch (ExtensionsOutOfRangeException e) {
			// This is rethrown as-is so the catch-all below does not wrap it and lose the user and
			// campaign names.
			throw e;
		} catch (NoPermissionException e) {
			throw new AccessDisallowedException("You have no permission to modify FTP settings");
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} finally {
			helper.unlockDomainConfig();
		}
	}

	/**
	 * This method sets VCCConfiguration.
	 * 
	 * @param configuration
	 *            - new domain configuration.
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws MissedArgumentException
	 *             mandatory argument is null
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws IncorrectArgumentException
	 *             method argument is incorrect
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 */
	@Override
    @Permissions({ 84, 64 })
	public void modifyVCCConfigurationV2(com.syratec.ws.admin.service.v2.types.VCCConfiguration configuration)
			throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
			OperationsLimitExceededException, AccessDisallowedException, ConcurrentModificationException,
			com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException {
		helper.checkAccess();
		// check method parameter
		validateArgument(configuration, "configuration", false);
		// Domain settings, password policy and FTP data are all changed under the one
		// domain-config lock, which the finally block always releases.
		helper.lockDomainConfig();
		try {
			// get domain configuration
			final DomainConfig config = helper.getDomainDonfig();
			PwdPolicy oldPwdPolicy = session.getPasswordPolicy();
			PwdPolicy newPwdPolicy = new PwdPolicy();
			DomainVM2EmailValue domainVM = session.getVM2EmailValue();
			final DomainFtpValue prevFtpValue = session.getDomainValue();
			final DomainFtpValue ftpValue = new DomainFtpValue(prevFtpValue);
			final boolean isMaster = helper.isMasterAdmin();
			ApiTypesConverter.toVccDomainConfig(config, configuration, helper);
			ApiTypesConverter.toPwdPolicy(newPwdPolicy, oldPwdPolicy, configuration, isMaster);
			ApiTypesConverter.toDomainFtpValue(ftpValue, configuration);
			domainVM = ApiTypesConverter.createDomainVM2EmailValue(configuration, domainVM);
			TypesConverter.toSForceEmailAccount(config, configuration.getSaleforceEmailAccount());
			objectValidator.validateVCCConfiguration(config, newPwdPolicy, ftpValue, domainVM);
			session.setDomainSettings(config.getXML());
			session.setDomainPasswordPolicy(newPwdPolicy);
			session.setVM2EmailValue(domainVM);
			// Same rule as in modifyVCCConfiguration. The FTP permission is checked only when the
			// FTP values change, and only after the other settings have been saved.
			if (!prevFtpValue.equals(ftpValue)) {
				helper.checkPermission(196, () -> new NoPermissionException());
				session.setDomainConfigurationData(ftpValue);
			}
		} catch (PwdPolicyOutOfRangeValueException ex) {
			throw VccTypesConverter.toIncorrectArgumentException(ex);
		} catch (NoPermissionException e) {
			throw new AccessDisallowedException("You have no permission to modify FTP settings");
		} catch (Exception ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
		} finally {
			helper.unlockDomainConfig();
		}
	}

	/**
	 * Gets domain configuration.
	 * 
	 * @return vccCongiguration
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * 
	 * @exception ServerException
	 *                on unexpected exception on server side
	 * @see #modifyVCCConfiguration(VCCConfiguration) for positive scenario
	 */
	@Override
    @Permissions({ 84, 64 })
	public VCCConfiguration getVCCConfiguration() throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, OperationsLimitExceededException,
			AccessDisallowedException, ServerException, AccessDisallowedException {
		helper.checkAccess();
		try {
			// Only the domain name and id are set here. The converter fills in the rest from the
			// helper.
			VCCConfiguration c = new VCCConfiguration();
			c.setDomainName(session.getDomainName());
			c.setDomainId(session.getDomainId());
			return TypesConverter.toWsDomainConfig(c, helper);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

	/**
	 * Gets VCC Configuration.
	 * 
	 * @return VCCConfiguration.
	 * @throws AdminSessionClosedException
	 *             when session was closed on the server side
	 * @throws InvalidAccountException
	 *             when account doesn't exists or inactive ot was
	 * @throws UserAlreadyLoggedInException
	 *             when user is already logged in to other session
	 * @throws ServiceUnavailableException
	 *             when web service is not available (temporary or schedule)
	 * @throws OperationsLimitExceededException
	 *             if operations limit exceeded
	 * @throws AccessDisallowedException
	 *             if access to web-service is not allowed for user
	 * 
	 * @exception ServerException
	 *                on unexpected exception on server side
	 * @see #modifyVCCConfiguration(VCCConfiguration) for positive scenario
	 */
	@Override
    @Permissions({ 84, 64 })
	public com.syratec.ws.admin.service.v2.types.VCCConfiguration getVCCConfigurationV2()
			throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, OperationsLimitExceededException, AccessDisallowedException, ServerException,
			AccessDisallowedException {
		helper.checkAccess();
		try {
			// The V2 result is built entirely by the converter from the helper, without the name
			// and id step used in getVCCConfiguration.
			return VccTypesConverter.toVCCConfiguration(new com.syratec.ws.admin.service.v2.types.VCCConfiguration(),
					helper);
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		}
	}

}
