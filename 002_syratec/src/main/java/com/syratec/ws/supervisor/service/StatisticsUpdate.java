/*
 * An incremental change to a statistics table that carries per-item updates, Rows of deleted and
 * added objects, and last and previous timestamps.
 */
package com.syratec.ws.supervisor.service;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class StatisticsUpdate
{
	private StatisticType type;
	private List<ItemUpdate> dataUpdate;
	private Row deletedObjects;
	private Row addedObjects;
	/**
	 * lastTimestamp and previousTimestamp are stored independently, and nothing here checks their
	 * order.
	 */
	private long lastTimestamp;
	private long previousTimestamp;

	public StatisticsUpdate()
	{
	}

	/**
	 * Only this constructor sets dataUpdate, deletedObjects and addedObjects, because those fields
	 * have getters but no setters; a bean built with the empty constructor keeps them null.
	 */
	public StatisticsUpdate( StatisticType type, Row columns, List<ItemUpdate> dataUpdate, Row deletedObjects, Row addedObjects,
	                         long lastTimestamp, long previousTimestamp )
	{
		super();
		this.type = type;
		this.dataUpdate = dataUpdate;
		this.deletedObjects = deletedObjects;
		this.addedObjects = addedObjects;
		this.lastTimestamp = lastTimestamp;
		this.previousTimestamp = previousTimestamp;
	}

	public StatisticType getType()
	{
		return type;
	}

	public void setType( StatisticType type )
	{
		this.type = type;
	}

	@XmlElement
	public List<ItemUpdate> getDataUpdate()
	{
		return dataUpdate;
	}

	@XmlElement
	public Row getDeletedObjects()
	{
		return deletedObjects;
	}

	@XmlElement
	public Row getAddedObjects()
	{
		return addedObjects;
	}

	public long getLastTimestamp()
	{
		return lastTimestamp;
	}

	public void setLastTimestamp( long lastTimestamp )
	{
		this.lastTimestamp = lastTimestamp;
	}

	public long getPreviousTimestamp()
	{
		return previousTimestamp;
	}

	public void setPreviousTimestamp( long previousTimestamp )
	{
		this.previousTimestamp = previousTimestamp;
	}
}
