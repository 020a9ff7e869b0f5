/*
 * Creates or updates records in a partition's CRM table from web-submitted field values, and for
 * list requests also appends the record to a named list. Both public entry points check the field
 * count and then call obtainGeneralObjects. It stores the request's DBInfo, gets the CRMTable and
 * NumberFormat from per-partition FutureTaskCaches, and converts and validates each field.
 * insertUpdateCrm matches existing records on key fields: it inserts when nothing matches and
 * updates a single match. Identical lookups running at the same time are coordinated through
 * W2CCrmLookupsMgr. Country-code number formats are read from the database once, in the
 * constructor.
 */
package com.syratec.ws.web2campaign;

import com.syratec.cc.PDListTableImpl;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.FormatterUtils;
import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.EmptyValueException;
import com.syratec.cc.datatype.common.validator.exceptions.PhoneFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.LegacyCrmCriteriaCondition;
import com.syratec.cc.interfaces.PhoneUtils.NumberFormat;
import com.syratec.expression.ConditionGrouping;
import com.syratec.helper.Validator;
import com.syratec.inf.DBInfo;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.crm.CRMTableImpl;
import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.CRMFieldInfo;
import com.syratec.inf.interfaces.CRMFieldValueTooLongException;
import com.syratec.inf.interfaces.CRMRecordDoesNotExistException;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.CRMTable;
import com.syratec.inf.interfaces.CRMTable.UpdateOptions;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.InfException;
import com.syratec.inf.interfaces.LegacyCrmCriteriaExtImpl;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.util.CompareOperator;
import com.syratec.util.Triple;
import com.syratec.ws.web2campaign.FutureTaskCache.CallableFactory;
import com.syratec.ws.web2campaign.W2CCrmLookupsMgr.CrmLookup;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.jboss.logging.Logger;

public class W2CDataAccess {

	private static final Logger log = Logger.getLogger(W2CDataAccess.class);

	/**
	 * Holds the lookups in progress, so that two close identical requests that both find no record
	 * lead to a single insert (see insertUpdateCrm).
	 */
	private final W2CCrmLookupsMgr crmLookupsMgr = new W2CCrmLookupsMgr();

	/**
	 * Keyed by the alpha-2 code exactly as stored in the country_code table. Entries are put only
	 * by fillCountryCode2NumberFormatMap, which runs only from the constructor.
	 */
	private final Map<String, NumberFormat> countryCode2NumberFormatMap = new HashMap<String, NumberFormat>();
	/**
	 * matches() must cover the whole string, so only exactly two ASCII letters pass, e.g. "FR" or
	 * "fr". Case is not normalised, so the map lookup is case-sensitive.
	 */
	private final Pattern countryCodePattern = Pattern.compile("[a-zA-Z]{2}");

	/**
	 * Milliseconds at which each partition's CRMTable was last loaded. getCrmTable reads it to
	 * expire the cache, and isNeedReloadFieldsFromDB reads it to limit reloads.
	 */
	private final ConcurrentMap<Long, Long> lastCRMTableUpdateMap = new ConcurrentHashMap<Long, Long>(W2CProperties.initialCacheCapacity);
	/**
	 * Filled by obtainGeneralObjects before getCrmTable runs, because the table loader below reads
	 * the DBInfo from here; a later request for the same partition overwrites it.
	 */
	private final ConcurrentMap<Long, DBInfo> partId2DBInfo = new ConcurrentHashMap<Long, DBInfo>(W2CProperties.initialCacheCapacity);

	/**
	 * On a cache miss, builds the partition's CRMTable from its stored DBInfo and records the load
	 * time.
	 */
	private final FutureTaskCache<Long, CRMTable> cacheCRMTable = new FutureTaskCache<Long, CRMTable>(W2CProperties.initialCacheCapacity, new CallableFactory<Long,CRMTable>() {

		@Override
		public Callable<CRMTable> create(final Long partId) {
            Callable<CRMTable> crmTableGetter = new Callable<CRMTable>() {
            	@Override
				public CRMTable call() throws Exception {
            		try {
            			CRMTable result = CRMTableImpl.createInstance(partId, partId2DBInfo.get(partId), false);
            			// Set only after creation succeeds, so a failed load leaves the previous
            			// timestamp in place.
            			lastCRMTableUpdateMap.put(partId, System.currentTimeMillis());
            			return result;
            		} catch (Exception e) {
            			log.error("Error while getting crmTable for partition id = " + partId);
            			throw e;
            		}
            	}
            };
            return crmTableGetter;
 		}
	});

	/**
	 * Reads the partition's default number format through its account extents; a missing partition
	 * is turned into UNKNOWN_ERROR.
	 */
	private final FutureTaskCache<Long, NumberFormat> cacheNumberFormat = new FutureTaskCache<Long, NumberFormat>(W2CProperties.initialCacheCapacity, new CallableFactory<Long,NumberFormat>() {

		@Override
		public Callable<NumberFormat> create(final Long partId) {
            Callable<NumberFormat> nmfGetter = new Callable<NumberFormat>() {
            	@Override
				public NumberFormat call() throws Exception {
            		try {
						PartitionLocal part = LocalHomes.getPartitionHome(false).findByPrimaryKey(partId);
						return part.getAccount().getExtents().getNumberFormat();
					} catch (FinderException e) {
						log.trace(e);
						log.error("Cannot get NumberFormat for partition id = " + partId);
						throw new W2CException(W2CResultCode.UNKNOWN_ERROR, "FinderException...");
					}
            	}
            };
            return nmfGetter;
 		}
	});

	/**
	 * Runs a database query. SQL or naming failures are only logged, which leaves the map empty or
	 * partly filled, so a well-formed but missing code later fails with COUNTRY_CODE_NOT_FOUND.
	 */
	public W2CDataAccess() {
		fillCountryCode2NumberFormatMap();
	}

	/**
	 * Returned to the caller. crm is the id of the inserted or matched record, and fieldsNotFound
	 * lists the request field names that are not columns of the table; those are ignored rather
	 * than rejected.
	 */
	public static class DataAccessResult {
        public long list;
        public boolean listUpaded;
        public long crm;
        public boolean crmUpdated;
        /**
         * Becomes true only when an existing record matched the keys or was fetched by id; it
         * stays false after an insert, including one made by an overlapping request.
         */
        public boolean crmFound = false;
        public List<String> fieldsNotFound;
	}

	/**
	 * Rejects more than MAX_CRM_FIELDS fields before any database access. It then resolves the
	 * list, writes the CRM record and appends it to the list. Exceptions are mapped:
	 * CRMFieldValueTooLongException becomes VALUE_TOO_LONG with the field name, W2CException
	 * passes through, and anything else becomes UNKNOWN_ERROR.
	 */
	public DataAccessResult processListRequest(long domainId, long partId, TimeZone tz, DBInfo dbInfo, Map<String, String> crmFields, List<String> keys, String listName, boolean updateCRM, boolean callASAP, long timeToCall, String countryCode) throws W2CException {

		log.debug("entering processRequest");
		if (crmFields.size() > W2CProperties.MAX_CRM_FIELDS) {
			throw new W2CException(W2CResultCode.MAX_CRM_FIELD_EXCEED);
		}
		try {
			// Select list id and check that list exists
			long listId = selectListId(listName, domainId, dbInfo);
			log.debug("ListID " + listId + ", pid=" + partId + ", did=" + domainId);

			DataAccessResult res = new DataAccessResult();
            // 1. Insert/Update CRM record
			res.crmUpdated = insertUpdateCrm(crmFields, keys, res, updateCRM, partId, domainId, tz, dbInfo, countryCode);
            res.list = listId;

            // 2. Append the record to the list.
			res.listUpaded = addRecordToList(listId, res.crm, dbInfo);
			return res;
		} catch (CRMFieldValueTooLongException e) {
			log.trace(e);
			throw new W2CException(W2CResultCode.VALUE_TOO_LONG, e.getFieldName());
		} catch (W2CException e) {
			throw e;
		} catch (Exception e) {
			log.error(W2CResultCode.UNKNOWN_ERROR.getDescription(e.getMessage()), e);
			throw new W2CException(W2CResultCode.UNKNOWN_ERROR, e.getMessage());
		}
	}

	/**
	 * A nonzero crmId updates that record directly. Zero falls back to key matching with updating
	 * enabled, which inserts when no record matches.
	 */
	public DataAccessResult processCrmRequest(long domainId, long partId, TimeZone tz, DBInfo dbInfo, Map<String, String> crmFields, List<String> keys, long crmId, String countryCode) throws W2CException {
		log.debug("entering processCrmRequest");
		if (crmFields.size() > W2CProperties.MAX_CRM_FIELDS) {
			throw new W2CException(W2CResultCode.MAX_CRM_FIELD_EXCEED);
		}
		try {
			DataAccessResult res = new DataAccessResult();
			if (crmId != 0) {
				res.crmUpdated = updateCrmById(crmFields, crmId, res, partId, domainId, tz, dbInfo, countryCode);
			} else {
				res.crmUpdated = insertUpdateCrm(crmFields, keys, res, true, partId, domainId, tz, dbInfo, countryCode);
			}
			return res;
		} catch (CRMFieldValueTooLongException e) {
			log.trace(e);
			throw new W2CException(W2CResultCode.VALUE_TOO_LONG, e.getFieldName());
		} catch (W2CException e) {
			throw e;
		} catch (Exception e) {
			log.error(W2CResultCode.UNKNOWN_ERROR.getDescription(e.getMessage()), e);
			throw new W2CException(W2CResultCode.UNKNOWN_ERROR, e.getMessage());
		}
	}

	/**
	 * A null value from createCRMRecordValue means unknown fields were sent and the cached table
	 * is old enough to reload. In that case the table is dropped from the cache and the value is
	 * built once more. For example, a field "foo" sent against a table loaded long ago triggers a
	 * reload; if "foo" is still absent, the value is returned without it and res.fieldsNotFound is
	 * ["foo"].
	 */
	private Triple<CRMTable, List<String>, CRMRecordValue> obtainGeneralObjects(Map<String, String> params, DataAccessResult res, Long partId, TimeZone tz, DBInfo dbInfo, String countryCode) throws W2CException {
		// Must come before getCrmTable, because the cache loader takes the DBInfo from this map.
		partId2DBInfo.put(partId, dbInfo);
        CRMTable crmTable = getCrmTable(partId);
		List<String> columnNames = getColumnNames(crmTable);
		CRMRecordValue value = createCRMRecordValue(params, crmTable, columnNames, tz, countryCode, res);
		if (value == null) {
			cacheCRMTable.remove(partId);	// force to load table from DB once more
			crmTable = getCrmTable(partId);
			columnNames = getColumnNames(crmTable);
			value = createCRMRecordValue(params, crmTable, columnNames, tz, countryCode, res);
			if (value == null) {
				// Reached only when the freshly reloaded table's load time already counts as older
				// than minAllowedTimeBetweenCrmTableCacheUpdate.
				throw new W2CException(W2CResultCode.UNKNOWN_ERROR, "Weird value in the cache, please repeat request");
			}
		}
		return new Triple<CRMTable, List<String>, CRMRecordValue> (crmTable, columnNames, value);
	}

	/**
	 * Search for record in the CRM and updates it if exist or inserts new one if not
	 * @param params
	 * @param keys
	 * @param res
	 * @param tz
	 * @throws InfException
	 * @throws W2CException
	 */
	private boolean insertUpdateCrm(Map<String, String> params, List<String> keys, DataAccessResult res, boolean updateCRM, Long partId, long domainId, TimeZone tz, DBInfo dbInfo, String countryCode) throws W2CException, InfException {
		boolean recordUpdated = false;
		Triple<CRMTable, List<String>, CRMRecordValue> objects = obtainGeneralObjects(params, res, partId, tz, dbInfo, countryCode);
        CRMTable crmTable = objects.getFirst();
        List<String> columnNames = objects.getSecond();
        CRMRecordValue value = objects.getThird();

		// Keys are matched against the converted values, so the lookup compares database-format
		// values.
		List<LegacyCrmCriteriaCondition> conditions = createConditions(value, keys, columnNames);
		// Registered before the lookup so that an identical concurrent request can detect the
		// overlap. The finally at the end unregisters it on every path, including the
		// more-than-one-record error.
		CrmLookup lookup = crmLookupsMgr.registryLookup(domainId, conditions);
		try {
			LegacyCrmCriteriaExtImpl crmCriteria = new LegacyCrmCriteriaExtImpl();
			// ALL joins the conditions, so a record must equal every key value to match.
			crmCriteria.setFilterParams(conditions, ConditionGrouping.ALL, null);
			List<CRMRecordValue> lookupRes = crmTable.lookupRecords(crmCriteria, 2, 3600);
			log.debug("found " + lookupRes.size() + " records");
			switch (lookupRes.size()) {
			case 0:
				// The lock is held across the insert, so requests waiting on it see the overlap
				// flag and the record id that processRelatedLookups sets. The unlock is in a
				// finally so that waiters are released even if addRecord throws.
				crmLookupsMgr.lockOn(lookup);	// wait for the same request
				final boolean overlap = lookup.isOverlapped();	// check if it overlapped
				try {
					if (!overlap) {
						crmTable.addRecord(value, EnumSet.noneOf(CRMTable.UpdateOptions.class));
						res.crm = value.getRecordID();
						crmLookupsMgr.processRelatedLookups(lookup, value);	// process all overlapping lookups with the same value
						log.debug("new record was inserted, id=" + res.crm);
					} else {	// it is overlapped with other request, so no need to add a record
						long propagatedCrmId = lookup.getOverlappedRecordId();
						log.debug("previous very close request already added new record, so we will consider it, id=" + propagatedCrmId);
						res.crm = propagatedCrmId;
					}
				} finally {
					crmLookupsMgr.unlock(lookup);	// release all waiting requests
				}
				if (overlap)	// it overlapped so we should consider overlapped record
					recordUpdated = updateRecord(crmTable, value, updateCRM, res.crm);
				break;
			case 1:
				res.crm = lookupRes.get(0).getRecordID();
				res.crmFound = true;
				recordUpdated = updateRecord(crmTable, value, updateCRM, res.crm);
				break;
			// Two or more matches make the keys ambiguous, so nothing is written.
			default:
				log.warn("More than one record found");
				throw new W2CException(W2CResultCode.MORE_THAN_ONE_RECORD_FOUND);
			}
		} finally {
			crmLookupsMgr.unregistryLookup(lookup);
		}
		return recordUpdated;
	}

	/**
	 * getRecord confirms the id exists; a missing record becomes CRM_ID_NOT_FOUND. The update is
	 * always applied here.
	 */
	private boolean updateCrmById(Map<String, String> params, long crmId, DataAccessResult res, Long partId, long domainId, TimeZone tz, DBInfo dbInfo, String countryCode) throws W2CException, InfException {
		Triple<CRMTable, List<String>, CRMRecordValue> objects = obtainGeneralObjects(params, res, partId, tz, dbInfo, countryCode);
        CRMTable crmTable = objects.getFirst();
        CRMRecordValue value = objects.getThird();
		try {
			CRMRecordValue lookupRes = crmTable.getRecord(crmId);
			res.crm = lookupRes.getRecordID();
			res.crmFound = true;
			return updateRecord(crmTable, value, true, res.crm);
		} catch (CRMRecordDoesNotExistException e) {
			throw new W2CException(W2CResultCode.CRM_ID_NOT_FOUND, crmId);
		}
	}

	/**
	 * The value was built without an id, so the matched id is set before the forced update. The
	 * method returns whether a write was made.
	 */
	private static boolean updateRecord(CRMTable crmTable, CRMRecordValue value, boolean updateCRM, Long crmRecordId) throws InfException {
		if (updateCRM) {
			log.debug("record found [id=" + crmRecordId + "], updateCRM=true. Going to update one.");
			value.setRecordID(crmRecordId);
			crmTable.updateRecord(value, EnumSet.of(UpdateOptions.UPDATE_RECORD_FORCIBLY));
			return true;
		} else {
			log.debug("record found [id=" + crmRecordId + "], updateCRM=false. Not changing CRM.");
			return false;
		}
	}

	/**
	 * For each request field that is a column, the value is converted from UI to database form
	 * with the partition or country number format, then validated against the field's type and
	 * restrictions. A null converted value is stored as "". Names that are not columns are
	 * collected, and null is returned only when some exist and isNeedReloadFieldsFromDB allows a
	 * reload.
	 */
	private CRMRecordValue createCRMRecordValue(Map<String, String> params, CRMTable crmTable, List<String> columnNames, TimeZone tz, String countryCode, DataAccessResult res) throws W2CException {
		NumberFormat nmf = getNumberFormat(crmTable.getPartitionId(), countryCode);
		List<String> nonExistentFields = new ArrayList<String>();
		CRMRecordValue value = new CRMRecordValue();
		for (Entry<String, String> field : params.entrySet()) {
			final String crmFieldName = field.getKey();
			if (columnNames.contains(crmFieldName)) {
				String crmFieldValue = field.getValue();
				CRMFieldInfo fieldInfo = crmTable.getFieldInfo(crmFieldName);

					// Either assigned in the try or left by a throw, so it is always set when
					// setField runs.
					String s;
					try {
						Formatter<?> formatter = FormatterFactory.create(fieldInfo.getDataType() ,fieldInfo.getRestrictions(), tz, null, nmf);
						crmFieldValue = FormatterUtils.convertFromUIToDB(formatter, crmFieldValue);
					    Validator<String, ValidateException> validator = ValidatorFactory.create(fieldInfo.getDataType(), fieldInfo.getRestrictions(), nmf);
					    validator.validate(crmFieldValue);
					    s = (crmFieldValue != null) ? crmFieldValue : "";
					} catch (EmptyValueException e) {
						log.trace(e);
						throw new W2CException(W2CResultCode.INCORRECT_FORMAT, crmFieldName, ". Value cannot be empty.");
					} catch (PhoneFormatException e) {
						log.trace(e);
						throw new W2CException(W2CResultCode.NUMBER_NOT_VALID, crmFieldValue);
					} catch (ValidateException e) {
						log.trace(e);
						throw new W2CException(W2CResultCode.INCORRECT_FORMAT, crmFieldName, "");
					}
				value.setField(crmFieldName, s);
			} else {
				nonExistentFields.add(crmFieldName);
			}
		}

		// Set on every call, so after a reload the second, final list replaces the first.
		res.fieldsNotFound = nonExistentFields;
		if (!nonExistentFields.isEmpty() && isNeedReloadFieldsFromDB(crmTable.getPartitionId()) ) {	// field is invalid and hasn't been reloaded - reload fields
			return null;
		}
		return value;
    }

    /**
     * True once the table's last load is older than the minimum interval; for example, with an
     * interval of 60000 ms and a load 90 s ago, it is true. This limits reloads caused by unknown
     * field names to one per interval per partition.
     */
    private boolean isNeedReloadFieldsFromDB(long partitionId) {
        return System.currentTimeMillis() - lastCRMTableUpdateMap.get(partitionId) > W2CProperties.minAllowedTimeBetweenCrmTableCacheUpdate;
    }

	/**
	 * Evicts the cached table once it is older than crmTableCacheTimeout; a partition with no
	 * recorded load is not evicted. The following get then reloads it.
	 */
	private CRMTable getCrmTable(Long partId) throws W2CException {
		Long lastUpdate = lastCRMTableUpdateMap.get(partId);
		if (lastUpdate != null && System.currentTimeMillis() - lastUpdate > W2CProperties.crmTableCacheTimeout) {
			cacheCRMTable.remove(partId);
		}
		CRMTable table = cacheCRMTable.get(partId);
		if (table != null) {
			return table;
		}
		throw new W2CException(W2CResultCode.UNKNOWN_ERROR, "Cannot get crmTable ...");
	}

	/**
	 * Uses the partition's format unless a country code is given and that format is E.164, in
	 * which case the country's format replaces it. With a non-E.164 partition the country code is
	 * ignored, even if it is malformed.
	 */
	private NumberFormat getNumberFormat(Long partId, String countryCode) throws W2CException {
		NumberFormat domainNumberFormat = cacheNumberFormat.get(partId);
		if (countryCode == null || countryCode.isEmpty() || !domainNumberFormat.isE164()) {
			return domainNumberFormat;
		}
		return countryCode2NumberFormat(countryCode);
	}

	/**
	 * Validated first, so "FRA" gives COUNTRY_CODE_NOT_VALID, while a well-formed code absent from
	 * the map gives COUNTRY_CODE_NOT_FOUND.
	 */
	private NumberFormat countryCode2NumberFormat(String countryCode) throws W2CException {
		validateCountryCode(countryCode);
		NumberFormat nf = countryCode2NumberFormatMap.get(countryCode);
		if (nf == null) {
			throw new W2CException(W2CResultCode.COUNTRY_CODE_NOT_FOUND, countryCode);
		}
		return nf;
	}

	private void validateCountryCode(String countryCode) throws W2CException {
		if (!countryCodePattern.matcher(countryCode).matches()) {
			throw new W2CException(W2CResultCode.COUNTRY_CODE_NOT_VALID, countryCode);
		}
	}

	private void fillCountryCode2NumberFormatMap() {
		String sql = "select id, international_prefix, national_prefix, alpha2_code from country_code;";
		Statement st = null;
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = DBCon.getAppConnection(false);
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			while (rs.next()) {
				String localCountryCode = rs.getString(1);
				String localInternationalPrefix = rs.getString(2);
				String localNationalPrefix = rs.getString(3);
				String twoLettersCode = rs.getString(4);
				// Rows without an alpha-2 code cannot be looked up, so they are skipped; a later
				// row with the same code overwrites an earlier one.
				if (twoLettersCode != null && !twoLettersCode.isEmpty()) {
					countryCode2NumberFormatMap.put(twoLettersCode,
					                                new NumberFormat(true,
					                                                 localCountryCode,
					                                                 localInternationalPrefix,
					                                                 localNationalPrefix,
					                                                 true));
				} else {
					log.warn("There is no twoLettersCode code for countryCode " + localCountryCode);
				}
			}
		} catch (SQLException e) {
			log.error(W2CResultCode.ERR_EXE_SQL_STAT.getDescription(sql), e);
		} catch (NamingException e) {
			log.error("Exception while getting country codes from DB: ", e);
		} finally {
			SqlUtil.close(rs);
			SqlUtil.close(st);
			SqlUtil.close(conn);
		}
	}

	/**
	 * Every given key must be a column and must have a value in the record, otherwise the matching
	 * error is thrown. A key that is a column but is absent from the request gives
	 * NO_VALUE_PROVIDED_FOR_KEY. For example, with no keys, number1="123" and number3="", the only
	 * condition is number1 EQUALS "123".
	 */
	private static List<LegacyCrmCriteriaCondition> createConditions(CRMRecordValue crmRecord, List<String> keys, List<String> columnNames) throws W2CException {
		List<LegacyCrmCriteriaCondition> conditions = new ArrayList<LegacyCrmCriteriaCondition>();
		log.debug("Lookup criteria:");
		for (String key : keys) {
			if (!columnNames.contains(key)) {
				throw new W2CException(W2CResultCode.INCORRECT_KEY_PROVIDED, key);
			}
			String keyValue = crmRecord.getField(key);
			if (keyValue == null) {
				log.warn("No value provided for key " + key);
				throw new W2CException(W2CResultCode.NO_VALUE_PROVIDED_FOR_KEY, key);
			}
			conditions.add(new LegacyCrmCriteriaCondition(key, CompareOperator.EQUALS, keyValue));
			log.debug(key + ":" + keyValue);
		}

		// no keys given - fall back to the phone number fields
		if (conditions.isEmpty()) {
			addNumberParam2Conditions("number1", conditions, crmRecord);
			addNumberParam2Conditions("number2", conditions, crmRecord);
			addNumberParam2Conditions("number3", conditions, crmRecord);
		}

		if (conditions.isEmpty()) {
			throw new W2CException(W2CResultCode.NO_KEYS_PROVIDED);
		}
		return conditions;
	}

	/**
	 * Null or empty numbers add no condition, so they cannot match records whose number is blank.
	 */
	private static void addNumberParam2Conditions(final String param, List<LegacyCrmCriteriaCondition> conditions, CRMRecordValue crmRecord) {
		String value = crmRecord.getField(param);
		if (value != null && value.length() > 0) {
			conditions.add(new LegacyCrmCriteriaCondition(param, CompareOperator.EQUALS, value));
		}
	}

	/**
	 * Returns whether the list table accepted the record; the stored size changes only when it
	 * did.
	 */
	private static boolean addRecordToList(long listId, long crmRecordId, DBInfo dbInfo) throws InfException, SQLException, W2CException {
		PDListTableImpl listTable =  new PDListTableImpl("pd_list", null, listId, dbInfo, false);
		log.debug("Going to add a record to the list table, crmId=" + crmRecordId);
		boolean added = listTable.addRecord(crmRecordId);
    	if (added) {
    		incrementListSize(listId, dbInfo);
    	}
		return added;
	}

	/**
	 * The id is a long formatted with %d, so nothing needs escaping. Every failure is logged and
	 * rethrown as W2CException, and the statement and connection are closed in the finally.
	 */
	private static void incrementListSize(long listId, DBInfo dbInfo) throws W2CException {
		Statement st = null;
 		Connection conn = null;
 		String query = null;
     	try {
     		// size increment is done on separate connection/transaction
     		conn = DBCon.getCustomerConnection(dbInfo);
 	    	st = conn.createStatement();
    		query = String.format("update pd_list set size = (size+1) where id = %1$d", listId);
 	    	log.debug("SQL " + query);
 	    	st.executeUpdate(query);
     	} catch (SQLException e) {
     		log.error(W2CResultCode.ERR_EXE_SQL_STAT.getDescription(query), e);
    		throw new W2CException(W2CResultCode.ERR_EXE_SQL_STAT, query);
    	} catch (Exception e) {
    		log.error(W2CResultCode.UNKNOWN_ERROR.getDescription(e.getMessage()), e);
    		throw new W2CException(W2CResultCode.UNKNOWN_ERROR, e.getMessage());
    	} finally {
    		SqlUtil.close(st);
    		SqlUtil.close(conn);
    	}
 	}

	/**
	 * Looks up by domain and by the name escaped with getEscSQLStr, and returns the first row's
	 * id. No row gives LIST_WAS_NOT_FOUND, and SQL errors give ERR_EXE_SQL_STAT with the query
	 * text. NamingException propagates, and processListRequest maps it to UNKNOWN_ERROR.
	 */
	private static long selectListId(String listName, long domainId, DBInfo dbInfo) throws W2CException, NamingException {
		String sql = "";
		Statement st = null;
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = DBCon.getCustomerConnection(dbInfo);
			st = conn.createStatement();
			sql = "SELECT id FROM pd_list WHERE domain_fk=" + domainId + " AND name=" + Web2CampaignUtil.getEscSQLStr(listName);
			rs = st.executeQuery(sql);
			if (rs.next()) {
				return rs.getLong(1);
			} else {
				log.warn("Rejecting request because list wasn't found: " + Web2CampaignUtil.getEscSQLStr(listName));
				throw new W2CException(W2CResultCode.LIST_WAS_NOT_FOUND);
			}
		} catch (SQLException e) {
			log.error(W2CResultCode.ERR_EXE_SQL_STAT.getDescription(sql), e);
			throw new W2CException(W2CResultCode.ERR_EXE_SQL_STAT, sql);
		} finally {
			SqlUtil.close(rs);
			SqlUtil.close(st);
			SqlUtil.close(conn);
		}
	}

	/**
	 * The table's extra fields in their sorted order, followed by DEFAULT_COLS. Callers only test
	 * membership with contains, so the order does not affect the result.
	 */
	private static List<String> getColumnNames(CRMTable table) {
		log.debug("entering getColumnNames");
		List<String> columnNames = new ArrayList<String>();
		columnNames.addAll(table.getSortedExtraFieldNames());
		log.debug("=Column names=");
		for (String col : CRMRecordValue.DEFAULT_COLS) {
			columnNames.add(col);
			log.debug(col);
		}
		return columnNames;
	}
}
