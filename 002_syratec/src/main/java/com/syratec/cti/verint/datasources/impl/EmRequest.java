/*
 * A JAXB root element for a request body that carries either a DataSourceInfo or a
 * MemberGroupInfo, depending on the constructor used. The other field stays null and is left out
 * of the marshalled XML.
 */
package com.syratec.cti.verint.datasources.impl;

import com.google.common.base.Preconditions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "EmRequest")
@XmlType(name = "EmRequest")
@XmlAccessorType(XmlAccessType.NONE)
final class EmRequest {
	@XmlElement(name = "DataSourceInfo", required = false)
	private DataSourceInfo dataSourceInfo;
	@XmlElement(name = "MemberGroupInfo", required = false)
	private MemberGroupInfo memberGroupInfo;
	
	/**
	 * No-argument constructor that JAXB requires.
	 */
	private EmRequest() {
	}
	
	public EmRequest(final DataSourceInfo dsInfo) {
		this.dataSourceInfo = Preconditions.checkNotNull(dsInfo);
	}
	
	public EmRequest(final MemberGroupInfo mgInfo) {
		this.memberGroupInfo = Preconditions.checkNotNull(mgInfo);
	}
}
