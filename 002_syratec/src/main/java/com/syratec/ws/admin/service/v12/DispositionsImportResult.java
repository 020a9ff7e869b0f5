/*
 * Result of a dispositions import for this service version, adding one count of updated
 * disposition records to the base result. create copies that count from the scheduler's result
 * object and returns null for a null source.
 */
package com.syratec.ws.admin.service.v12;

public class DispositionsImportResult extends BasicImportResult
{
    private long dispRecordsUpdated = 0;
    
    public DispositionsImportResult()
    {
    }
    
	private DispositionsImportResult(
		com.syratec.scheduler.sum.service.DispositionsImportResult other)
    {
        super(other);
        
        this.dispRecordsUpdated = other.getDispRecordsUpdated();
    }
	
	public long getDispRecordsUpdated()
	{
		return dispRecordsUpdated;
	}
	
	public void setDispRecordsUpdated(long dispRecordsUpdated)
	{
		this.dispRecordsUpdated = dispRecordsUpdated;
	}
	
	public static DispositionsImportResult create(
		com.syratec.scheduler.sum.service.DispositionsImportResult other)
	{
		return other == null ? null : new DispositionsImportResult(other);
	}
}
