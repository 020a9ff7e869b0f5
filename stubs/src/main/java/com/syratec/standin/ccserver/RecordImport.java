/*
 * Stand-in for the contact-centre server (not in this repository): its imports of contact, list
 * and DNC records (the import tasks that the admin client and the web services hand over), and
 * the pages of a list's records that the admin client shows.
 * See ContactCentreServer.
 */
package com.syratec.standin.ccserver;

import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmFilter;
import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.QueryDbFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.scheduler.sum.ImportResult;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.util.BooleanExpressionParser;
import com.syratec.util.CompareOperator;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

/**
 * Runs an import task on the rows it is given: each row's mapped columns (1-based; 0 is not
 * mapped) are the values of the contact fields; the key fields find the contacts kept. A list
 * import adds the contacts to the task's list (and adds or updates contacts as the task's modes
 * say), a contact import only the contacts, a DNC import the numbers. The result counts what was
 * done; the list keeps its size. Contacts are kept as "crm" objects by record id, the records of
 * list N as "list#N", results of imports by identifier as "import".
 */
final class RecordImport {

    private static final String CONTACTS = "crm";
    private static final String RESULTS = "import";

    private final EntityStore store;

    RecordImport(EntityStore store) {
        this.store = store;
    }

    /** The rows of an uploaded file, split by the task's separator. */
    static String[][] rows(byte[] data, SumAppClasses.SumTask task) throws IOException {
        String separator = task.getSeparator() == null || task.getSeparator().isEmpty() ? "," : task.getSeparator();
        List<String[]> rows = new ArrayList<>();
        for (CSVRecord record : CSVFormat.DEFAULT.withDelimiter(separator.charAt(0))
                .parse(new StringReader(new String(data, StandardCharsets.UTF_8)))) {
            String[] row = new String[record.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = record.get(i);
            }
            rows.add(row);
        }
        return rows.toArray(new String[0][]);
    }

    /** Runs the task now and keeps its result under a new identifier, which it answers. */
    String runKept(SumAppClasses.SumTask task, SumAppClasses.SumMapping mapping, String[][] rows) {
        ImportResult result = run(task, mapping, rows);
        String identifier = UUID.randomUUID().toString();
        result.setImportIdentifier(identifier);
        synchronized (store) {
            store.keep(RESULTS, identifier, result);
        }
        return identifier;
    }

    /** The result kept under an identifier; null when it is not known. */
    ImportResult result(Object identifier) {
        synchronized (store) {
            return (ImportResult) store.objects(RESULTS).get(identifier);
        }
    }

    ImportResult run(SumAppClasses.SumTask task, SumAppClasses.SumMapping mapping, String[][] rows) {
        synchronized (store) {
            return runLocked(task, task.getAuxEntity() != null ? task.getAuxEntity() : mapping, rows == null ? new String[0][] : rows);
        }
    }

    private ImportResult runLocked(SumAppClasses.SumTask task, SumAppClasses.SumMapping mapping, String[][] rows) {
        ImportResult result = new ImportResult(task.getType());
        List<SumAppClasses.SumMappingField> fields = mapping == null || mapping.getFieldsList() == null
                ? Collections.<SumAppClasses.SumMappingField>emptyList() : mapping.getFieldsList();
        List<String> keys = new ArrayList<>();
        for (SumAppClasses.SumMappingField field : fields) {
            if (field.isKey()) {
                keys.add(field.getFieldName());
            }
        }
        result.setKeyFields(keys.toArray(new String[0]));
        PDListValue list = null;
        if (task.getType() == SumAppClasses.SumImportType.CALL_LIST) {
            for (Object value : store.values("list")) {
                if (value instanceof PDListValue && ((PDListValue) value).getId().equals(task.getCallListId())) {
                    list = (PDListValue) value;
                }
            }
            if (list == null) {
                result.setFailureMessage("list " + task.getCallListId() + " not found");
                return result;
            }
            result.setListName(list.getName());
        }
        String members = list == null ? null : "list#" + list.getId();
        long listInserted = 0;
        long listDeleted = 0;
        long crmInserted = 0;
        long crmUpdated = 0;
        long crmDeleted = 0;
        long errors = 0;
        long duplicates = 0;
        if (members != null && task.getCleanBeforeImport()) {
            for (Object key : new ArrayList<>(store.objects(members).keySet())) {
                store.drop(members, key);
                listDeleted++;
            }
        }
        for (int r = Math.max(0, task.getSkipLines()); r < rows.length; r++) {
            String[] row = rows[r] == null ? new String[0] : rows[r];
            Map<String, String> values = new LinkedHashMap<>();
            boolean complete = true;
            for (SumAppClasses.SumMappingField field : fields) {
                if (field.getColumn() > 0) {
                    complete &= field.getColumn() <= row.length;
                    values.put(field.getFieldName(), field.getColumn() <= row.length ? row[field.getColumn() - 1] : "");
                }
            }
            if (!complete || values.isEmpty()) {
                errors++;
                continue;
            }
            if (task.getType() == SumAppClasses.SumImportType.DNC) {
                for (String number : values.values()) {
                    boolean kept = store.objects("dnc").containsKey(number);
                    if (task.getDncImportMode() == SumAppClasses.DncImportMode.REMOVE && kept) {
                        store.drop("dnc", number);
                    } else if (task.getDncImportMode() != SumAppClasses.DncImportMode.REMOVE && !kept && !number.isEmpty()) {
                        store.keep("dnc", number, number);
                    } else {
                        duplicates++;
                    }
                }
                continue;
            }
            List<CRMRecordValue> found = matching(fields, values);
            if (found.isEmpty()) {
                if (task.getCrmAddMode() == SumAppClasses.CrmAddMode.ALL) {
                    CRMRecordValue contact = new CRMRecordValue();
                    contact.setRecordID(store.nextId());
                    values.forEach(contact::setField);
                    store.keep(CONTACTS, contact.getRecordID(), contact);
                    crmInserted++;
                    found.add(contact);
                }
            } else if (task.getCrmUpdMode() != null && task.getCrmUpdMode() != SumAppClasses.CrmUpdMode.SKIP) {
                for (CRMRecordValue contact : chosen(found, task.getCrmUpdMode().name())) {
                    values.forEach(contact::setField);
                    store.keep(CONTACTS, contact.getRecordID(), contact);
                    crmUpdated++;
                }
            }
            if (members != null && task.getListAddMode() != null && task.getListAddMode() != SumAppClasses.ListAddMode.SKIP) {
                for (CRMRecordValue contact : chosen(found, task.getListAddMode().name())) {
                    if (store.objects(members).containsKey(contact.getRecordID())) {
                        duplicates++;
                    } else {
                        store.keep(members, contact.getRecordID(), contact);
                        listInserted++;
                    }
                }
            }
            if (members != null && task.getListDelMode() != null && task.getListDelMode() != SumAppClasses.ListDelMode.SKIP) {
                for (CRMRecordValue contact : chosen(found, task.getListDelMode().name())) {
                    if (store.drop(members, contact.getRecordID()) != null) {
                        listDeleted++;
                    }
                }
            }
            if (task.getCrmDelMode() != null && task.getCrmDelMode() != SumAppClasses.CrmDelMode.SKIP) {
                for (CRMRecordValue contact : chosen(found, task.getCrmDelMode().name())) {
                    store.drop(CONTACTS, contact.getRecordID());
                    for (Object value : store.values("list")) {
                        String kind = "list#" + ((PDListValue) value).getId();
                        if (store.objects(kind).containsKey(contact.getRecordID())) {
                            store.drop(kind, contact.getRecordID());
                            resize((PDListValue) value);
                        }
                    }
                    crmDeleted++;
                }
            }
        }
        if (list != null) {
            resize(list);
        }
        result.setSuccess(true);
        result.setUploadErrorsCount(errors);
        result.setUploadDuplicatesCount(duplicates);
        result.setCounter(ImportResult.LIST_RECORDS_INSERTED, listInserted);
        result.setCounter(ImportResult.LIST_RECORDS_DELETED, listDeleted);
        result.setCounter(ImportResult.CRM_RECORDS_INSERTED, crmInserted);
        result.setCounter(ImportResult.CRM_RECORDS_UPDATED, crmUpdated);
        result.setCounter(ImportResult.CRM_RECORDS_DELETED, crmDeleted);
        return result;
    }

    /**
     * A page of a list's records: each row is the record id, then the values of the contact
     * fields asked for; the page starts after the row whose id starts the given one.
     */
    PDListCRMData listData(long listId, List<Long> fieldIds, String[] startFrom, int fetchCount) {
        synchronized (store) {
            List<String> columns = new ArrayList<>();
            for (Long id : fieldIds == null ? Collections.<Long>emptyList() : fieldIds) {
                for (Object field : store.values("crmfield")) {
                    if (id.equals(EntityStore.property(field, "getId"))) {
                        columns.add(EntityStore.nameOf(field));
                    }
                }
            }
            long after = startFrom == null || startFrom.length == 0 ? Long.MIN_VALUE : Long.parseLong(startFrom[0]);
            List<String[]> rows = new ArrayList<>();
            boolean more = false;
            for (Object value : store.objects("list#" + listId).values()) {
                CRMRecordValue contact = (CRMRecordValue) value;
                if (contact.getRecordID() <= after) {
                    continue;
                }
                if (rows.size() == fetchCount) {
                    more = true;
                    break;
                }
                String[] row = new String[columns.size() + 1];
                row[0] = String.valueOf(contact.getRecordID());
                for (int i = 0; i < columns.size(); i++) {
                    row[i + 1] = contact.getField(columns.get(i));
                }
                rows.add(row);
            }
            return new PDListCRMData(more, columns.toArray(new String[0]), rows.toArray(new String[0][]));
        }
    }

    /**
     * The kept contacts that a filter picks (getCRMRecordsByCriteria), at most limit of them: each
     * condition compares a contact field with LIKE (% any text, _ one character, case ignored),
     * and the filter's expression of condition numbers joins them.
     */
    CRMLookupResult lookup(CrmFilter filter, int limit) {
        synchronized (store) {
            Map<Long, String> fields = new LinkedHashMap<>();
            for (Object field : store.values("crmfield")) {
                fields.put((Long) EntityStore.property(field, "getId"), EntityStore.nameOf(field));
            }
            List<Pattern> patterns = new ArrayList<>();
            for (CrmCriteriaCondition condition : filter.getConditions()) {
                if (condition.operator != CompareOperator.LIKE) {
                    throw new UnsupportedOperationException("the stand-in compares contact fields with LIKE only, not " + condition.operator);
                }
                String like = ((QueryScalar) condition.rightValue).getValue();
                patterns.add(Pattern.compile(like == null ? "" : ("\\Q" + like + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"),
                        Pattern.CASE_INSENSITIVE | Pattern.DOTALL));
            }
            String expression = filter.getFilterExpression();
            BooleanExpressionParser joined = expression == null || expression.isEmpty() ? null : new BooleanExpressionParser(expression);
            List<CRMRecordValue> found = new ArrayList<>();
            for (Object value : store.objects(CONTACTS).values()) {
                CRMRecordValue contact = (CRMRecordValue) value;
                boolean[] met = new boolean[patterns.size()];
                for (int i = 0; i < met.length; i++) {
                    String field = contact.getField(fields.get(((QueryDbFieldAlias) filter.getConditions().get(i).leftValue).getFieldId()));
                    met[i] = field != null && patterns.get(i).matcher(field).matches();
                }
                if (joined == null || joined.execute(met)) {
                    if (found.size() == limit) {
                        return new CRMLookupResult(found, null, true);
                    }
                    found.add(contact);
                }
            }
            return new CRMLookupResult(found, null, false);
        }
    }

    /** A list's size is the number of its records. */
    private void resize(PDListValue list) {
        list.setSize(store.objects("list#" + list.getId()).size());
        store.add(list);
    }

    /** The kept contacts whose key fields hold the row's values; none when no field is a key. */
    private List<CRMRecordValue> matching(List<SumAppClasses.SumMappingField> fields, Map<String, String> values) {
        List<CRMRecordValue> found = new ArrayList<>();
        boolean keyed = false;
        for (SumAppClasses.SumMappingField field : fields) {
            keyed |= field.isKey();
        }
        if (!keyed) {
            return found;
        }
        for (Object value : store.objects(CONTACTS).values()) {
            CRMRecordValue contact = (CRMRecordValue) value;
            boolean same = true;
            for (SumAppClasses.SumMappingField field : fields) {
                if (field.isKey()) {
                    String kept = contact.getField(field.getFieldName());
                    String given = values.get(field.getFieldName());
                    same &= kept != null && (field.isCaseSensitive() ? kept.equals(given) : kept.equalsIgnoreCase(given));
                }
            }
            if (same) {
                found.add(contact);
            }
        }
        return found;
    }

    /** The contacts that a mode picks: ALL all, IF_SINGLE the one if there is one, FIRST_ONLY the first, EXCEPT_FIRST the others. */
    private static List<CRMRecordValue> chosen(List<CRMRecordValue> found, String mode) {
        switch (mode) {
            case "ALL":
                return found;
            case "IF_SINGLE":
                return found.size() == 1 ? found : Collections.<CRMRecordValue>emptyList();
            case "FIRST_ONLY":
                return found.isEmpty() ? found : found.subList(0, 1);
            case "EXCEPT_FIRST":
                return found.isEmpty() ? found : found.subList(1, found.size());
            default:
                return Collections.emptyList();
        }
    }
}
