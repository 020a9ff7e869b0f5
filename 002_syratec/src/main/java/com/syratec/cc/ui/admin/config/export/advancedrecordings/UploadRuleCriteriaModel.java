/*
 * Backs the dialog that edits the conditions of an upload rule filter. The constructor works on a
 * copy of the given UploadRuleFilter. It also builds a local CAV storage: a listener mirrors the
 * callback's CAV storage into it, and a fixed set of artificial recording CAVs with negative ids
 * is added. It then wraps the filter's conditions in a CriteriaManager. Four converters translate
 * between stored conditions and editor conditions. Recording fields reach the editor as CAVs whose
 * id is minus the enum ordinal, and become QueryRecordingFieldAlias again on the way out. save
 * copies the manager's conditions, grouping and expression back into the filter that getFilter and
 * getCrmCriteria expose.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.QueryCavFieldAlias;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryDbFieldAlias;
import com.syratec.cc.interfaces.QueryRecordingFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectStorageImpl;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaManager;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.cc.ui.common.criteria.SortCondition;
import com.syratec.cc.ui.common.criteria.SortConditionBase;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CompareOperator;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

public class UploadRuleCriteriaModel extends AbstractDialogModel {
    private static final Logger LOG = new Logger(UploadRuleCriteriaModel.class);
    /**
     * Group with id -1, labelled "Recording", that every artificial recording CAV is created with
     * in cav().
     */
    private static final NamedIdObject<Long> recordingGroup = NamedIdObject.Factory.create(-1L, "Recording");
    /**
     * Filled by the static block at the end of the class; each entry's id is minus the ordinal of
     * its RecordingPathMatterId.
     */
    private static final List<CAVFullValue> ARTIFICIAL_RECORDING_CAVS;

    // -------------------------------------------------------------------------

    private final Callback callback;
    /**
     * Local view of the CAVs: the callback's values plus the artificial recording CAVs, so lookups
     * by negative id succeed here and not in the callback's storage.
     */
    private final ObjectStorage<CAVFullValue> cavStorage = new ObjectStorageImpl<CAVFullValue>(ObjectType.CAV);
    /**
     * Held in a final field so the model keeps a strong reference to the listener it registers
     * through addWeakListener.
     */
    private final ObjectStorageChangeListener<CAVFullValue> cavStorageListener;

    // --------------------------------------------------

    private UploadRuleFilter newValue;
    /**
     * Built once in the constructor from newValue; setFilter does not rebuild it.
     */
    private CriteriaManager criteriaManager;

    // --------------------------------------------------

    public UploadRuleCriteriaModel(UploadRuleFilter value, Callback callback) {
        this.callback = callback;
        // The dialog edits this copy, not the caller's filter; if copy throws, newValue stays a
        // fresh empty filter with ALL grouping.
        newValue = new UploadRuleFilter();
        try {
            newValue.copy(value);
        } catch (Exception e) {
            // skip
        }

        // Mirrors UPDATE, REMOVE and CLEAR events from the callback's storage into the local one;
        // any other action is ignored.
        cavStorageListener = new ObjectStorageChangeListener<CAVFullValue>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<CAVFullValue> event) {
                switch (event.getAction()) {
                    case UPDATE:
                        cavStorage.update(event.getValues());
                        break;
                    case REMOVE:
                        cavStorage.remove(event.getIds(), event.getUser());
                        break;
                    case CLEAR:
                        cavStorage.clear();
                        break;
                }
            }
        };
        callback.getCavStorage().addWeakListener(cavStorageListener);
        cavStorage.init(callback.getCavStorage().getValues());

        // Artificial recording CAVs go in after the real ones, so
        // getCriteriaField(QueryRecordingFieldAlias) can find them by id -ordinal.
        cavStorage.init(ARTIFICIAL_RECORDING_CAVS);

        // Must run last, because the condition converter reads cavStorage while the manager is
        // built.
        createCriteriaManager();
    }

    // -------------------------------------------------------------------------

    private void createCriteriaManager() {
        CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();

        // Gives each scalar compared against a CAV field that CAV's restrictions; the lookup uses
        // the callback's storage, and a CAV id it lacks leaves the scalar unchanged.
        for (CrmCriteriaCondition condition : newValue.getConditions()) {
            if (condition.leftValue instanceof QueryCavFieldAlias &&
                    condition.rightValue instanceof QueryScalar) {
                QueryScalar scalar = (QueryScalar) condition.rightValue;
                QueryCavFieldAlias field = (QueryCavFieldAlias) condition.leftValue;

                CAVFullValue cav = callback.getCavStorage().findById(field.getFieldId());

                if (cav != null) {
                    scalar.setRestrictions(cav.getFieldRestrictions());
                }
            }
        }

        // The filter's own condition list is handed over, so the scalars adjusted above are the
        // ones the manager sees.
        crmCriteria.setFilterParams(
                newValue.getConditions(),
                newValue.getGroupingType(),
                newValue.getFilterExpression());

        criteriaManager = new CriteriaManager(
                crmCriteria,
                new Ext2IntConditionGetter(),
                EXT2_INT_SORT_GETTER,
                INT2_EXT_CONDITION_GETTER,
                INT2_EXT_SORT_GETTER);
    }

    public CriteriaManager getCriteriaManager() {
        return criteriaManager;
    }

    // -------------------------------------------------------------------------

    @Override
    public void save() throws ModelException {

        // Writes the editor state back into newValue. With CUSTOM grouping, setFilterParams checks
        // the expression and throws IllegalArgumentException if it is invalid.
        CrmCriteriaImpl crmCriteria = criteriaManager.getCrmCriteria();
        newValue.setFilterParams(crmCriteria.getConditions(), crmCriteria.getGroupingType(), crmCriteria.getFilterExpression());

    }

    public UploadRuleFilter getFilter() {
        return newValue;
    }

    public void setFilter(UploadRuleFilter filter) {
        // Only replaces the filter reference; the criteria manager keeps the conditions it was
        // built from, and the next save writes those into this filter.
        this.newValue = filter;

    }

    // -------------------------------------------------------------------------
    // delegated methods

    public ObjectStorage<PDDispositionFullValue> getDispositionStorage() {
        return callback.getDispositionStorage();
    }

    public ObjectStorage<CRMFieldInfoLight> getCrmStorage() {
        return callback.getCrmStorage();
    }

    public TypeSettings getTypeSettings() {
        return callback.getTypeSettings();
    }

    /**
     * Returns the local storage, including the artificial recording CAVs, not the callback's
     * storage.
     */
    public ObjectStorage<CAVFullValue> getCavStorage() {
        return cavStorage;
    }

    public String getCrmCriteria() throws JAXBException {
        // XML of newValue; edits made in the criteria manager appear here only after save.
        return getFilter().marshall();
    }
    // -------------------------------------------------------------------------

    private final class Ext2IntConditionGetter implements CriteriaManager.Ext2IntConditionGetter {
        @Override
        public CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> get(CrmCriteriaCondition obj) {
            // The right-hand value is converted the same way whatever the left side is.
            CriteriaValue value = CriteriaUtils.cretateCriteriaValue(obj.rightValue);

            if (obj.leftValue instanceof QueryCavFieldAlias) {
                return new CriteriaConditionBase<CriteriaField, CompareOperator, CriteriaValue>(
                        getCriteriaField((QueryCavFieldAlias) obj.leftValue),
                        obj.operator,
                        value);
            }
            if (obj.leftValue instanceof QueryRecordingFieldAlias) {
                return new CriteriaConditionBase<CriteriaField, CompareOperator, CriteriaValue>(
                        getCriteriaField((QueryRecordingFieldAlias) obj.leftValue),
                        obj.operator,
                        value);
            }
            // Any other left-hand alias type is shown as an unknown STRING field whose query is
            // null.
            return new CriteriaConditionBase<CriteriaField, CompareOperator, CriteriaValue>(
                    new CriteriaField(null,
                            UserFormatConstants.UNKNOWN_STRING,
                            CRMFieldDataType.STRING,
                            CriteriaUtils.getCompareOperatorsForType(CRMFieldDataType.STRING)),
                    obj.operator,
                    value);
        }

        /**
         * Resolves a CAV alias to its name, type, restrictions and operators; an unknown or null
         * alias becomes an "unknown" STRING field that still carries the original alias.
         */
        private CriteriaField getCriteriaField(QueryCavFieldAlias cavField) {
            if (cavField != null) {
                CAVFullValue cav = getCavStorage().findById(cavField.getFieldId());
                if (cav != null) {
                    return new CriteriaField(cavField,
                                             cav.getFullName(),
                                             cav.getType(),
                                             cav.getFieldRestrictions(),
                                             CriteriaUtils.getCompareOperators(cav));
                }
            }

            return new CriteriaField(
                    cavField,
                    UserFormatConstants.UNKNOWN_STRING,
                    CRMFieldDataType.STRING,
                    CriteriaUtils.getCompareOperatorsForType(CRMFieldDataType.STRING));
        }

        private CriteriaField getCriteriaField(QueryRecordingFieldAlias recordingField) {
            if (recordingField != null) {
                // valueOf throws IllegalArgumentException for a name that is not a
                // RecordingPathMatterId constant. The id -ordinal matches the ids cav() gives the
                // artificial recording CAVs.
                RecordingPathMatterId id = RecordingPathMatterId.valueOf(recordingField.getName());
                CAVFullValue cav = getCavStorage().findById(-1L * id.ordinal());
                if (cav != null) {
                    return new CriteriaField(recordingField,
                                             cav.getFullName(),
                                             cav.getType(),
                                             cav.getFieldRestrictions(),
                                             CriteriaUtils.getCompareOperators(cav));
                }
            }

            return new CriteriaField(
                    recordingField,
                    UserFormatConstants.UNKNOWN_STRING,
                    CRMFieldDataType.STRING,
                    CriteriaUtils.getCompareOperatorsForType(CRMFieldDataType.STRING));
        }
    }

    // -------------------------------------------------------------------------

    private static final CriteriaManager.Ext2IntSortGetter EXT2_INT_SORT_GETTER = new CriteriaManager.Ext2IntSortGetter() {
        @Override
        public SortCondition<CriteriaField> get(CrmSortCondition condition) {
            // Stored conditions keep a descend flag while editor conditions keep an ascending
            // flag, so the flag is inverted; the reverse getter inverts it back.
            CriteriaField field = CriteriaUtils.cretateCriteriaField(condition.sortValue);
            return new SortConditionBase<CriteriaField>(field, !condition.descend);
        }
    };

    private static final CriteriaManager.Int2ExtConditionGetter INT2_EXT_CONDITION_GETTER = new CriteriaManager.Int2ExtConditionGetter() {
        @Override
        public CrmCriteriaCondition get(CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> criteriaCondition) {
            // Turns an artificial recording CAV picked in the editor back into a
            // QueryRecordingFieldAlias; any other query passes through unchanged.
            QueryDbAlias query = mayBeQueryRecordingFieldAlias(criteriaCondition.getField().getQuery());
            return new CrmCriteriaCondition(
                    query,
                    criteriaCondition.getOperator(),
                    criteriaCondition.getValue().getQuery());
        }
    };

    private static final CriteriaManager.Int2ExtSortGetter INT2_EXT_SORT_GETTER = new CriteriaManager.Int2ExtSortGetter() {
        @Override
        public CrmSortCondition get(SortCondition<CriteriaField> condition) {
            // The sort field's query must be a QueryDbFieldAlias, or this cast throws
            // ClassCastException.
            return new CrmSortCondition(
                    (QueryDbFieldAlias) condition.getField().getQuery(),
                    !condition.isAscendant());
        }
    };

    // -------------------------------------------------------------------------

    @SuppressWarnings("All")
    public interface Callback {
        /**
         * The host supplies these shared storages. The model passes the disposition storage, CRM
         * storage and type settings straight through, and mirrors the CAV storage.
         */
        ObjectStorage<PDDispositionFullValue> getDispositionStorage();

        ObjectStorage<CRMFieldInfoLight> getCrmStorage();

        TypeSettings getTypeSettings();

        ObjectStorage<CAVFullValue> getCavStorage();

        ObjectStorage<CAVGroupValue> getCavGroupStorage();
    }

    // -------------------------------------------------------------------------

    static {
        // Runs after recordingGroup is set, because static initialisers run in textual order;
        // moved above that field, cav() would attach a null group.
        List<CAVFullValue> result = new ArrayList<>();
        // Each entry gets id -ordinal, so a constant with ordinal 5 becomes CAV id -5, shown under
        // the Recording group with the given name and data type.
        result.add(cav(RecordingPathMatterId.Recording__IVRModule, "_ivr_module", CRMFieldDataType.STRING));
        result.add(cav(RecordingPathMatterId.Call_GUID, "call_guid", CRMFieldDataType.STRING));
        result.add(cav(RecordingPathMatterId.Recording_CampaignName, "campaign_name", CRMFieldDataType.STRING));
        result.add(cav(RecordingPathMatterId.Recording_Created_Date, "created_date", CRMFieldDataType.DATE));
        result.add(cav(RecordingPathMatterId.Recording_Created_Time, "created_time", CRMFieldDataType.TIME));
        result.add(cav(RecordingPathMatterId.Recording_IVRModule, "ivr_module", CRMFieldDataType.STRING));
        result.add(cav(RecordingPathMatterId.Recording_Length, "length", CRMFieldDataType.TIME_PERIOD));
        result.add(cav(RecordingPathMatterId.Recording_Number, "number", CRMFieldDataType.STRING));
        result.add(cav(RecordingPathMatterId.Recording_Owner, "owner", CRMFieldDataType.STRING));
        result.add(cav(RecordingPathMatterId.Recording_AgentName, "agent_name", CRMFieldDataType.STRING));
        result.add(cav(RecordingPathMatterId.Recording_SessionId, "session_id", CRMFieldDataType.STRING));
        result.add(cav(RecordingPathMatterId.Recording_SkillName, "skill_name", CRMFieldDataType.STRING));

        ARTIFICIAL_RECORDING_CAVS = result;
    }

    // -------------------------------------------------------------------------

    private static QueryDbAlias mayBeQueryRecordingFieldAlias(QueryDbAlias query) {
        // Reverses the id scheme of cav(): fieldId -5 gives values()[5], and the alias is replaced
        // by a QueryRecordingFieldAlias carrying that constant's name.
        if (query instanceof QueryCavFieldAlias) {
            long id = ((QueryCavFieldAlias) query).getFieldId();
            // Only negative ids are treated as recording fields; id 0 and positive ids stay CAV
            // aliases.
            if (id < 0) {
                id = -id;
                if (id < RecordingPathMatterId.values().length) {
                    RecordingPathMatterId recordingPathMatterId = RecordingPathMatterId.values()[(int) id];
                    LOG.debug("replacing QueryCavFieldAlias with QueryRecordingFieldAlias: " + recordingPathMatterId);

                    query = new QueryRecordingFieldAlias(recordingPathMatterId.name());
                } else {
                    // A negative id beyond the enum's range is logged and the CAV alias is
                    // returned unchanged.
                    LOG.warn("Unexpected fieldId in QueryCavFieldAlias: " + (-id));
                }
            }
        }
        return query;
    }

    private static CAVFullValue cav(RecordingPathMatterId id, String name, CRMFieldDataType crmType) {
        // Ordinal 0 gives id 0, because -1 times 0 is 0.
        return new CAVFullValue(-1L * id.ordinal(), name, "", crmType, "", false, recordingGroup);
    }
}
