/*
 * Editable core of one file replication between two NAS systems: source and target NAS as named id
 * values, an enabled flag and a BDC replication flag, plus id and entity version. The no-args
 * constructor builds a blank item whose NAS fields come from NamedLongIdValue.create(null), and
 * the other constructor copies every field from a NASFileReplicationLocal. NotNullId marks both
 * NAS fields for validation.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;

@AutoCoverage
public class FileReplicationGeneralCRUDItem implements CRUDItem<Long>
{
    private String entityVersion;

    private Long id;

    @NotNullId private NamedLongIdValue fromNas;
    @NotNullId private NamedLongIdValue toNas;
    private boolean enabled;
    private boolean bdcReplication;

    public FileReplicationGeneralCRUDItem() {
        // In a blank item id and entityVersion stay null and both flags stay false; only the NAS
        // fields are assigned.
        fromNas = NamedLongIdValue.create(null);
        toNas = NamedLongIdValue.create(null);
    }

    public FileReplicationGeneralCRUDItem(NASFileReplicationLocal fileReplication) {
        entityVersion = fileReplication.getEntityVersion();
        id = fileReplication.getId();
        fromNas = NamedLongIdValue.create(fileReplication.getPrimaryNAS());
        toNas = NamedLongIdValue.create(fileReplication.getBackupNAS());
        enabled = fileReplication.getEnabled();
        bdcReplication = fileReplication.getIsBDCReplication();
    }

    /**
     * Empty body: entityVersion, the only String field, is left as it is, and the other fields are
     * ids, named values and flags.
     */
    @Override
    public void trimStringFields()
    {
    }

    public String getEntityVersion()
    {
        return entityVersion;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    public NamedLongIdValue getFromNas()
    {
        return fromNas;
    }

    public NamedLongIdValue getToNas()
    {
        return toNas;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isBdcReplication()
    {
        return bdcReplication;
    }

    public void setEntityVersion(String entityVersion)
    {
        this.entityVersion = entityVersion;
    }

    @Override
    public void setId(Long id)
    {
        this.id = id;
    }

    public void setFromNas(NamedLongIdValue fromNas)
    {
        this.fromNas = fromNas;
    }

    public void setToNas(NamedLongIdValue toNas)
    {
        this.toNas = toNas;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setBdcReplication(boolean bdcReplication)
    {
        this.bdcReplication = bdcReplication;
    }

    @Override
    public String toString() {
        return "FileReplicationGeneralCRUDItem(entityVersion=" + this.getEntityVersion() + ", id=" + this.getId() + ", fromNas=" + this.getFromNas() + ", toNas=" + this.getToNas() + ", enabled=" + this.isEnabled() + ", bdcReplication=" + this.isBdcReplication() + ")";
    }

}
