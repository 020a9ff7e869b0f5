/*
 * Carries a test ANI value with its id and entity version as a CRUD item, copied from a
 * TestANILocal or left empty for new input, with validation rules on the ANI.
 */
package com.syratec.sat.testani;

import com.syratec.inf.interfaces.TestANILocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@Setter
@ToString
@AutoCoverage
public class TestAniCRUDItem implements CRUDItem<Long> {
    private Long id;
    private String entityVersion;
    /**
     * Allows an optional leading plus followed by one or more digits, so +123 passes and 12+3
     * fails; the value must also be non-null and 1 to 250 characters long.
     */
    @Pattern(regex = "\\+?[0-9]+", message = "{0} shouldn't contain any symbols " +
            "other than digits and + which is allowed as the first symbol only.")
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String ani;

    public TestAniCRUDItem() {
    }

    public TestAniCRUDItem(TestANILocal localItem) {
        this.id = localItem.getId();
        this.entityVersion = localItem.getEntityVersion();
        this.ani = localItem.getAni();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
