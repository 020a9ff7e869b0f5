package com.syratec.ws.admin.management;
import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DispositionCriteria;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.util.Logger;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.service.CampaignFilterCriterion;
import com.syratec.ws.admin.service.CampaignProfileFilter;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.CrmCriteriaGrouping;
import com.syratec.ws.admin.service.DispositionCount;
import com.syratec.ws.admin.service.OrderByField;
import com.syratec.ws.admin.utils.CrmCriteriaUtils;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public class AdminSessionImpl extends AbstractSessionImpl
        implements AdminSession {

    
    private final Logger log;

    
    private final CCOverallAdminSession session;
    private final ObjectValidator objectValidator;
    private final AdminSessionHelper helper;

    @Override
    @Permissions(value = {72, 64})
    public synchronized CampaignProfileInfo createCampaignProfile(CampaignProfileInfo campaignProfile) throws MissedArgumentException, IncorrectArgumentException, ObjectAlreadyExistsException, ServerException, AccessDisallowedException, ConcurrentModificationException, com.syratec.ws.exceptions.ObjectNotFoundException {
        helper.checkAccess();
        validateArgument(campaignProfile, "campaignProfile", false);
        final String profileName = campaignProfile.getName();
        try {
            helper.checkCampaignProfileDoesnExist(profileName);
            // The profile is created under its bare name first, and only then locked and filled.
            // The lock is taken on an object that already exists.
            session.createProfile(profileName);
            
            ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
            try {
                try {                    
                    DialProfileFullValue profileValue = session.getDialProfile(profileName);
                    TypesConverter.toCampaignProfileValue(profileValue, campaignProfile, helper.getPhoneFormat());
                    objectValidator.validateCampaignProfile(profileValue, helper.getPhoneFormat());
                    session.saveProfile(profileValue);
                    // The profile is already saved at this point. A failure to re-read it is
                    // ignored, and the caller's input is returned instead of a server-normalized
                    // copy.
                    try {
                        DialProfileFullValue value = helper.getDialProfile(profileName);
                        return TypesConverter.toCampaignProfile(value, new CampaignProfileInfo());
                    } catch (Exception ex) {
                    }
                    return campaignProfile;
                } catch (Exception ex) {
                    // Any failure after creation removes the half-built profile, so the name can
                    // be used again on a retry. Errors from that removal are swallowed so the
                    // original exception is the one rethrown.
                    try {
                        session.removeProfile(profileName);
                    } catch (Exception e) {
                    }
                    throw ex;
                }
            } finally {
                // The lock is released whether the save succeeded, failed or rolled back.
                helper.unlockObject(profileLock);
            }
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Disposition);
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public Collection<CampaignProfileInfo> getCampaignProfiles(String namePattern) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(namePattern, "namePattern", true);
        try {
            // An empty or null pattern falls back to ".*", so every profile is returned. matches()
            // requires the pattern to cover the whole name, not just part of it.
            Pattern pattern = CommonUtils.createPattern(namePattern, ".*");
            Collection<DialProfileFullValue> profiles = session.getDialProfiles();
            Collection<CampaignProfileInfo> profilesList = new LinkedList<CampaignProfileInfo>();
            for (DialProfileFullValue profile : profiles) {
                if (pattern.matcher(profile.getName()).matches()) {
                    profilesList.add(TypesConverter.toCampaignProfile(profile, new CampaignProfileInfo()));
                }
            }
            return profilesList;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public void modifyCampaignProfile(CampaignProfileInfo campaignProfile) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();
        validateArgument(campaignProfile, "campaignProfile", false);
        final String profileName = campaignProfile.getName();
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue profileValue = session.getDialProfile(profileName);
            TypesConverter.toCampaignProfileValue(profileValue, campaignProfile, helper.getPhoneFormat());
            objectValidator.validateCampaignProfile(profileValue, helper.getPhoneFormat());
            session.saveProfile(profileValue);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (ValidationException ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public void modifyCampaignProfileCrmCriteria(String profileName, CrmCriteriaGrouping grouping, Collection<CampaignFilterCriterion> addCriteria, Collection<CampaignFilterCriterion> removeCriteria) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();
        validateArgument(profileName, "campaignProfile", false);
        validateArgument(grouping, "grouping", false);
        validateArgument(addCriteria, "addCriteria", true);
        validateArgument(removeCriteria, "removeCriteria", true);
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue profileValue = session.getDialProfile(profileName);
            
            CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
            crmCriteria.unmarshall(profileValue.getCRMCriteria());
            
            Map<String, CRMFieldInfoLight> crmFields = helper.getCrmFieldInfos();
            
            // The conditions are copied so removals and additions work on a mutable list. The
            // parsed criteria stay as they were until setFilterParams replaces them.
            List<CrmCriteriaCondition> conditions = new ArrayList<CrmCriteriaCondition>(crmCriteria.getConditions());
            if (removeCriteria != null) {
                for (CampaignFilterCriterion criterion : removeCriteria) {
                    // A criterion to remove is rebuilt through the same conversion as an added
                    // one. It is matched by equals, so it must convert to exactly the stored
                    // condition. Criteria that match nothing are ignored silently.
                    CrmCriteriaCondition condition = CrmCriteriaUtils.getCrmCondition(
                            criterion.getLeftValue(), criterion.getCompareOperator(),
                            criterion.getRightValue(), session, crmFields);
                    conditions.remove(condition);
                }
            }
            
            // Additions come after removals, so one request can replace a condition by listing it
            // in both. No duplicate check is made here, which means the same condition can end up
            // in the list twice.
            if (addCriteria != null) {
                for (CampaignFilterCriterion criterion : addCriteria) {
                    CrmCriteriaCondition condition = CrmCriteriaUtils.getCrmCondition(
                            criterion.getLeftValue(), criterion.getCompareOperator(),
                            criterion.getRightValue(), session, crmFields);
                    conditions.add(condition);
                }
            }
            
            ConditionGrouping conditionGrouping = EnumTypesConverter.toVccType(grouping.getType());
            // The custom expression is read only for CUSTOM grouping. For other groupings an empty
            // string is passed and any expression the caller sent is ignored.
            String customGrouping = "";
            if (ConditionGrouping.CUSTOM.equals(conditionGrouping)) {
                customGrouping = grouping.getExpression();
            }
            try {
                crmCriteria.setFilterParams(conditions, conditionGrouping, customGrouping);
            } catch (IllegalArgumentException ex) {
                log.info("Invalid condition expression: " + customGrouping, ex);
                throw new IncorrectArgumentException("Incorrect custom grouping expression: " + customGrouping);
            }
            
            profileValue.setCRMCriteria(crmCriteria.marshall());
            
            session.saveProfile(profileValue);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public List<DispositionCount> getCampaignProfileDispositions(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();

        validateArgument(profileName,  "campaignProfileName", false);
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            final DialProfileFullValue value = helper.getDialProfile(profileName);
            List<DispositionCount> profileDispositions = new LinkedList<DispositionCount>();
            String xmlDispositionCriteria = value.getDispositionCriteria();
            DispositionCriteria dc = new DispositionCriteria();
            dc.unmarshall(xmlDispositionCriteria);
            List<DispositionCriteria.Entry> dispositions = dc.getEntries();
            // A profile whose disposition criteria has no entries yields an empty list, not null.
            if (dispositions != null) {
                for (DispositionCriteria.Entry entry : dispositions) {
                    DispositionCount disposition = new DispositionCount();
                    disposition.setCount(entry.count);
                    Collection<String> names =
                            session.getNamesByIds(ObjectType.DISPOSITION, entry.dispositions).values();
                    disposition.setDispositions(names);
                    profileDispositions.add(disposition);
                }
            }
            return profileDispositions;
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public CampaignProfileFilter getCampaignProfileFilter(String profileName) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();

        validateArgument(profileName,  "campaignProfileName", false);
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue profile = helper.getDialProfile(profileName);
            return TypesConverter.toCampaignProfileFilter(profile, new CampaignProfileFilter(), helper);
        } catch (DialProfileNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getProfileName(), WsObjectType.CampaignProfile);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public synchronized void deleteCampaignProfile(String profileName) throws MissedArgumentException, IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException, ObjectInUseException {
        helper.checkAccess();
        validateArgument(profileName,  "campaignProfileName", false);
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            session.removeProfile(profileName);
        } catch (RemoveException ex) {
            throw new ObjectInUseException(profileName, WsObjectType.CampaignProfile);
        } catch (RemovingObjectIsInUseException ex) {
            throw new ObjectInUseException(profileName, WsObjectType.CampaignProfile);
        } catch (FinderException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(profileName, WsObjectType.CampaignProfile);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public synchronized void modifyCampaignProfileDispositions(String profileName,
            List<DispositionCount> addDispositionCounts,
            List<DispositionCount> removeDispositionCounts)
            throws MissedArgumentException, IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();
        validateArgument(profileName,  "campaignProfileName", false);
        validateArgument(addDispositionCounts, "addDispositionCounts", true);
        validateArgument(removeDispositionCounts, "removeDispositionCounts", true);
        // Returning early when both lists are empty or null skips taking the lock and saving. A
        // no-op request therefore never fails on a missing or locked profile.
        if (CommonUtils.isEmpty(removeDispositionCounts) && CommonUtils.isEmpty(addDispositionCounts)) {
            return;
        }
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue profileValue = session.getDialProfile(profileName);
       
            String xmlDispositionCriteria = profileValue.getDispositionCriteria();
            DispositionCriteria dc = new DispositionCriteria();
            dc.unmarshall(xmlDispositionCriteria);
            List<DispositionCriteria.Entry> dispositions = dc.getEntries();
            // unmarshall can leave the entries null for a profile that has no disposition criteria
            // yet. An empty list keeps the add path working and lets the result be saved.
            if (dispositions == null) {
                dispositions = new LinkedList<DispositionCriteria.Entry>();
            }
            // Add all dispositions.
            if (addDispositionCounts != null) {
                for (DispositionCount disposition : addDispositionCounts) {
                    List<Long> dispositionIds = new ArrayList<Long>();
                    // A DispositionCount with no names is skipped on add, so it cannot create an
                    // empty entry. On remove, the same empty input means "drop the entire count".
                    if (disposition.getDispositions() != null
                            && !disposition.getDispositions().isEmpty()) {
                        dispositionIds.addAll(session.getObjectsIds(
                                ObjectType.DISPOSITION, disposition.getDispositions()));
                        
                        DispositionCriteria.Entry entryToUpdate = null;
                        for (DispositionCriteria.Entry entry : dispositions) {
                            // The first entry with the same count is merged into. Repeated counts
                            // in one request therefore fold into a single entry instead of making
                            // duplicates.
                            if (entry.count == disposition.getCount().intValue()) {
                                entryToUpdate = entry;
                                break;
                            }
                        }
                        if (entryToUpdate == null) {
                            entryToUpdate = new DispositionCriteria.Entry(disposition.getCount(), dispositionIds);
                            dispositions.add(entryToUpdate);
                        } else {
                            // Going through a HashSet removes duplicate IDs but does not keep the
                            // order of the existing list. The stored order of IDs within an entry
                            // may change on every merge.
                            Set<Long> mergeSet = new HashSet<Long>(entryToUpdate.dispositions);
                            mergeSet.addAll(dispositionIds);
                            entryToUpdate.dispositions = new ArrayList<Long>(mergeSet);
                        }
                    }
                }
            }
            
            if (removeDispositionCounts != null) {
                for (DispositionCount disposition : removeDispositionCounts) {
                    List<Long> dispositionIds = new ArrayList<Long>();
                    if (disposition.getDispositions() != null
                            && !disposition.getDispositions().isEmpty()) {
                        dispositionIds.addAll(session.getObjectsIds(
                                ObjectType.DISPOSITION, disposition.getDispositions()));
                    }
                    // An entry with the same count is dropped when it ends up empty or when no dispositions were given.
                    final Iterator<DispositionCriteria.Entry> iterDispositions = dispositions.iterator();
                    while (iterDispositions.hasNext()) {
                        final DispositionCriteria.Entry entry = iterDispositions.next();
                        // This test compares by reference when getCount() returns a boxed Long and
                        // entry.count is boxed as well, but it unboxes when entry.count is a
                        // primitive. The add loop above uses intValue() on the same pair. Check
                        // the field type before changing either test.
                        if (entry.count != disposition.getCount()) continue;
                        // Only disposition IDs are removed, so the count and the entry's position
                        // stay as they were.
                        entry.dispositions.removeAll(dispositionIds);
                        // An empty name list means the whole entry for that count goes. A list
                        // whose names leave nothing behind drops it too, so no zero-length entry
                        // is saved.
                        if (entry.dispositions.isEmpty() || dispositionIds.isEmpty()) {
                            iterDispositions.remove();
                        }
                    }
                }
            }
            
            dc.setEntries(dispositions);
            profileValue.setDispositionCriteria(dc.marshall());
            session.saveProfile(profileValue);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (NameNotFoundException ex) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Disposition);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(profileLock);
        }
    }

    
    @Override
    @Permissions(value = {72, 64})
    public synchronized void modifyCampaignProfileFilterOrder(String profileName, List<OrderByField> addOrderByFields, List<String> removeOrderByFields) throws MissedArgumentException, IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException, ConcurrentModificationException {
        helper.checkAccess();
        validateArgument(profileName, "profileName", false);
        validateArgument(addOrderByFields, "addOrderByFields", true);
        validateArgument(removeOrderByFields, "removeOrderByFields", true);
        if (CommonUtils.isEmpty(removeOrderByFields) && CommonUtils.isEmpty(addOrderByFields)) {
            return;
        }
        ObjectLockRef profileLock = helper.lockCampaignProfile(profileName);
        try {
            DialProfileFullValue value = session.getDialProfile(profileName);
            
            CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
            crmCriteria.unmarshall(value.getCRMCriteria());
            
            List<CrmSortCondition> orderByFields = new ArrayList<CrmSortCondition>(crmCriteria.getSortConditions());
            Map<String, CRMFieldInfoLight> crmFields = helper.getCrmFieldInfos();
            
            // Unknown field names in the remove list fail the whole request before anything is
            // changed. The remove set holds field IDs because sort conditions are keyed by field
            // ID, not by name.
            if (!CommonUtils.isEmpty(removeOrderByFields)) {
                Set<Long> toDelete = new HashSet<Long>();
                for (String fieldName : removeOrderByFields) {
                    CRMFieldInfoLight field = crmFields.get(fieldName);
                    if (field == null) {
                        throw new com.syratec.ws.exceptions.ObjectNotFoundException(fieldName, WsObjectType.CrmField);
                    }
                    toDelete.add(field.getId());
                }
                final Iterator<CrmSortCondition> iterCondition = orderByFields.iterator();
                while(iterCondition.hasNext()) {
                    final CrmSortCondition condition = iterCondition.next();
                    final long fieldId = condition.sortValue.getFieldId();
                    if (toDelete.contains(fieldId)) iterCondition.remove();
                }
            }
            
            if (!CommonUtils.isEmpty(addOrderByFields)) {
                // Sorting fixes the order in which new sort conditions are appended. This relies
                // on OrderByField's natural order and reorders the caller's list in place.
                Collections.sort(addOrderByFields);
                for (OrderByField field : addOrderByFields) {
                    if (field.getFieldName() == null) {
                        throw new IncorrectArgumentException("Incorrect 'order by field name' " + field);
                    }
                    if (crmFields.get(field.getFieldName()) == null) {
                        throw new com.syratec.ws.exceptions.ObjectNotFoundException(field.getFieldName(), WsObjectType.CrmField);
                    }
                    // Sorting by a Set or Multiset contact field is rejected, so only
                    // single-valued fields can order results.
                    if (crmFields.get(field.getFieldName()).getFieldSetType() != FieldSetType.NOT_SET) {
                        throw new IncorrectArgumentException("Filter results can not be ordered by Set/Multiset Contact field " + field.getFieldName());
                    }
                    CrmSortCondition sortCondition = TypesConverter.createSortCondition(field, crmFields);
                    // A sort condition that is already present is not added again. Existing
                    // conditions keep their position, and new ones go at the end.
                    if (!orderByFields.contains(sortCondition)) {
                        orderByFields.add(sortCondition);
                    }
                }
            }
            
            crmCriteria.setSortConditions(orderByFields);
            value.setCRMCriteria(crmCriteria.marshall());
            // Validation runs on the complete updated profile before saving. A failure leaves the
            // stored profile untouched.
            objectValidator.validateCampaignProfile(value, session.getNumberFormat());
            session.saveProfile(value);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        } finally {
            helper.unlockObject(profileLock);
        }
    }

}
