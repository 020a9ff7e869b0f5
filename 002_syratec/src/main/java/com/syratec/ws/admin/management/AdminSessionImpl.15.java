package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.MaxCCFCountException;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMMaxCustomFieldsException;
import com.syratec.inf.interfaces.CanNotDisableFieldValueException;
import com.syratec.inf.interfaces.FieldAlreadyExistException;
import com.syratec.inf.interfaces.FieldDoesNotExistException;
import com.syratec.inf.interfaces.MappingAlreadyExistException;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.service.CallVariable;
import com.syratec.ws.admin.service.CallVariablesGroup;
import com.syratec.ws.admin.service.ContactField;
import com.syratec.ws.admin.service.v2.types.convertion.ApiTypesConverter;
import com.syratec.ws.admin.service.v2.types.convertion.VccTypesConverter;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectAlreadyExistsException;
import com.syratec.ws.exceptions.ObjectInUseException;
import com.syratec.ws.exceptions.ObjectsCountLimitExceededException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Pattern;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

    private final CCOverallAdminSession session;
    private final ObjectValidator objectValidator;
    private final AdminSessionHelper helper;

    @Override
    @Permissions({85, 64})
    public Collection<CallVariablesGroup> getCallVariableGroups(final String namePattern)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);

        try {
            // create name pattern
            final Pattern pattern = CommonUtils.createPattern(namePattern, ".*");

            // select all available call variable groups and filter given pattern out
            final Map<Long, String> groupsById = session.getNamesByIds(ObjectType.CAV_GROUP, null);
            final Collection<CallVariablesGroup> groupList = new LinkedList<CallVariablesGroup>();
            // An account with no groups, or no group matching, yields an empty list rather than
            // null.
            for (String groupName : groupsById.values()) {

                // check if current group matches given pattern
                if (!pattern.matcher(groupName).matches()) {
                    continue;
                }

                // obtain call variable group and convert it to web-service appropriate call variable group
                final CAVGroupValue groupValue = session.getCallVariableGroup(groupName);
                // Only groups whose whole name matches the pattern are loaded and converted; the
                // rest are skipped without further calls.
                final CallVariablesGroup group = TypesConverter.toCallVariableGroup(groupValue, new CallVariablesGroup());

                // obtain all call variables belongs to current group and convert them to web-service call variables
                final Collection<CAVFullValue> cavList = session.getCallVariablesFromGroup(groupName);
                // The disposition names are read again for every matching group, so a call with
                // many groups repeats this lookup once per group.
                final Map<Long, String> dispositionsById = session.getNamesByIds(ObjectType.DISPOSITION, null);
                final Collection<CallVariable> variables = new LinkedList<CallVariable>();
                for (CAVFullValue value : cavList) {
                    variables.add(TypesConverter.toCallVariable(value, new CallVariable(), dispositionsById));
                }

                // save call variables within current group
                group.setVariables(variables);
                groupList.add(group);
            }
            return groupList;
        } catch (Exception ex) {
            // Unlike the modify methods, the read methods wrap errors without localizing them.
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({85, 64})
    public void modifyCallVariablesGroup(final String name, final String description)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
            ConcurrentModificationException, com.syratec.ws.exceptions.ObjectNotFoundException {

        helper.checkAccess();
        validateArgument(name, "name", false);
        validateArgument(description, "description", true);

        // nothing to modify so quit from method right away
        if (description == null) {
            return;
        }

        // The lock is taken before reading the group and released in finally, so the read,
        // validation and save happen under it and the lock is freed even when any step throws.
        final ObjectLockRef lock = helper.lockCallVariablesGroup(name);
        try {

            // obtain call group value and set appropriate fields to given values
            final CAVGroupValue groupValue = helper.getCAVGroup(name);
            groupValue.setDescription(description);
            objectValidator.validateCAVGroup(groupValue);
            session.saveCAVGroup(groupValue);

        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({85, 64})
    public void deleteCallVariablesGroup(final String name)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
            ConcurrentModificationException, com.syratec.ws.exceptions.ObjectNotFoundException, ObjectInUseException {

        helper.checkAccess();
        validateArgument(name, "name", false);

        final ObjectLockRef lock = helper.lockCallVariablesGroup(name);
        try {

            session.removeCallVariableGroup(name);

        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.CallVariableGroup);
        } catch (RemovingObjectIsInUseException ex) {
            throw new ObjectInUseException(name, WsObjectType.CallVariableGroup);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({85, 64})
    public void createCallVariable(final CallVariable variable) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, AccessDisallowedException, ConcurrentModificationException,
            ObjectAlreadyExistsException, com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(variable, "variable", false);

        try {

            CommonValidators.checkNotNull(variable.getType(), "CallVariable.type");

            final CAVGroupValue group = helper.getCAVGroup(variable.getGroup());
            // A group whose system id is -2 refuses new variables; a group with a null system id,
            // or a null group, passes this check.
            if (group != null && group.getSystemId() != null && -2L == group.getSystemId()) {
                throw new ValidationException.CustomValidatorException("Creation of new cav variables is not permitted in Customer group");
            }

            Collection<Long> dispositions;
            if (variable.getDispositions() != null) {
                dispositions = session.getObjectsIds(ObjectType.DISPOSITION, variable.getDispositions());
            } else {
                // With no dispositions given, an empty list is passed on create, whereas modify
                // passes null, so the converter can tell "not given" from "none".
                dispositions = Collections.emptyList();
            }

            // The id -1 marks a value not yet stored; the converter then fills the remaining
            // fields from the request before validation.
            final CAVFullValue value = new CAVFullValue(-1L,
                    variable.getName(), null, null, null,
                    false, (NamedIdObject) group);
            TypesConverter.toCAVFullValue(value, variable, false, dispositions);

            objectValidator.validateCAVFullValue(value, helper.getPhoneFormat());

            session.createCAV(value);

        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(),
                    EnumTypesConverter.toCustomType((ObjectType) ex.getObjectType()));
        } catch (NameUniquenessException ex) {
            throw new ObjectAlreadyExistsException(variable.getName(), WsObjectType.CallVariable);
        } catch (MaxCCFCountException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    @Override
    @Permissions({85, 64})
    public Collection<CallVariable> getCallVariables(final String namePattern, final String groupName)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
            com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);
        validateArgument(groupName, "groupName", true);

        try {
            // create name pattern
            final Pattern pattern = CommonUtils.createPattern(namePattern, ".*");

            // select all available call variables within given group and filter given pattern out
            final Collection<CAVFullValue> variables = session.getCallVariablesFromGroup(groupName);
            final Map<Long, String> dispositionsById = session.getNamesByIds(ObjectType.DISPOSITION, null);
            final Collection<CallVariable> variablesList = new LinkedList<CallVariable>();
            for (CAVFullValue variable : variables) {

                // check if current variable matches given pattern
                if (pattern.matcher(variable.getName()).matches()) {
                    variablesList.add(TypesConverter.toCallVariable(variable, new CallVariable(), dispositionsById));
                }
            }
            return variablesList;
        } catch (NameNotFoundException ex) {
            // An unknown group is reported as a missing call variable group, not as a missing
            // variable.
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.CallVariableGroup);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({85, 64})
    public void modifyCallVariable(final CallVariable variable) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ServerException, AccessDisallowedException, ConcurrentModificationException,
            com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(variable, "variable", false);

        // The lock is keyed on the variable name alone, while the lookup below uses name and
        // group.
        final ObjectLockRef lock = helper.lockCallVariable(variable.getName());
        try {

            // obtain call variable and set appropriate fields to given values
            final CAVFullValue value = session.getCallVariable(variable.getName(), variable.getGroup());
            // Null here leaves the stored dispositions as they are; an empty list from the caller
            // would go through the lookup instead.
            Collection<Long> dispositions = null;
            if (variable.getDispositions() != null) {
                dispositions = session.getObjectsIds(ObjectType.DISPOSITION, variable.getDispositions());
            }
            // The true flag marks this as a modification of an existing value, unlike the false
            // passed on create.
            TypesConverter.toCAVFullValue(value, variable, true, dispositions);

            objectValidator.validateCAVFullValue(value, helper.getPhoneFormat());

            session.saveCAV(value);
        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.CallVariable);
        } catch (javax.ejb.ObjectNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(variable.getName() + " (group: "
                    + variable.getGroup() + ")", WsObjectType.CallVariable);
        } catch (MaxCCFCountException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({85, 64})
    public void deleteCallVariable(final String name, final String groupName)
            throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
            OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException,
            ConcurrentModificationException, com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(name, "name", false);

        // The lock is taken before fetching, so the system check and removal see the same
        // variable.
        final ObjectLockRef lock = helper.lockCallVariable(name);
        try {

            final CAVFullValue variable = session.getCallVariable(name, groupName);
            // System variables are refused before removal; this exception is then wrapped by the
            // generic catch below rather than passed through as is.
            if (variable.isSystem()) {
                throw new IncorrectArgumentException("It is not allowed to remove system call variables");
            }
            session.removeCAV(variable.getId());

        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.CallVariable);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({74, 64})
    public void createContactField(final ContactField field) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
            ServerException, AccessDisallowedException {

        helper.checkAccess();
        validateArgument(field, "field", false);

        final String fieldName = field.getName();
        // The existence check runs before the try, so its failure is not passed through the
        // localizing catch below.
        helper.checkContactFieldDoesntExist(fieldName);

        try {

            final CRMFieldInfoLight fieldValue = new CRMFieldInfoLight(fieldName);
            // The false flag marks a new field, matching the true flag used on modify.
            TypesConverter.toCRMfieldInfoLight(field, fieldValue, false);

            objectValidator.validateCrmFieldInfoValue(fieldValue, helper.getPhoneFormat());

            session.addCRMField(fieldValue);

        } catch (MappingAlreadyExistException ex) {
            // A clash of mappings is reported as a bad argument, while a clash of names becomes an
            // already-exists error.
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (FieldAlreadyExistException ex) {
            throw new ObjectAlreadyExistsException(fieldName, WsObjectType.CrmField);
        } catch (CRMMaxCustomFieldsException ex) {
            // Hitting the custom field limit surfaces as a count limit error naming the field.
            throw new ObjectsCountLimitExceededException(fieldName, WsObjectType.CrmField);
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    @Override
    @Permissions({74, 64})
    public void createContactFieldV2(final com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, ObjectAlreadyExistsException, ObjectsCountLimitExceededException,
            ServerException, AccessDisallowedException, ConcurrentModificationException {

        helper.checkAccess();
        validateArgument(field, "field", false);

        final String fieldName = field.getName();
        // This version takes the V2 field type and converts it with the API converter; otherwise
        // it follows createContactField step by step.
        helper.checkContactFieldDoesntExist(fieldName);

        try {

            final CRMFieldInfoLight fieldValue = new CRMFieldInfoLight(fieldName);
            ApiTypesConverter.toCRMfieldInfoLight(field, fieldValue, false);

            objectValidator.validateCrmFieldInfoValue(fieldValue, helper.getPhoneFormat());

            session.addCRMField(fieldValue);

        } catch (MappingAlreadyExistException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (FieldAlreadyExistException ex) {
            throw new ObjectAlreadyExistsException(fieldName, WsObjectType.CrmField);
        } catch (CRMMaxCustomFieldsException ex) {
            throw new ObjectsCountLimitExceededException(fieldName, WsObjectType.CrmField);
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    /**
     * Integrity method, which checks that given contact field name is not system number field name.
     *
     * @param name - contact field name to be checked.
     * @throws IncorrectArgumentException - if given contact field name is name of system number field.
     */
    private void checkContactFieldIsSystemNumberField(final String name) throws IncorrectArgumentException {
        // Throws as soon as the name equals any system number field; the message lists all of
        // them.
        try {

            // Names are compared exactly with equals, so case differences are not caught here.
            final String[] numberFields = session.getNumberNames();
            for (String numberField : numberFields) {
                if (numberField.equals(name)) {
                    throw new IncorrectArgumentException("System number fields " + Arrays.asList(numberFields)
                            + " are read-only");
                }
            }

        } catch (RemoteException ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({74, 64})
    public void modifyContactField(final ContactField field) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(field, "field", false);
        // System number fields are refused before the lock is taken, so a read-only field is never
        // locked.
        checkContactFieldIsSystemNumberField(field.getName());

        final ObjectLockRef lock = helper.lockContactField(field.getName());
        try {

            final CRMFieldInfoLight fieldValue = helper.getContactField(field.getName());
            TypesConverter.toCRMfieldInfoLight(field, fieldValue, true);

            objectValidator.validateCrmFieldInfoValue(fieldValue, helper.getPhoneFormat());

            session.updateCRMField(fieldValue);
        } catch (FieldDoesNotExistException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(field.getName(), WsObjectType.CrmField);
        } catch (MappingAlreadyExistException ex) {
            // The message names the requested mapTo value, since the server exception does not
            // name the clashing mapping.
            throw new IncorrectArgumentException("Mapping (ContactField.mapTo = " + field.getMapTo()
                    + ") already exists");
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({74, 64})
    public void modifyContactFieldV2(final com.syratec.ws.admin.service.v2.types.ContactField field) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException,
            ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(field, "field", false);
        // The V2 modify makes the same read-only check before locking as the first version.
        checkContactFieldIsSystemNumberField(field.getName());

        final ObjectLockRef lock = helper.lockContactField(field.getName());
        try {

            final CRMFieldInfoLight fieldValue = helper.getContactField(field.getName());
            ApiTypesConverter.toCRMfieldInfoLight(field, fieldValue, true);

            objectValidator.validateCrmFieldInfoValue(fieldValue, helper.getPhoneFormat());

            session.updateCRMField(fieldValue);
        } catch (FieldDoesNotExistException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(field.getName(), WsObjectType.CrmField);
        } catch (MappingAlreadyExistException ex) {
            throw new IncorrectArgumentException("Mapping (ContactField.mapTo = " + field.getMapTo()
                    + ") already exists");
        } catch (CanNotDisableFieldValueException ex) {
            throw new IncorrectArgumentException("Can not disable field value \"" + ex.getRestrictionItemName() + "\"");
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(lock);
        }
    }

    @Override
    @Permissions({74, 64})
    public Collection<ContactField> getContactFields(final String namePattern) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, InvalidRegexpPatternException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);

        try {

            // create name pattern
            final Pattern pattern = CommonUtils.createPattern(namePattern, ".*");

            // select all available contact fields and filter given pattern out
            final Collection<CRMFieldInfoLight> fields = session.getCRMFieldInfos();
            final Collection<ContactField> resultList = new LinkedList<ContactField>();
            for (CRMFieldInfoLight crmField : fields) {

                // check if current contact field matches given pattern
                if (pattern.matcher(crmField.getName()).matches()) {
                    resultList.add(TypesConverter.toContactField(new ContactField(), crmField));
                }
            }
            return resultList;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    @Override
    @Permissions({74, 64})
    public Collection<com.syratec.ws.admin.service.v2.types.ContactField> getContactFieldsV2(final String namePattern) throws AdminSessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException,
            ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException,
            AccessDisallowedException, InvalidRegexpPatternException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);

        try {

            // create name pattern
            final Pattern pattern = CommonUtils.createPattern(namePattern, ".*");

            // select all available contact fields and filter given pattern out
            final Collection<CRMFieldInfoLight> fields = session.getCRMFieldInfos();
            // The same filtering as getContactFields, converted to the V2 type instead.
            final Collection<com.syratec.ws.admin.service.v2.types.ContactField> resultList =
                    new LinkedList<com.syratec.ws.admin.service.v2.types.ContactField>();
            for (CRMFieldInfoLight crmField : fields) {

                // check if current contact field matches given pattern
                if (pattern.matcher(crmField.getName()).matches()) {
                    resultList.add(VccTypesConverter.toContactField(
                            new com.syratec.ws.admin.service.v2.types.ContactField(), crmField));
                }
            }
            return resultList;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

}
