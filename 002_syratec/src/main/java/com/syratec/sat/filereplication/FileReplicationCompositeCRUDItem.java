/*
 * Joins a FileReplicationGeneralCRUDItem with its overall statistic and per-domain items so that
 * one object serves as the CRUD item for a file replication. Identity and string trimming are
 * passed on to the general item, so getId and setId read and write its id. The statistic and the
 * domain list are extra display data that the wrapper only holds.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.List;

@AutoCoverage
public class FileReplicationCompositeCRUDItem implements CRUDItem<Long>
{
    private FileReplicationGeneralCRUDItem generalItem;
    private StatisticItem statistic;

    /**
     * Starts as an empty list under every constructor; setDomains can replace it with any list,
     * including null.
     */
    private List<DomainItem> domains = new ArrayList<>();

    /**
     * Blank entry: an empty general item and no statistic.
     */
    FileReplicationCompositeCRUDItem() {
        this.generalItem = new FileReplicationGeneralCRUDItem();
        this.statistic = null;
    }

    FileReplicationCompositeCRUDItem(NASFileReplicationLocal fileReplication, StatisticItem statistic) {
        this.generalItem = new FileReplicationGeneralCRUDItem(fileReplication);
        this.statistic = statistic;
    }

    /**
     * Here statistic stays null and domains stays the empty list.
     */
    FileReplicationCompositeCRUDItem(FileReplicationGeneralCRUDItem generalItem) {
        this.generalItem = generalItem;
    }
    
    @Override
    public Long getId()
    {
        // Requires a non-null general item; setGeneralItem(null) makes this throw
        // NullPointerException.
        return generalItem.getId();
    }

    @Override
    public void setId(Long id)
    {
        generalItem.setId(id);
    }

    @Override
    public void trimStringFields()
    {
        this.generalItem.trimStringFields();
    }

    public FileReplicationGeneralCRUDItem getGeneralItem()
    {
        return generalItem;
    }

    public StatisticItem getStatistic()
    {
        return statistic;
    }

    public List<DomainItem> getDomains()
    {
        return domains;
    }

    public void setGeneralItem(FileReplicationGeneralCRUDItem generalItem)
    {
        this.generalItem = generalItem;
    }

    public void setStatistic(StatisticItem statistic)
    {
        this.statistic = statistic;
    }

    public void setDomains(List<DomainItem> domains)
    {
        this.domains = domains;
    }

    @Override
    public String toString()
    {
        return "FileReplicationCompositeCRUDItem(generalItem=" + this.getGeneralItem() + ", statistic=" + this.getStatistic() + ", domains=" + this.getDomains() + ")";
    }

}
