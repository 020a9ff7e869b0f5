package com.syratec.cc.interfaces;

import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The class provides possibility to manage the CampaignStratery filterParams (condition list and condition grouping)
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CampaignStrategyFilter extends XmlSerializable<CampaignStrategyFilter> {
    /**
     * Default grouping is ALL, so a filter built without setFilterParams yields "1 AND 2 ..." once
     * conditions are added.
     */
    private ConditionGrouping conditionGrouping = ConditionGrouping.ALL;
    private String customGrouping;
    private List<CrmCriteriaCondition> conditions = new ArrayList<CrmCriteriaCondition>();

    @Override
    protected void copy( CampaignStrategyFilter from ) throws Exception {
        // Routes through setFilterParams, so a CUSTOM expression from the source is validated
        // again against its condition count (offset 0) and may throw IllegalArgumentException.
        setFilterParams( from.conditions, from.conditionGrouping, from.customGrouping );
    }

    /**
     * Getter for the conditions (list of CrmCriteriaCondition)
     * @see com.syratec.cc.interfaces.CrmCriteriaCondition
     */
    public List<CrmCriteriaCondition> getConditions() {
        // Returns the live list, not a copy; changes made by the caller alter this filter. May be
        // null after setFilterParams was given a null list.
        return conditions;
    }

    /**
     * The getter for the logical operator to group conditions by
     * @see com.syratec.expression.ConditionGrouping
     */
    public ConditionGrouping getGroupingType() {
        return conditionGrouping;
    }

    /**
     * Returns the filter expression over the condition numbers.
     * <p> An empty string is returned when there are no conditions. For CUSTOM grouping the custom
     * expression is returned; otherwise the condition numbers (beginning by 1) are joined with
     * <code> AND </code> for ALL grouping or <code> OR </code> for ANY grouping, e.g. <code>1 AND 2 AND 3</code>.
     *
     * @return the filter expression
     */
    public String getFilterExpression() {
        // Throws NullPointerException if conditions was set to null; an empty list always gives ""
        // whatever the grouping.
        if (conditions.size() == 0)
            return "";
        // CUSTOM returns the stored expression unchanged, which may be null if none was given.
        if (conditionGrouping.equals( ConditionGrouping.CUSTOM ))
            return customGrouping;
        // Any grouping other than ALL or CUSTOM is treated as OR. With three conditions and ALL
        // the result is "1 AND 2 AND 3"; with ANY it is "1 OR 2 OR 3".
        String op = conditionGrouping.equals( ConditionGrouping.ALL ) ? " AND ": " OR " ;
        StringBuilder exp = new StringBuilder();
        exp.append( "1" );
        for ( int idx = 2; idx <= conditions.size(); ++idx ) {
            exp.append( op).append(String.valueOf(idx));
        }
        return exp.toString();
    }

    /**
     * Same as the four-argument form with a condition index offset of 0.
     */
    public void setFilterParams( List<CrmCriteriaCondition> conditions, ConditionGrouping conditionGrouping, String customGrouping )
        throws IllegalArgumentException{
        setFilterParams( conditions, conditionGrouping, customGrouping, 0 );
    }

    /**
     * Sets filter parameters. <p/>
     * @param conditions    List&lt;CrmCriteriaCondition&gt; object
     * @param conditionGrouping    Grouping enumeration object.
     * @param customGrouping    String - logical operator grouping the conditions
     *   e.g.: <code>C1&C2&C3..CN</code>. The tag <em>C1,... CN</em>
     *      is the condition ordinal number (begins by 1). Please look {@link #getFilterExpression()}.<br/>
     *      The filter tag offset can be used.
     * @param conditionIndexOffset - the conditions indexes offset. It is used for 'custom' grouping validation.
     * everytging will be checked in scope
     * <tt>1..conditions.size() + conditionIndexOffset</tt><br/>
     * @throws java.lang.IllegalArgumentException if 'custom' grouping expression is incorrect. <p/>
     * @see com.syratec.expression.ConditionParser
     */
    public void setFilterParams( List<CrmCriteriaCondition> conditions, ConditionGrouping conditionGrouping,
        String customGrouping, int conditionIndexOffset )
        throws IllegalArgumentException {

        // Validation runs before any field changes, so a rejected CUSTOM expression leaves this
        // filter untouched. For CUSTOM a null conditions list fails here with NullPointerException
        // on size().
        if (conditionGrouping.equals( ConditionGrouping.CUSTOM ))
            try {
                ConditionParser.checkExpression( conditionGrouping, customGrouping, conditions.size(), conditionIndexOffset );
            } catch ( ExpressionException e ) {
                throw new IllegalArgumentException("Incorrect custom grouping expression", e);
            }

        // The given list's elements are copied into this filter's own list, so later changes to
        // the caller's list are not seen here; null clears the list reference instead.
        if (conditions != null) {
            // Recreates the list if an earlier call set it to null.
            if ( null == this.conditions )
                this.conditions = new ArrayList<CrmCriteriaCondition>();
            List<CrmCriteriaCondition> source = new ArrayList<CrmCriteriaCondition>( conditions );
            this.conditions.clear();
            this.conditions.addAll( source );
        }
        else
            this.conditions = null;
        this.conditionGrouping = conditionGrouping;
        this.customGrouping = customGrouping;
    }

    /**
     * Not consistent with equals: it hashes customGrouping for every grouping and
     * case-sensitively, and hashes null and empty lists differently, so equal filters can have
     * different hash codes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((conditionGrouping == null) ? 0 : conditionGrouping.hashCode());
        result = prime * result
                + ((conditions == null) ? 0 : conditions.hashCode());
        result = prime * result
                + ((customGrouping == null) ? 0 : customGrouping.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        CampaignStrategyFilter other = (CampaignStrategyFilter) obj;
        if(!isGroupingEquals(other)) {
        	return false;
        }
        if(!isConditionsEquals(other)) {
        	return false;
        }
        return true;
    }
    
    /**
     * For CUSTOM grouping the custom expressions are compared ignoring case; for other groupings
     * the custom string is ignored. Throws NullPointerException if either grouping is null, or if
     * the other filter's custom expression is null under CUSTOM.
     */
    private boolean isGroupingEquals(CampaignStrategyFilter filter) {
    	boolean isEqual = false;
    	if (filter.conditionGrouping.equals(this.conditionGrouping)) {
            if(this.conditionGrouping.equals(ConditionGrouping.CUSTOM)) {
            	if(filter.customGrouping.equalsIgnoreCase(this.customGrouping)) {
            		isEqual = true;
            	}
            }else {
            	isEqual = true;
            }
        }
    	return isEqual;
    }
    
    /**
     * A null list and an empty list count as equal. Otherwise the other filter's list must be
     * non-null and equal element by element, in order.
     */
    private boolean isConditionsEquals(CampaignStrategyFilter filter) {
    	boolean isEqual = false;
    	if(((filter.conditions != null && !filter.conditions.isEmpty()) || 
    			(this.conditions != null && !this.conditions.isEmpty()))) {
    		if(filter.conditions != null) {
    			isEqual = filter.conditions.equals(this.conditions);
    		}
    	}else {
    		isEqual = true;
    	}
    	return isEqual;
    }

}
