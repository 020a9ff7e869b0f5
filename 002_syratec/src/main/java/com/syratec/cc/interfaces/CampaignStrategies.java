/*
 * XML-mapped container for a list of CampaignStrategy items. It guards its list by copying on the
 * way in and on the way out. copy fills this object from another instance through the same setter.
 * equals and hashCode depend only on the list's contents.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * CampaignStrategies contains a set of CampaignStrategy items, which represent a list of strategies for the given list.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CampaignStrategies extends XmlSerializable<CampaignStrategies> {
    /**
     * The field is created once and never reassigned; with FIELD access, JAXB binds this private
     * field directly rather than going through the getter and setter.
     */
    private List<CampaignStrategy> strategies = new ArrayList<CampaignStrategy>();

    @Override
    protected void copy(CampaignStrategies from) throws Exception {
        // Goes through the setter, so this object keeps its own list instance and copies the other
        // object's entries into it.
        setCampaignStrategies(from.strategies);
    }

    /**
     * Returns a list of campaign strategies
     * @return a list of campaign strategies
     */
    public List<CampaignStrategy> getCampaignStrategies() {
        // Returns a copy, so changes a caller makes to the returned list do not reach this object.
        return new ArrayList<CampaignStrategy>(strategies);
    }

    /**
     * Update the campaign strategies with the provided strategies
     * @param strategies the strategies to set
     */
    public void setCampaignStrategies(List<CampaignStrategy> strategies) {
        // Clears and refills the list instead of replacing it. ArrayList.addAll throws
        // NullPointerException for a null argument, and this happens after the clear.
        this.strategies.clear();
        this.strategies.addAll(strategies);
    }

    protected Class[] getClassList() {
        // getClass comes first, so a subclass reports its own runtime class rather than
        // CampaignStrategies.
        return new Class[]{
                this.getClass(),

                CrmCriteriaCondition.class,
                CrmSortCondition.class,

                QueryScalar.class,
                QueryTimePeriod.class,
                QueryCrmFieldAlias.class,
                QueryCrmNumberFieldAlias.class,
                QueryDbFunctionAlias.class,
                QueryMasterFieldAlias.class,
                QueryDispositionId.class,
                QueryLastNumberIndex.class,
                QueryBooleanConstAlias.class
        };
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((strategies == null) ? 0 : strategies.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses exact class comparison, so a subclass instance is never equal to a plain
        // CampaignStrategies.
        if (getClass() != obj.getClass())
            return false;
        CampaignStrategies other = (CampaignStrategies) obj;
        if (strategies == null) {
            if (other.strategies != null)
                return false;
        } else if (!strategies.equals(other.strategies))
            return false;
        return true;
    }
}
