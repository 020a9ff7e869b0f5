/*
 * Holds the settings of one system-info lookup step in a script: which category of records is
 * queried, the filter and sort conditions, and which script variables receive the record count and
 * each returned attribute. A static table, built once in the static initializer, gives every
 * attribute its category, whether it can be returned, filtered on or sorted by, whether a filter
 * on it may take its value from a script variable, and which comparison operators it accepts. The
 * static query methods and the inner Helper both read that table, and Helper keeps only the rows
 * for the current category. validate() applies the instance-level rules first and then hands
 * per-field checks to Helper.validate(). To change the category, call reInit, so that the
 * conditions, the results and the Helper rows are reset together.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.expression.ConditionGrouping;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.util.systeminfo.ComparisonOperator;
import com.syratec.ivr.common.util.systeminfo.DataTypes;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * This module data represents core data for System Info module.<br/>
 * 
 * @see com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SystemInfoModuleData extends ModuleData implements Interactive {

	/**
	 * Categories of records a lookup can target; each attribute in the static table belongs to one
	 * of them. RECORDINGS has no rows in the table and is not in getSupportedSystemInfoTypes, so
	 * Helper.validate rejects it.
	 */
	public static enum SystemInfoType {
		USERS,
		SKILLS,
		RECORDINGS,
		VOICEMAILS,
		ACD_STATS,
		CAMPAIGN_STATS,
		SKILL_TRANSFER,
		WEB_ANALYTICS
	}

	public static enum StatsTimeRange {
		ROLLING_HOUR,
		CURRENT_DAY,
		CURRENT_WEEK,
		CURRENT_MONTH,
		LIFETIME
	}

	/**
	 * Each attribute carries a field name and the variable Type its value has. FieldExtraInfo
	 * holds a separate DataTypes value for the same attribute: USER_SKILL, for example, is INTEGER
	 * here but SKILLS there.
	 */
	public static enum SystemInfoAttr {
		USER_FIRST_NAME("fname", Type.STRING),
		USER_LAST_NAME("lname", Type.STRING),
		USER_EXTENSION("ext", Type.STRING),
		USER_SKILL("skill", Type.INTEGER),
		USER_ROLE("role_name", Type.STRING),
		USER_PERMISSION("permission_id", Type.INTEGER),
		USER_PIN("PIN", Type.STRING),
		USER_GREETING("greeting", Type.STRING),
		USER_SAVED_VM_NUM("saved_vm_num", Type.INTEGER),
		USER_NEW_VM_NUM("new_vm_num", Type.INTEGER),
		USER_IS_ACTIVE("is_active", Type.STRING),

		SKILL_NAME("name", Type.STRING),

		VM_USER_EXTENSION("user_ext", Type.STRING),
		VM_NUMBER("number", Type.STRING),
		VM_IS_NEW("is_new", Type.INTEGER),
		VM_IS_DELETED("is_deleted", Type.INTEGER),
		VM_CAMPAIGN("campaign", Type.STRING),
		VM_CREATION_DATE("creation_date", Type.DATE),
		VM_CREATION_TIME("creation_time", Type.TIME),
		VM_FILE("file", Type.STRING),

		ACD_STATS_READY_FOR_CALLS("agents_ready_for_calls", Type.INTEGER),
		ACD_STATS_CALLS_IN_QUEUE("calls_in_queue", Type.INTEGER),
		ACD_STATS_LOGGED_IN("agents_logged_in", Type.INTEGER),
		ACD_STATS_ON_CALL("agents_on_call", Type.INTEGER),
		ACD_STATS_QUEUE_CB("queue_cb", Type.INTEGER),
		ACD_STATS_LONGEST_QT("longest_qt", Type.INTEGER),
		ACD_STATS_SKILL("acd_stats_skill", Type.INTEGER),
		ACD_STATS_TIME_RANGE("time_range_acd_lqt", Type.STRING),

		CPG_STATS_SERVICE_LEVEL("service_level", Type.NUMERIC),
		CPG_STATS_AVG_HANDLE_TIME("avg_handle_time", Type.INTEGER),
		CPG_STATS_TOTAL_CALLS("total_calls", Type.INTEGER),
		CPG_STATS_AVG_SPEED_OF_ANSWER("avg_speed_of_answer", Type.INTEGER),
		CPG_STATS_FIRST_CALL_RESOLUTION("first_call_resolution", Type.INTEGER),
		CPG_STATS_DROP_CALL_PERCENTAGE("drop_call_percentage", Type.NUMERIC),
		CPG_STATS_CALLS_ABANDONED("calls_abandoned", Type.INTEGER),
		CPG_STATS_CAMPAIGN("cpg_stats_campaign", Type.INTEGER),
		CPG_STATS_TIME_RANGE("time_range_cpg", Type.STRING),
                
                SKILL_TRANSFER_EWT ("ewt", Type.INTEGER),
                SKILL_TRANSFER_MODULE_NAME ("skill_transfer_module_name", Type.STRING),
		
		WEB_ANALYTICS_PARTNER ("Partner", Type.STRING),
		WEB_ANALYTICS_CLIENT_ID ("ClientID", Type.STRING),
		WEB_ANALYTICS_CLIENT_SECRET ("ClientSecret", Type.STRING);

		private String fieldName;
		private Type varType;

		private SystemInfoAttr(String field, Type varType) {
			this.fieldName = field;
			this.varType = varType;
		}

		public String getFieldName() {
			return fieldName;
		}

		public Type getType() {
			return varType;
		}

		/**
		 * Renders both parts in parentheses, starting like (fieldName=fname, varType=... for
		 * USER_FIRST_NAME.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append('(');
			sb.append("fieldName=").append(fieldName);
			sb.append(", varType=").append(varType);
			sb.append(')');
			return sb.toString();
		}
	}

	/**
	 * Attribute table, filled once by the static initializer at the end of the class. It is an
	 * EnumMap, so iteration follows enum declaration order, and every static listing method
	 * returns attributes in that order.
	 */
	@XmlTransient
	private static final Map<SystemInfoAttr, FieldExtraInfo> predefinedSystemInfo;

	/**
	 * Row of the attribute table. canBeFound lets the attribute be a result key, canBeAsCriterion
	 * lets it be a filter condition, canBeAsSort lets it be a sort condition, type is the owning
	 * category and operators lists the comparison operators a filter on it accepts.
	 */
	public static final class FieldExtraInfo {
		public final SystemInfoAttr name;

		public final boolean canBeFound;
		public final boolean canBeAsCriterion;
		public final boolean canBeAsSort;
		public final DataTypes attrType;
		public final SystemInfoType type;
		public final boolean canHaveIvrVariableAsParam;
		public final Set<ComparisonOperator> operators;

		/**
		 * The title argument becomes type and founds becomes operators. The set is stored by
		 * reference, so rows built in the static block with the shared all, equalsOpOnly or
		 * eglOpOnly set all point at one instance.
		 */
		public FieldExtraInfo(SystemInfoAttr name, boolean canBeFound, boolean canBeAsCriterion, boolean canBeAsSort, DataTypes attrType,
				SystemInfoType title, boolean canHaveIvrVariableAsParam, Set<ComparisonOperator> founds) {
			this.name = name;
			this.canBeFound = canBeFound;
			this.canBeAsCriterion = canBeAsCriterion;
			this.canBeAsSort = canBeAsSort;
			this.attrType = attrType;
			this.type = title;
			this.canHaveIvrVariableAsParam = canHaveIvrVariableAsParam;
			this.operators = founds;
		}

		/**
		 * Leaves out canHaveIvrVariableAsParam and operators.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append('{');
			sb.append("name=").append(name);
			sb.append(", canBeFound=").append(canBeFound);
			sb.append(", canBeAsSort=").append(canBeAsSort);
			sb.append(", canBeAsCriterion=").append(canBeAsCriterion);
			sb.append(", attrType=").append(attrType);
			sb.append(", type=").append(type);
			sb.append('}');
			return sb.toString();
		}
	}

	/**
	 * Keeps every attribute whose row category equals type, with no flag filter. A null type or
	 * RECORDINGS gives an empty modifiable list, and SKILLS gives [SKILL_NAME].
	 */
	public static List<SystemInfoAttr> getAttributes(SystemInfoType type) {
		List<SystemInfoAttr> list = new ArrayList<SystemInfoAttr>();
		for (Entry<SystemInfoAttr, FieldExtraInfo> entry : predefinedSystemInfo.entrySet()) {
			if (entry.getValue().type == type) {
				list.add(entry.getKey());
			}
		}
		return list;
	}

	/**
	 * The list stays at one element or fewer, but only while it is changed through the accessors
	 * below. The XML form refers to the SkillTransfer module by its XML ID rather than embedding
	 * it.
	 */
	@XmlIDREF
        // Only one element supported
        private List <SkillTransfer> skillTransferModule = new ArrayList <SkillTransfer>(1);
        
        /**
         * Returns null when no module is set; validate uses that null to reject SKILL_TRANSFER
         * without a module.
         */
        @XmlTransient
        public SkillTransfer getSkillTransferModule(){
            return skillTransferModule.isEmpty() ? null : skillTransferModule.get(0);
        }
        
        /**
         * Replaces any earlier module. Passing null only empties the list, which is how reInit
         * drops the module when the category moves away from SKILL_TRANSFER.
         */
        public void setSkillTransferModule(SkillTransfer module){
            skillTransferModule.clear();
            if (module != null) {
                skillTransferModule.add(module);
            }
        }
        
	/**
	 * Final per-instance view of the table for the current category. Change the category only
	 * through reInit, which calls helper.forceInit. Once the Helper has built its rows, assigning
	 * systemInfoType directly leaves them on the old category.
	 */
	@XmlTransient
	private final Helper helper;
	/**
	 * Filter conditions. Helper.validate requires that each field belongs to the current category,
	 * is filterable and uses an operator from its row.
	 */
	public List<SystemInfoFilterParam> conditions;
	public List<SystemInfoSortParam> sortConditions;
	/**
	 * Defaults to ALL, and reInit resets it to ALL.
	 */
	public ConditionGrouping conditionGrouping;
	/**
	 * Defaults to empty. validate rejects a non-empty expression when there are no conditions.
	 */
	public String expression;

	public boolean raiseExceptionWhenManyRecordsFound;

	/**
	 * Receives the record count. It is validated on every validate call and reported by
	 * getVariablesInUse only when enabled and named.
	 */
	public VariableSelection numberRecordsVariableName;

	/**
	 * Maps each returned attribute to its target variable. validate requires the map to be
	 * non-empty and each key to be a canBeFound attribute of the current category.
	 */
	public Map<SystemInfoAttr, VariableSelection> targetResultVariableNames;

	/**
	 * System Info type selects set of attributes for this instance.
	 */
	public SystemInfoType systemInfoType;

	/**
	 * Defaults to USERS with no conditions, ALL grouping and an empty expression. The Helper
	 * starts without a category and builds its rows on first use from whatever systemInfoType
	 * holds at that moment, so a type assigned before that first use is picked up.
	 */
	public SystemInfoModuleData() {
		prompt = new CompoundPrompt();
		conditions = new ArrayList<SystemInfoFilterParam>();
		sortConditions = new ArrayList<SystemInfoSortParam>();

		raiseExceptionWhenManyRecordsFound = true;
		numberRecordsVariableName = new VariableSelection();
		targetResultVariableNames = new EnumMap<SystemInfoAttr, VariableSelection>(SystemInfoAttr.class);

		systemInfoType = SystemInfoType.USERS;
		conditionGrouping = ConditionGrouping.ALL;
		expression = "";

		helper = new Helper();
	}

	/**
	 * Copy constructor. Makes deep copy of instance.
	 *
	 * @param source
	 *            not <code>null</code> source instance.
	 */
	public SystemInfoModuleData(SystemInfoModuleData source) {
		// Conditions, sort conditions and variable selections are each copied through their own
		// copy constructors. The SkillTransfer element is shared with the source, not copied.
		super(source);
		this.prompt = source.prompt.getDeepCopy();
		conditions = new ArrayList<SystemInfoFilterParam>();
		for (SystemInfoFilterParam condition : source.conditions) {
			conditions.add(new SystemInfoFilterParam(condition));
		}
		sortConditions = new ArrayList<SystemInfoSortParam>();
		for (SystemInfoSortParam condition : source.sortConditions) {
			sortConditions.add(new SystemInfoSortParam(condition));
		}
		this.raiseExceptionWhenManyRecordsFound = source.raiseExceptionWhenManyRecordsFound;
		this.numberRecordsVariableName = new VariableSelection(source.numberRecordsVariableName);
		this.targetResultVariableNames = new EnumMap<SystemInfoAttr, VariableSelection>(SystemInfoAttr.class);
		for (Entry<SystemInfoAttr, VariableSelection> pair : source.targetResultVariableNames.entrySet()) {
			targetResultVariableNames.put(pair.getKey(), new VariableSelection(pair.getValue()));
		}
		this.systemInfoType = source.systemInfoType;
		this.conditionGrouping = source.conditionGrouping;
		this.expression = source.expression;

		// This Helper constructor runs lazyInit at once, so the copy's rows are bound to the
		// copied category straight away.
		helper = new Helper(systemInfoType);
                
                // The list is empty from its field initializer, so after adding the source's
                // reference it holds at most the one module the source had, and both instances
                // point at the same object.
                this.skillTransferModule.addAll(source.skillTransferModule);
	}

	/**
	 * Includes vivrPrompts, vivrHeader and textChannelData, which are not declared in this class.
	 * The prompt and the skill transfer module are left out.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('{');
		sb.append("systemInfoType=").append(systemInfoType);
		sb.append(", conditionGrouping=").append(conditionGrouping);
		sb.append(", conditions=").append(conditions);
		sb.append(", sortConditions=").append(sortConditions);
		sb.append(", expression=").append(expression);
		sb.append(", raiseExceptionWhenManyRecordsFound=").append(raiseExceptionWhenManyRecordsFound);
		sb.append(", numberRecordsVariableName=").append(numberRecordsVariableName);
		sb.append(", targetResultVariableNames=").append(targetResultVariableNames);
		sb.append(", vivrPrompts=").append(vivrPrompts);
		sb.append(", vivrHeader=").append(vivrHeader);
		sb.append(", textChannelData=").append(textChannelData);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * The Helper's getFullSystemInfo gives a read-only view of the current category's rows.
	 */
	public Helper getHelper() {
            return helper;
	}

	/**
	 * Starts from the parent's result. For each skill id taken from a constant USER_SKILL or
	 * ACD_STATS_SKILL condition, it tries to restore a SKILL from the cache, and each failure
	 * appends a placeholder name through addObjectInfoToListHelper. Skill ids that come from
	 * variables are not listed and so are not restored here.
	 */
	@Override
	public Collection<Pair<String, ObjectType>> restoreExternalObjects(ObjectsCache cache, boolean isOriginalDomain) {
		Collection<Pair<String, ObjectType>> result = super.restoreExternalObjects(cache, isOriginalDomain);
		for (ExternalObject obj : getSkillsInUse()) {
			if (!restoreExternalObject(cache, ObjectType.SKILL, obj, isOriginalDomain)) {
				result = addObjectInfoToListHelper(result, "<unknown skill from SystemInfo module>");
			}
		}
		return result;
	}

	/**
	 * Collects skill ids from USER_SKILL and ACD_STATS_SKILL conditions that hold constants,
	 * parsing each constant's string form as a Long; a constant "42" yields ExternalObject(42,
	 * null). The list is created at the first match. When nothing matches, the immutable empty
	 * list is returned, so callers must not add to the result.
	 */
	public Collection<ExternalObject> getSkillsInUse() {
		Collection<ExternalObject> result = null;
		for (SystemInfoFilterParam sifp : conditions) {
			if (!((sifp.field == SystemInfoAttr.USER_SKILL) || (sifp.field == SystemInfoAttr.ACD_STATS_SKILL))) {
				continue;
			}
			// A variable value is unknown until run time, so it contributes no id.
			if (sifp.valueHolder.isVariableSelected()) {
				continue;
			}
			String s = sifp.valueHolder.getConstantValue().convertToString();
			try {
				Long idx = Long.valueOf(s);
				if (result == null) {
					result = new ArrayList<ExternalObject>();
				}
				result.add(new ExternalObject(idx, null));
			} catch (NumberFormatException e) {
				// A non-numeric constant such as "abc" ends the scan with an unchecked exception.
				// Because validate calls this method last, such a constant also fails validation,
				// through this exception rather than a ModuleDataException.
				throw new RuntimeException("Error in script! Expected number, found: " + s + " while parsing SystemInfo module");
			}
		}
		return (result == null) ? Collections.<ExternalObject>emptyList() : result;
	}
        
	/**
	 * Works like getSkillsInUse but reads constant CPG_STATS_CAMPAIGN conditions, with the same
	 * empty-list and non-numeric rules.
	 */
	public Collection<ExternalObject> getCampaignsInUse() {
		Collection<ExternalObject> result = null;
		for (SystemInfoFilterParam sifp : conditions) {
			if (sifp.field != SystemInfoAttr.CPG_STATS_CAMPAIGN) {
				continue;
			}
			
			if (sifp.valueHolder.isVariableSelected()) {
				continue;
			}
			
			String s = sifp.valueHolder.getConstantValue().convertToString();
			try {
				Long idx = Long.valueOf(s);
				if (result == null) {
					result = new ArrayList<ExternalObject>();
				}
				result.add(new ExternalObject(idx, null));
			} catch (NumberFormatException e) {
				throw new RuntimeException("Error in script! Expected number, found: " + s + " while parsing SystemInfo module");
			}
		}
		return (result == null) ? Collections.<ExternalObject>emptyList() : result;
	}

	/**
	 * Each exception below stands for one rule checked in validate or Helper.validate. None
	 * carries extra data, so its type alone tells the caller which rule failed.
	 */
	public static class ConditionsNotSpecifiedException extends ModuleDataException {

	}

	public static class ReturnedValuesNotSpecifiedException extends ModuleDataException {

	}

	public static class IllegalFieldNameException extends ModuleDataException {

	}            
        
	/**
	 * Thrown by Helper.validate when the category is outside getSupportedSystemInfoTypes.
	 */
	public static class UnsupportedSystemInfoType extends ModuleDataException {

	}

	public static class IllegalAccessTypeException extends ModuleDataException {

	}

	/**
	 * Thrown when a condition takes its value from a variable but the attribute's row has
	 * canHaveIvrVariableAsParam false, as for USER_ROLE.
	 */
	public static class HasIvrVariableException extends ModuleDataException {

	}

	public static class UnsupportedComparisonOperatorException extends ModuleDataException {

	}

        public static class SkillTransferModuleMissedException extends ModuleDataException {

	}

	public static class StatTimeRangeNotSpecifiedException extends ModuleDataException {

	}

	public static class StatTimeRangeNotSingleException extends ModuleDataException {

	}

	/**
	 * Thrown when a time-range condition of either kind appears where validate does not require
	 * one.
	 */
	public static class StatTimeRangeNotApplicableException extends ModuleDataException {

	}

	public static class NotOneConditionForAcdStatsException extends ModuleDataException {

	}

        public static class NotOneConditionForSkillTransferException extends ModuleDataException {

	}
	public static class NotOneConditionForCpgStatsException extends ModuleDataException {

	}

	public static class SkillNotSpecifiedException extends ModuleDataException {

	}

	public static class CampaignNotSpecifiedException extends ModuleDataException {

	}

	/**
	 * The steps run in a fixed order: prompt and variable-selection checks, then the category
	 * rules, then the checks on variable parameters, then Helper.validate for field, flag and
	 * operator checks, and last getSkillsInUse to parse skill constants. The first rule that fails
	 * decides which exception the caller sees. With a null owner, the per-condition variable
	 * checks are skipped.
	 */
	@Override
	public void validate(IVRScript owner) throws ModuleDataException {
		checkPromptVariables(owner);

		numberRecordsVariableName.validate(owner);
		
		// At least one result variable is required in every category.
		if (targetResultVariableNames.isEmpty()) {
			throw new ReturnedValuesNotSpecifiedException();
		}
		
		for (Entry<SystemInfoAttr, VariableSelection> var : targetResultVariableNames.entrySet()) {
			var.getValue().validate(owner);
		}

		// A null or empty expression with no conditions is allowed; only a non-empty expression
		// needs conditions.
		if (conditions.isEmpty() && (expression != null) && (expression.length() > 0)) {
			throw new ConditionsNotSpecifiedException();
		}

                // SKILL_TRANSFER needs its linked module.
                if (systemInfoType == SystemInfoType.SKILL_TRANSFER && getSkillTransferModule() == null) {
                    throw new SkillTransferModuleMissedException();                    
                }
                
                // SKILL_TRANSFER allows zero or one condition.
                if (systemInfoType == SystemInfoType.SKILL_TRANSFER && conditions.size() > 1) {
                    throw new NotOneConditionForSkillTransferException();
                }
                
		if (systemInfoType == SystemInfoType.ACD_STATS) {
			// Skill is mandatory
			boolean found = false;
			// The first ACD_STATS_SKILL condition is enough here. Duplicates are caught by the
			// count check below.
			for (SystemInfoFilterParam sifp : conditions) {
				if (sifp.field == SystemInfoAttr.ACD_STATS_SKILL) {
					found = true;
					break;
				}
			}
			if (!found) {
				throw new SkillNotSpecifiedException();
			}
		}

		if (systemInfoType == SystemInfoType.CAMPAIGN_STATS) {
			// Campaign is mandatory
			boolean found = false;
			// The first CPG_STATS_CAMPAIGN condition is enough here; a second one fails the count
			// check below.
			for (SystemInfoFilterParam sifp : conditions) {
				if (sifp.field == SystemInfoAttr.CPG_STATS_CAMPAIGN) {
					found = true;
					break;
				}
			}
			if (!found) {
				throw new CampaignNotSpecifiedException();
			}
		}		

		// Time-range conditions are left out of the count, so only one other condition may remain,
		// and the check above forces it to be the skill. A skill plus one time range gives 2 - 1 =
		// 1 and passes. A skill, a time range and a second skill give 3 - 1 = 2 and fail.
		if (systemInfoType == SystemInfoType.ACD_STATS && ((conditions.size() - getTimeRangeCount(SystemInfoAttr.ACD_STATS_TIME_RANGE)) > 1)) {
			throw new NotOneConditionForAcdStatsException();
		}

		// Same count rule for CAMPAIGN_STATS: campaign plus time range gives 2 - 1 = 1, while two
		// campaigns and a time range give 2 and fail.
		if (systemInfoType == SystemInfoType.CAMPAIGN_STATS && ((conditions.size() - getTimeRangeCount(SystemInfoAttr.CPG_STATS_TIME_RANGE)) > 1)) {
			throw new NotOneConditionForCpgStatsException();
		}
		
		// ACD_STATS needs a time range only when ACD_STATS_LONGEST_QT is among the results. In
		// that case there must be exactly one ACD_STATS_TIME_RANGE condition.
		if (systemInfoType == SystemInfoType.ACD_STATS && targetResultVariableNames.containsKey(SystemInfoAttr.ACD_STATS_LONGEST_QT)) {
			checkTimeRangeInCriteria(SystemInfoAttr.ACD_STATS_TIME_RANGE);
		}

		// CAMPAIGN_STATS always needs exactly one CPG_STATS_TIME_RANGE condition, whatever it
		// returns.
		if (systemInfoType == SystemInfoType.CAMPAIGN_STATS) {
			checkTimeRangeInCriteria(SystemInfoAttr.CPG_STATS_TIME_RANGE);
		}		

		// Rejects any time-range condition of either kind wherever the two checks above did not
		// require one. That covers every category except CAMPAIGN_STATS, and ACD_STATS when
		// ACD_STATS_LONGEST_QT is not among the results. For example, ACD_STATS returning only
		// ACD_STATS_ON_CALL with a time range fails here.
		if (((systemInfoType != SystemInfoType.CAMPAIGN_STATS) && ((systemInfoType != SystemInfoType.ACD_STATS) || !targetResultVariableNames
				.containsKey(SystemInfoAttr.ACD_STATS_LONGEST_QT))) && ((getTimeRangeCount(SystemInfoAttr.ACD_STATS_TIME_RANGE) > 0) || (getTimeRangeCount(SystemInfoAttr.CPG_STATS_TIME_RANGE) > 0))) {
			throw new StatTimeRangeNotApplicableException();
		}
		
		// Conditions with constant values are skipped. A variable value must be allowed by the
		// attribute's row and must name a variable that the owner has.
		if (owner != null) {
			for (SystemInfoFilterParam sifp : conditions) {
				FieldExtraInfo fieldExtraInfo = helper.getFullSystemInfo().get(sifp.field);
				if (!sifp.valueHolder.isVariableSelected()) {
					continue;
				}
				if (!fieldExtraInfo.canHaveIvrVariableAsParam) {
					throw new HasIvrVariableException();
				}
				if (!owner.hasVariable(sifp.valueHolder.getVariableName())) {
					throw new VariableDoesNotExistException(sifp.valueHolder.getVariableName());
				}
			}
		}

		// Checks field membership, flags and operators for the conditions, the sort conditions and
		// the result keys.
		helper.validate();

		// force validate all skills in system info
		getSkillsInUse();
	}

	/**
	 * Adds to the list from getVariablesInPrompts the names used by variable-valued conditions,
	 * the record-count variable when enabled, and each enabled result variable. Sort conditions
	 * contribute nothing, and nothing here removes duplicate names.
	 */
	@Override
	public Collection<String> getVariablesInUse() {
		Collection<String> result = getVariablesInPrompts();

		for (SystemInfoFilterParam sifp : conditions) {
			if (sifp.valueHolder.isVariableSelected() && (sifp.valueHolder.getVariableName() != null)) {
				result.add(sifp.valueHolder.getVariableName());
			}
		}

		if (numberRecordsVariableName.isEnabled() && (numberRecordsVariableName.getName() != null)) {
			result.add(numberRecordsVariableName.getName());
		}

		for (VariableSelection vs : targetResultVariableNames.values()) {
			if (vs.isEnabled() && (vs.getName() != null)) {
				result.add(vs.getName());
			}
		}

		return result;
	}

	/**
	 * Requires exactly one condition on the given attribute. Zero throws
	 * StatTimeRangeNotSpecifiedException, and two or more throw StatTimeRangeNotSingleException.
	 */
	void checkTimeRangeInCriteria(SystemInfoAttr timeRangeAttr) throws StatTimeRangeNotSingleException, StatTimeRangeNotSpecifiedException {
		if (getTimeRangeCount(timeRangeAttr) == 0) {
			throw new StatTimeRangeNotSpecifiedException();
		}

		if (getTimeRangeCount(timeRangeAttr) > 1) {
			throw new StatTimeRangeNotSingleException();
		}
	}
	
	/**
	 * Counts conditions whose field is the given attribute; any attribute can be passed, not only
	 * the time-range ones.
	 */
	int getTimeRangeCount(SystemInfoAttr timeRangeAttr) {
		int count = 0;
		
		for (SystemInfoFilterParam sifp : conditions) {
			if (sifp.field == timeRangeAttr) {
				count ++;
			}
		}
		
		return count;
	}

	/**
	 * Builds a new EnumSet on each call holding every category except RECORDINGS, so callers may
	 * change it freely.
	 */
	public static Set<SystemInfoType> getSupportedSystemInfoTypes() {
		return EnumSet.of(SystemInfoType.USERS, SystemInfoType.SKILLS, SystemInfoType.VOICEMAILS, SystemInfoType.SKILL_TRANSFER, SystemInfoType.ACD_STATS, SystemInfoType.CAMPAIGN_STATS, SystemInfoType.WEB_ANALYTICS);
	}

	/**
	 * Returns the category's attributes with canBeFound set, in enum order; SKILL_TRANSFER gives
	 * [SKILL_TRANSFER_EWT]. equals is called on the row's type, so a null argument matches
	 * nothing. With no match the shared immutable empty list is returned, otherwise a new
	 * modifiable list.
	 */
	public static List<SystemInfoAttr> getCanBeReturnedAttrs(SystemInfoType sysInfoType) {
		List<SystemInfoAttr> list = new ArrayList<SystemInfoAttr>();
		for (Entry<SystemInfoAttr, FieldExtraInfo> pair : predefinedSystemInfo.entrySet()) {
			FieldExtraInfo extraInfo = pair.getValue();
			if (extraInfo.type.equals(sysInfoType) && extraInfo.canBeFound) {
				list.add(extraInfo.name);
			}
		}
		return (list.size() == 0) ? Collections.<SystemInfoAttr>emptyList() : list;
	}

	/**
	 * Same scan keyed on canBeAsSort. ACD_STATS has no sortable rows, so it gets the immutable
	 * empty list.
	 */
	public static List<SystemInfoAttr> getCanBeAsSortAttrs(SystemInfoType sysInfoType) {
		List<SystemInfoAttr> list = new ArrayList<SystemInfoAttr>();
		for (Entry<SystemInfoAttr, FieldExtraInfo> pair : predefinedSystemInfo.entrySet()) {
			FieldExtraInfo extraInfo = pair.getValue();
			if (extraInfo.type.equals(sysInfoType) && extraInfo.canBeAsSort) {
				list.add(extraInfo.name);
			}
		}
		return (list.size() == 0) ? Collections.<SystemInfoAttr>emptyList() : list;
	}

	/**
	 * Same scan keyed on canBeAsCriterion; ACD_STATS gives [ACD_STATS_SKILL,
	 * ACD_STATS_TIME_RANGE].
	 */
	public static List<SystemInfoAttr> getCanBeAsCriterionAttrs(SystemInfoType sysInfoType) {
		List<SystemInfoAttr> list = new ArrayList<SystemInfoAttr>();
		for (Entry<SystemInfoAttr, FieldExtraInfo> pair : predefinedSystemInfo.entrySet()) {
			FieldExtraInfo extraInfo = pair.getValue();
			if (extraInfo.type.equals(sysInfoType) && extraInfo.canBeAsCriterion) {
				list.add(extraInfo.name);
			}
		}
		return (list.size() == 0) ? Collections.<SystemInfoAttr>emptyList() : list;
	}

	/**
	 * Every attribute has a row, so the lookup finds one for any non-null argument. The returned
	 * set is the row's own instance and is often shared, as with equalsOpOnly, so changing it
	 * changes it for every attribute that uses it.
	 */
	public static Set<ComparisonOperator> getSupportedComparisonOperators(SystemInfoAttr attr) {
		return predefinedSystemInfo.get(attr).operators;
	}

	public SystemInfoType getSystemInfoType() {
		return systemInfoType;
	}

	/**
	 * Initialize all fields to default values, with respect to specified
	 * {@link com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType
	 * target type} of system info. Should be called to set new Sys info type.
	 *
	 * @param systemInfoType
	 *            selected system info type.
	 */
	public void reInit(SystemInfoType systemInfoType) {
            // The new category is set first. Then everything tied to the old category is cleared,
            // and forceInit rebuilds the Helper rows whether or not they were built before.
            // numberRecordsVariableName, raiseExceptionWhenManyRecordsFound and the prompt are
            // left as they were.
            this.systemInfoType = systemInfoType;
            conditions.clear();
            sortConditions.clear();
            conditionGrouping = ConditionGrouping.ALL;
            expression = "";
            targetResultVariableNames.clear();
            helper.forceInit(systemInfoType);
            
            // The linked module is kept only when the new category is SKILL_TRANSFER.
            if (systemInfoType != SystemInfoType.SKILL_TRANSFER) {
                setSkillTransferModule(null);
            }
	}

	/**
	 * An inner class, so it reads the outer conditions, sortConditions, targetResultVariableNames
	 * and systemInfoType directly. type records the category that fullSystemInfo was built for,
	 * and null means the rows are not built yet.
	 */
	public class Helper {

		private SystemInfoType type;
		private Map<SystemInfoAttr, FieldExtraInfo> fullSystemInfo;

		private Helper(SystemInfoType sysInfotype) {
			lazyInit(sysInfotype);
		}

		private Helper() {
		}

		/**
		 * lazyInit builds rows only if none exist yet. Conditions are checked first, then sort
		 * conditions, then result keys. For each one, a field outside the rows throws
		 * IllegalFieldNameException before its flags are read. A USER_PIN condition under USERS
		 * passes the membership check but fails canBeAsCriterion with IllegalAccessTypeException.
		 */
		private void validate() throws ModuleDataException {
			lazyInit(systemInfoType);
			if (!getSupportedSystemInfoTypes().contains(type)) {
				throw new UnsupportedSystemInfoType();
			}
			for (SystemInfoFilterParam sifp : conditions) {
				if (!fullSystemInfo.containsKey(sifp.field)) {
					throw new IllegalFieldNameException();
				}
				if (!fullSystemInfo.get(sifp.field).canBeAsCriterion) {
					throw new IllegalAccessTypeException();
				}
				// GREATER_THAN on VM_USER_EXTENSION fails here, because that row allows EQUALS
				// only.
				if (!fullSystemInfo.get(sifp.field).operators.contains(sifp.operator)) {
					throw new UnsupportedComparisonOperatorException();
				}
			}
			for (SystemInfoSortParam sisp : sortConditions) {
				if (!fullSystemInfo.containsKey(sisp.field)) {
					throw new IllegalFieldNameException();
				}
				if (!fullSystemInfo.get(sisp.field).canBeAsSort) {
					throw new IllegalAccessTypeException();
				}
			}
			for (SystemInfoAttr key : targetResultVariableNames.keySet()) {
				if (!fullSystemInfo.containsKey(key)) {
					throw new IllegalFieldNameException();
				}
				if (!fullSystemInfo.get(key).canBeFound) {
					throw new IllegalAccessTypeException();
				}
			}
		}

		/**
		 * Later calls do nothing once type is set, even when the argument differs from it.
		 */
		private void lazyInit(SystemInfoType sysInfotype) {
			if (type == null) {
				forceInit(sysInfotype);
			}
		}

		/**
		 * Copies from the static table every row whose category equals the argument. With a null
		 * argument the map ends up empty and type stays null, so the next lazyInit rebuilds it.
		 */
		private void forceInit(SystemInfoType sysInfotype) {
			this.type = sysInfotype;
			fullSystemInfo = new EnumMap<SystemInfoAttr, FieldExtraInfo>(SystemInfoAttr.class);
			for (Entry<SystemInfoAttr, FieldExtraInfo> pair : predefinedSystemInfo.entrySet()) {
				if (pair.getValue().type.equals(type)) {
					fullSystemInfo.put(pair.getKey(), pair.getValue());
				}
			}
		}

		/**
		 * Builds the rows on first call from the outer systemInfoType. The view wraps the current
		 * map object, and forceInit swaps in a new map, so a view taken earlier keeps showing the
		 * old rows.
		 */
		public Map<SystemInfoAttr, FieldExtraInfo> getFullSystemInfo() {
			lazyInit(systemInfoType);
			return Collections.unmodifiableMap(fullSystemInfo);
		}
	}

	static {
		// Three shared operator sets: all operators, EQUALS only, and EQUALS plus the four
		// ordering comparisons. Rows with no usable filter each get their own empty set.
		Set<ComparisonOperator> all = EnumSet.allOf(ComparisonOperator.class);
		Set<ComparisonOperator> equalsOpOnly = EnumSet.of(ComparisonOperator.EQUALS);
		Set<ComparisonOperator> eglOpOnly = EnumSet.of(ComparisonOperator.EQUALS, ComparisonOperator.GREATER_OR_EQUAL_THAN, ComparisonOperator.GREATER_THAN,
				ComparisonOperator.LESS_OR_EQUAL_THAN, ComparisonOperator.LESS_THAN);
		// Each row gives, in order: attribute, canBeFound, canBeAsCriterion, canBeAsSort, data
		// type, category, canHaveIvrVariableAsParam and operators. USER_SKILL below, for example,
		// can be filtered and sorted on but not returned, with EQUALS only.
		predefinedSystemInfo = new EnumMap<SystemInfoAttr, FieldExtraInfo>(SystemInfoAttr.class);
		predefinedSystemInfo.put(SystemInfoAttr.USER_FIRST_NAME, new FieldExtraInfo(SystemInfoAttr.USER_FIRST_NAME, true, true, true,
				DataTypes.STRING, SystemInfoType.USERS, true, all));
		predefinedSystemInfo.put(SystemInfoAttr.USER_LAST_NAME, new FieldExtraInfo(SystemInfoAttr.USER_LAST_NAME, true, true, true, DataTypes.STRING,
				SystemInfoType.USERS, true, all));
		predefinedSystemInfo
				.put(SystemInfoAttr.USER_EXTENSION, new FieldExtraInfo(SystemInfoAttr.USER_EXTENSION, true, true, true, DataTypes.STRING, SystemInfoType.USERS, true, all));
		predefinedSystemInfo.put(SystemInfoAttr.USER_SKILL, new FieldExtraInfo(SystemInfoAttr.USER_SKILL, false, true, true, DataTypes.SKILLS,
				SystemInfoType.USERS, true, equalsOpOnly));
		// USER_ROLE and USER_PERMISSION take array-typed filter values and, like USER_IS_ACTIVE,
		// have canHaveIvrVariableAsParam false. A variable value for them throws
		// HasIvrVariableException during validate.
		predefinedSystemInfo.put(SystemInfoAttr.USER_ROLE, new FieldExtraInfo(SystemInfoAttr.USER_ROLE, false, true, false, DataTypes.STRING_ARRAY,
				SystemInfoType.USERS, false, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.USER_PERMISSION, new FieldExtraInfo(SystemInfoAttr.USER_PERMISSION, false, true, false,
				DataTypes.LONG_ARRAY, SystemInfoType.USERS, false, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.USER_PIN, new FieldExtraInfo(SystemInfoAttr.USER_PIN, true, false, false, DataTypes.STRING,
				SystemInfoType.USERS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.USER_GREETING, new FieldExtraInfo(SystemInfoAttr.USER_GREETING, true, false, false, DataTypes.STRING,
				SystemInfoType.USERS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.USER_SAVED_VM_NUM, new FieldExtraInfo(SystemInfoAttr.USER_SAVED_VM_NUM, true, false, false,
				DataTypes.LONG, SystemInfoType.USERS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.USER_NEW_VM_NUM, new FieldExtraInfo(SystemInfoAttr.USER_NEW_VM_NUM, true, false, false, DataTypes.LONG,
				SystemInfoType.USERS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.USER_IS_ACTIVE, new FieldExtraInfo(SystemInfoAttr.USER_IS_ACTIVE, true, true, false, DataTypes.STRING,
				SystemInfoType.USERS, false, equalsOpOnly));

		predefinedSystemInfo.put(SystemInfoAttr.SKILL_NAME, new FieldExtraInfo(SystemInfoAttr.SKILL_NAME, true, true, true, DataTypes.STRING,
				SystemInfoType.SKILLS, true, all));

		predefinedSystemInfo.put(SystemInfoAttr.VM_USER_EXTENSION, new FieldExtraInfo(SystemInfoAttr.VM_USER_EXTENSION, true, true, true,
				DataTypes.STRING, SystemInfoType.VOICEMAILS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.VM_NUMBER, new FieldExtraInfo(SystemInfoAttr.VM_NUMBER, true, true, true, DataTypes.STRING,
				SystemInfoType.VOICEMAILS, true, all));
		predefinedSystemInfo.put(SystemInfoAttr.VM_IS_NEW, new FieldExtraInfo(SystemInfoAttr.VM_IS_NEW, true, true, true, DataTypes.LONG,
				SystemInfoType.VOICEMAILS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.VM_IS_DELETED, new FieldExtraInfo(SystemInfoAttr.VM_IS_DELETED, true, false, false, DataTypes.LONG,
				SystemInfoType.VOICEMAILS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.VM_CAMPAIGN, new FieldExtraInfo(SystemInfoAttr.VM_CAMPAIGN, true, true, true, DataTypes.STRING,
				SystemInfoType.VOICEMAILS, true, all));
		predefinedSystemInfo.put(SystemInfoAttr.VM_CREATION_DATE, new FieldExtraInfo(SystemInfoAttr.VM_CREATION_DATE, true, true, true, DataTypes.DATE,
				SystemInfoType.VOICEMAILS, true, eglOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.VM_CREATION_TIME, new FieldExtraInfo(SystemInfoAttr.VM_CREATION_TIME, true, true, true, DataTypes.DATE,
				SystemInfoType.VOICEMAILS, true, eglOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.VM_FILE, new FieldExtraInfo(SystemInfoAttr.VM_FILE, true, false, false, DataTypes.STRING,
				SystemInfoType.VOICEMAILS, true, EnumSet.noneOf(ComparisonOperator.class)));

		// In ACD_STATS only ACD_STATS_SKILL and ACD_STATS_TIME_RANGE are filterable, which fits
		// validate's rule of one skill condition plus an optional time range. The counts can only
		// be returned.
		predefinedSystemInfo.put(SystemInfoAttr.ACD_STATS_SKILL, new FieldExtraInfo(SystemInfoAttr.ACD_STATS_SKILL, false, true, false,
				DataTypes.SKILLS, SystemInfoType.ACD_STATS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.ACD_STATS_READY_FOR_CALLS, new FieldExtraInfo(SystemInfoAttr.ACD_STATS_READY_FOR_CALLS, true, false,
				false, DataTypes.LONG, SystemInfoType.ACD_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.ACD_STATS_CALLS_IN_QUEUE, new FieldExtraInfo(SystemInfoAttr.ACD_STATS_CALLS_IN_QUEUE, true, false, false,
				DataTypes.LONG, SystemInfoType.ACD_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.ACD_STATS_LOGGED_IN, new FieldExtraInfo(SystemInfoAttr.ACD_STATS_LOGGED_IN, true, false, false,
				DataTypes.LONG, SystemInfoType.ACD_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.ACD_STATS_ON_CALL, new FieldExtraInfo(SystemInfoAttr.ACD_STATS_ON_CALL, true, false, false,
				DataTypes.LONG, SystemInfoType.ACD_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.ACD_STATS_QUEUE_CB, new FieldExtraInfo(SystemInfoAttr.ACD_STATS_QUEUE_CB, true, false, false,
				DataTypes.LONG, SystemInfoType.ACD_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.ACD_STATS_LONGEST_QT, new FieldExtraInfo(SystemInfoAttr.ACD_STATS_LONGEST_QT, true, false, false,
				DataTypes.LONG, SystemInfoType.ACD_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.ACD_STATS_TIME_RANGE, new FieldExtraInfo(SystemInfoAttr.ACD_STATS_TIME_RANGE, false, true, false,
				DataTypes.STRING, SystemInfoType.ACD_STATS, true, equalsOpOnly));

		// In CAMPAIGN_STATS only CPG_STATS_CAMPAIGN and CPG_STATS_TIME_RANGE are filterable, and
		// every other row can only be returned.
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_CAMPAIGN, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_CAMPAIGN, false, true, false, DataTypes.CAMPAIGNS, SystemInfoType.CAMPAIGN_STATS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_SERVICE_LEVEL, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_SERVICE_LEVEL, true, false, false, DataTypes.NUMBER, SystemInfoType.CAMPAIGN_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_AVG_HANDLE_TIME, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_AVG_HANDLE_TIME, true, false, false, DataTypes.LONG, SystemInfoType.CAMPAIGN_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_TOTAL_CALLS, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_TOTAL_CALLS, true, false, false, DataTypes.LONG, SystemInfoType.CAMPAIGN_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_AVG_SPEED_OF_ANSWER, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_AVG_SPEED_OF_ANSWER, true, false, false, DataTypes.LONG, SystemInfoType.CAMPAIGN_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_FIRST_CALL_RESOLUTION, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_FIRST_CALL_RESOLUTION, true, false, false, DataTypes.LONG, SystemInfoType.CAMPAIGN_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_DROP_CALL_PERCENTAGE, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_DROP_CALL_PERCENTAGE, true, false, false, DataTypes.NUMBER, SystemInfoType.CAMPAIGN_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_CALLS_ABANDONED, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_CALLS_ABANDONED, true, false, false, DataTypes.LONG, SystemInfoType.CAMPAIGN_STATS, true, EnumSet.noneOf(ComparisonOperator.class)));
		predefinedSystemInfo.put(SystemInfoAttr.CPG_STATS_TIME_RANGE, new FieldExtraInfo(SystemInfoAttr.CPG_STATS_TIME_RANGE, false, true, false,DataTypes.STRING, SystemInfoType.CAMPAIGN_STATS, true, equalsOpOnly));                
                
                // SKILL_TRANSFER returns SKILL_TRANSFER_EWT. Its only filterable attribute,
                // SKILL_TRANSFER_MODULE_NAME, needs a constant value.
                predefinedSystemInfo.put(SystemInfoAttr.SKILL_TRANSFER_EWT, new FieldExtraInfo(SystemInfoAttr.SKILL_TRANSFER_EWT, true, false, false, DataTypes.NUMBER, SystemInfoType.SKILL_TRANSFER, true, EnumSet.noneOf(ComparisonOperator.class)));
                predefinedSystemInfo.put(SystemInfoAttr.SKILL_TRANSFER_MODULE_NAME, new FieldExtraInfo(SystemInfoAttr.SKILL_TRANSFER_MODULE_NAME, false, true, false,DataTypes.STRING, SystemInfoType.SKILL_TRANSFER, false, equalsOpOnly));
		
		// All three WEB_ANALYTICS rows can only be returned. Any condition under this category
		// therefore fails Helper.validate with IllegalAccessTypeException.
		predefinedSystemInfo.put(SystemInfoAttr.WEB_ANALYTICS_PARTNER, new FieldExtraInfo(SystemInfoAttr.WEB_ANALYTICS_PARTNER, true, false, false, DataTypes.STRING, SystemInfoType.WEB_ANALYTICS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.WEB_ANALYTICS_CLIENT_ID, new FieldExtraInfo(SystemInfoAttr.WEB_ANALYTICS_CLIENT_ID, true, false, false, DataTypes.STRING, SystemInfoType.WEB_ANALYTICS, true, equalsOpOnly));
		predefinedSystemInfo.put(SystemInfoAttr.WEB_ANALYTICS_CLIENT_SECRET, new FieldExtraInfo(SystemInfoAttr.WEB_ANALYTICS_CLIENT_SECRET, true, false, false, DataTypes.STRING, SystemInfoType.WEB_ANALYTICS, true, equalsOpOnly));
	}
}
