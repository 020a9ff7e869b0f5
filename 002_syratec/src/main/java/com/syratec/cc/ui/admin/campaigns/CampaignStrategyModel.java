/*
 * Holds a strategy being edited in a dialog. oldValue is the original, or null for a new strategy,
 * and newValue is the working object that every getter and setter reads and writes. A new strategy
 * is seeded by createStrategy, while an existing one is turned into newValue through
 * CampaignStrategy.create. save checks the name first. Then, only if something differs from the
 * original, it lets the Callback approve newValue and receive it.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.CampaignStrategyAttributes;
import com.syratec.cc.interfaces.CampaignStrategyFilter;
import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for managing a campaign strategy.
 *
 *
 */
public class CampaignStrategyModel extends AbstractDialogModel {

    private final CampaignStrategy oldValue;
    private final CampaignStrategy newValue;
    private final CampaignStrategyModel.Callback callback;
    private final boolean isDefaultStrategy;

    /**
     * Supplied by the owner of the dialog. A false result from checkValue makes save report a
     * wrong-name error, and updateValue receives the strategy once it is approved.
     */
    public static interface Callback {

        boolean checkValue(final CampaignStrategy oldValue, final CampaignStrategy newValue);

        void updateValue(CampaignStrategy value);
    }

    /**
     * The starting strategy is enabled, has three default periods and no filter, and has a
     * start-after of 10L * 60 * 1000 = 600000 ms. The default variant gets its own name and
     * description, while a plain new one gets an empty description.
     */
    public static CampaignStrategy createStrategy(boolean isDefault)
    {
        List<CampaignStrategyPeriod> schedule = new ArrayList<CampaignStrategyPeriod>();
        schedule.add(CampaignStrategyAttributes.DEFAULT_PERIOD_ONE);
        schedule.add(CampaignStrategyAttributes.DEFAULT_PERIOD_TWO);
        schedule.add(CampaignStrategyAttributes.DEFAULT_PERIOD_THREE);

        CampaignStrategy result = new CampaignStrategy();
        result.setName(isDefault? Strings.TEXT_DEFAULT_CAMPAIGN_STRATEGY_NAME : Strings.TEXT_NEW_CAMPAIGN_STRATEGY_NAME);
        result.setDescription(isDefault? Strings.TEXT_DEFAULT_CAMPAIGN_STRATEGY_DESC : "");
        result.setEnabled(true);
        result.setStartAfterTime(10L * 60 * 1000);
        result.setSchedule(schedule);
        result.setFilter(null);

        return result;
    }

    public CampaignStrategyModel(CampaignStrategy value, boolean isDefaultStrategy, CampaignStrategyModel.Callback callback) {
        this.callback = callback;
        this.oldValue = value;
        this.isDefaultStrategy = isDefaultStrategy;

        // A null value marks a new strategy, which isNewValue reports later.
        if( value != null )
        {
            newValue = CampaignStrategy.create(value);
        }
        else
        {
            newValue = createStrategy(isDefaultStrategy);
        }
    }

    @Override
    public void save() throws ModelException {

        // The name check comes first, so a blank name fails even when nothing else has changed.
        if (StrUtils.isEmpty(getName())) {
            throw new ModelException(Messages.ERR_EMPTY_STRATEGY_NAME_PROHIBITED);
        }

        // An existing strategy that still equals its original skips the callback entirely, so save
        // succeeds without any update.
        if (isValueChanged()) {
            if (!callback.checkValue(oldValue, newValue)) {
                throw new ModelException(Messages.ERR_WRONG_STRATEGY_NAME);
            }
            callback.updateValue(newValue);
        }
    }

    private boolean isValueChanged() {
        // isNewValue is tested first, so for a new strategy the equals call on the null oldValue
        // is never reached.
        return isNewValue() || (!oldValue.equals(newValue));
    }

    public String getName() {
        return newValue.getName();
    }

    public void setName(String name) {
        newValue.setName(name);
    }

    public void setDescription(String description) {
        newValue.setDescription(description);
    }

    public String getDescription() {
        return newValue.getDescription();
    }

    public boolean isDefaultStrategy() {
        return isDefaultStrategy;
    }

    public boolean isNewValue() {
        return oldValue == null;
    }

    public List<CampaignStrategyPeriod> getSchedule() {
        return newValue.getSchedule();
    }

    public void setSchedule(List<CampaignStrategyPeriod> schedule) {
        newValue.setSchedule(schedule);
    }

    public long getStartAfter() {
        return newValue.getStartAfterTime();
    }

    public void setStartAfter(long startAfter) {
        newValue.setStartAfterTime(startAfter);
    }

    public CampaignStrategyFilter getFilter() {
        return newValue.getFilter();
    }

    public void setFilter(CampaignStrategyFilter filter) {
        newValue.setFilter(filter);
    }
}
