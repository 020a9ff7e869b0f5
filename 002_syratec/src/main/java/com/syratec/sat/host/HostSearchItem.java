/*
 * Flattens a host into a serializable search-result row: the HostLocal constructor copies ids and
 * names from the host, its provider and the provider's data center, leaving null wherever a link
 * is missing. Roles are kept in one owned, sorted list, and setRoles also rebuilds rolesToStr from
 * the role names, so the two never disagree. toString is delegated to FieldAppender.
 */
package com.syratec.sat.host;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class HostSearchItem implements Serializable, LongIdObject {

	@Setter
    private Long id;

	@Setter
    private String name;

	@Setter
    private String comments;

	@Setter
    private String vccVersion;

	@Setter
    private Long providerId;
    private final String providerName;

    private final Long dataCenterId;
    private final String dataCenterName;
    
    private final List<NamedIdObject<Long>> roles = new ArrayList<>();

	/**
	 * Written only by setRoles; unlike the fields above, it has no setter.
	 */
	private String rolesToStr;

    public HostSearchItem() {
    	providerName = null;
    	dataCenterName = null;
        dataCenterId = null;
    }

    public HostSearchItem(HostLocal source) {
		id = source.getId();
		name = source.getName();
		comments = source.getComments();
		vccVersion = source.getVccVersion();

		providerId = source.getProvider() == null ? null : source.getProvider().getId();
		providerName = source.getProvider() == null ? null : source.getProvider().getName();

		DataCenterLocal dataCenterLocal =  source.getProvider() == null ? null : source.getProvider().getDataCenter();
		dataCenterId = dataCenterLocal == null ? null : dataCenterLocal.getId();
		dataCenterName = dataCenterLocal == null ? null : dataCenterLocal.getName();

		// Each role is wrapped as an id-and-name pair before setRoles copies and sorts the list.
		List<NamedIdObject<Long>> roles = new ArrayList<>();

        for (HostRoleLocal role: source.getRoles()) {
			roles.add(NamedIdObject.Factory.create(role.getId(), role.getName()));
        }

		setRoles(roles);
    }

	public List<NamedIdObject<Long>> getRoles() {
		return roles;
	}

	/**
	 * The separator goes only between names. Example: roles sorted as Billing then Core give
	 * "Billing, Core"; an empty list gives an empty string.
	 */
	public void setRoles(List<NamedIdObject<Long>> roles) {
		this.roles.clear();
		this.roles.addAll(roles);
		Collections.sort(this.roles, NamedObjectComparator.getInstance());
		
		StringBuilder sb = new StringBuilder();
		for (NamedObject role : this.roles) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(role.getName());
		}
		this.rolesToStr = sb.toString().trim();
	}	

	@Override
	public final String toString() {
		return FieldAppender.objectToString(this);			
	}	

}
