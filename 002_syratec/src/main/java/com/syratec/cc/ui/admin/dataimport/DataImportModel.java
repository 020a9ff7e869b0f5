/*
 * Holds the whole state of the data import UI: target campaigns, data source (local file, FTP or
 * manual entry), schedule, CSV layout, the mapping of source columns to CRM fields, and the import
 * options. Many setters compare the old and new value and call dataChanged only on a real change;
 * the rest store silently and leave the refresh to a later notifying call. Changing the source,
 * local file, delimiter or header flag runs updateSourceFields, which re-parses the stored header
 * line into numbered source fields and resets every mapping to the null source field. The header
 * line is read once per file change by getCSVHeader, which tries strict UTF-8 and falls back to
 * ISO-8859-1.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.DataTypeErrorProcessing;
import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.csv.CSVImporter;
import com.syratec.csv.CSVReadException;
import com.syratec.db.CSVParser;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.DayOfWeek;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * The model for Data Import UI
 */
public class DataImportModel extends AbstractModel implements DataSourceModel, ScheduleModel,
		MappingModel, ConfigModel, CampaignsModel {
	private static final Logger LOG = new Logger(DataImportModel.class);
	/**
	 * Defaults serve as the initial values and as the reference for the reset methods and the
	 * isDefault checks below, so changing one here changes all three.
	 */
	private static final ListAddMode DEFAULT_LIST_ADD_MODE = ListAddMode.FIRST_MATCH;
	private static final ListRemoveMode DEFAULT_LIST_REMOVE_MODE = ListRemoveMode.ALL_MATCH;
	private static final boolean DEFAULT_CRM_ADD_FLAG = true;
	private static final boolean DEFAULT_CRM_UPDATE_FLAG = true;
	private static final DataTypeErrorProcessing DEFAULT_DATA_TYPE_ERROR_PROCESSING = DataTypeErrorProcessing.REPORT_AS_ERROR;
	private static final CRMUpdateMode DEFAULT_CRM_UPDATE_MODE = CRMUpdateMode.FIRST_MATCH;
	private static final CRMRemoveMode DEFAULT_CRM_REMOVE_MODE = CRMRemoveMode.ALL_MATCH;

	/**
	 * First line of the current local file as read by getCSVHeader; null when no file is chosen,
	 * the file is empty or reading failed.
	 */
	private String header;

	/**
	 * Filled once from the constructor argument and only exposed read-only.
	 */
	private final Collection<CampaignItem> campaigns = new ArrayList<CampaignItem>();
	private DataSource source = DataSource.LOCAL;
	private String localFileName, ftpFileName;
	private FTCredentials ftCredentials;

	private String scheduleName;
	/**
	 * All days start enabled; setWeekDayState toggles single days.
	 */
	private final Set<DayOfWeek> weekDays = EnumSet.allOf(DayOfWeek.class);
	/**
	 * Both start at the moment the model is built.
	 */
	private Calendar startDateTime = Calendar.getInstance();
	private Date endDate = new Date();

	private boolean hasHeader = true;
	private DelimiterType delimiterType = DelimiterType.COMMA;
	private String customDelimiter;
	private final Set<String> keyCRMFields = new HashSet<String>();
	/**
	 * After a rebuild the first element is always SourceField.NULL_SOURCE_FIELD, followed by the
	 * header columns numbered from 1.
	 */
	private final Collection<SourceField> sourceFields = new ArrayList<SourceField>();
	private final Collection<MappingItemImpl> mappingItems = new ArrayList<MappingItemImpl>();
	private DispositionSource dispositionSource = DispositionSource.DB;
	private String dispositionName = null;
	private SourceField dispositionSourceField = SourceField.NULL_SOURCE_FIELD;

	private ConfigMode configMode = ConfigMode.BASIC;
	private ImportAction importAction = ImportAction.ADD_RECORDS;
	private ListAddMode listAddMode = DEFAULT_LIST_ADD_MODE;
	private ListRemoveMode listRemoveMode = DEFAULT_LIST_REMOVE_MODE;
	private CRMUpdateMode crmUpdateMode = DEFAULT_CRM_UPDATE_MODE;
	private CRMRemoveMode crmRemoveMode = DEFAULT_CRM_REMOVE_MODE;
	private DataTypeErrorProcessing dataTypeErrorProcessing = DEFAULT_DATA_TYPE_ERROR_PROCESSING;
	private boolean limitMaxCrmRecordsPerKeyFields;
	private String maxCrmRecordsPerKeyFields;
	private boolean stopOnMultiMatch;
	private boolean dispositionWarningIfCRMNotFound;
	private boolean allowCRMUpdate;
	private boolean addNewCRM;
	private boolean cleanBeforeImport;
	private boolean updateExistingCRM;
	private boolean skipPreview;
	private boolean sendReportSummary;
	private String sendReportTo;
	private ErrorAction errorAction = ErrorAction.SKIP_ITEM;
	private String countryCode;

	public enum ErrorAction {
		SKIP_ITEM, CANCEL
	}

	/**
	 * A null campaign collection leaves the list empty. The header is still null here, so with the
	 * default LOCAL source and header flag the source field list becomes just the null source
	 * field.
	 */
	public DataImportModel(Collection<CampaignItem> campaigns) {
		LOG.entering("<init>", new Object[] { campaigns });
		if (campaigns != null) {
			this.campaigns.addAll(campaigns);
		}
		updateSourceFields();
	}

	@Override
	public Collection<CampaignItem> getCampaigns() {
		return Collections.unmodifiableCollection(campaigns);
	}

	@Override
	public DataSource getSource() {
		return source;
	}

	@Override
	public void setSource(DataSource source) {
		// Switching to MANUALLY forces the disposition to come from a source field; switching back
		// does not restore the previous disposition source. Every source change also resets all
		// mappings through updateSourceFields.
		if (this.source != source) {
			this.source = source;
			if (source == DataSource.MANUALLY) {
				dispositionSource = DispositionSource.SOURCE_FIELD;
			}
			updateSourceFields();
			dataChanged();
		}
	}

	@Override
	public String getFtpFileName() {
		return ftpFileName;
	}

	@Override
	public void setFtpFileName(String ftpFileName) {
		this.ftpFileName = ftpFileName;
	}

	@Override
	public FTCredentials getFtCredentials() {
		return ftCredentials;
	}

	@Override
	public void setFtCredentials(FTCredentials ftCredentials) {
		// Keeps its own FTCredentials instance, filled through copyFrom, instead of storing the
		// caller's reference.
		this.ftCredentials = new FTCredentials(null, null, null);
		this.ftCredentials.copyFrom(ftCredentials);
	}

	@Override
	public String getLocalFileName() {
		return localFileName;
	}

	@Override
	public void setLocalFileName(String localFileName) {
		// The file is read again only when the name actually changes; an unreadable file leaves
		// header null. Source fields are rebuilt only when the header is known, but dataChanged
		// fires in either case.
		if (!StrUtils.equals(this.localFileName, localFileName)) {
			this.localFileName = localFileName;
			header = getCSVHeader(localFileName);
			if (isHeaderKnown()) {
				updateSourceFields();
			}
			dataChanged();
		}
	}

	@Override
	public String getScheduleName() {
		return scheduleName;
	}

	@Override
	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	@Override
	public boolean isWeekDayEnabled(DayOfWeek day) {
		return weekDays.contains(day);
	}

	@Override
	public void setWeekDayState(DayOfWeek day, boolean enabled) {
		if (enabled) {
			weekDays.add(day);
		} else {
			weekDays.remove(day);
		}
	}

	@Override
	public Calendar getStartDateTime() {
		return startDateTime;
	}

	@Override
	public void setStartDateTime(Calendar startDateTime) {
		// Cloning means later changes to the caller's Calendar do not move the stored start; null
		// is accepted and stored as null.
		this.startDateTime = (startDateTime != null) ? (Calendar) startDateTime.clone() : null; // entire
																								// copy
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	@Override
	public void setEndDate(Date endDate) {
		// Same cloning rule as the start date, for the same reason.
		this.endDate = (endDate != null) ? ((Date) endDate.clone()) : null; // entire
																			// copy
	}

	@Override
	public DelimiterType getDelimiterType() {
		return delimiterType;
	}

	@Override
	public void setDelimiterType(DelimiterType delimiterType) {
		// The stored header string is re-parsed with the new delimiter; the file itself is not
		// read again.
		if (this.delimiterType != delimiterType) {
			this.delimiterType = delimiterType;
			if (isHeaderKnown()) {
				updateSourceFields();
			}
			dataChanged();
		}
	}

	@Override
	public String getCustomDelimiter() {
		return customDelimiter;
	}

	@Override
	public void setCustomDelimiter(String customDelimiter) {
		if (!StrUtils.equals(this.customDelimiter, customDelimiter)) {
			this.customDelimiter = customDelimiter;
			if (isHeaderKnown()) {
				updateSourceFields();
			}
			dataChanged();
		}
	}

	@Override
	public boolean hasHeader() {
		return hasHeader;
	}

	@Override
	public void setHasHeader(boolean hasHeader) {
		if (this.hasHeader != hasHeader) {
			this.hasHeader = hasHeader;
			// Only a local file has a header to parse. When the flag is turned off,
			// updateSourceFields skips the rebuild (the header is no longer known) but still
			// resets every mapping, and the previous source field list stays.
			if (source == DataSource.LOCAL) {
				updateSourceFields();
			}
			dataChanged();
		}
	}

	@Override
	public boolean isHeaderKnown() {
		// A header exists only for a local file flagged as having one; FTP and manual sources
		// never supply column names here.
		return (source == DataSource.LOCAL) && hasHeader;
	}

	@Override
	public Collection<SourceField> getSourceFields() {
		return Collections.unmodifiableCollection(sourceFields);
	}

	@Override
	public Collection<? extends MappingItem> getMappingItems() {
		return Collections.unmodifiableCollection(mappingItems);
	}

	@Override
	public MappingItem addMappingItem(String crmFieldName, SourceField sourceField) {
		// No duplicate check: the same CRM field can be mapped several times, and items keep
		// insertion order.
		MappingItemImpl mappingItem = new MappingItemImpl(crmFieldName, sourceField);
		mappingItems.add(mappingItem);
		dataChanged();
		return mappingItem;
	}

	@Override
	public void removeMappingItems(Collection<? extends MappingItem> itemsToRemove) {
		// MappingItemImpl does not override equals, so only the exact instances returned by
		// addMappingItem or getMappingItems are removed; listeners hear of it only if something
		// was removed.
		if (mappingItems.removeAll(itemsToRemove)) {
			dataChanged();
		}
	}

	@Override
	public boolean isCRMFieldKey(String crmFieldName) {
		return keyCRMFields.contains(crmFieldName);
	}

	@Override
	public void setCRMFieldKey(String crmFieldName, boolean isKey) {
		if (isKey) {
			keyCRMFields.add(crmFieldName);
		} else {
			keyCRMFields.remove(crmFieldName);
		}
	}

	@Override
	public Set<String> getCRMKeyFields() {
		return Collections.unmodifiableSet(keyCRMFields);
	}

	@Override
	public void setCRMFieldKeys(Set<String> keys) {
		// Replaces the whole key set without notifying listeners; keys must not be null, since
		// addAll iterates it.
		keyCRMFields.clear();
		keyCRMFields.addAll(keys);
	}

	@Override
	public String getDispositionName() {
		return dispositionName;
	}

	@Override
	public void setDispositionName(String dispositionName) {
		this.dispositionName = dispositionName;
	}

	@Override
	public DispositionSource getDispositionSource() {
		return dispositionSource;
	}

	@Override
	public void setDispositionSource(DispositionSource dispositionSource) {
		if (this.dispositionSource != dispositionSource) {
			this.dispositionSource = dispositionSource;
			dataChanged();
		}
	}

	@Override
	public SourceField getDispositionSourceField() {
		return dispositionSourceField;
	}

	@Override
	public void setDispositionSourceField(SourceField dispositionSourceField) {
		this.dispositionSourceField = dispositionSourceField;
	}

	@Override
	public ConfigMode getConfigMode() {
		return configMode;
	}

	@Override
	public void setConfigMode(ConfigMode configMode) {
		if (this.configMode != configMode) {
			this.configMode = configMode;
			dataChanged();
		}
	}

	@Override
	public ImportAction getImportAction() {
		return importAction;
	}

	@Override
	public void setImportAction(ImportAction importAction) {
		if (this.importAction != importAction) {
			this.importAction = importAction;
			dataChanged();
		}
	}

	public ErrorAction getErrorAction() {
		return errorAction;
	}

	public void setErrorAction(ErrorAction errorAction) {
		if (this.errorAction != errorAction) {
			this.errorAction = errorAction;
			dataChanged();
		}
	}

	@Override
	public ListAddMode getListAddMode() {
		return listAddMode;
	}

	@Override
	public void setListAddMode(ListAddMode listAddMode) {
		this.listAddMode = listAddMode;
	}

	@Override
	public ListRemoveMode getListRemoveMode() {
		return listRemoveMode;
	}

	@Override
	public void setListRemoveMode(ListRemoveMode listRemoveMode) {
		this.listRemoveMode = listRemoveMode;
	}

	@Override
	public CRMUpdateMode getCRMUpdateMode() {
		return crmUpdateMode;
	}

	@Override
	public void setCRMUpdateMode(CRMUpdateMode crmUpdateMode) {
		this.crmUpdateMode = crmUpdateMode;
	}

	@Override
	public CRMRemoveMode getCRMRemoveMode() {
		return crmRemoveMode;
	}

	@Override
	public void setCRMRemoveMode(CRMRemoveMode crmRemoveMode) {
		this.crmRemoveMode = crmRemoveMode;
	}

	@Override
	public boolean isAllowCRMUpdate() {
		return allowCRMUpdate;
	}

	@Override
	public void setAllowCRMUpdate(boolean allowCRMUpdate) {
		if (this.allowCRMUpdate != allowCRMUpdate) {
			this.allowCRMUpdate = allowCRMUpdate;
			dataChanged();
		}
	}

	@Override
	public boolean isAddNewCRM() {
		return addNewCRM;
	}

	@Override
	public void setAddNewCRM(boolean addNewCRM) {
		this.addNewCRM = addNewCRM;
	}

	@Override
	public boolean isUpdateExistingCRM() {
		return updateExistingCRM;
	}

	@Override
	public void setUpdateExistingCRM(boolean updateExistingCRM) {
		if (this.updateExistingCRM != updateExistingCRM) {
			this.updateExistingCRM = updateExistingCRM;
			dataChanged();
		}
	}

	@Override
	public DataTypeErrorProcessing getDataTypeErrorProcessing() {
		return dataTypeErrorProcessing;
	}

	@Override
	public void setDataTypeErrorProcessing(DataTypeErrorProcessing dataTypeErrorProcessing) {
		this.dataTypeErrorProcessing = dataTypeErrorProcessing;
	}

	@Override
	public boolean isCleanBeforeImport() {
		return cleanBeforeImport;
	}

	@Override
	public void setCleanBeforeImport(boolean cleanBeforeImport) {
		this.cleanBeforeImport = cleanBeforeImport;
	}

	@Override
	public boolean isSkipPreview() {
		return skipPreview;
	}

	@Override
	public void setSkipPreview(boolean skipPreview) {
		this.skipPreview = skipPreview;
	}

	@Override
	public boolean isSendReportSummary() {
		return sendReportSummary;
	}

	@Override
	public void setSendReportSummary(boolean sendReportSummary) {
		if (this.sendReportSummary != sendReportSummary) {
			this.sendReportSummary = sendReportSummary;
			dataChanged();
		}
	}

	@Override
	public String getSendReportTo() {
		return sendReportTo;
	}

	@Override
	public void setSendReportTo(String sendReportTo) {
		this.sendReportTo = sendReportTo;
	}

	@Override
	public boolean getLimitMaxCrmRecordsPerKeyFields() {
		return limitMaxCrmRecordsPerKeyFields;
	}

	@Override
	public void setLimitMaxCrmRecordsPerKeyFields(boolean limitMaxCrmRecordsPerKeyFields) {
		if (this.limitMaxCrmRecordsPerKeyFields != limitMaxCrmRecordsPerKeyFields) {
			this.limitMaxCrmRecordsPerKeyFields = limitMaxCrmRecordsPerKeyFields;
			dataChanged();
		}
	}

	@Override
	public String getMaxCrmRecordsPerKeyFields() {
		return maxCrmRecordsPerKeyFields;
	}

	@Override
	public void setMaxCrmRecordsPerKeyFields(String maxCrmRecordsPerKeyFields) {
		this.maxCrmRecordsPerKeyFields = maxCrmRecordsPerKeyFields;
	}

	@Override
	public boolean isStopOnMultiMatch() {
		return stopOnMultiMatch;
	}

	@Override
	public void setStopOnMultiMatch(boolean stopOnMultiMatch) {
		this.stopOnMultiMatch = stopOnMultiMatch;
	}

	@Override
	public boolean isDispositionWarningIfCRMNotFound() {
		return dispositionWarningIfCRMNotFound;
	}

	@Override
	public void setDispositionWarningIfCRMNotFound(boolean warning) {
		this.dispositionWarningIfCRMNotFound = warning;
	}

	/**
	 * Both setters store silently, so this reset fires no notification.
	 */
	public void resetListModesToDefault() {
		setListAddMode(DEFAULT_LIST_ADD_MODE);
		setListRemoveMode(DEFAULT_LIST_REMOVE_MODE);
	}

	/**
	 * Of these setters only setUpdateExistingCRM notifies, and only when its value actually
	 * changes.
	 */
	public void resetCRMModesToDefault() {
		setAddNewCRM(DEFAULT_CRM_ADD_FLAG);
		setUpdateExistingCRM(DEFAULT_CRM_UPDATE_FLAG);
		setCRMUpdateMode(DEFAULT_CRM_UPDATE_MODE);
		setCRMRemoveMode(DEFAULT_CRM_REMOVE_MODE);
		setDataTypeErrorProcessing(DEFAULT_DATA_TYPE_ERROR_PROCESSING);
	}

	public boolean isDefaultListMode() {
		// Only the mode for the current action is compared. For example, with REMOVE_RECORDS and
		// listAddMode changed from FIRST_MATCH, the result is still true as long as listRemoveMode
		// is ALL_MATCH.
		switch (importAction) {
		case ADD_RECORDS:
			return listAddMode == DEFAULT_LIST_ADD_MODE;
		case REMOVE_RECORDS:
			return listRemoveMode == DEFAULT_LIST_REMOVE_MODE;
		default:
			LOG.error("unexpected ImportAction: " + importAction);
			return false;
		}
	}

	public boolean isDefaultCRMMode() {
		switch (importAction) {
		case ADD_RECORDS:
			// addNewCRM and updateExistingCRM start false while both default flags are true, so a
			// freshly built model returns false here until resetCRMModesToDefault has run.
			return (addNewCRM == DEFAULT_CRM_ADD_FLAG) && (updateExistingCRM == DEFAULT_CRM_UPDATE_FLAG)
					&& (crmUpdateMode == DEFAULT_CRM_UPDATE_MODE)
					&& (dataTypeErrorProcessing == DEFAULT_DATA_TYPE_ERROR_PROCESSING);
		case REMOVE_RECORDS:
			return crmRemoveMode == DEFAULT_CRM_REMOVE_MODE;
		default:
			LOG.error("unexpected ImportAction: " + importAction);
			return false;
		}
	}

	/**
	 * Single point where the model tells its listeners (through AbstractModel.notifyListeners)
	 * that something changed.
	 */
	private void dataChanged() {
		notifyListeners();
	}

	/**
	 * Returns the first line of the file, or null if the file is missing, empty or cannot be read;
	 * errors are logged rather than thrown.
	 */
	private static String getCSVHeader(String fileName) {
		LOG.entering("getCSVHeader", new Object[] { fileName });
		BufferedReader reader = null;
		try {
			// REPORT makes invalid UTF-8 bytes raise CharacterCodingException instead of being
			// silently replaced, which is what triggers the ISO-8859-1 retry below.
			CharsetDecoder charsetDecoder = StandardCharsets.UTF_8.newDecoder();
			charsetDecoder.onMalformedInput(CodingErrorAction.REPORT);
			charsetDecoder.onUnmappableCharacter(CodingErrorAction.REPORT);
			String result = null;
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), charsetDecoder));
			try {
				// CharacterCodingException is an IOException, so the inner catch must come first
				// to take the fallback path; any other read error goes to the outer handler.
				result = reader.readLine();
			} catch (CharacterCodingException e) { // invalid data for UTF-8
													// encoding
				// ISO-8859-1 never gives CharacterCodingException:
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ioexc) {
						// ignore
					}
				}
				// A fresh stream is opened so the retry starts from the first byte; the failed
				// reader may already have consumed part of the file.
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),
						StandardCharsets.ISO_8859_1));
				result = reader.readLine();
			}
			LOG.trace("result: " + result);
			return result;
		} catch (FileNotFoundException e) {
			LOG.error("error while reading source file: " + e);
		} catch (IOException e) {
			LOG.error("error while reading CSV header: " + e);
		} finally {
			// Closes whichever reader is current, that is the ISO-8859-1 one after a fallback.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return null;
	}

	private void updateSourceFields() {
		if (isHeaderKnown()) {
			// The list is cleared before refilling so columns from an earlier file or delimiter do
			// not linger.
			sourceFields.clear();
			sourceFields.add(SourceField.NULL_SOURCE_FIELD);
			sourceFields.addAll(parseHeader(header, getActualDelimiter()));
		}
		// Mappings are reset even when no header is known, because any old column reference may no
		// longer match. The field is written directly, bypassing setSourceField, so no
		// notification fires per item; the calling setter fires one afterwards.
		for (MappingItemImpl mappingItem : mappingItems) {
			mappingItem.sourceField = SourceField.NULL_SOURCE_FIELD;
		}
	}

	private String getActualDelimiter() {
		// A CUSTOM type with no custom text yields null, which parseHeader treats as no delimiter.
		return (delimiterType == DelimiterType.CUSTOM) ? customDelimiter : delimiterType
				.getDelimiter();
	}

	private static Collection<SourceField> parseHeader(String header, String delimiter) {
		LOG.entering("parseHeader", new Object[] { header, delimiter });
		Collection<SourceField> result = new ArrayList<SourceField>();
		// No header (no file, empty file or read error) gives an empty list.
		if (header == null) {
			return result;
		}
		if (StrUtils.isEmpty(delimiter)) {
			// Without a delimiter the whole line is one column; for example "a;b" becomes the
			// single field 1 "a;b".
			result.add(new SourceField(result.size() + 1, header));
			return result;
		}
		try {
			CSVParser parser = new CSVParser();
			// Only the first character is used, so a custom delimiter "::" splits on ':'.
			parser.setDelim(delimiter.substring(0, 1));
			Vector<String> columns = CSVImporter.readHeader(
					new BufferedReader(new StringReader(header + "\n")), parser);
			if (columns != null) {
				for (String column : columns) {
					// Numbers follow the list size, so "id,name" with ',' gives field 1 "id" and
					// field 2 "name".
					result.add(new SourceField(result.size() + 1, column));
				}
			}
		} catch (CSVReadException e) {
			// The columns are assigned only after readHeader returns, so a parse error logs and
			// returns an empty list.
			LOG.error("", e);
		}
		return result;
	}

	/**
	 * Non-static inner class, so setSourceField can call the enclosing model's dataChanged. Only
	 * updateSourceFields writes sourceField directly from outside.
	 */
	private class MappingItemImpl implements MappingItem {
		private final String crmFieldName;
		private SourceField sourceField;

		public MappingItemImpl(String crmFieldName, SourceField sourceField) {
			this.crmFieldName = crmFieldName;
			this.sourceField = sourceField;
		}

		@Override
		public String getCrmFieldName() {
			return crmFieldName;
		}

		@Override
		public SourceField getSourceField() {
			return sourceField;
		}

		@Override
		public void setSourceField(SourceField sourceField) {
			// Changes made through this item notify the same listeners as changes to the model
			// itself.
			this.sourceField = sourceField;
			dataChanged();
		}

		@Override
		public String toString() {
			return FieldAppender.objectToString(this);
		}
	} // MappingItemImpl

	@Override
	public String getCountryCode() {
		return this.countryCode;
	}

	@Override
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

}
