/*
 * Holds one row of a data center search result, copied from the entity, with a display name for
 * the service center type and the region wrapped as a NamedLongIdValue. Both constructors are
 * package-private, and Lombok supplies accessors and a toString that omits the authorization
 * token.
 */
package com.syratec.sat.datacenter;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * Data center search item
 * 
 *
 */
@Getter
@Setter
@ToString(exclude = "sccAuthorizationToken")
@AutoCoverage
public class DataCenterSearchItem implements Serializable, IdObject<Long> {

	private Long id;
	private String name;
	private ServiceCenterType typeId;
	private String typeName;
	private NamedLongIdValue region;
	private String comments;
	private String sccAdminServerUrl;
	private String sccAuthorizationToken;
	private Boolean rtcpxrConfig;
	private Integer rtcpxrPeriod;

	/**
	 * Constructor
	 */
	DataCenterSearchItem() {
		// An empty item starts with a region built from null, matching the entity constructor's
		// handling of an entity without a region.
		this.region = NamedLongIdValue.create(null);
	}

	/**
	 * Constructor
	 * @param item data center entity
	 */
	DataCenterSearchItem(DataCenterLocal item) {
		this.id = item.getId();
		this.name = item.getName();
		this.typeId = ServiceCenterType.of(item.getType()).orElse(null);
		// When the type code is not recognised, the name shows the raw code, so code 9 gives "?
		// (id=9)".
		this.typeName = typeId != null ? typeId.getUiName() : "? (id=" + item.getType() + ")";
		this.region = NamedLongIdValue.create(item.getRegion());
		this.comments = item.getComments();			
		this.sccAdminServerUrl = item.getSccAdminServerUrl();
		this.sccAuthorizationToken = item.getSccAuthorizationToken();
		this.rtcpxrConfig = item.getRTCPXRConfig();
		this.rtcpxrPeriod = item.getRTCPXRPeriod();
	}
	
}
