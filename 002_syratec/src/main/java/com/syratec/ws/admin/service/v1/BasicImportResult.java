/*
 * Carries the outcome of a scheduler import into the v1 service layer: a success flag, an optional
 * failure message, error and duplicate counts, and per-key warning counts. The copying constructor
 * reads each value from a scheduler report. The no-argument constructor and the setters let the
 * result be built field by field.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.util.FieldAppender;

import java.util.Map;

public class BasicImportResult
{

	private boolean isSuccess;
	private String failureMessage;
	private long uploadErrorsCount;
	private long uploadDuplicatesCount;
	private Map<String, Long> warningsCount;

	/**
	 * reportItem is dereferenced immediately, so it must not be null.
	 */
	public BasicImportResult(com.syratec.scheduler.sum.service.BasicImportResult reportItem)
	{
		isSuccess = reportItem.isSuccess();
		failureMessage = reportItem.getFailureMessage();
		uploadErrorsCount = reportItem.getUploadErrorsCount();
		uploadDuplicatesCount = reportItem.getUploadDuplicatesCount();
		// The warnings map is stored by reference and not copied, so later changes to the report's
		// map show up here too.
		warningsCount = reportItem.getWarningsCount();
	}

	public BasicImportResult()
	{

	}

	public boolean isSuccess()
	{
		return isSuccess;
	}

	public void setIsSuccess( boolean isSuccess )
	{
		this.isSuccess = isSuccess;
	}

	public String isFailureMessage()
	{
		return failureMessage;
	}

	public void setFailureMessage( String failureMessage )
	{
		this.failureMessage = failureMessage;
	}

	public long getUploadErrorsCount()
	{
		return uploadErrorsCount;
	}

	public void setUploadErrorsCount( long uploadErrorsCount )
	{
		this.uploadErrorsCount = uploadErrorsCount;
	}

	public long getUploadDuplicatesCount()
	{
		return uploadDuplicatesCount;
	}

	public void setUploadDuplicatesCount( long uploadDuplicatesCount )
	{
		this.uploadDuplicatesCount = uploadDuplicatesCount;
	}

	public Map<String, Long> getWarningsCount()
	{
		return warningsCount;
	}

	public void setWarningsCount( Map<String, Long> warningsCount )
	{
		this.warningsCount = warningsCount;
	}

	@Override
	public String toString()
	{
		return FieldAppender.objectToString( this );
	}
}
