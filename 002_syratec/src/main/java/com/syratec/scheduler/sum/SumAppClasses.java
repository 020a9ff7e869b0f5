package com.syratec.scheduler.sum;

import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.scheduler.AppType;
import com.syratec.scheduler.BaseAppClasses;
import com.syratec.scheduler.CommonAppClasses;
import com.syratec.scheduler.ScheduleType;
import com.syratec.util.DayOfWeek;
import com.syratec.util.GeneralMethodsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;

public abstract class SumAppClasses {

	/** Name for realtime SCHEDULED imports to be set */
	public static final String		DEFAULT_SCHEDULED_NAME			= "Scheduled update";

	/** Name for realtime IMMEDIATE imports to be set */
	public static final String		DEFAULT_IMMEDIATE_NAME			= "Immediate update";

	/** Name for realtime REALTIME imports to be set */
	public static final String		DEFAULT_REALTIME_NAME			= "Realtime update";

	/** Execution time for Immediate execution schedules */
	public static final Date		IMMEDIATE_EXECUTION_DATE		= new Date( 21285060000L );

	public static final String		SELF_EXECUTION_FTP_SERVER		= "sum.tmp";

	/** Add operation in case of update/insert (some records added, some modified) */
	public static final int			OPERATION_ADD					= 0;

	/** Remove operation in case of update/insert (some records added, some modified) */
	public static final int			OPERATION_REMOVE				= 1;

	/**
	 * Type of lists which can be imported
	 */
	public enum SumImportType {
		CRM( "Contacts" ), CALL_LIST( "Call List" ), DISPOSITIONS( "Dispositions" ), DNC( "DNC" );

		private final String humanName;

		private SumImportType( String humanName ) {
			this.humanName = humanName;
		}

		public String humanName() {
			return humanName;
		}

		public ObjectType toObjectType() {
			switch (this) {
				case CALL_LIST :
					return ObjectType.LIST;
				case CRM :
					return ObjectType.CRM;
				case DISPOSITIONS :
					return ObjectType.DISPOSITION;
				case DNC :
					// DNC appears in the enum but has no object type; converting it always throws.
					throw new UnsupportedOperationException( "DNC SumImportType is not supported now." ); //NON-NLS
				default:
					throw new IllegalArgumentException( "Unknown SumImportType " + this );
			}
		}
	}

	/**
	 * Additional checks and warnings at import
	 */
	public enum WarningFlag {
		/**
		 * Alerting if field key set contains non keyfields which already values in CRM
		 */
		EXISTS,

		/**
		 * Alerting if field key set contains non keyfields which
		 * does not have values in some of CRM records
		 */
		NOT_EXISTS,

		/**
		 * Alerting if field key set contains non keyfields which has at least one value
		 * on several CRM records
		 */
		MULTI_MATCH,
		;
	}

	/**
	 * Modes of CRM add operation
	 */
	public enum CrmAddMode {
		/** Add all crm data */
		ALL,

		/** Do not import data for crm */
		SKIP,
		;
	}

	/**
	 * Modes of CRM update operation
	 */
	public enum CrmUpdMode {

		/** updates all records if range */
		ALL,

		/** updates if One (and only one) record is found */
		IF_SINGLE,

		/** updates first record in case of multiple records */
		FIRST_ONLY,

		/** Do not import data for crm */
		SKIP,
		;
	}

	/**
	 * Modes of CRM remove operation
	 */
	public enum CrmDelMode {

		/** removes all found records */
		ALL,

		/** removes if single (and only one) record is found */
		IF_SINGLE,

		/** removes all found records except first one */
		EXCEPT_FIRST,

		/** Do not remove crm records */
		SKIP,
		;
	}

	/**
	 * List add modes (i.e. what should we do if crm record exists)
	 */
	public enum ListAddMode {

		/** add all crm records */
		ALL,

		/** adds if single (and only one) record is found */
		IF_SINGLE,

		/** adds first crm record only */
		FIRST_ONLY,

		/** do not import */
		SKIP,

		;
	}

	/**
	 * List remove modes (i.e. what should we do if more than one crm record exists)
	 */
	public enum ListDelMode {

		/** remove all list records */
		ALL,

		/** removes if single (and only one) record is found */
		IF_SINGLE,

		/** leave first founded record and deletes others */
		EXCEPT_FIRST,

		/** do not import */
		SKIP,
		;
	}

	/**
	 * DNC Import
	 */
	public enum DncImportMode {

		/** Add to DNC records from specified file */
		ADD,

		/** Remove from DNC records from specified file */
		REMOVE,

		;
	}

	/**
	 * Disposition import modes
	 */
	public enum DispUpdMode {

		ALL,

		IF_SINGLE,

		SKIP;
	}

	/**
	 * Call now filter types
	 */
	public enum CallNowFilter {
		/** Imports all recods and possible calls it */
		ALL,

		/** Imports all recods and calls if crm record was not presend before update  */
		IF_NEW_CRM,

		/** Imports all recods and calls if crm record was not presend before update and is in
		 * call list */
		IF_WAS_IN_CRM_NEW_IN_LIST,

		/** Import data only */
		NONE,
		;
	}

	/**
	 * Data format of the post-import callback
	 */
	public enum CallbackDataType {
		XML, JSON,

	}

	public static class CallbackSettings implements Serializable {

		private final String				url;
		private final String				authProfileName;
		private final CallbackDataType		dataType;

		public CallbackSettings( CallbackSettings callbackSettings ) {
			this.url = callbackSettings.url;
			this.authProfileName = callbackSettings.authProfileName;
			this.dataType = callbackSettings.dataType;
		}

		public CallbackSettings( String url, String authProfileName, CallbackDataType dataType ) {
			this.url = url;
			this.authProfileName = authProfileName;
			this.dataType = dataType;
		}

		public String getUrl() {
			return url;
		}

		public String getAuthProfileName() {
			return authProfileName;
		}

		public CallbackDataType getDataType() {
			return dataType;
		}

		@Override
		public String toString() {
			// Prints a null field as the word null and other fields in single quotes, so a null
			// and the text "null" look different; fields are separated by semicolons.
			return (url == null ? "null" : "'" + url + "'") + ";"
					+ (authProfileName == null ? "null" : "'" + authProfileName + "'") + ";"
					+ dataType;
		}

	}

	/**
	 * Custom required SUM mapping field (linking SUM Object field and
	 * col index)
	 */
	public static class SumMappingField implements Serializable {
		private static final long	serialVersionUID = 1L;

		private final String		fieldName;
		private final int			column;
		private final boolean		isKey;
		private final boolean		isCaseSensitive;

		public SumMappingField( String fieldName, int column, boolean isKey ) {
			// Search on this field is case-insensitive by default.
			this(fieldName,column,isKey,false);
		}
		public SumMappingField( String fieldName, int column, boolean isKey, boolean isCaseSensitive ) {
			this.fieldName = fieldName;
			this.column = column;
			this.isKey = isKey;
			this.isCaseSensitive = isCaseSensitive;
		}

		/**
		 * Corresponding column index
		 */
		public int getColumn() {
			return column;
		}

		/**
		 * Corresponding field name
		 */
		public String getFieldName() {
			return fieldName;
		}

		/**
		 * Returns true in case of field search should be case sensitive.
		 */
		public boolean isCaseSensitive() {
			return isCaseSensitive;
		}

		/**
		 * Returns true in case of field is involved in search operation
		 */
		public boolean isKey() {
			return isKey;
		}

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			// Produces name;column;key;caseSensitive, with both booleans shown as Y or N, for
			// example "phone;2;Y;N".
			sb.append( fieldName ).append( ';' ).append( column ).append( ';' ).append( isKey ? 'Y' : 'N' )
					.append( ';' ).append( isCaseSensitive ? 'Y' : 'N' );

			return sb.toString();
		}
	}

	// ======================================================================

	public static class SumMapping extends CommonAppClasses.CommonAuxEntity {
		private static final long	serialVersionUID	= 1L;

		/** Mapping fields list by content */
		private ArrayList<SumMappingField>	fieldsList			= null;

		/**
		 * Column by number
		 */
		private Integer						dispColumn			= null;

		/** Use user input for dispositions */
		private boolean						useUserDisp			= false;

		/** Disposition name font user (in case of useUserDisp=true) */
		private String						userDispName		= null;

		/**
		 * Column for determine whether to make call now or not
		 */
		private Integer						callNowColumn		= null;
		private Integer						callTimeColumn		= null;

		@Override
		protected GeneralMethodsHelper.NamedFieldsHolder getObjectFields() {
			return super.getObjectFields().
					append( "fieldsList", fieldsList ).
					append( "dispColumn", dispColumn ).
					append( "useUserDisp", useUserDisp ).
					append( "userDispName", userDispName ).
					append( "callNowColumn", callNowColumn ).
					append( "callTimeColumn", callTimeColumn );
		}

		/**
		 * List of custom mapping if there is any predefined fields for destination CRM
		 * this field will be ignored.
		 */
		public ArrayList<SumMappingField> getFieldsList() {
			return fieldsList;
		}
		public void setFieldsList( Collection<SumMappingField> fieldsList ) {
			modified();
			// Stores a copy, so later changes to the caller's collection do not reach the mapping;
			// null stays null.
			this.fieldsList = SumAppClasses.copyList( fieldsList );
		}

		/**
		 * Column by id (i.e. exact column name to be taken from file for disposition)
		 */
		public Integer getDispColumn() {
			return dispColumn;
		}
		public void setDispColumn( Integer dispColumn ) {
			modified();
			this.dispColumn = dispColumn;
		}

		/** Use user input for dispositions */
		public boolean getUseUserDisp() {
			return useUserDisp;
		}
		public void setUseUserDisp( boolean useUserDisp ) {
			modified();
			this.useUserDisp = useUserDisp;
		}

		/** Disposition name font user (in case of useUserDisp=true) */
		public String getUserDispName() {
			return userDispName;
		}
		public void setUserDispName( String userDispName ) {
			modified();
			this.userDispName = userDispName;
		}

		/**
		 * Column for determine whether to make call now or not
		 */
		public Integer getCallNowColumn() {
			return callNowColumn;
		}
		public void setCallNowColumn( Integer callNowColumn ) {
			modified();
			this.callNowColumn = callNowColumn;
		}

		public void setCallTimeColumn( Integer callTimeColumn ) {
			this.callTimeColumn = callTimeColumn;
		}

		public Integer getCallTimeColumn() {
			return callTimeColumn;
		}

		@Override
		public SumMapping clone() {
			final SumMapping result = (SumMapping) super.clone();
			// The clone gets its own copy of the field list, so changing one list never changes
			// the other.
			result.fieldsList = SumAppClasses.copyList( fieldsList );
			return result;
		}
	}

	// ======================================================================

	public enum SumDataTypeErrorProcessing {
		REPORT_AS_ERROR, TREAT_AS_BLANK,
		;
	}

	// ======================================================================

	/**
	 * Single import line information
	 */
	public static class SumTask extends CommonAppClasses.CommonTask<SumAppClasses.SumMapping> {
		/**
		 * The per-key-fields limit has a default of 10 and a ceiling of 100000; this class itself
		 * checks neither value.
		 */
		public static final int	DEFAULT_MAX_CRM_RECORDS_PER_KEY_FIELDS	= 10;
		public static final int	MAX_MAX_CRM_RECORDS_PER_KEY_FIELDS		= 100000;

		private static final long			serialVersionUID					= 1L;

		private String						fileName							= null;

		/** Import place */
		private SumAppClasses.SumImportType				type				= null;

		/** Separator for imported files */
		private String						separator							= null;

		/** Begin file line */
		private int							skipLines							= 0;

		private int							maxCrmRecordsPerKeyFields			= 0;

		private SumAppClasses.CrmAddMode				crmAddMode					= null;	// add modes

		private SumAppClasses.CrmUpdMode				crmUpdMode					= null;	// update modes

		private SumAppClasses.CrmDelMode				crmDelMode					= null;	// delete modes

		private SumAppClasses.ListAddMode			listAddMode					= null;	// add list modes

		private SumAppClasses.ListDelMode				listDelMode					= null;	// delete from list mode

		private SumAppClasses.DispUpdMode				dispUpdMode					= null;

		private SumAppClasses.DncImportMode			dncImportMode				= null;	// dnc import mode

		/** When true DNC is cleaned before import */
		private boolean						cleanBeforeImport					= false;

		/** Is import should add crm record to MANY campaigns */
		private boolean						isMultiCampaign						= false;

		/**
		 * Call now filter
		 */
		private CallNowFilter				callNowFilter						= null;

		/**
		 * Call time value
		 */
		private Long						callTimeValue						= null;

		/**
		 * Warnings caught by import
		 */
		private Set<WarningFlag>			warnFlags							= EnumSet.noneOf( WarningFlag.class );

		/**
		 * Call list to importData to
		 */
		private Long						callListId							= null;

		/**
		 * If isMultiCampaign then a campaigns to importData to.
		 */
		private Set<Long>					campaignsIds						= new TreeSet<Long>();

		/**
		 * If mapping is not by file header or field names comparing failed specify spicial errors processing type.
		 */
		private SumDataTypeErrorProcessing	dataTypeErrorProcessing				= SumDataTypeErrorProcessing.REPORT_AS_ERROR;

		private boolean						allowDataCleanup					= false;


		/**
		 * Needed to remove '+' and add country code to numbers.
		 * If it not set - countryCode parameter must have number with '+' and '00' prefixes.
		 */
		private String countryCode										= null;

		/**
		 * Contain Calback URL and Auth Profile info
		 */

		private CallbackSettings callbackSettings = null;
		@Override
		protected GeneralMethodsHelper.NamedFieldsHolder getObjectFields() {
			return super.getObjectFields().
					append( "fileName", fileName ).
					append( "type", type ).
					append( "separator", separator ).
					append( "skipLines", skipLines ).
					append( "maxCrmRecordsPerKeyFields", maxCrmRecordsPerKeyFields ).
					append( "crmAddMode", crmAddMode ).
					append( "crmUpdMode", crmUpdMode ).
					append( "crmDelMode", crmDelMode ).
					append( "listAddMode", listAddMode ).
					append( "listDelMode", listDelMode ).
					append( "dispUpdMode", dispUpdMode ).
					append( "dncImportMode", dncImportMode ).
					append( "cleanBeforeImport", cleanBeforeImport ).
					append( "isMultiCampaign", isMultiCampaign ).
					append( "callNowFilter", callNowFilter ).
					append( "callTimeValue", callTimeValue ).
					append( "warnFlags", warnFlags ).
					append( "callListId", callListId ).
					append( "campaignsIds", campaignsIds ).
					append("dataTypeErrorProcessing", dataTypeErrorProcessing).
					append("allowDataCleanup", allowDataCleanup).
					append("countryCode", countryCode).
					append("callbackSettings",callbackSettings);
		}

		/**
		 * Filename for task execution
		 */
		public String getFileName() {
			return fileName;
		}

		public void setFileName( String fileName ) {
			modified();
			this.fileName = fileName;
		}

		public SumAppClasses.SumImportType getType() {
			return type;
		}

		public void setType( SumAppClasses.SumImportType type ) {
			modified();
			this.type = type;
		}

		public String getSeparator() {
			return separator;
		}

		public void setSeparator( String separator ) {
			modified();
			this.separator = separator;
		}

		public int getSkipLines() {
			return skipLines;
		}

		public void setSkipLines( int skipLines ) {
			modified();
			this.skipLines = skipLines;
		}

		public int getMaxCrmRecordsPerKeyFields() {
			return maxCrmRecordsPerKeyFields;
		}
		public void setMaxCrmRecordsPerKeyFields(int maxCrmRecordsPerKeyFields) {
			modified();
			this.maxCrmRecordsPerKeyFields = maxCrmRecordsPerKeyFields;
		}

		public SumAppClasses.CrmAddMode getCrmAddMode() {
			return crmAddMode;
		}

		public void setCrmAddMode( SumAppClasses.CrmAddMode crmAddMode ) {
			modified();
			this.crmAddMode = crmAddMode;
		}

		public SumAppClasses.CrmUpdMode getCrmUpdMode() {
			return crmUpdMode;
		}

		public void setCrmUpdMode( SumAppClasses.CrmUpdMode crmUpdMode ) {
			modified();
			this.crmUpdMode = crmUpdMode;
		}

		public SumAppClasses.CrmDelMode getCrmDelMode() {
			return crmDelMode;
		}

		public void setCrmDelMode( SumAppClasses.CrmDelMode crmDelMode ) {
			modified();
			this.crmDelMode = crmDelMode;
		}

		public SumAppClasses.ListAddMode getListAddMode() {
			return listAddMode;
		}

		public void setListAddMode( SumAppClasses.ListAddMode listAddMode ) {
			modified();
			this.listAddMode = listAddMode;
		}

		public SumAppClasses.ListDelMode getListDelMode() {
			return listDelMode;
		}

		public void setListDelMode( SumAppClasses.ListDelMode listDelMode ) {
			modified();
			this.listDelMode = listDelMode;
		}

		public SumAppClasses.DncImportMode getDncImportMode() {
			return dncImportMode;
		}

		public void setDncImportMode( SumAppClasses.DncImportMode dncImportMode ) {
			modified();
			this.dncImportMode = dncImportMode;
		}

		public SumAppClasses.DispUpdMode getDispUpdMode() {
			return dispUpdMode;
		}

		public void setDispUpdMode( SumAppClasses.DispUpdMode dispUpdMode ) {
			modified();
			this.dispUpdMode = dispUpdMode;
		}

		/** When true DNC is cleaned before import */
		public boolean getCleanBeforeImport() {
			return cleanBeforeImport;
		}

		/** When true DNC is cleaned before import */
		public void setCleanBeforeImport( boolean cleanBeforeImport ) {
			modified();
			this.cleanBeforeImport = cleanBeforeImport;
		}

		/** Is import should add crm record to MANY campaigns */
		public boolean isMultiCampaign() {
			return isMultiCampaign;
		}
		public void setMultiCampaign( boolean isMultiCampaign ) {
			modified();
			this.isMultiCampaign = isMultiCampaign;
		}

		/**
		 * Call now filter
		 */
		public CallNowFilter getCallNowFilter() {
			return callNowFilter;
		}

		/**
		 * Call now filter
		 */
		public void setCallNowFilter( CallNowFilter callNowFilter ) {
			modified();
			this.callNowFilter = callNowFilter;
		}

		public void setCallTimeValue( Long callTimeValue ) {
			modified();
			this.callTimeValue = callTimeValue;
		}

		public Long getCallTimeValue() {
			return callTimeValue;
		}

		/**
		 * Warnings caught by import
		 */
		public Set<WarningFlag> getWarnFlags() {
			// Callers receive a read-only view, so every change has to go through the setter,
			// which records the modification.
			return Collections.unmodifiableSet( warnFlags );
		}

		/**
		 * Warnings caught by import
		 */
		public void setWarnFlags( Collection<WarningFlag> warnFlags ) {
			modified();
			// The existing set is cleared and refilled rather than replaced, so it keeps its
			// EnumSet type; a null argument leaves it empty.
			this.warnFlags.clear();
			if (warnFlags != null) {
				this.warnFlags.addAll( warnFlags );
			}
		}

		/**
		 * Call list to importData to
		 */
		public Long getCallListId() {
			return callListId;
		}

		/**
		 * Call list to importData to
		 */
		public void setCallListId( Long callListId ) {
			modified();
			this.callListId = callListId;
		}

		/**
		 * If isMultiCampaign then a campaigns to importData to.
		 */
		public Set<Long> getCampaignsIds() {
			return Collections.unmodifiableSet( campaignsIds );
		}

		/**
		 * If isMultiCampaign then a campaigns to importData to.
		 */
		public void setCampaignsIds( Collection<Long> campaignsIds ) {
			modified();
			// The TreeSet is refilled the same way, so ids stay sorted and duplicates collapse; a
			// null argument leaves it empty.
			this.campaignsIds.clear();
			if (campaignsIds != null) {
				this.campaignsIds.addAll( campaignsIds );
			}
		}

		/**
		 * If mapping is not by file header or field names comparing failed specify spicial errors processing type.
		 */
		public SumDataTypeErrorProcessing getDataTypeErrorProcessing() {
			return dataTypeErrorProcessing;
		}
		/**
		 * This setter does not call modified(), and neither do those for allowDataCleanup,
		 * countryCode and callTimeColumn.
		 */
		public void setDataTypeErrorProcessing( SumDataTypeErrorProcessing dataTypeErrorProcessing ) {
			this.dataTypeErrorProcessing = dataTypeErrorProcessing;
		}

		/** Should we remove old data after import?  */
		public boolean isAllowDataCleanup() {
			return allowDataCleanup;
		}
		public void setAllowDataCleanup( boolean allowDataCleanup ) {
			this.allowDataCleanup = allowDataCleanup;
		}

		/**
		 * Needed to remove '+' and add country code to numbers.
		 * If it not set - countryCode parameter must have number with '+' and '00' prefixes.
		 */
		public String getCountryCode() {
			return countryCode;
		}
		/**
		 * Needed to remove '+' and add country code to numbers.
		 * If it not set - countryCode parameter must have number with '+' and '00' prefixes.
		 */
		public void setCountryCode( String countryCode ) {
			this.countryCode = countryCode;
		}

		/**
		 * Getting Callback URL and Auth Profile info
		 */
		public CallbackSettings getCallbackSettings() {
			// Created lazily with all three fields null, so callers never receive null; this
			// assignment does not call modified(), unlike the setter.
			if (callbackSettings == null){
				callbackSettings = new CallbackSettings( null, null, null );
			}
			return callbackSettings;
		}

		/**
		 * Setting Callback URL and Auth Profile info
		 */
		public void setCallbackSettings( CallbackSettings callbackSettings ) {
			modified();
			this.callbackSettings = callbackSettings;
		}

		@Override
		public SumTask clone() {
			final SumTask result = (SumTask) super.clone();
			// Set fields get fresh copies so the clone and the original never share mutable
			// collections; callbackSettings is copied the same way.
			result.campaignsIds = campaignsIds == null ? null : new TreeSet<Long>( campaignsIds );
			result.warnFlags = warnFlags == null ? null : EnumSet.copyOf( warnFlags );
			result.callbackSettings = callbackSettings == null ? null : new CallbackSettings(callbackSettings );
			return result;
		}
	}

	// ======================================================================

	/**
	 * Task schedule for SUM application item contains type information detail
	 * for each schedule
	 */
	public static class SumSchedule extends CommonAppClasses.CommonSchedule<SumAppClasses.SumMapping, SumAppClasses.SumTask> {
		private static final long	serialVersionUID	= 2L;

		/**
		 * Attribute holder to get report in encoded format.
		 */
		public static final String		ATTR_REPORT				= "ATTR_REPORT";

		/** Credentials for FTP upload/download files */
		private FTCredentials	ftCredentials		= new FTCredentials( null, null, null );

		/** Emails for report sending */
		private String			emails				= null;

		@Override
		protected GeneralMethodsHelper.NamedFieldsHolder getObjectFields() {
			return super.getObjectFields().
					append( "ftCredentials", ftCredentials ).
					append( "emails", emails );
		}

		@Override
		public void updateNextRunTime( boolean forceNewDate ) {
			// A missing type or a non-scheduled type always clears the next run time, whatever the
			// start date.
			if ( getType() == null || !getType().isScheduled() ) {
				// no schedule
				setNextRunTime( null );
			}
			else if ( SumAppClasses.IMMEDIATE_EXECUTION_DATE.equals( getStartDate() ) ) {
				// fixed date for immediate import (not running)
				final Long nextRunTime = getNextRunTime();
				if (nextRunTime != null &&
						nextRunTime.longValue() == SumAppClasses.IMMEDIATE_EXECUTION_DATE.getTime() )
				{
					// nextRunTime must be "null" for smooth run
					setNextRunTime( null );
				}
				else {
					setNextRunTime( SumAppClasses.IMMEDIATE_EXECUTION_DATE.getTime() );
				}
			}
			else {
				super.updateNextRunTime( forceNewDate );
			}
		}

		/** Credentials for FTP upload/download files */
		public FTCredentials getFtCredentials() {
			return ftCredentials;
		}
		/** Credentials for FTP upload/download files */
		public void setFtCredentials( FTCredentials ftCredentials ) {
			modified();
			this.ftCredentials = ftCredentials;
		}

		/** Emails for report sending */
		public String getEmails() {
			return emails;
		}
		/** Emails for report sending */
		public void setEmails( String emails ) {
			modified();
			this.emails = emails;
		}

		@Override
		public SumSchedule clone() {
			return (SumSchedule) super.clone();
		}

		/**
		 * Creates copy of object with id changed to <code>null</code> for all entities.
		 * This allows usage as template for other schedules.
		 */
		public SumSchedule copy() {
			// The clone comes first so the ids are cleared only on the copy, never on this
			// schedule; resetId skips any entity that is null.
			final SumSchedule result = clone();
			resetId( result );
			resetId( result.getAuxEntity() );
			resetId( result.getTask() );
			// Casts the task to SumTask to reach its mapping; a task of any other type would fail
			// here with ClassCastException.
			resetId( result.getTask().getAuxEntity() );
			return result;
		}

		private void resetId( BaseAppClasses.BaseAppObject obj ) {
			if (obj != null) {
				obj.setId( null );
			}
		}

		@Override
		public String debugName() {
			return getType() + "/" + getId();
		}

		/**
		 * Negative schedule ID's indicates external entity
		 */
		public boolean isVirtual() {
			// Unboxes getId(), so calling this on a schedule whose id is still null throws
			// NullPointerException; negative ids mark external entities.
			return getId() < 0;
		}
	}

	// ======================================================================

	private static <ValueType> ArrayList<ValueType> copyList( Collection<ValueType> source ) {
		// A null source gives null rather than an empty list.
		return source == null ? null : new ArrayList<ValueType>( source );
	}
	
	/**
	 * creates the most common realtime schedule
	 * @param fields - the assigned column names accordingly their order in the line
	 */
	public static SumAppClasses.SumSchedule createCommonRealtimeSchedule(
			SumImportType importType,
			Long partitionId,
			String scheduleName,
			String email,
			String separator,
			boolean skipHeader,
			SumMappingField ... fields){
		
		
		SumSchedule schedule = new SumSchedule();
		schedule.setAppType(AppType.SUM);
		schedule.setDaysOfWeek(EnumSet.allOf(DayOfWeek.class));
		schedule.setEmails(email);
		schedule.setEnabled(true);
		schedule.setName(scheduleName);
		schedule.setPartitionId(partitionId);
		schedule.setType(ScheduleType.RealtimeUI);
				
		SumTask task = new SumTask();
		// Every CRM, list and disposition mode defaults to SKIP, and no calls are placed, so
		// callers must turn on the operations they need.
		task.setCallNowFilter(CallNowFilter.NONE);
		task.setCrmAddMode(CrmAddMode.SKIP);
		task.setCrmDelMode(CrmDelMode.SKIP);
		task.setCrmUpdMode(CrmUpdMode.SKIP);
		task.setDispUpdMode(DispUpdMode.SKIP);
		task.setListAddMode(ListAddMode.SKIP);
		task.setListDelMode(ListDelMode.SKIP);
		task.setSeparator(separator);
		// When a header is skipped, exactly one leading line is dropped.
		task.setSkipLines(skipHeader ? 1 : 0);
		task.setType(importType);
		// All three warning checks are enabled by default.
		task.setWarnFlags(Arrays.asList(WarningFlag.EXISTS, WarningFlag.MULTI_MATCH, WarningFlag.NOT_EXISTS));
		
		
		
		SumMapping mapping = new SumMapping();
		mapping.setAppType(AppType.SUM);
		mapping.setCallNowColumn(null);
		mapping.setUseUserDisp(false);
		// Copying the varargs into a list keeps their order, which matches the column order in
		// each line.
		ArrayList<SumMappingField> sumFieldsMapping = new ArrayList<>(fields.length);
		for(SumMappingField field : fields){
			sumFieldsMapping.add(field);
		}
		
		mapping.setFieldsList(sumFieldsMapping);
		task.setAuxEntity(mapping);
		
		schedule.setTask(task);
	
		
		
		return schedule;
	}

}
