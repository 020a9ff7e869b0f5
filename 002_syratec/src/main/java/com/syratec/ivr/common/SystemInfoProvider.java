package com.syratec.ivr.common;

import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.common.util.LogWrapper;
import com.syratec.ivr.common.util.systeminfo.CriteriaCondition;
import com.syratec.ivr.common.util.systeminfo.Cursor;
import com.syratec.ivr.common.util.systeminfo.DataTypes;
import com.syratec.ivr.common.util.systeminfo.FieldInfo;
import com.syratec.ivr.common.util.systeminfo.SearchCriteria;
import com.syratec.ivr.common.util.systeminfo.SimpleCursor;
import com.syratec.ivr.common.util.systeminfo.SortCondition;
import com.syratec.util.BooleanExpressionParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Provides different information about system, e.g. system data, users info etc
 */
public class SystemInfoProvider {
    /**
     * Prefix for the URI constants; query matches whole URI strings with equals, so a caller must
     * pass the exact constant.
     */
    public static final String SCHEMA = "data://";

    private final SystemObjectsProvider objectsProvider;
    private final LogWrapper logger;

    public static final class UserInfo {
        public static final String URI = SCHEMA + "systeminfo/users";

        public static final String FIRST_NAME = "fname";
        public static final String LAST_NAME = "lname";
        public static final String SKILL = "skill";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String PERMISSION_ID = "permission_id";
        public static final String EXTENSION = "ext";
        public static final String PIN = "PIN";
        public static final String GREETING = "greeting";
        public static final String SAVED_VM_NUM = "saved_vm_num";
        public static final String NEW_VM_NUM = "new_vm_num";
        public static final String IS_ACTIVE = "is_active";

        /**
         * The order here is the column order UserCursor is built with, because query hands
         * getFields() to its constructor.
         */
        private static final String[] fields = new String[]{
                FIRST_NAME, LAST_NAME, EXTENSION, SKILL, ROLE_ID, ROLE_NAME, PERMISSION_ID,
                PIN, GREETING, SAVED_VM_NUM, NEW_VM_NUM, IS_ACTIVE
        };

        public static String[] getFields() {
            return Arrays.copyOf(fields, fields.length);
        }
    }

    public static final class SkillInfo {
        public static final String URI = SCHEMA + "systeminfo/skills";

        public static final String NAME = "name";

        private static final String[] fields = new String[]{
                NAME
        };

        public static String[] getFields() {
            return Arrays.copyOf(fields, fields.length);
        }
    }

    public static final class VoicemailInfo {
        public static final String URI = SCHEMA + "systeminfo/voicemails";

        public static final String USER_EXTENSION = "user_ext";
        public static final String NUMBER = "number";
        public static final String IS_NEW = "is_new";
        public static final String IS_DELETED = "is_deleted";
        public static final String CAMPAIGN = "campaign";

        public static final String CREATION_DATE = "creation_date";
        public static final String CREATION_TIME = "creation_time";
        public static final String FILE = "file";

        private static final String[] fields = new String[]{
                USER_EXTENSION, NUMBER, IS_NEW, IS_DELETED, CAMPAIGN, CREATION_DATE, CREATION_TIME, FILE
        };

        public static String[] getFields() {
            return Arrays.copyOf(fields, fields.length);
        }
    }

    public static final class AcdStatsInfo {
        public static final String URI = SCHEMA + "systeminfo/acd_stats";

        public static final String READY_FOR_CALLS = "agents_ready_for_calls";
        public static final String CALLS_IN_QUEUE = "calls_in_queue";
        public static final String LOGGED_IN = "agents_logged_in";
        public static final String ON_CALL = "agents_on_call";
        public static final String QUEUE_CB = "queue_cb";
        public static final String LONGEST_Q_T = "longest_qt";
        public static final String SKILL = "acd_stats_skill";
        /**
         * Time range before now when lqt metric is calculated
        */
        public static final String ACD_STATS_TIME_RANGE = "time_range_acd_lqt";

        /**
         * Besides the metrics, this list includes the skill and time-range names, so both are
         * columns in their own right.
         */
        private static final String[] fields = new String[]{
                READY_FOR_CALLS, CALLS_IN_QUEUE, LOGGED_IN, ON_CALL, QUEUE_CB, LONGEST_Q_T, SKILL,
                ACD_STATS_TIME_RANGE
        };

        public static String[] getFields() {
            return Arrays.copyOf(fields, fields.length);
        }
    }

    public static final class CampaignStatsInfo {
        public static final String URI = SCHEMA + "systeminfo/campaign_stats";

        /**
         * percentage of calls, answered in X seconds
         */
        public static final String SERVICE_LEVEL = "service_level";
        public static final String AVG_HANDLE_TIME = "avg_handle_time";
        public static final String TOTAL_CALLS = "total_calls";
        public static final String AVG_SPEED_OF_ANSWER = "avg_speed_of_answer";
        public static final String FIRST_CALL_RESOLUTION = "first_call_resolution";
        public static final String DROP_CALL_PERCENTAGE = "drop_call_percentage";
        public static final String CALLS_ABANDONED = "calls_abandoned";
        public static final String CAMPAIGN = "cpg_stats_campaign";

        /**
         * time range before now when campaign stats metrics is calculated
        */
        public static final String CPG_STATS_TIME_RANGE = "time_range_cpg";

        /**
         * Holds eight names, and CPG_STATS_TIME_RANGE is not among them.
         */
        public static final String[] fields = new String[]{
                SERVICE_LEVEL, AVG_HANDLE_TIME, TOTAL_CALLS, AVG_SPEED_OF_ANSWER,
                FIRST_CALL_RESOLUTION, DROP_CALL_PERCENTAGE, CALLS_ABANDONED, CAMPAIGN
        };

        public static String[] getFields() {
            return Arrays.copyOf(fields, fields.length);
        }
    }

    public static final class SkillTransferInfo {
        /**
         * Unlike the others, this URI is not built from SCHEMA, and query has no branch for it, so
         * passing it to query throws IllegalArgumentException.
         */
        public static final String URI = "data://systemnfo/skilltransfer";

        public static final String EWT = "ewt";
        public static final String MODULE_NAME = "skill_transfer_module_name";

        public static final String[] fields = new String[]{
                EWT
        };

        public static String[] getFields() {
            return Arrays.copyOf(fields, fields.length);
        }
    }

    public static final class RecordingInfo {
        public static final String URI = SCHEMA + "systeminfo/recordings";

        public static final String FIRST_NAME = "fname";
        public static final String LAST_NAME = "lname";
        public static final String CREATION_DATE = "cr_date";
        public static final String CREATION_TIME = "cr_time";
        public static final String LENGTH = "length";
        public static final String ID = "id";

        private static final String[] fields = new String[]{
                FIRST_NAME, LAST_NAME, CREATION_DATE, CREATION_TIME, LENGTH, ID
        };

        public static String[] getFields() {
            return Arrays.copyOf(fields, fields.length);
        }
    }

    /**
     * Holds only key names: there is no URI or field list, and the private constructor stops
     * instances.
     */
    public final static class WebAnalyticsInfo {

        public static final String PARTNER = "Partner";
        public static final String CLIENT_ID = "ClientID";
        public static final String CLIENT_SECRET = "ClientSecret";

        private WebAnalyticsInfo() {
        }
    }

    /**
     * objectsProvider is used by query to load users and skills, and it is also handed to cursors
     * that fetch some values per user on demand.
     */
    public SystemInfoProvider(SystemObjectsProvider objectsProvider, LogWrapper logger) {
        this.objectsProvider = objectsProvider;
        this.logger = logger;
    }

    /**
     * Perform query for the specified URI applying passed search criteria and return resulting cursor
     * 
     * @param uri - URI of the requested system info
     * @param searchCriteria - filtering and sorting conditions
     * @return - result cursor
     */
    public Cursor query(String uri, SearchCriteria searchCriteria) throws Exception {
        // cursor stays null only on branches that return or throw before it is used.
        Cursor cursor = null;
        if (UserInfo.URI.equals(uri)) {
            // Copies the current users into an array sized to the collection; UserCursor works on
            // this array.
            Collection<UserValue> users = objectsProvider.getUsers();
            UserValue[] userValueArray = users.toArray(new UserValue[users.size()]);
            cursor = new UserCursor(UserInfo.getFields(), userValueArray, logger, objectsProvider);
        } else if (SkillInfo.URI.equals(uri)) {
            Collection<UserGroupFullValue> skills = objectsProvider.getSkills();
            UserGroupFullValue[] skillValueArray = skills.toArray(new UserGroupFullValue[skills
                    .size()]);
            cursor = new SkillCursor(SkillInfo.getFields(), skillValueArray, logger);
        } else if (RecordingInfo.URI.equals(uri)) {
            // Recordings return null at once and skip criteria processing, so callers of query
            // must handle a null cursor.
            return null;
        } else if (VoicemailInfo.URI.equals(uri)) {
            // The criteria conditions are read twice: here to build the voicemail address, and
            // again in processSearchCriteria to filter rows.
            cursor = new VoicemailCursor(
                    VoicemailCursor.createAddress(searchCriteria.getConditions()), logger,
                    objectsProvider, 300);
        } else {
            // should never go here!
            throw new IllegalArgumentException("Unsupported URI, value=" + uri);
        }
        // searchCriteria must not be null, because processSearchCriteria reads its filter
        // expression, conditions and sort conditions.
        return processSearchCriteria(searchCriteria, cursor);
    }

    /**
     * Creates simple Cursor object by applying search criteria to passed original cursor. Should be
     * used by queries in order to use the same technique in processing criteria.<br>
     * This technique leads to:<br>
     * 1) extracting all data into memory;<br>
     * 2) applying search condition;<br>
     * 3) applying sort condition;<br>
     * 4) returning the result wrapped into Cursor
     */
    public static Cursor processSearchCriteria(SearchCriteria searchCritera, Cursor cursor)
            throws Exception {
        // result and ids grow together, one entry each per matching row, so position i in one
        // matches position i in the other.
        List<Object[]> result = new LinkedList<Object[]>();
        String expr = searchCritera.getFilterExpression();

        String[] fields = cursor.getFields();
        // Maps each field name to the cursor's column index; MultiColumnComparator uses it to find
        // a sort column inside the record arrays.
        HashMap<String, Integer> indexes = new HashMap<String, Integer>();
        DataTypes[] types = new DataTypes[fields.length];
        // prepare fields
        for (int i = 0; i < fields.length; i++) {
            // Types are captured once, before iteration, and passed on to the SimpleCursor.
            types[i] = cursor.getType(fields[i]);
            indexes.put(fields[i], cursor.getFieldIndex(fields[i]));
        }
        List<Long> ids = new ArrayList<Long>();

        // Rewinds so the scan starts from the first row even if the cursor was already advanced.
        cursor.reset();
        // apply filtering
        while (cursor.next()) {
            List<CriteriaCondition> criteriaConditions = searchCritera.getConditions();
            Object[] record = new Object[fields.length];
            for (int index = 0; index < fields.length; index++) {
                // Fields fetched through an obtainer are stored as null, so per-row lookups such
                // as a user's PIN or voicemail counts are not made for every row; their field
                // infos still go to the SimpleCursor.
                if (cursor.getFieldInfo(index).getType() == FieldInfo.FieldType.OBTAIN_WITH_FUNC) {
                    record[index] = null;
                } else {
                    record[index] = cursor.getValue(fields[index]);
                }
            }
            // res[i] is the outcome of condition i, and the boolean expression refers to the
            // conditions by that position.
            boolean[] res = new boolean[criteriaConditions.size()];
            for (int i = 0; i < criteriaConditions.size(); i++) {
                CriteriaCondition cc = criteriaConditions.get(i);
                String fieldName = cc.getFieldName();
                // check whether we can use this criteria
                if (cursor.getFieldInfo(cursor.getFieldIndex(fieldName)).getType() == FieldInfo.FieldType.OBTAIN_WITH_FUNC) {
                    throw new AssertionError("Invalid criteria, field " + fieldName
                            + " cannot be used to match");
                }
                // The condition is tested against the live cursor value, not against the snapshot
                // record.
                res[i] = cc.matches(cursor.getValue(fieldName));
            }
            // Even with ALL_EXPR every condition is still evaluated above, so an invalid criteria
            // field still throws although the results are ignored.
            if (expr.equals(SearchCriteria.ALL_EXPR)) {
                // ignore checking boolean expression, since all conditions should be true anyway
                result.add(record);
                ids.add(cursor.getId());
            } else {
                // A parser is built per row for the same expression and given the outcomes of the
                // conditions in order.
                BooleanExpressionParser parser = new BooleanExpressionParser(expr);
                if (parser.execute(res)) {
                    result.add(record);
                    ids.add(cursor.getId());
                }
            }
        }
        // Rows and ids are added in pairs in the same order; after sorting, each id follows its
        // row.
        Object[][] resultArray = result.toArray(new Object[result.size()][]);

        // apply ordering
        List<SortCondition> sortConditions = searchCritera.getSortConditions();
        // This check runs only after all rows are read and filtered, so an invalid sort field
        // fails late and discards that work.
        for (SortCondition sc : sortConditions) {
            if (cursor.getFieldInfo(cursor.getFieldIndex(sc.getFieldName())).getType() == FieldInfo.FieldType.OBTAIN_WITH_FUNC) {
                throw new AssertionError("Invalid sort condition, cannot sort by "
                        + sc.getFieldName());
            }
        }

        // With no sort conditions, compare returns 0 for every pair; Arrays.sort on objects is
        // stable, so rows keep their filtering order.
        MultiColumnComparator comparator = new MultiColumnComparator(sortConditions, indexes);
        // Keys are the row array references themselves, so each row's id can be looked up again
        // after the sort moves it.
        Map<Object[], Long> idByRow = new IdentityHashMap<Object[], Long>();
        for (int i = 0; i < resultArray.length; i++) {
            idByRow.put(resultArray[i], ids.get(i));
        }
        // Sorts in place; from here on resultArray order differs from the ids list.
        Arrays.sort(resultArray, comparator);

        // Example: rows A (id 7) and B (id 3) sorted to B, A give lids [3, 7], read through the
        // identity map.
        long[] lids = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            lids[i] = idByRow.get(resultArray[i]);
        }
        // Field infos come from the source cursor, so obtainer fields that were stored as null
        // keep their obtainers in the result.
        return new SimpleCursor(fields, cursor.getFieldInfos(), types, resultArray, lids);
    }

    /**
     * Comparator class allowing to implement multi column ordering
     */
    private static class MultiColumnComparator implements Comparator<Object[]> {

        /**
         * Conditions are in priority order: the first one that tells two rows apart decides.
         */
        private List<SortCondition> sortConditions;
        private Map<String, Integer> indexes;

        /**
         * Constructor, accepting list of sorting conditions in order of priority and map for
         * getting column index by name
         */
        public MultiColumnComparator(List<SortCondition> sortConditions,
                Map<String, Integer> indexes) {
            this.sortConditions = sortConditions;
            this.indexes = indexes;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int compare(Object[] o1, Object[] o2) {
            int result = 0;
            int size = sortConditions.size();
            for (int i = 0; i < size; i++) {
                SortCondition sc = sortConditions.get(i);
                // Raw Comparator, because columns hold values of mixed types; the caller must
                // ensure it fits the column's value type.
                Comparator copm = sc.getComparator();
                // Unboxing throws NullPointerException if the sort field name is not among the
                // cursor's fields.
                int index = indexes.get(sc.getFieldName());
                // A null counts as smaller than any value before the sign is applied, so nulls
                // come first ascending and last descending; ascending [null, "b", "a"] sorts to
                // null, "a", "b".
                if ((o1[index] == null) && (o2[index] == null)) {
                    result = 0;
                } else if (o1[index] == null) {
                    result = -1;
                } else if (o2[index] == null) {
                    result = 1;
                } else {
                    result = copm.compare(o1[index], o2[index]);
                }
                if (result != 0) { // if currently obj1 != obj2, than reverse/return the result of
                                   // this comparison
                    return sc.sortAsc() ? result : -result; // reverse result, if necessary
                }
            }
            // Reached with 0 when every condition ties, or when there are no conditions.
            return result; // if all previous comparitions returned 0, then all conditions equals
        }
    }
}
