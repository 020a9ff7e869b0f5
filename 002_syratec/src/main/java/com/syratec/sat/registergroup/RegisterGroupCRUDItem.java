/*
 * Holds the editable fields of a register group. The name must be non-null, must contain at least
 * one non-whitespace character, and must pass LengthTrim with a length of 1 to 250. The copy
 * constructor takes id, version and name from a RegisterGroupLocal and flattens its core
 * DomainHostLocal into a host id and a host name. trimStringFields touches only the name.
 */
package com.syratec.sat.registergroup;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Setter
@Getter
public class RegisterGroupCRUDItem implements CRUDItemLongKey {

	private String entityVersion;
	private Long id;
	@NotNull(message = "{0} {validator.notNull}")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@LengthTrim(min = 1, max = 250)
	private String name;

	private Long hostId;
	private String hostName;

	public RegisterGroupCRUDItem() {
		super();
	}

	public RegisterGroupCRUDItem(RegisterGroupLocal registerGroup) {
		this.entityVersion = registerGroup.getEntityVersion();
		this.id = registerGroup.getId();
		this.name = registerGroup.getName();
		DomainHostLocal coreHost = registerGroup.getCoreHost();
		// With no core host, hostId becomes null. Otherwise it is the id of the host nested inside
		// the domain host, not the id of the domain host itself.
		this.hostId = coreHost == null ? null : coreHost.getHost().getId();
		this.hostName = DomainHostUtils.getHostName(coreHost);
	}

	@Override
	public void trimStringFields() {
		name = StrUtils.nullTrimStr(name);
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

}
