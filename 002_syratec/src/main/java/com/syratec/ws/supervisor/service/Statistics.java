/*
 * A snapshot of one statistics table, holding its StatisticType, a header Row, a list of data Rows
 * and a snapshot timestamp.
 */
package com.syratec.ws.supervisor.service;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Statistics
{
	private StatisticType type;
	private Row columns;
	private List<Row> data;
	private long timestamp;

	public Statistics()
	{
	}

	public Statistics( StatisticType type, Row columns, List<Row> data, long timestamp )
	{
		this.type = type;
		this.columns = columns;
		this.data = data;
		this.timestamp = timestamp;
	}

	public StatisticType getType()
	{
		return type;
	}

	public void setType( StatisticType type )
	{
		this.type = type;
	}

	public Row getColumns()
	{
		return columns;
	}

	public void setColumns( Row columns )
	{
		this.columns = columns;
	}

	/**
	 * Serialized under the element name rows rather than data, and nillable, so a null list is
	 * written as an explicit nil element; there is no setter, so only the constructor fills the
	 * list.
	 */
	@XmlElement( nillable = true, name = "rows" )
	public List<Row> getData()
	{
		return data;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp( long timestamp )
	{
		this.timestamp = timestamp;
	}
}
