/*
 * Editable CRUD form model for a database server, filled from a DBServerLocal entity or left blank
 * for creation. Validation annotations bound name and cluster nodes to 1–250 characters after
 * trimming, and port to 0–65535. Role, backup server and data center are kept as ids plus display
 * names. trimStringFields hands the whole object to StringFieldsTrimmer.
 */
package com.syratec.sat.dbserver;

import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerRoleLocal;
import com.syratec.inf.interfaces.PrimaryDBServerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@Getter
@Setter
@FreedomResource("dbServer")
@ToString
@AutoCoverage
public class DataBaseServerItem implements CRUDItem<Long> {
    private String entityVersion;

    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @FreedomField("name")
    @LengthTrim(min = 1, max = 250)
    private String name;
    @NotNull(message = "{0} {validator.notNull}")
    @FreedomField("port")
    @Range(min = 0, max = 65535, message = "{0} {validator.range}")
    private Integer port;
    private Boolean highAvailability;
    private boolean encrypted;
    @NotNull(message = "{0} {validator.notNull}")
    private Long dbServerRoleId;
    private final String dbServerRoleName;
    private Long backupDBServerId;
    private final String backupDBServerName;
    @NotNull(message = "{0} {validator.notNull}")
    private Long dataCenterId;
    private final String dataCenterName;
    @FreedomField("dbClusterNodes")
    @LengthTrim(min = 1, max = 250)
    private String clusterNodes;

    /**
     * A blank item has no related names, because the final name fields must be assigned here.
     */
    public DataBaseServerItem() {
        dbServerRoleName = null;
        backupDBServerName = null;
        dataCenterName = null;
    }

    public DataBaseServerItem(DBServerLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        port = local.getPort();

        // The primary-server relation may be null. In that case highAvailability, role id and
        // name, and backup id and name all become null, while encrypted is still read from the
        // server itself.
        PrimaryDBServerLocal relations = local.getPrimaryDBServer();
        highAvailability = relations == null ? null : relations.getHighAvailability();
        encrypted = local.getEncrypted();
        DBServerRoleLocal dbServerRole = relations == null ? null : relations.getDBServerRole();
        dbServerRoleId = dbServerRole == null ? null : dbServerRole.getId();
        dbServerRoleName = dbServerRole == null ? null : dbServerRole.getName();
        DBServerLocal backupDBServer = relations == null ? null : relations.getBackupDBServer();
        backupDBServerId = backupDBServer == null ? null : backupDBServer.getId();
        backupDBServerName = backupDBServer == null ? null : backupDBServer.getName();
        // The data center is fetched twice, once for the id and once for the name. Both are null
        // when there is no data center.
        dataCenterId = local.getDataCenter() == null ? null : local.getDataCenter().getId();
        dataCenterName = local.getDataCenter() == null ? null : local.getDataCenter().getName();
        clusterNodes = local.getClusterNodes();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
