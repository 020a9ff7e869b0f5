/*
 * Holds one statistic type's incremental update as a result of this package's web service: a list
 * of item updates, a Row of deleted objects, and the newest and previous timestamps. It is built
 * either directly through the public constructor or from the service-package StatisticsUpdate
 * through create.
 */
package com.syratec.ws.supervisor.service.v1;

import com.syratec.ws.supervisor.service.ItemUpdate;
import com.syratec.ws.supervisor.service.Row;
import com.syratec.ws.supervisor.service.StatisticType;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class StatisticsUpdate {
	private StatisticType type;
	private List<ItemUpdate> dataUpdate;
	private Row deletedObjects;
	private long lastTimestamp;
	private long previousTimestamp;

	public StatisticsUpdate() {
	}

	public StatisticsUpdate(StatisticType type, Row columns, List<ItemUpdate> dataUpdate,
			Row deletedObjects, Row addedObjects, long lastTimestamp, long previousTimestamp) {
		super();
		this.type = type;
		this.dataUpdate = dataUpdate;
		this.deletedObjects = deletedObjects;
		this.lastTimestamp = lastTimestamp;
		this.previousTimestamp = previousTimestamp;
	}

	/**
	 * Reads each field through the other object's getters. vs must be non-null, and create ensures
	 * this.
	 */
	private StatisticsUpdate(com.syratec.ws.supervisor.service.StatisticsUpdate vs) {
		super();
		this.type = vs.getType();
		this.dataUpdate = vs.getDataUpdate();
		this.deletedObjects = vs.getDeletedObjects();
		this.lastTimestamp = vs.getLastTimestamp();
		this.previousTimestamp = vs.getPreviousTimestamp();
	}

	public StatisticType getType() {
		return type;
	}

	public void setType(StatisticType type) {
		this.type = type;
	}

	/**
	 * Marked as an XML element for JAXB binding. Neither this property nor deletedObjects has a
	 * setter, so only the constructors fill them.
	 */
	@XmlElement
	public List<ItemUpdate> getDataUpdate() {
		return dataUpdate;
	}

	@XmlElement
	public Row getDeletedObjects() {
		return deletedObjects;
	}

	public long getLastTimestamp() {
		return lastTimestamp;
	}

	public void setLastTimestamp(long lastTimestamp) {
		this.lastTimestamp = lastTimestamp;
	}

	public long getPreviousTimestamp() {
		return previousTimestamp;
	}

	public void setPreviousTimestamp(long previousTimestamp) {
		this.previousTimestamp = previousTimestamp;
	}

	/**
	 * A null-tolerant factory: null in gives null out, and any other input goes to the private
	 * copy constructor.
	 */
	public static StatisticsUpdate create(com.syratec.ws.supervisor.service.StatisticsUpdate vs) {
		return vs == null ? null : new StatisticsUpdate(vs);
	}
}
