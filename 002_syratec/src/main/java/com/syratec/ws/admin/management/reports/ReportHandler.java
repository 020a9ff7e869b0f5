/*
 * Builds the criteria for running one named report. A subclass holds the caller's filter values,
 * and applyCriteria walks the repository's criteria: it fills each time-period criterion from the
 * stored time window and hands every other one to the subclass's setupCriterion, keeping only
 * those that come back non-null. Subclasses turn requested names into ids, either through the
 * admin session or through an id-to-name map read from the report repository. Fixed placeholder
 * names are swapped for set ids along the way. The helper, the repository and the time window must
 * be set before applyCriteria runs.
 */
package com.syratec.ws.admin.management.reports;

import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.ejb.Release;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.report.interfaces.CriteriaType;
import com.syratec.inf.report.interfaces.RepFieldType;
import com.syratec.inf.report.interfaces.ReportCriteria;
import com.syratec.inf.report.interfaces.ReportRepository;
import com.syratec.inf.report.interfaces.TimeCriteria;
import com.syratec.inf.report.interfaces.TimeCriteriaType;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.LogoutReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.NotReadyReasonCodeNotFoundException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.management.EnumTypesConverter;
import com.syratec.ws.admin.management.TypesConverter;
import com.syratec.ws.admin.service.AgentAuditReportCriteria;
import com.syratec.ws.admin.service.AgentState;
import com.syratec.ws.admin.service.CallLogReportCriteria;
import com.syratec.ws.admin.service.CallType;
import com.syratec.ws.admin.service.CustomReportCriteria;
import com.syratec.ws.admin.service.ReportObjectList;
import com.syratec.ws.admin.service.ReportTimeCriteria;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ObjectNotFoundException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ReportHandler {

    protected final Logger log;

    public ReportHandler(Logger log) {
        this.log = log;
    }
    /**
     * Reporting window used for every TIME_PERIOD criterion in applyCriteria; it stays null until
     * a subclass constructor or setCriteria sets it.
     */
    private ReportTimeCriteria time;

    public ReportTimeCriteria getTime() {
        return time;
    }

    protected void setTime(ReportTimeCriteria time) {
        this.time = time;
    }

    private AdminSessionHelper helper_ = null;

    /**
     * Throws a NullPointerException with a message instead of returning null when setHelper has
     * not been called; every session lookup in this class goes through it.
     */
    public AdminSessionHelper helper() {
        if (helper_ == null) {
            throw new NullPointerException("ReportHandler's AdminSessionHelper member is not initialized");
        }
        return helper_;
    }

    public void setHelper(AdminSessionHelper helper) {
        this.helper_ = helper;
    }

    private ReportRepository reportRepository_ = null;

    /**
     * Fails the same way when setRepository has not been called. getListCriteriaMap reads lists
     * only through this accessor, so the shown setupCriterion implementations need it even though
     * they also receive a repo argument.
     */
    public ReportRepository reportRepository() {
        if (reportRepository_ == null) {
            throw new NullPointerException("ReportHandler's ReportRepository member is not initialized");
        }
        return reportRepository_;
    }

    public void setRepository(ReportRepository reportRepository) {
        reportRepository_ = reportRepository;
    }

    /**
     * Folder and report name together identify the report, and toString joins them as folder.name.
     */
    public abstract String reportFolderName();
    public abstract String reportName();

    /**
     * Performs initialization of given criteria with corresponding value(s). Must use
     * information from criteria parameter and derived handler class instance.
     * Must return modified criteria instance in case of successful
     * initialisation, or null if criteria is not set. (For example,
     * corresponding set for criteria is empty and we are not setting it).
     */
    public abstract ReportCriteria setupCriterion(ReportRepository repo, ReportCriteria c) throws Exception;

    /**
     * Check if the handler can work (set et al) with given VCC version
     */
    public abstract boolean isValidRelease(Release release);

    /**
     * For all given criteria, call setupCriterion(). Handle cases where
     * setupCriterion() returns null.
     * Returns filtered list - i.e. only criteria with non-null return value of setupCriterion().
     *
     * @param repo report repository with actual available criteria
     * @param originalCriteria original sequence of criteria
     */
    public final Collection<ReportCriteria> applyCriteria(ReportRepository repo,
            Collection<ReportCriteria> originalCriteria) throws Exception {
        // The result is sized for the case where every criterion is kept; criteriaTypes only feeds
        // the log line after the loop.
        Collection<ReportCriteria> result = new ArrayList<ReportCriteria>(originalCriteria.size());
        Collection<String> criteriaTypes = new ArrayList<String>();
        ReportCriteria newC = null;
        for(ReportCriteria c: originalCriteria) {
            // Each criterion is logged as name: fieldType(type), whether or not it ends up kept.
            criteriaTypes.add(c.getName() + ": " + c.getFieldType() + "(" + c.getType() + ")");
            // Time-period criteria are filled here for every handler, so subclasses never see
            // them; time must already be set, or the call chain on it throws a
            // NullPointerException.
            if(CriteriaType.TIME_PERIOD == c.getType()) {
                c.setCurrentValue(new TimeCriteria(TimeCriteriaType.SPECIFIED,
                        time.getStart().getTime().getTime(), time.getEndReal().getTime().getTime()));
                result.add(c);
            }
            else {
                // A null return means the criterion has no value and is left out of the result; an
                // exception from setupCriterion propagates and aborts the whole run.
                newC = setupCriterion(repo, c);
                if(newC != null) {
                    result.add(newC);
                }
            }
        }
        log.info("Criteria are: " + criteriaTypes.toString());
        return result;
    }

    @Override
    public String toString() {
        return "ReportHandler: " + reportFolderName() +  "." + reportName();
    }

    /**
     * Check if given VCC version is in 7.X range
     * @param release VCC release
     * @return true if release is in 7.3-7.5 range
     */
    protected static boolean isValid7XRelease(Release release) {
        // VCC7.3, VCC7.4, VCC7.5 - only
        return Release.R73.equals(release) || Release.R74.equals(release) || Release.R75.equals(release);
    }

    /**
     * Check if given VCC version is 8.X or later
     * @param release VCC release
     * @return true if release is in 8.x range
     */
    protected static boolean isValid8XRelease(Release release) {
        // Null counts as invalid; any release whose baseVersion is at least that of R80 passes, so
        // later releases need no listing.
        return (release != null) && (release.baseVersion >= Release.R80.baseVersion);
    }

    /**
     * Fills agent, audit event type, logout reason and break reason criteria from an
     * AgentAuditReportCriteria; any other field type is logged and dropped.
     */
    public static class AgentAuditReportHandler extends ReportHandler {

        public AgentAuditReportHandler(ReportTimeCriteria time,
                                       AgentAuditReportCriteria criteria, Logger log) {
            super(log);
            this.criteria = criteria;
            setTime(time);
        }

        @Override
        public String reportFolderName() { return SYSTEM_FOLDER_AGENT; }

        @Override
        public String reportName() { return REPORT_AGENT_AUDIT; }

        @Override
        public ReportCriteria setupCriterion(ReportRepository repo, ReportCriteria c) throws ServerException, IncorrectArgumentException, UserNotFoundException, LogoutReasonCodeNotFoundException, NotReadyReasonCodeNotFoundException {
            ReportCriteria result = null;
            RepFieldType fieldType = c.getFieldType();
            // Each branch leaves result null when the caller gave no values, so applyCriteria
            // drops the criterion instead of sending an empty filter.
            switch(fieldType) {
                case AGENT:
                    try {
                        // Agent names are resolved to user ids through the session, and "[None]"
                        // is replaced by id 0; a NameNotFoundException from the lookup is rethrown
                        // as UserNotFoundException with the same name.
                        result = setupCriteriaIds(c, new CriteriaFilter(ObjectType.USER, criteria.getAgents()), PATCH_NONE);
                    }
                    catch(NameNotFoundException ex) {
                        throw new UserNotFoundException(ex.getName());
                    }
                    break;
                // Both variants of the audit event field take the same value list, so this case
                // falls through.
                case AUDIT_EVENT_TYPE_7X:
                    // same as AUDIT_EVENT_TYPE
                case AUDIT_EVENT_TYPE:
                    // Agent states are converted one by one to numeric codes with
                    // TypesConverter.toLong and stored in the order given.
                    if(!criteria.getAgentStates().isEmpty()) {
                        ArrayList<Long> agentStates = new ArrayList<Long>(criteria.getAgentStates().size());
                        for(AgentState agentState: criteria.getAgentStates()) {
                            agentStates.add(TypesConverter.toLong(agentState));
                        }
                        c.setCurrentValue(agentStates);
                        result = c;
                    }
                    break;

                case LOGOUT_REASON:
                    try {
                        // Logout reasons are matched against the repository's id-to-name map
                        // rather than the session, and "[No Reason]" maps to id 0; a name missing
                        // from the map becomes LogoutReasonCodeNotFoundException.
                        CriteriaFilter filter = new CriteriaFilter(
                                criteria.getLogoutReasonCodes(),
                                getListCriteriaMap(RepFieldType.LOGOUT_REASON));
                        result = setupCriteriaIds(c, filter, PATCH_NO_REASON);
                    }
                    catch(NameNotFoundException ex) {
                        throw new LogoutReasonCodeNotFoundException(ex.getName());
                    }
                    break;

                case BREAK_REASON:
                    try {
                        CriteriaFilter filter = new CriteriaFilter(
                                criteria.getNotReadyReasonCodes(),
                                getListCriteriaMap(RepFieldType.BREAK_REASON));
                        result = setupCriteriaIds(c, filter, PATCH_NO_REASON);
                    }
                    catch(NameNotFoundException ex) {
                        throw new NotReadyReasonCodeNotFoundException(ex.getName());
                    }
                    break;

                // Returns null after the warning, so an unexpected field type is dropped rather
                // than failing the report.
                default:
                    log.warn("Unknown Agent Audit criterion type " + fieldType.name());
            }
            return result;
        }

        /**
         * For Agent Audit report we can use VCC 7.3-7.5
         */
        @Override
        public boolean isValidRelease(Release release) {
            return isValid7XRelease(release);
        }

        private final AgentAuditReportCriteria criteria;

        private static final String SYSTEM_FOLDER_AGENT = "Agent Reports";
        private static final String REPORT_AGENT_AUDIT = "Agent Audit";
    }

    /**
     * Fills agent, call type, campaign, list, disposition, skill and ANI/DNIS criteria from a
     * CallLogReportCriteria, turning lookup failures into the matching not-found exception.
     */
    public static class CallLogReportHandler extends ReportHandler {

        public CallLogReportHandler(ReportTimeCriteria time,
                                    CallLogReportCriteria criteria, Logger log) {
            super(log);
            this.criteria = criteria;
            setTime(time);
        }

        @Override
        public String reportFolderName() { return SYSTEM_FOLDER_CALLLOG; }

        @Override
        public String reportName() { return REPORT_CALLLOG; }

        @Override
        public ReportCriteria setupCriterion(ReportRepository repo, ReportCriteria c) throws ServerException, IncorrectArgumentException, UserNotFoundException,
                CampaignNotFoundException, ListNotFoundException, DispositionNotFoundException, SkillNotFoundException {
            ReportCriteria result = null;
            RepFieldType fieldType = c.getFieldType();
            switch(fieldType) {
                case AGENT:
                    try {
                        result = setupCriteriaIds(c, new CriteriaFilter(ObjectType.USER, criteria.getAgents()), PATCH_NONE);
                    }
                    catch(NameNotFoundException ex) {
                        throw new UserNotFoundException(ex.getName());
                    }
                    break;
                case CALLTYPE:
                    if(!criteria.getCallTypes().isEmpty()) {
                        ArrayList<Long> callTypes = new ArrayList<Long>(criteria.getCallTypes().size());
                        for(CallType callType: criteria.getCallTypes()) {
                            callTypes.add(TypesConverter.toLong(callType));
                        }
                        c.setCurrentValue(callTypes);
                        result = c;
                    }
                    break;
                case CAMPAIGN:
                    try {
                        result = setupCriteriaIds(c, new CriteriaFilter(ObjectType.CAMPAIGN, criteria.getCampaigns()), PATCH_NONE);
                    }
                    catch(NameNotFoundException ex) {
                        throw new CampaignNotFoundException(ex.getName());
                    }
                    break;

                case LIST:
                    try {
                        // No patches are passed, so the names set is used as given and every name
                        // must resolve through the session.
                        result = setupCriteriaIds(c, new CriteriaFilter(ObjectType.LIST, criteria.getLists()));
                    }
                    catch(NameNotFoundException ex) {
                        throw new ListNotFoundException(ex.getName());
                    }
                    break;
                case DISPOSITION:
                    try {
                        result = setupCriteriaIds(c, new CriteriaFilter(ObjectType.DISPOSITION,criteria.getDispositions()));
                    }
                    catch(NameNotFoundException ex) {
                        throw new DispositionNotFoundException(ex.getName());
                    }
                    break;
                case SKILL:
                    try {
                        // Two patches apply: "[None]" becomes id 0 and "Default skill" becomes id
                        // -1. For example, {"Sales", "Default skill"} looks up only Sales and then
                        // appends -1 to its ids.
                        result = setupCriteriaIds(c, new CriteriaFilter(ObjectType.SKILL, criteria.getSkillGroups()),
                                PATCH_NONE, PATCH_DEFAULT_SKILL);
                    }
                    catch(NameNotFoundException ex) {
                        throw new SkillNotFoundException(ex.getName());
                    }
                    break;
                case PHONE_NUMBER:
                    // PHONE_NUMBER criteria are told apart by name: ANI and DNIS each take the
                    // caller's string as is, and a blank string leaves the criterion unset and
                    // dropped.
                    String critName = c.getName();
                    if(critName.equals(CRITERION_NAME_ANI)) {
                        if(!StrUtils.isBlank(criteria.getANI())) {
                            c.setCurrentValue(criteria.getANI());
                            result = c;
                        }
                    }
                    else if(critName.equals(CRITERION_NAME_DNIS)) {
                        if(!StrUtils.isBlank(criteria.getDNIS())) {
                            c.setCurrentValue(criteria.getDNIS());
                            result = c;
                        }
                    }
                    else {
                        log.warn("Unknown Call Log PHONE_NUMBER criterion name \"" + critName + "\"");
                    }
                    break;

                default:
                    log.warn("Unknown Call Log criterion type " + fieldType.name());
            }
            return result;
        }

        /**
         * For Call Log report we can use VCC 7.3-7.5
         */
        @Override
        public boolean isValidRelease(Release release) {
            return isValid7XRelease(release);
        }

        private final CallLogReportCriteria criteria;

        private static final String SYSTEM_FOLDER_CALLLOG = "Call Log Reports";
        private static final String REPORT_CALLLOG = "Call Log 1";
    }

    /**
     * Handles any report chosen by folder and name. Its criteria come from a CustomReportCriteria
     * that must be supplied through setCriteria before applyCriteria, since both the time window
     * and setupCriterion read it.
     */
    public static class CustomReportHandler extends ReportHandler {

        public CustomReportHandler(String folderName, String reportName, Logger log) {
            super(log);
            reportFolder = folderName;
            this.reportName = reportName;
        }

        /**
         * Also copies the criteria's time window into the base class, which applyCriteria needs
         * for time-period criteria.
         */
        public void setCriteria(CustomReportCriteria criteria) {
            this.criteria = criteria;
            setTime(criteria.getTime());
        }

        @Override
        public String reportFolderName() {
            return reportFolder;
        }

        @Override
        public String reportName() {
            return reportName;
        }

        @Override
        public ReportCriteria setupCriterion(ReportRepository repo, ReportCriteria c) throws Exception {
            // Only value-list criteria are matched against requested objects; every other
            // criterion, and a value-list criterion with no matching object list, is returned
            // unchanged and so kept as the repository gave it.
            if(CriteriaType.VALUE_LIST.equals(c.getType())) {
                ReportObjectList objectsList = ReportCriterionConverter.getObjectList(
                        criteria.getReportObjects(), c);
                if (objectsList != null) {
                    ObjectType objectType = EnumTypesConverter.toVccType(objectsList.getObjectType());
                    // Patches depend only on the field type; they may be null, which both
                    // isPatchName and setupCriteriaIds accept.
                    Pair<String, Long>[] patches = ReportCriterionConverter.getPatches(c.getFieldType());
                    try {
                        Map<Long, String> avaliableObjects = getListCriteriaMap(c.getFieldType());
                        Set<String> nameList = new HashSet<String>(objectsList.getObjectNames());
                        // nameFilter starts as a copy of the available id-to-name map and keeps
                        // only entries whose name was requested. For example, available {1:A, 2:B,
                        // 3:C} and requested {A, C} leave {1:A, 3:C}.
                        Map<Long, String> nameFilter = new HashMap<Long, String>(avaliableObjects);
                        for(Map.Entry<Long, String> entry : avaliableObjects.entrySet()) {
                            if(!nameList.contains(entry.getValue())) {
                                nameFilter.remove(entry.getKey());
                            }
                        }
                        // Equal sizes mean every requested name matched one available entry. A
                        // difference comes from unmatched names, patch names or two ids sharing a
                        // requested name, so the loop below checks the names one by one.
                        if(nameList.size() != nameFilter.size()) {
                            for(String name : nameList) {
                                // A name that is neither available nor a patch is looked up
                                // through the session. If that lookup throws
                                // NameNotFoundException, it becomes ObjectNotFoundException below;
                                // otherwise the object exists but is not offered for this
                                // criterion, and IncorrectArgumentException is thrown.
                                if(!nameFilter.values().contains(name) && !isPatchName(name, patches)) {
                                    helper().session.getObjectsIds(
                                        objectType, Collections.singletonList(name));
                                        throw new IncorrectArgumentException("Object with name \"" + name
                                            + "\" of type \"" + objectsList.getObjectType()
                                            + "\" can't be applied as criterion for report");
                                }
                            } 
                        }
                        // nameList still holds any patch names, which setupCriteriaIds swaps for
                        // their ids before resolving the rest against nameFilter.
                        CriteriaFilter filter = new CriteriaFilter(nameList, nameFilter);
                        return setupCriteriaIds(c, filter, patches);
                    }
                    catch(NameNotFoundException ex) {
                        throw new ObjectNotFoundException(ex.getName(), objectsList.getObjectType());
                    }
                }
            }
            return c;
        }

        /**
         * VCC 8.x is required
         */
        @Override
        public boolean isValidRelease(Release release) {
            return isValid8XRelease(release);
        }

        /**
         * Compares each patch's first element by exact string equality; a null patch array matches
         * nothing.
         */
        private static boolean isPatchName(String name, Pair<String, Long>[] patches) {
            if(patches != null) {
                for(Pair<String, Long> patch : patches) {
                    if(patch.first.equals(name)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private CustomReportCriteria criteria;
        private final String reportFolder;
        private final String reportName;
    }

    /**
     * Inverts namesByIds into a name-to-id map and resolves names in the caller's iteration order;
     * if two ids share a name, the one put last while iterating namesByIds wins. The first name
     * without an id aborts with NameNotFoundException, so the result is all or nothing.
     */
    private static ArrayList<Long> idsByNames(Collection<String> names,
                                              Map<Long, String> namesByIds) throws NameNotFoundException{
        Map<String, Long> idsByNames = new HashMap<String, Long>(namesByIds.size());
        for(Map.Entry<Long, String> item: namesByIds.entrySet()) {
            idsByNames.put(item.getValue(), item.getKey());
        }
        ArrayList<Long> result = new ArrayList<Long>(names.size());
        Long id = null;
        for(String name: names) {
            id = idsByNames.get(name);
            if(id != null) {
                result.add(id);
            }
            else {
                throw new NameNotFoundException(name);
            }
        }
        return result;
    }

    /**
     * Resolves names to ids through the admin session. It returns false and leaves c untouched
     * when names is null or empty, and wraps a RemoteException into an internal-fault
     * ServerException; a NameNotFoundException is left for the caller to translate.
     */
    protected boolean doSetupCriteriaIds(ReportCriteria c,
                                      ObjectType objectType, Set<String> names)
            throws ServerException, NameNotFoundException {
        final boolean needApply;
        if(names != null && !names.isEmpty()) {
            try {
                c.setCurrentValue(helper().session.getObjectsIds(objectType, names));
                needApply = true;
            }
            catch(RemoteException ex) {
                throw ServerExceptionFactory.internalFault(ex,
                        "Remote exception getting object ids for object type " + objectType.name());
            }
        }
        else {
            needApply = false;
        }
        return needApply;
    }

    /**
     * Map-based counterpart of the session lookup with the same empty-input rule; ids come from
     * idsByNames, so the stored value is an ArrayList of Long.
     */
    protected boolean doSetupCriteriaIds(ReportCriteria c, Set<String> names,
            Map<Long, String> namesByIds) throws NameNotFoundException {
        final boolean needApply;
        if(names != null && !names.isEmpty()) {
            c.setCurrentValue(idsByNames(names, namesByIds));
            needApply = true;
        }
        else {
            needApply = false;
        }
        return needApply;
    }

    /**
     * Records where names are resolved: the first constructor asks the session by object type, and
     * the second resolves against a supplied id-to-name map. filterByObjectType tells which
     * constructor was used.
     */
    private static class CriteriaFilter {

        public final ObjectType objectType;
        public final Set<String> names;
        public final Map<Long,String> namesByIds;
        public final boolean filterByObjectType;

        public CriteriaFilter(ObjectType objectType, Set<String> names) {
            this.objectType = objectType;
            this.names = names;
            filterByObjectType = true;
            namesByIds = null;
        }

        public CriteriaFilter(Set<String> names, Map<Long,String> namesByIds) {
            objectType = null;
            this.names = names;
            filterByObjectType = false;
            this.namesByIds = namesByIds;
        }
    }

    /**
     * Setups up criteria for given names map. May replace some names with
     * corresponding Object Ids as descibed in patches.
     * Returns null if result is empty (i.e. no criteria). Do not set
     * criteria if null was returned.
     * @param filter set of names to be processed as objects with criteria type  criteriaType
     * @param patches set of <name, id> correspondences.
     *                <name> is searched in 'names' set and replaced with <id>
     *                appropriate result list.
     * @return modified criteria, or null if no criteria are set
     */
    protected ReportCriteria setupCriteriaIds(ReportCriteria c,
                    CriteriaFilter filter, Pair<String, Long>... patches)
            throws ServerException, NameNotFoundException {
        // rememberedIds collects the ids of patch names found in the request; it stays null when
        // none match, which the end of the method uses to tell the cases apart.
        Set<Long> rememberedIds = null;
        Set<String> names = filter.names;
        if(patches != null && patches.length > 0) {
            // Copying before removing patch names keeps the set held by the filter, and so by the
            // caller, unchanged.
            names = new HashSet<String>(names);
            for(Pair<String, Long> patch: patches) {
                if(names.contains(patch.first)) {
                    rememberedIds =
                            (rememberedIds == null ? (rememberedIds = new HashSet<Long>()) : rememberedIds);
                    rememberedIds.add(patch.second);
                    names.remove(patch.first);
                }
            }
        }

        final boolean hasCriteria;
        // The branch depends on which CriteriaFilter constructor built the filter.
        if(filter.filterByObjectType) {
           hasCriteria = doSetupCriteriaIds(c, filter.objectType, names);
        }
        else {
            hasCriteria = doSetupCriteriaIds(c, names, filter.namesByIds);
        }

        if(rememberedIds == null) {
            // hasCriteria = hasOrdinaryCriteria == true only in this case
            return hasCriteria ? c : null;
        }
        ArrayList<Long> ids;
        if(hasCriteria) {
            // Relies on the value just stored by doSetupCriteriaIds being an ArrayList of Long, so
            // the patch ids can be appended in place.
            ids = (ArrayList<Long>) c.getCurrentValue();
        }
        else {
            // hasRememberedIds, but not hasOrdinaryCriteria so value is not set
            ids = new ArrayList<Long>();
            c.setCurrentValue(ids);
        }
        // Patch ids go after the resolved ids. For example, {"Alice", "[None]"} with PATCH_NONE
        // gives a resolved list such as [17] and then [17, 0], while {"[None]"} alone resolves
        // nothing and yields [0]. Because rememberedIds is a set, patches sharing an id add it
        // once.
        ids.addAll(rememberedIds);
        return c;
    }

    /**
     * Fetches the repository's id-to-name map for one field type. Any exception, including the
     * NullPointerException from an unset repository, is wrapped into an internal-fault
     * ServerException naming the field type.
     */
    protected Map<Long, String> getListCriteriaMap(RepFieldType repFieldType) throws ServerException {
        Map<Long, String> result = null;
        try {
            if(log.isTraceEnabled()) {
                log.trace("Going to call reportRepository.getListCriteriaMap() for "
                        + repFieldType);
            }
            if( RepFieldType.DISPOSITION.equals(repFieldType)) {
                // Disposition names are cleaned in a HashMap copy, so only the copy is written to.
                result = new HashMap<Long, String>(reportRepository().getListCriteriaMap(repFieldType));
                String newName;
                for(Map.Entry<Long, String> entry: result.entrySet()) {
                    newName = entry.getValue().trim();
                    // Names are trimmed, and a single leading '*' is dropped when something
                    // follows it: " *Sale " becomes "Sale", while a lone "*" stays as is.
                    if(newName.length() > 1 && newName.charAt(0) == '*') {
                        // remove leading '*'
                        newName = newName.substring(1);
                    }
                    entry.setValue(newName);
                }
            }
            else {
                // Other field types return the map exactly as the repository gives it, with no
                // cleaning.
                result = reportRepository().getListCriteriaMap(repFieldType);
            }
        }
        catch(Exception ex) {
            throw ServerExceptionFactory.internalFault(ex, "Unable to get list criteria map from report repository for field type \""
                    + repFieldType.name() + "\"");
        }
        return result;
    }

    /**
     * Placeholder names that stand for fixed ids: "[None]" and "[No Reason]" both map to 0, and
     * "Default skill" maps to -1. setupCriteriaIds removes them from the names before any lookup.
     */
    private static final Pair<String, Long> PATCH_NONE = new Pair("[None]", 0L);
    private static final Pair<String, Long> PATCH_NO_REASON = new Pair("[No Reason]", 0L);
    private static final Pair<String, Long> PATCH_DEFAULT_SKILL = new Pair<String, Long>("Default skill", -1L);

    /**
     * Names that tell the two PHONE_NUMBER criteria of the call log report apart; matching is
     * exact and case-sensitive.
     */
    private static final String CRITERION_NAME_ANI = "ANI";
    private static final String CRITERION_NAME_DNIS = "DNIS";
}
