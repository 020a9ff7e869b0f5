/*
 * Form item for one domain type: the second constructor copies id, entity version and name from a
 * DomainTypeLocal, Lombok generates the accessors, and validation requires a non-null name that
 * LengthTrim limits to 1 to 250 characters, with trimStringFields passing the name through
 * StrUtils.nullTrimStr.
 */
package com.syratec.sat.domaintype;

import com.syratec.inf.interfaces.DomainTypeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter @Setter @ToString @NoArgsConstructor
public class DomainTypeCRUDItem implements CRUDItem<Long>
{
    private Long id;

    private String entityVersion;
    
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250)
    private String name;

    /**
     * Loads an existing record; the no-args constructor leaves all three fields null.
     */
    public DomainTypeCRUDItem(DomainTypeLocal domainTypeLocal)
    {
        this.id = domainTypeLocal.getId();
        this.entityVersion = domainTypeLocal.getEntityVersion();
        this.name = domainTypeLocal.getName();
    }

    @Override
    public void trimStringFields()
    {
        name = StrUtils.nullTrimStr(name);
    }

}
