/*
 * Extends a dial profile value with CRM and disposition criteria strings, a field view mode, a
 * collection of field views, a CTI flag and a dispositions UI layout string. The long constructor
 * hands every base argument to DialProfileValue and then sets the extra fields, while the copy
 * constructor copies the base part first and then each extra field. appendToString, isIdentical
 * and hashCode each call the superclass first and then add these six fields, so base and extended
 * parts are handled together.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.DiffCollection;

import java.io.Serializable;

public final class DialProfileFullValue
	extends DialProfileValue
    implements Serializable, NamedIdObject<Long> {
	    
    private String CRMCriteria;
	private String dispositionCriteria;
    /**
     * AGENT_CONFIG is the mode an instance made with the no-arg constructor gets.
     */
    private DialProfileFieldViewMode dialProfileFieldViewMode = DialProfileFieldViewMode.AGENT_CONFIG;
    /**
     * Final and created here, so the collection is never null and never replaced; its contents
     * change only through getFieldViews() or set.
     */
    private final DiffCollection<FieldViewFullValue> fieldViews = new DiffCollection<FieldViewFullValue>();
    private boolean ctiForceToViewCavs;
    private String dispositionsUILayout;
    
	public DialProfileFullValue()
	{}

	/**
	 * Field views are not a parameter, so this constructor leaves the collection empty.
	 */
	public DialProfileFullValue(
		Long id, String name, String description,
		long flags, String ANI,
		int maxQueueTime, int callPriority, int maxRequeues, int maxCharges, int maxRedials,
		int startHour, int startMinute, int stopHour, int stopMinute,
		long startTime1, long stopTime1, long startTime2, long stopTime2,
		long startTime3, long stopTime3,
		String CRMCriteria, String dispositionCriteria, int maxDialTime, long maxAsapTime,
		byte asapMaxDialAttemps, DialProfileAniSettingsForOutboundValue anisForOutbound,
		DialProfileAniSettingsForTransfConfValue anisForTransConf, DialProfileFieldViewMode dialProfileFieldViewMode,
		boolean ctiForceToViewCavs, String dispositionsUILayout, String dedicatedQcbAni )
	{
		super(
			id, name, description,
			flags, ANI,
			maxQueueTime, callPriority, maxRequeues, maxCharges, maxRedials,
			startHour, startMinute, stopHour, stopMinute,
			startTime1, stopTime1, startTime2, stopTime2,
			startTime3, stopTime3,
			maxDialTime, maxAsapTime, asapMaxDialAttemps, anisForOutbound, anisForTransConf, dedicatedQcbAni );
		
		this.CRMCriteria = CRMCriteria;
		this.dispositionCriteria = dispositionCriteria;
		// Stored without the null check that setDialProfileFieldViewMode makes, so the mode can be
		// null here; isIdentical and hashCode allow for that.
		this.dialProfileFieldViewMode = dialProfileFieldViewMode;
		this.ctiForceToViewCavs = ctiForceToViewCavs;
		this.dispositionsUILayout = dispositionsUILayout;
	}    

	public DialProfileFullValue( DialProfileFullValue otherValue )
	{
		super( otherValue );
		
		CRMCriteria = otherValue.CRMCriteria;
		dispositionCriteria = otherValue.dispositionCriteria;
		// set fills this instance's own collection from the other's, since the final field cannot
		// be reassigned.
		fieldViews.set( otherValue.fieldViews );
	    dialProfileFieldViewMode = otherValue.dialProfileFieldViewMode;
        ctiForceToViewCavs = otherValue.ctiForceToViewCavs;
        dispositionsUILayout = otherValue.dispositionsUILayout;
	}

	public String getCRMCriteria()
	{
		return CRMCriteria;
	}

	public void setCRMCriteria( String CRMCriteria )
	{
		this.CRMCriteria = CRMCriteria;
	}

	public String getDispositionCriteria()
	{
		return dispositionCriteria;
	}

	public void setDispositionCriteria( String dispositionCriteria )
	{
		this.dispositionCriteria = dispositionCriteria;
	}
	
	public DialProfileFieldViewMode getDialProfileFieldViewMode()
	{
        return dialProfileFieldViewMode;
    }

    public void setDialProfileFieldViewMode( DialProfileFieldViewMode dialProfileFieldViewMode )
    {
        // Rejects null, so a mode set through this method is never null.
        if (dialProfileFieldViewMode == null)
            throw new IllegalArgumentException("dialProfileFieldViewMode can't be null");
        this.dialProfileFieldViewMode = dialProfileFieldViewMode;
    }
	
	/**
	 * Returns the live collection, so changes made by the caller apply to this value.
	 */
	public DiffCollection<FieldViewFullValue> getFieldViews()
	{
		return fieldViews;
	}

    public boolean getCtiForceToViewCavs()
    {
        return ctiForceToViewCavs;
    }

    public void setCtiForceToViewCavs( boolean ctiForceToViewCavs )
    {
        this.ctiForceToViewCavs = ctiForceToViewCavs;
    }
	
    public String getDispositionsUILayout()
    {
        return dispositionsUILayout;
    }

    public void setDispositionsUILayout( String dispositionsUILayout )
    {
        this.dispositionsUILayout = dispositionsUILayout;
    }
    
	@Override
	protected void appendToString( StringBuilder out )
	{
		// Base fields are written first; the mode is labelled dialProfileFieldViewConfig in the
		// output.
		super.appendToString( out );
		out.append( " CRMCriteria=" );
		out.append( getCRMCriteria() );
		out.append( " dispositionCriteria=" );
		out.append( getDispositionCriteria() );
        out.append( " dialProfileFieldViewConfig=" );
        out.append( dialProfileFieldViewMode );
		out.append( " ctiForceToViewCavs=" );
        out.append( ctiForceToViewCavs );
		out.append( " dispositionsUILayout=" );
		out.append( dispositionsUILayout );
	}

	@Override
	public boolean isIdentical( Object other )
	{
		// An object of any other type, or null, is not identical.
		if ( other instanceof DialProfileFullValue )
		{
			DialProfileFullValue that = (DialProfileFullValue)other;

			// Starts from the base comparison and ANDs in each extra field, so one difference
			// anywhere makes the result false.
			boolean lEquals = super.isIdentical( other );

			if ( CRMCriteria == null )
				lEquals = lEquals && (that.CRMCriteria == null);
			else
				lEquals = lEquals && CRMCriteria.equals( that.CRMCriteria );

			if ( dispositionCriteria == null )
				lEquals = lEquals && (that.dispositionCriteria == null);
			else
				lEquals = lEquals && dispositionCriteria.equals( that.dispositionCriteria );
			
			if ( dialProfileFieldViewMode == null )
			    lEquals = lEquals && (that.dialProfileFieldViewMode == null);
			else 
			    lEquals = lEquals && dialProfileFieldViewMode.equals( that.dialProfileFieldViewMode );

            // Because fieldViews is final and initialised, only the equals branch runs here.
            if ( getFieldViews() == null )
                lEquals = lEquals && (that.getFieldViews() == null);
            else
                lEquals = lEquals && getFieldViews().equals( that.getFieldViews() );

            lEquals = lEquals && 
                    ctiForceToViewCavs == that.ctiForceToViewCavs;

            if ( dispositionsUILayout == null )
            	lEquals = lEquals && (that.dispositionsUILayout == null);
            else
    			lEquals = lEquals && dispositionsUILayout.equals( that.dispositionsUILayout );
            
			return lEquals;
		}

		return false;
	}
	
	@Override
	public int hashCode() {
	    // Mixes the same six fields that isIdentical checks into the base hash with multiplier 37;
	    // the flag adds 1231 when true and 1237 when false.
	    int result = super.hashCode();
	    result = 37 * result + (CRMCriteria != null ? CRMCriteria.hashCode() : 0);
	    result = 37 * result + (dispositionCriteria != null ? dispositionCriteria.hashCode() : 0);
	    result = 37 * result + (dialProfileFieldViewMode != null ? dialProfileFieldViewMode.hashCode() : 0);
	    result = 37 * result + (getFieldViews() != null ? getFieldViews().hashCode() : 0);
        result = 37 * result + (ctiForceToViewCavs ? 1231 : 1237);
        result = 37 * result + (dispositionsUILayout != null ? dispositionsUILayout.hashCode() : 0);
	    
	    return result;
}
}
