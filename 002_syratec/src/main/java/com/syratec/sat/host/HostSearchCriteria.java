/*
 * Holds the optional filter values for a host search, namely id, name, comments, version,
 * provider, data center and role, as a serializable bean.
 */
package com.syratec.sat.host;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public final class HostSearchCriteria implements Serializable {

	private Long id;
	private String name;
	private String comments;
	private String vccVersion;
	private Long providerId;
	private Long dataCenterId;
	private Long roleId;
}
