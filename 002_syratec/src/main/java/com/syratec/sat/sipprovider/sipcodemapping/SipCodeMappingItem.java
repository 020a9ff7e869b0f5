/*
 * Holds one mapping from a SIP response code to a dial result for a SIP provider. It is built
 * either from a provider-codes entity or from raw values, and Hibernate Validator annotations
 * check it. The dial result name is derived whenever the id is set. Equality and hashing rest on
 * id alone, so these hand-written methods take the place of the ones Lombok would generate.
 */
package com.syratec.sat.sipprovider.sipcodemapping;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.inf.interfaces.SipProviderCodesLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItemLongKey;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage(exclude = true)
@Data
@NoArgsConstructor
public class SipCodeMappingItem implements CRUDItemLongKey, Cloneable {
	private String entityVersion;
	private Long id;
	@NotNull(message = "{0} {validator.notNull}")
	private Long sipProviderId;
	/**
	 * The range admits codes 300 to 699 inclusive, so 1xx and 2xx codes fail validation.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@Range(min = 300, max = 699, message = "{0} {validator.range}")
	private Integer sipCode;
	@NotNull(message = "{0} {validator.notNull}")
	private Integer dialResultId;
	private String dialResultName;

	public SipCodeMappingItem(final SipProviderCodesLocal local) {
		entityVersion = local.getEntityVersion();
		id = local.getId();

		sipCode = local.getSipCode();
		// Goes through the setter rather than the field so that dialResultName is filled in as
		// well.
		setDialResultId(local.getDialEvent());
		sipProviderId = local.getSipProvider() == null ? null : local.getSipProvider().getId();
	}

	public SipCodeMappingItem(final Long id, final Integer sipCode, final Integer dialResultId) {

		this.id = id;
		this.sipCode = sipCode;
		setDialResultId(dialResultId);
	}

	@Override
	public void trimStringFields() {
	}

	/**
	 * Lombok does not generate this setter because it is written here. It keeps dialResultName in
	 * step with the id, and a null id clears the name.
	 */
	public void setDialResultId(final Integer dialResultId) {
		this.dialResultId = dialResultId;
		this.dialResultName = dialResultId == null ? null : DialResult.getDialResultByDialEvent(dialResultId).name();
	}

	@Override
	public SipCodeMappingItem clone() {
		try {
			return (SipCodeMappingItem) super.clone();
		} catch (final CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Two items with null ids hash to 31 (31 * 1 + 0) and are equal. Because only id counts,
	 * unsaved items compare equal whatever their code or dial result.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (id == null ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final SipCodeMappingItem other = (SipCodeMappingItem) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
}
