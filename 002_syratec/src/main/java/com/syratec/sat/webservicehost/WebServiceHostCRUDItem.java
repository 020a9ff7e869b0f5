/*
 * Mutable form item that copies a WebServiceHostLocal record into editable fields and carries
 * validation rules for them. Version and path must be non-null and between 1 and 250 and 1 and
 * 1024 characters respectively. The no-argument constructor leaves every field at its default for
 * a new entry. trimStringFields hands the item to the shared trimmer.
 */
package com.syratec.sat.webservicehost;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.WebServiceHostLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class WebServiceHostCRUDItem implements CRUDItem<Long> {
    private Long id;
	private NamedIdObject<Long> host;
    private int serviceType;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String version;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 1024, message = "{0} {validator.length}")
    private String path;
    private Date modified;

    public WebServiceHostCRUDItem(WebServiceHostLocal dbItem) {
        id = dbItem.getId();
		// The host entity is wrapped through NamedLongIdValue.create, so the item holds a
		// NamedIdObject instead of the entity itself.
		host = NamedLongIdValue.create(dbItem.getHost());
        serviceType = dbItem.getServiceType();
        version = dbItem.getVersion();
        path = dbItem.getPath();
        modified = dbItem.getModified();
    }

    @Override
    public void trimStringFields() {
        // Trimming is left to the shared StringFieldsTrimmer, which is given this whole item.
        StringFieldsTrimmer.trim(this);
    }
}
