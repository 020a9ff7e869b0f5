/*
 * Holds one cluster property for the list and the edit form. The entity constructor copies
 * version, id, group, name, value and the encrypted flag from a ClusterPropertiesLocal, and wraps
 * its data center and cluster with NamedLongIdValue.create. The validator annotations set limits
 * on what a user may submit. trimStringFields runs the three free-text fields through
 * StrUtils.nullTrimStr.
 */
package com.syratec.sat.cluster.properties;

import com.syratec.inf.interfaces.ClusterPropertiesLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

/**
 * Represents data displayed to user when he browses data in Cluster Properties search.
 */
@FreedomResource("clusterProperty")
@Getter
@Setter
@ToString
public class ClusterPropertiesCRUDItem implements CRUDItemLongKey {

    private String entityVersion;
    private Long id;
    /**
     * Group is optional: LengthTrim allows from 0 up to 250 characters, and no NotNull or pattern
     * is applied.
     */
    @LengthTrim(min = 0, max = 250, message = "{0} {validator.length}")
    private String group;
    /**
     * The pattern needs at least one non-whitespace character, so a name made only of spaces fails
     * notEmpty. With no DOTALL flag, '.' cannot cross a line break, so a name that contains one
     * fails as well.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;
    /**
     * Unlike the name pattern, DOTALL is set here, so a value that spans several lines still
     * matches as long as it holds one non-whitespace character. The LengthTrim limit of 65535 is
     * much larger than the 250 used for name.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", flags = java.util.regex.Pattern.DOTALL, message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, max = 65535, message = "{0} {validator.length}")
    private String value;
    private NamedLongIdValue dataCenter = NamedLongIdValue.create(null);
    private NamedLongIdValue cluster = NamedLongIdValue.create(null);
    private boolean encrypted;

    public ClusterPropertiesCRUDItem() {
    }

    public ClusterPropertiesCRUDItem(ClusterPropertiesLocal clusterPropertiesLocal) {
        this.entityVersion = clusterPropertiesLocal.getEntityVersion();
        this.id = clusterPropertiesLocal.getId();
        this.group = clusterPropertiesLocal.getGroup();
        this.name = clusterPropertiesLocal.getName();
        this.value = clusterPropertiesLocal.getValue();
        this.encrypted = clusterPropertiesLocal.getEncrypted();
        this.dataCenter = NamedLongIdValue.create(clusterPropertiesLocal.getDataCenter());
        this.cluster = NamedLongIdValue.create(clusterPropertiesLocal.getCluster());
    }

    @Override
    public void trimStringFields() {
        group = StrUtils.nullTrimStr(group);
        name = StrUtils.nullTrimStr(name);
        value = StrUtils.nullTrimStr(value);
    }
}
