/*
 * Represents a named dialing rule at this API level and converts it to and from the service-level
 * rule. The rule has a state or province, date and time ranges, a fixed time zone, a manual-call
 * flag and contact text. Static create methods wrap incoming service rules and the convert methods
 * map back. Every field is carried over as is except the state, whose enum is translated by
 * constant name. Three service-level states have no counterpart here and become null when read in.
 */
package com.syratec.ws.admin.service.v9_3;

import com.syratec.ws.admin.service.DateRange;
import com.syratec.ws.admin.service.TimeRange;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class DialingRule implements Validatable {
    private String name;
    private StateProvince state;
    private DateRange dateRange;
    private TimeRange timeRange;
    private String fixedTimeZone;
    private Boolean applyToManualCalls;
    private String contactText;

    public DialingRule() {
    }

    /**
     * Private, so instances built from service rules go through create, which handles a null
     * argument.
     */
    private DialingRule(com.syratec.ws.admin.service.DialingRule dr) {
        this.name = dr.getName();
        this.state = dr.getState() == null ? null : convertState(dr.getState());
        this.dateRange = dr.getDateRange();
        this.timeRange = dr.getTimeRange();
        this.fixedTimeZone = dr.getFixedTimeZone();
        this.applyToManualCalls = dr.getApplyToManualCalls();
        this.contactText = dr.getContactText();
    }

    public String getContactText() {
        return contactText;
    }

    public void setContactText(String contactText) {
        this.contactText = contactText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StateProvince getState() {
        return state;
    }

    public void setState(StateProvince state) {
        this.state = state;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public String getFixedTimeZone() {
        return fixedTimeZone;
    }

    public void setFixedTimeZone(String fixedTimeZone) {
        this.fixedTimeZone = fixedTimeZone;
    }

    public Boolean getApplyToManualCalls() {
        return applyToManualCalls;
    }

    public void setApplyToManualCalls(Boolean applyToManualCalls) {
        this.applyToManualCalls = applyToManualCalls;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Name and date range are required and the time range is optional; the null check on the
        // date range comes before its validate call, which dereferences it.
        CommonValidators.checkNotEmpty(getName(), "DialingRule.name");
        CommonValidators.checkNotNull(getDateRange(), "DialingRule.dateRange");
        getDateRange().validate(flags);
        if (getTimeRange() != null) {
            getTimeRange().validate(flags);
        }
    }

    /**
     * A null collection gives null rather than an empty list, and a null element gives a null
     * entry through the single-rule create.
     */
    public static Collection<DialingRule> create(Collection<com.syratec.ws.admin.service.DialingRule> drs) {
        if (drs == null) {
            return null;
        }

        Collection<DialingRule> result = new ArrayList<DialingRule>();

        for (com.syratec.ws.admin.service.DialingRule dr : drs) {
            result.add(DialingRule.create(dr));
        }
        return result;
    }

    public static DialingRule create(com.syratec.ws.admin.service.DialingRule dr) {
        return dr == null ? null : new DialingRule(dr);
    }

    /**
     * Null in gives null out; each element must be non-null, since its instance convert is called
     * directly.
     */
    public static Collection<com.syratec.ws.admin.service.DialingRule> convert(Collection<DialingRule> drs) {
        if (drs == null) {
            return null;
        }

        Collection<com.syratec.ws.admin.service.DialingRule> result = new ArrayList<com.syratec.ws.admin.service.DialingRule>();

        for (DialingRule dr : drs) {
            result.add(dr.convert());
        }
        return result;
    }

    public com.syratec.ws.admin.service.DialingRule convert() {
        com.syratec.ws.admin.service.DialingRule result = new com.syratec.ws.admin.service.DialingRule();
        result.setName(name);
        // The state maps by constant name, so any state held here must exist on the service side
        // or valueOf throws IllegalArgumentException.
        result.setState(state == null ? null : convertState(state));
        result.setDateRange(dateRange);
        result.setTimeRange(timeRange);
        result.setFixedTimeZone(fixedTimeZone);
        result.setApplyToManualCalls(applyToManualCalls);
        result.setContactText(contactText);
        return result;
    }

    private static com.syratec.ws.admin.service.StateProvince convertState(StateProvince st) {
        return com.syratec.ws.admin.service.StateProvince.valueOf(st.toString());
    }

    /**
     * Example: a service rule with UT_WASHINGTON or OTHER gets a null state here, so converting it
     * back yields a rule with no state; any other state is looked up by name.
     */
    private static StateProvince convertState(com.syratec.ws.admin.service.StateProvince st) {
        switch (st) {
            case UT_PUERTO_RICO:
            case UT_WASHINGTON:
            case OTHER:
                return null;
            default:
                return StateProvince.valueOf(st.toString());
        }
    }
}
