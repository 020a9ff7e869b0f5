/*
 * Holds the editable fields of a data center, copied from the entity or filled by a form, together
 * with validation annotations for name, URLs, type, region and the RTCP XR period. Lombok supplies
 * the accessors and a toString that leaves out the authorization token, and trimStringFields hands
 * the whole object to StringFieldsTrimmer.
 */
package com.syratec.sat.datacenter;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

/**
 * Data center CRUD item
 * 
 */
@Getter
@Setter
@ToString(exclude = "sccAuthorizationToken")
@AutoCoverage
public class DataCenterCRUDItem implements CRUDItem<Long> {
	private Long id;
	private String entityVersion;
	@NotNull(message = "{0} {validator.notNull}") @LengthTrim(min = 1, max = 250)
	private String name;
	@LengthTrim(max = 250)
	private String comments;
	@NotNull(message = "{0} {validator.notNull}") @LengthTrim(min = 1, max = 250)
	private String sccAdminServerUrl;
	@LengthTrim(max = 250)
	private String sccAuthorizationToken;
	@NotNull(message = "{0} {validator.notNull}")
	private ServiceCenterType type;
	@NotNullId
	private NamedLongIdValue region;
	private NamedLongIdValue coordinatorProvider;
	private boolean rtcpxrConfig;
	/**
	 * The period is limited to 60 through 300 by the validator message key validator.range.
	 */
	@Range(min = 60L, max = 300L, message = "{0} {validator.range}")
	private Integer rtcpxrPeriod;
	
	/**
	 * Constructor
	 */
	public DataCenterCRUDItem() {
		// The region starts as NamedLongIdValue.create(null), the same call the entity constructor
		// makes when the entity has no region, so @NotNullId sees the wrapper.
		this.region = NamedLongIdValue.create(null);
	}

	/**
	 * Constructor.
	 * @param item entity, copy properties from
	 */
	public DataCenterCRUDItem(DataCenterLocal item) {
		id = item.getId();
		entityVersion = item.getEntityVersion();
		name = item.getName();
		comments = item.getComments();
		sccAdminServerUrl = item.getSccAdminServerUrl();
		sccAuthorizationToken = item.getSccAuthorizationToken();
		// A type code that ServiceCenterType does not recognise leaves the type null, which the
		// @NotNull constraint then rejects on validation.
		type = ServiceCenterType.of(item.getType()).orElse(null);
		region = NamedLongIdValue.create(item.getRegion());
		coordinatorProvider = NamedLongIdValue.create(item.getCoordinatorProvider());
		// The RTCP XR flag is stored as a primitive boolean, unlike the search item, which keeps
		// it as a Boolean.
		rtcpxrConfig = item.getRTCPXRConfig();
		rtcpxrPeriod = item.getRTCPXRPeriod();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void trimStringFields() {
		StringFieldsTrimmer.trim(this);
	}

}
