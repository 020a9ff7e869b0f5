/*
 * Holds the settings of a CRM record lookup step in an IVR script and checks them against the
 * script that owns it. The settings choose between a database lookup and an attached record. They
 * also choose between simple criteria, a list of contact field names, and advanced conditions with
 * sort rules, grouping and a filter expression. validate first checks that the chosen mode has its
 * fields or conditions, then, only when a script is given, that each referenced variable exists,
 * and last hands prompt checks to the base class. getVariablesInUse reports the same references on
 * top of the prompt variables gathered by the base class.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.interfaces.LegacyCrmSortCondition;
import com.syratec.expression.ConditionGrouping;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LookupCRMRecordModuleData extends ModuleData implements Interactive
{
    
    public static final int MIN_FETCH_TIMEOUT = 0;

    public static final int MAX_FETCH_TIMEOUT = 600;
    
    /**
     * Starting value of fetchTimeout for new instances; the copy constructor carries over whatever
     * value the source holds instead.
     */
    public static final int DEFAULT_FETCH_TIMEOUT = 60;

	@SuppressWarnings("serial")
	public static class CRMFieldsNotSpecifiedException extends ModuleDataException{}
	
	@SuppressWarnings("serial")
	public static class CRMConditionsNotSpecifiedException extends ModuleDataException{}
	
	@SuppressWarnings("serial")
	public static class UnsupportedCRMConditionOperatorException extends ModuleDataException{}
	
	/**
	 * Raised by validate when the record count is to be saved but variableName is null or empty;
	 * the message names the module through getModuleName from the base exception.
	 */
	public static class CRMRecordsNumberVariableNotSpecifiedException extends ModuleDataException {
        @Override
        public String getMessage() {
            return "Save number of records checkbox selected but variable is not defined in module " + getModuleName();
        }
    }
	
	public LookupCRMRecord.LookupMode lookupMode = LookupCRMRecord.LookupMode.LOOKUP_IN_DB;
	
	public LookupCRMRecord.CriteriaType criteriaType = LookupCRMRecord.CriteriaType.SIMPLE;
	
	/**
	 * Contact field names for simple criteria; each name N is matched against the script variable
	 * Contact.N.
	 */
	public List<String> lookupCriteria = new ArrayList<String>();
	
	public List<CrmLookupCriteriaCondition> conditions = new ArrayList<CrmLookupCriteriaCondition>();
	
	public List<LegacyCrmSortCondition> sortConditions = new ArrayList<LegacyCrmSortCondition>();
	
	public ConditionGrouping groupingType = ConditionGrouping.ALL;
    
	public String filterExpression = "";
	
	public boolean riseExceptionWhenManyRecordsFound = true;
	
	public boolean saveNumberRecordsToVariable = false;
	
	/**
	 * Target variable for the number of records found; validate only requires it when
	 * saveNumberRecordsToVariable is true.
	 */
	public String variableName;
	
	public int fetchTimeout = DEFAULT_FETCH_TIMEOUT;
    
	public LookupCRMRecordModuleData(){
		
	}

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append('{');
        sb.append("lookupMode=").append(lookupMode);
        sb.append(", criteriaType=").append(criteriaType);
        sb.append(", lookupCriteria=").append(lookupCriteria);
        sb.append(", groupingType=").append(groupingType);
        sb.append(", filterExpression=").append(filterExpression);
        sb.append(", riseExceptionWhenManyRecordsFound=").append(riseExceptionWhenManyRecordsFound);
        sb.append(", saveNumberRecordsToVariable=").append(saveNumberRecordsToVariable);
        sb.append(", variableName=").append(variableName);
        sb.append(", conditions=").append(conditions);
        sb.append(", sortConditions=").append(sortConditions);
        sb.append(", fetchTimeout=").append(fetchTimeout);
        sb.append(", vivrPrompts=").append(vivrPrompts);
        sb.append(", textChannelData=").append(textChannelData);
        return sb.append('}').toString();
    }

    /**
     * The criteria list is copied, and each condition and sort condition is rebuilt through its
     * own copy constructor and appended to the empty lists made by the field initializers. Adding
     * or removing entries in the copy's lists therefore leaves the source's lists as they were.
     * Prompt and text channel copies come from the base constructor.
     */
    public LookupCRMRecordModuleData(LookupCRMRecordModuleData other) {
        super(other);
        this.lookupMode = other.lookupMode;
        this.lookupCriteria = new ArrayList<String>(other.lookupCriteria);
        this.riseExceptionWhenManyRecordsFound = other.riseExceptionWhenManyRecordsFound;
        this.saveNumberRecordsToVariable =  other.saveNumberRecordsToVariable;
        this.variableName = other.variableName;
        this.criteriaType = other.criteriaType;
        for(CrmLookupCriteriaCondition condition : other.conditions) {
            this.conditions.add(new CrmLookupCriteriaCondition(condition));
        }
        for(LegacyCrmSortCondition condition : other.sortConditions) {
            this.sortConditions.add(new LegacyCrmSortCondition(condition));
        }
        this.groupingType = other.groupingType;
        this.filterExpression = other.filterExpression;
        this.fetchTimeout = other.fetchTimeout;
    }
	
    /**
     * Structural checks run even when owner is null; only the lookups of variables in the script
     * are skipped then.
     */
    @Override
    public void validate(IVRScript owner) throws ModuleDataException {
        
        // Only a database lookup needs criteria: SIMPLE with no field names, or ADVANCED with no
        // conditions, is rejected.
        if( lookupMode == LookupCRMRecord.LookupMode.LOOKUP_IN_DB ){
        	if( criteriaType == LookupCRMRecord.CriteriaType.SIMPLE && lookupCriteria.isEmpty()){
        		throw new CRMFieldsNotSpecifiedException();
        	}
        	if( criteriaType == LookupCRMRecord.CriteriaType.ADVANCED && conditions.isEmpty()){
        		throw new CRMConditionsNotSpecifiedException();
        	}
        }
			
        if( saveNumberRecordsToVariable && ( variableName == null || variableName.length() == 0 ) ) {
            throw new CRMRecordsNumberVariableNotSpecifiedException();
        }

        // validate also changes state: an attached-record lookup is forced to SIMPLE, so the
        // ADVANCED checks below, which do not test lookupMode, only run for database lookups.
        if (lookupMode == LookupCRMRecord.LookupMode.USE_ATTACHED) {
            criteriaType = LookupCRMRecord.CriteriaType.SIMPLE;
        }
        
        if(owner != null) {
        
            if(saveNumberRecordsToVariable && !owner.hasVariable(variableName)) {
                throw new ModuleData.VariableDoesNotExistException(variableName);
            }
            if(lookupMode == LookupCRMRecord.LookupMode.LOOKUP_IN_DB && criteriaType == LookupCRMRecord.CriteriaType.SIMPLE) {
                for(String cr : lookupCriteria) {
                    // Fields are checked under the Contact. prefix but reported bare: a field
                    // phone needs the variable Contact.phone, and if that is missing,
                    // VariableDoesNotExistException names phone.
                    if(!owner.hasVariable("Contact." + cr)) {
                        throw new ModuleData.VariableDoesNotExistException(cr);
                    }
                }
            }
            
            if( criteriaType == LookupCRMRecord.CriteriaType.ADVANCED ){
                for(LegacyCrmSortCondition csc : sortConditions) {
                    if(!owner.hasVariable("Contact." + csc.crmField)) {
                        throw new ModuleData.VariableDoesNotExistException(csc.crmField);
                    }
                }
                
                if(conditions != null) {
                    for(CrmLookupCriteriaCondition clcc : conditions) {
                        ValueHolder vh = clcc.getValueHolder();
                        if(!owner.hasVariable("Contact." + clcc.crmField)) {
                            throw new ModuleData.VariableDoesNotExistException(clcc.crmField);
                        }
                        // A condition's value only needs a script variable when its value holder
                        // is set to take it from a variable; literal values are not checked here.
                        if (vh.isVariableSelected() && !owner.hasVariable(vh.getVariableName())) {
                            throw new ModuleData.VariableDoesNotExistException(vh.getVariableName());
                        }
                    }
                }
            }
        }

        // Prompt variables are checked last, so a criteria error is reported before any prompt
        // error.
        super.checkPromptVariables(owner);
    }
    
    /**
     * Starts from the set of prompt variables, so duplicates collapse, and uses the same Contact.
     * prefix rule as validate. Unlike validate, advanced fields are gated on LOOKUP_IN_DB
     * explicitly, and null field or variable names are skipped rather than added.
     */
    @Override
    public Collection<String> getVariablesInUse() {
        Collection<String> result = getVariablesInPrompts();
        if(saveNumberRecordsToVariable && variableName != null) {
            result.add(variableName);
        }
        if(lookupMode == LookupCRMRecord.LookupMode.LOOKUP_IN_DB && criteriaType == LookupCRMRecord.CriteriaType.SIMPLE) {
            for(String cr : lookupCriteria) {
                result.add("Contact." + cr);
            }
        }
        if( lookupMode == LookupCRMRecord.LookupMode.LOOKUP_IN_DB && criteriaType == LookupCRMRecord.CriteriaType.ADVANCED ) {
            for(LegacyCrmSortCondition csc : sortConditions) {
                if( csc.crmField != null ){
                    result.add("Contact." + csc.crmField);
                }
            }
            if(conditions != null) {
                for(CrmLookupCriteriaCondition clcc : conditions) {
                    if( clcc.crmField != null ){
                        result.add("Contact." + clcc.crmField);
                    }
                    ValueHolder vh = clcc.getValueHolder();
                    if (vh.isVariableSelected() && vh.getVariableName() != null) {
                        result.add(vh.getVariableName());
                    }
                }
            }
        }
        return result;
    }
    
}
