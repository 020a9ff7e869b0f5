/*
 * Carries one SIP entity rank record between its persistence-side entity and an editing form. The
 * validation annotations require a provider, an entity, a role and a rank of at least 0. Lombok
 * @Data generates the accessors, equals, hashCode and toString. The copy constructor fills every
 * field from a SipEntityRankLocal, and clone returns a shallow copy.
 */
package com.syratec.sat.provider.sipentity;

import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.telecom.jsip.SipEntityRole;

import lombok.Data;

import org.hibernate.validator.Min;
import org.hibernate.validator.NotNull;

@Data
public class SipEntityRankCRUDItem implements CRUDItem<Long>, Cloneable {

	private String entityVersion;
	private Long id;
	@NotNull(message = "{0} {validator.notNull}")
	private Long providerId;
	@NotNull(message = "{0} {validator.notNull}")
	private Long sipEntityId;
	private String sipEntityName;
	@NotNull(message = "{0} {validator.notNull}")
	private SipEntityRole role;
	@NotNull(message = "{0} {validator.notNull}")
	@Min(value = 0, message = "{0} {validator.min}")
	private Integer rank;

	public SipEntityRankCRUDItem() {
		super();
	}

	public SipEntityRankCRUDItem(SipEntityRankLocal sipEntityRank) {
		this.id = sipEntityRank.getId();
		this.entityVersion = sipEntityRank.getEntityVersion();
		this.rank = sipEntityRank.getRank();
		this.role = sipEntityRank.getRole();
		this.sipEntityId = sipEntityRank.getSipEntityId();
		// sipEntityName is only for display and stays null when the rank has no linked entity,
		// while sipEntityId is still copied from the rank itself.
		this.sipEntityName = sipEntityRank.getSipEntity() == null ? null : sipEntityRank.getSipEntity().getName();
		this.providerId = sipEntityRank.getProviderId();
	}

	@Override
	public SipEntityRankCRUDItem clone() {
		try {
			return (SipEntityRankCRUDItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Neither String field, the version or the display name, is trimmed here.
	 */
	@Override
	public void trimStringFields() {
		// Nothing for trim here
	}

}
