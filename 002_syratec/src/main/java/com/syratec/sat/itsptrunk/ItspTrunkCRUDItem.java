/*
 * Editable form of a trunk: one constructor copies version, id and name from an ITSPTrunkLocal,
 * name is validated as non-null with length 1 to 255, and trimming is handed to
 * StringFieldsTrimmer.
 */
package com.syratec.sat.itsptrunk;

import com.syratec.inf.interfaces.ITSPTrunkLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
public class ItspTrunkCRUDItem implements CRUDItem<Long>
{
    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
    private String name;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public ItspTrunkCRUDItem()
    {
    }

    public ItspTrunkCRUDItem(ITSPTrunkLocal itspTrunk)
    {
        entityVersion = itspTrunk.getEntityVersion();
        id = itspTrunk.getId();
        name = itspTrunk.getName();
    }

    @Override
    public void trimStringFields()
    {
        StringFieldsTrimmer.trim(this);
    }
}
