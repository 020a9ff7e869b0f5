/*
 * Holds the general, editable fields of an SBC entity with their validation rules, filled either
 * empty for a new entity or copied from a database entity, including the version value read from
 * it.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import lombok.Data;
import lombok.ToString;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;

@Data
@ToString(exclude = "restPassword")
public class SBCEntityGeneralCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String entityVersion;
    @LengthTrim(min = 1,
            message = "{0} {validator.notEmpty}")
    @NotNull(message = "{0} {validator.notNull}")
    private String name;
    @LengthTrim(max = 4096)
    private String description;
    @LengthTrim
    private String restUserName;
    /**
     * The REST password is left out of toString and marked to be ignored by FieldAppender, and
     * trimStringFields does not trim it.
     */
    @Length(max = 250,
            message = "{0} {validator.length}")
    @FieldAppender.Ignore
    private String restPassword;
    private NamedLongIdValue dataCenter;

    /**
     * A new item gets a data center with both values null instead of a null reference.
     */
    public SBCEntityGeneralCRUDItem() {
        dataCenter = new NamedLongIdValue(null, null);
    }
    public SBCEntityGeneralCRUDItem(SBCEntityLocal dbItem) {
        id = dbItem.getId();
        name = dbItem.getName();
        description = dbItem.getDescription();
        restUserName = dbItem.getRESTUserName();
        restPassword = dbItem.getRESTPassword();
        dataCenter = NamedLongIdValue.create(dbItem.getDataCenter());
        entityVersion = dbItem.getEntityVersion();
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        restUserName = StrUtils.nullTrimStr(restUserName);
        description = StrUtils.nullTrimStr(description);
    }
}
