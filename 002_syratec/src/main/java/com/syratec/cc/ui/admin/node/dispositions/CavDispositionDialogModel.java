/*
 * Holds the editing state behind the disposition rule dialog: a working copy of the rule, its
 * destination variable, the source type, and either a predefined source variable or a constant.
 * onValueChanged rebuilds this state from the old value. The setters change one field and call
 * notifyListeners only on a real change. createNewValue validates the state and writes the source
 * and destination into the copy. Constants are stored per destination full name, so a typed value
 * survives switching the destination away and back.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.DispositionCCFSource;
import com.syratec.cc.interfaces.DispositionCCFSourceType;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypeExceptionTranslator;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.inf.interfaces.CustomDataType;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

class CavDispositionDialogModel extends AbstractValueDialogModel<DispositionCCFFullValue>
{
	private static final Logger	LOG	= new Logger( CavDispositionDialogModel.class );

	/**
	 * Candidate source variables: the valid variables minus the destination, filtered to those
	 * type-compatible with it; rebuilt whenever the destination is set.
	 */
	private final ArrayList<CAVFullValue> availableCavs = new ArrayList<CAVFullValue>();
	
	private final HashMap<String,String> constValues = new HashMap<String,String>();
	private final PDDispositionFullValue domainDisposition;
	/**
	 * Variable ids already used by other rules; getValidCavs excludes them.
	 */
	private final Collection<Long> usedCavIds;
	
	private DispositionCCFFullValue domainDefaultValue;
	private DispositionCCFFullValue 	value;
	private DispositionCCFSourceType	type;
	private CAVFullValue 		destinationCav; 
	private CAVFullValue		cav;
	private final TypeSettings typeSettings;

	/**
	 * The fields must be set before onValueChanged, because it reads domainDisposition and,
	 * through getValidCavs, usedCavIds.
	 */
	protected CavDispositionDialogModel(DispositionCCFFullValue oldValue, Long domainDispositionId, Collection<Long> usedCavIds, TypeSettings typeSettings)
	{
		super(oldValue);
		LOG.entering( "<init>" , new Object[]{oldValue} );

		domainDisposition = AdminObjectUtils.getDispositionValue(domainDispositionId);
		this.usedCavIds = usedCavIds;
		this.typeSettings  = typeSettings;
		onValueChanged();
	}
	
	public boolean isNewObject()
	{
		// A null or -1 id marks a rule that has not been stored yet.
		return getOldValue().getId()==null || getOldValue().getId()==-1L;
	}

	public boolean isDomainDisposition() {
		// New rules count as belonging to the domain disposition; existing ones count only when
		// their disposition id equals the domain's id.
		return isNewObject() || getOldValue().getDispositionId().equals(domainDisposition.getId());
	}

	public DispositionCCFFullValue getDomainDefaultValue() {
		return domainDefaultValue;
	}

	/**
	 * Keeps the first rule of the domain disposition whose destination matches the current one, or
	 * null when none matches.
	 */
	private void findDomainDefaultCCFValue() {
		domainDefaultValue = null;
		for (DispositionCCFFullValue ccf : domainDisposition.getCCFFulls()) {
			if (ccf.getDestinationCavId() == destinationCav.getId()) {
				domainDefaultValue = ccf;
				break;
			}
		}
	}


	/**
	 * The destination is resolved first because findDomainDefaultCCFValue and updateAvailableCavs
	 * both read it. A rule with no source leaves the type null, meaning no overwrite. An existing
	 * constant is stored under the destination's full name, where getConstantValue looks it up.
	 */
	protected void onValueChanged()
	{
		value = SerializableObject.copy(getOldValue());
		destinationCav = AdminObjectUtils.getCavFullValue(value.getDestinationCavId());
		findDomainDefaultCCFValue();
		updateAvailableCavs();
		DispositionCCFSource ccfSource = value.getCCFSource();
		type = ccfSource==null ? null : ccfSource.getType();
		if( type!=null )
		{
			switch( type )
			{
			case PREDEFINED_CAV:
				cav = AdminObjectUtils.getCavFullValue( ccfSource.getCavId() );
				break;
			case CONST:
				constValues.put( destinationCav.getFullName(), ccfSource.getConstantValue() );
				break;
			default:
				throw new IllegalArgumentException( "Unknown DispositionCCFSourceType:" + type );
			}
		}
	}

	/**
	 * A null type writes a null source, meaning no overwrite. CONST rejects a blank value and
	 * turns a ValidateException into a translated TypeException. PREDEFINED_CAV rejects a missing
	 * variable. The destination id is written in every successful case.
	 */
	@Override
	protected DispositionCCFFullValue createNewValue() throws ModelException
	{
		DispositionCCFSource ccfSource = null;
		
		if ( type != null )
        {
			switch ( type )
			{
			case CONST:
			{
				String constantValue = constValues.get( destinationCav.getFullName() );
				if( StrUtils.isBlank( constantValue ) )
					throw new ModelException( Messages.WAR_CONSTANT_EMPTY );
				
				try
				{
					ValidatorFactory.create( destinationCav.getType(), destinationCav.getFieldRestrictions(), typeSettings.getNumberFormat() )
						.validate( constantValue );
				}
				catch( ValidateException e )
				{
					throw new TypeException( TypeExceptionTranslator.translate( e ) );
				}
				ccfSource = new DispositionCCFSource(type, null, constantValue);
				break;
			}
			case PREDEFINED_CAV:
				if( cav==null )
					throw new ModelException( Messages.WAR_CAV_EMPTY );
				
				ccfSource = new DispositionCCFSource(type, cav.getId(), null);
				break;
			default:
				throw new IllegalArgumentException( "Unknown DispositionCCFSourceType:" + type );
			}
		}
		
		value.setCCFSource( ccfSource );
		value.setDestinationCavId( destinationCav.getId() );

		return value;
	}


	public CAVFullValue getDestinationCAV()
	{
		return destinationCav;
	}

	/**
	 * Has an effect only for new rules and a different, non-null destination. The candidate list
	 * is recomputed and the source variable defaults to its first entry, or to null when the list
	 * is empty.
	 */
	public void setDestinationCAV( CAVFullValue destinationCav )
	{
		LOG.entering("setDestinationCAV", new Object[] {destinationCav} );
		if( isNewObject() && !destinationCav.equals( this.destinationCav ) )
		{
			this.destinationCav = destinationCav;
			
			updateAvailableCavs();

			cav = availableCavs.isEmpty() ? null : availableCavs.iterator().next();
			
			notifyListeners();
		}
	}
	
	public Collection<CAVFullValue> getAvailableCavs()
	{
		return Collections.unmodifiableCollection( availableCavs );
	}

	private void updateAvailableCavs()
	{
		availableCavs.clear();
		availableCavs.addAll( getValidCavs() );

		// The destination is removed so a rule cannot copy a variable into itself.
		availableCavs.remove( destinationCav );
		
		CollectionUtils.filter( availableCavs, new Predicate<CAVFullValue>()
		{
			@Override
			public boolean evaluate( CAVFullValue cav )
			{
				return isCompatible( destinationCav, cav );
			}
		} );
	}

	public Collection<CAVFullValue> getValidCavs()
	{
		Collection<CAVFullValue> cavs = new ArrayList<CAVFullValue>( AdminObjectUtils.getCavs() );

		CollectionUtils.filter( cavs, new Predicate<CAVFullValue>()
		{
			@Override
			public boolean evaluate( CAVFullValue cav )
			{
				return cav.isCCF() && !usedCavIds.contains( cav.getId() );
			}
		} );
		return cavs;
	}
	
	/**
	 * The check is directional: cav1 is treated as the target type and cav2 as the source that
	 * must fit into it.
	 */
	private static boolean isCompatible( CAVFullValue cav1, CAVFullValue cav2 )
	{
		LOG.trace( "isCompatible Cavs: " + cav1.getName() + " with " + cav2.getName() );
		CustomDataType target = new CustomDataType(cav1.getType(), cav1.getFieldRestrictions());
		CustomDataType source = new CustomDataType(cav2.getType(), cav2.getFieldRestrictions());
		boolean compatible = target.isCompatible( source );
		LOG.trace( compatible );
		return compatible;
	}

	/**
	 * Any non-null source type counts as overwriting, whichever kind it is.
	 */
	public boolean isOverwrited()
	{
		return type!=null;
	}
	
	public DispositionCCFSourceType getSourceType()
	{
		return type;
	}
	
	public void setSourceType( DispositionCCFSourceType type )
	{
		LOG.entering("setSourceType", new Object[] {type} );
		if( this.type!=type )
		{
			this.type = type;
			notifyListeners();
		}
	}
	
	public PDDispositionFullValue getDomainDisposition() {
		return domainDisposition;
	}
	
	public CAVFullValue getCAV()
	{
		return cav;
	}
	
	public void setCAV( CAVFullValue cav )
	{
		LOG.entering("setCAV", new Object[] {cav} );
		// Calls are ignored unless the source type is PREDEFINED_CAV, so combo changes made in
		// other modes are not recorded. The argument must be non-null.
		if( type==DispositionCCFSourceType.PREDEFINED_CAV && !cav.equals(this.cav) )
		{
			this.cav = cav;
			notifyListeners();
		}
	}
	
	public String getConstantValue()
	{
		return DispositionCCFSourceType.CONST ==type ? constValues.get( destinationCav.getFullName() ) : null;
	}
	
	/**
	 * Ignored unless the source type is CONST. For example, with "5" stored, setting "5" does
	 * nothing, while setting "6" stores it and notifies. Setting null when nothing is stored is
	 * also a no-op.
	 */
	public void setConstantValue( String value )
	{
		LOG.entering("setConstantValue", new Object[] {value} );
		if( DispositionCCFSourceType.CONST !=type )
			return;
		
		String constantValue = constValues.get( destinationCav.getFullName() );
		if( constantValue==null && value==null )
			return;
		
		if( constantValue==null || !constantValue.equals( value ) )
		{
			constValues.put( destinationCav.getFullName(), value );
			notifyListeners();
		}
	}

	public TypeSettings getTypeSettings() {
		return typeSettings;
	}
}
