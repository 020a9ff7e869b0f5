/*
 * Value holder for a domain's ids, host names, data source and partition flags. The full
 * constructor derives dbInfo once from the data source name and DB host name, so dbInfo never
 * follows later changes. The no-arg constructor builds a placeholder with -1 ids, empty names,
 * zero flags and the JVM default time zone. Only the default time zone can change after
 * construction.
 */
package com.syratec.ws.web2campaign;

import com.syratec.inf.DBInfo;

import java.util.TimeZone;

/**
 * Holds the properties of a domain and its host; <br/>
 * {@link #domainDisabled()} tells whether the domain is disabled by the partition flags.
 */
public final class DomainHostProperties {
	private final long domainId;
	private final String csHostName;
	private final String jmsHostName;
	private final long partitionId;
	private final String dataSourceName;
	private final String dbHostName;
	private final long domainHostFk;
	private final long partitionFlags;
	private TimeZone defaultTimeZone;
	private final DBInfo dbInfo;
	private final long domainHostId;
	
	public DomainHostProperties(long domainId, String csHostName,
			String jmsHostName, long partitionId, String dataSourceName,
			String dbHostName, long domainHostFk, long partitionFlags,
			TimeZone defaultTimeZone, long domainHostId) {
		super();		
		this.domainId = domainId;
		this.csHostName = csHostName;
		this.jmsHostName = jmsHostName;
		this.partitionId = partitionId;
		this.dataSourceName = dataSourceName;
		this.dbHostName = dbHostName;
		this.domainHostFk = domainHostFk;
		this.partitionFlags = partitionFlags;
		this.defaultTimeZone = defaultTimeZone;
		this.domainHostId = domainHostId;
		// Built from the values just assigned, so the data source name and DB host name must be
		// set before this line.
		dbInfo = new DBInfo(getDataSourceName(), getDbHostName());
	}

	/**
	 * Placeholder instance: a domain id of -1, zero flags (so domainDisabled is false) and the JVM
	 * default time zone at construction time.
	 */
	public DomainHostProperties() {
		this(-1, "", "", -1, "", "", -1, 0, TimeZone.getDefault(), -1);
	}

	public long getDomainId() {
		return domainId;
	}
	public String getCsHostName() {
		return csHostName;
	}
	public String getJmsHostName() {
		return jmsHostName;
	}
	public long getPartitionId() {
		return partitionId;
	}
	public String getDataSourceName() {
		return dataSourceName;
	}
	public String getDbHostName() {
		return dbHostName;
	}
	public long getDomainHostFk() {
		return domainHostFk;
	}
	public long getPartitionFlags() {
		return partitionFlags;
	}
	/**
	 * True when bit 0 of partitionFlags is set; the other bits are ignored, so flags 3 and 1 both
	 * give true and 2 gives false.
	 */
	public boolean domainDisabled() {
		return (partitionFlags & 0x0001L) != 0;		
	}
	public TimeZone getDefaultTimeZone() {
		return defaultTimeZone;
	}
	/**
	 * The only setter; every other field is final and fixed at construction.
	 */
	public void setDefaultTimeZone(TimeZone defaultTimeZone) {
		this.defaultTimeZone = defaultTimeZone;
	}
	
	public long getDomainHostId() {
		return domainHostId;
	}	
	
	public DBInfo getDbInfo() {
		return dbInfo;
	}
	
	@Override
	public String toString() {
		return
			(new StringBuilder())
			.append("dId=").append((domainId))
			.append(", pId=").append((partitionId))
			.append(", p.flags=").append((partitionFlags))
			.append(", host_fk=").append((domainHostFk))
			.append(", csHN=").append((csHostName))
			.append(", jmsHN=").append((jmsHostName))
			.append(", dbHN=").append((dbHostName))
			.append(", dtaSrc=").append((dataSourceName))
			.append(", tz=").append((defaultTimeZone))
			.append(", domainHostId=").append(domainHostId)
			.toString();
	}



	
}
