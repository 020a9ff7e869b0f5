/*
 * Read-only view of one data filter row, copied from a DataFilterLocal entity by the
 * package-private constructor. Creator and modifier are turned into id/name pairs by toUser, which
 * falls back to a stored user name string when the linked user yields no name.
 */
package com.syratec.sat.datafilter;

import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
@AutoCoverage
public class DataFilterSearchItem implements IdObject<Long>, Serializable {
    private Long id;
    private String name;
    private String entityName;
    private NamedLongIdValue createdBy;
    /**
     * createdAt is a primitive long, while modifiedAt is a boxed Long and so can hold null.
     */
    private long createdAt;
    private NamedLongIdValue modifiedBy;
    private Long modifiedAt;

    DataFilterSearchItem(DataFilterLocal dataFilterLocal) {
        id = dataFilterLocal.getId();
        name = dataFilterLocal.getName();
        entityName = dataFilterLocal.getEjbName();

        createdBy = toUser(dataFilterLocal.getCreatedByUser(), dataFilterLocal.getCreatedByUserName());
        createdAt = dataFilterLocal.getCreatedAt();

        modifiedBy = toUser(dataFilterLocal.getModifiedByUser(), dataFilterLocal.getModifiedByUserName());
        modifiedAt = dataFilterLocal.getModifiedAt();
    }

    /**
     * Builds the pair through NamedLongIdValue.create and only overwrites its name when that name
     * is null, so a name the linked user supplies is kept.
     */
    private static NamedLongIdValue toUser(UserMainLocal userMainLocal, String userName) {
        NamedLongIdValue result = NamedLongIdValue.create(userMainLocal);
        if (result.getName() == null) {
            result.setName(userName);
        }
        return result;
    }
}
