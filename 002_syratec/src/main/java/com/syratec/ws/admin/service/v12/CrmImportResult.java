/*
 * Result of a CRM import for this service version, adding counts of deleted, inserted and updated
 * records to the base result. It is either filled through setters or built by create, which copies
 * the base fields and the three counts from the scheduler's result object.
 */
package com.syratec.ws.admin.service.v12;

public class CrmImportResult extends BasicImportResult
{
    private long crmRecordsDeleted = 0;
    private long crmRecordsInserted = 0;
    private long crmRecordsUpdated = 0;
    
    public CrmImportResult()
    {
    }
    
	private CrmImportResult(com.syratec.scheduler.sum.service.CrmImportResult other)
    {
        super(other);
        
        this.crmRecordsDeleted = other.getCrmRecordsDeleted();
        this.crmRecordsInserted = other.getCrmRecordsInserted();
        this.crmRecordsUpdated = other.getCrmRecordsUpdated();
    }
	
	public long getCrmRecordsDeleted()
	{
		return crmRecordsDeleted;
	}
	
	public void setCrmRecordsDeleted(long crmRecordsDeleted)
	{
		this.crmRecordsDeleted = crmRecordsDeleted;
	}
	
	public long getCrmRecordsInserted()
	{
		return crmRecordsInserted;
	}
	
	public void setCrmRecordsInserted(long crmRecordsInserted)
	{
		this.crmRecordsInserted = crmRecordsInserted;
	}
	
	public long getCrmRecordsUpdated()
	{
		return crmRecordsUpdated;
	}
	
	public void setCrmRecordsUpdated(long crmRecordsUpdated)
	{
		this.crmRecordsUpdated = crmRecordsUpdated;
	}
	
	public static CrmImportResult create(
		com.syratec.scheduler.sum.service.CrmImportResult other)
	{
		// A null source yields null rather than an empty result with zero counts.
		return other == null ? null : new CrmImportResult(other);
	}
}
