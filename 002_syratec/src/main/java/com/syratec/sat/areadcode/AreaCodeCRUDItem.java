/*
 * Carries an area code's fields between an AreaCodeLocal entity and CRUD forms. The copy
 * constructor fills code from the entity id, so both start equal. Only code is trimmed before
 * saving; id and entityVersion stay as loaded.
 */
package com.syratec.sat.areadcode;

import com.syratec.inf.interfaces.AreaCodeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Object used for CRUD operations performed on instances of <code>AreaCode</code> entities.
 */
@AutoCoverage
public @Getter @Setter @ToString class AreaCodeCRUDItem implements CRUDItem<String> {

	private static final long serialVersionUID = 1L;

	private String entityVersion;

    private String id;

    private String code;

    private int gmtOffset;

    public AreaCodeCRUDItem() {
    }

    public AreaCodeCRUDItem(AreaCodeLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.code = local.getId();
        this.gmtOffset = local.getGmtOffset();
    }

    
    @Override
	public void trimStringFields() {
		this.code = StrUtils.nullTrimStr(this.code);
	}
}
