/*
 * Defines the five columns of the upload-rule table and how each rule becomes a cell: an editable
 * enabled checkbox, the name, the destination names, a filter summary and the reupload status.
 * Rows come from the data source, and sorting is done by a column sorter attached to the table in
 * the constructor. The status column reads live run state from the model on each render. Toggling
 * the checkbox rewrites the rule's flags and passes the rule to the data source's collection
 * update.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.constants.client.UIConstants;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SetterGetter;
import com.syratec.util.ValueTranslator;

import java.util.Collection;

import javax.xml.bind.JAXBException;

public class UploadRulesTableModelData extends DataSourcedTableModelData<FileExportRuleValue> {
    private static final Logger LOG = new Logger(UploadRulesTableModelData.class);

    /**
     * Widths for columns 0 to 4 in createColumnDescription order; the array length also sets the
     * column count, so a new column needs an entry here and a case below.
     */
    private static final int[] COL_WIDTH = {40, 200, 200, 100, 100};

    /**
     * Handed to setup with the table, so view and model row indexes can differ and callers must
     * convert them.
     */
    private final ColumnedTableSorter<FileExportRuleValue> tableSorter = ColumnedTableSorter.create();
    private final UploadRulesTableDataSource dataSource;
    private final AdvancedRecordingsDataModel model;

    @SuppressWarnings("unchecked")
    public UploadRulesTableModelData(BaseTable<FileExportRuleValue> table, UploadRulesTableDataSource dataSource,
                                     AdvancedRecordingsDataModel model) {
        super(dataSource);

        tableSorter.setTable(table);
        this.dataSource = dataSource;
        this.model = model;
        setup(table, COL_WIDTH, tableSorter);
    }

    @Override
    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    @Override
    public ColumnDescription<FileExportRuleValue> createColumnDescription(int i) {
        switch (i) {
            case 0:
                return new EnabledDescription(dataSource);
            case 1:
                return new SimpleColumnDescription<>(UIConstants.COLUMN_NAME,
                        new RuleNameTranslator());
            case 2:
                return new SimpleColumnDescription<>(Strings.COLUMN_DESTINATIONS,
                        new DestinationsTranslator(dataSource.getDestinations()));
            case 3:
                return new SimpleColumnDescription<>(Strings.COLUMN_FILTERS,
                        new FiltersTranslator());
            // Every index past 3 lands here; only 0 to 4 occur because getColumnCount is the width
            // array's length.
            default: //case 4
                return new SimpleColumnDescription<>(Strings.COLUMN_REUPLOAD_STATUS,
                        new ReuploadStatusTranslator());
        }
    }

    /**
     * Checkbox column bound to flag 1 of the rule's flags as read and written by FlagsUtil;
     * editable for every rule, including running ones.
     */
    private static final class EnabledDescription extends BooleanColumnDescription<FileExportRuleValue> {
        private static final long serialVersionUID = 201811231223L;

        public EnabledDescription(final UploadRulesTableDataSource dataSource) {
            super(Strings.COLUMN_ENABLED, new SetterGetter<FileExportRuleValue, Boolean>() {
                @Override
                public Boolean get(FileExportRuleValue rule) {
                    return FlagsUtil.isSet(rule.getFlags(), 1);
                }

                @Override
                public void set(FileExportRuleValue rule, Boolean enabled) {
                    // After the flag changes in place, the rule is passed to the collection's
                    // update so the edit is recorded there.
                    rule.setFlags(FlagsUtil.set(rule.getFlags(), 1, enabled));
                    dataSource.getValues().update(rule);
                }
            });
        }

        @Override
        public boolean isEditable(FileExportRuleValue rule) {
            return true;
        }
    }

    /**
     * Maps each pattern to its destination id; two patterns with the same destination yield that
     * id twice, which the join below handles because it walks destinations, not ids.
     */
    static Collection<Long> getFtpDestinationIds(Collection<FileExportPatternValue> patterns) {
        return CollectionDecorator.create(patterns, new Getter<FileExportPatternValue, Long>() {
            @Override
            public Long get(FileExportPatternValue p) {
                return p.getFtpDestinationId();
            }
        });
    }

    /**
     * Names come out in the order of ftpDestinations, and ids with no matching destination are
     * skipped. Example: destinations A(1), B(2), C(3) with ids {3, 1} give "A, C"; no matches give
     * an empty string.
     */
    static String joinFtpDestinationNames(Collection<FTPDestinationValue> ftpDestinations, Collection<Long> ftpDestinationIds) {
        StringBuilder result = new StringBuilder();

        for (FTPDestinationValue ftpDestination : ftpDestinations) {
            if (ftpDestinationIds.contains(ftpDestination.getId())) {
                if (result.length() != 0) {
                    result.append(", ");
                }
                result.append(ftpDestination.getName());
            }
        }

        return result.toString();
    }

    private static final class RuleNameTranslator implements ValueTranslator<FileExportRuleValue, String> {
        @Override
        public String translate(FileExportRuleValue value) {
            return value.getName();
        }
    }

    private static final class DestinationsTranslator implements ValueTranslator<FileExportRuleValue, String> {
        private final Collection<FTPDestinationValue> ftpDestinations;

        public DestinationsTranslator(Collection<FTPDestinationValue> ftpDestinations) {
            this.ftpDestinations = ftpDestinations;
        }

        @Override
        public String translate(FileExportRuleValue value) {
            // A rule with no patterns shows an empty cell instead of reaching the id mapping with
            // null.
            if (value.getPatterns() == null) {
                return "";
            }
            return joinFtpDestinationNames(ftpDestinations, getFtpDestinationIds(value.getPatterns()));
        }
    }

    /**
     * Builds a holder from the rule on each render and shows the grouping type and condition
     * count, e.g. three conditions give "<type>, 3 criteria"; a parse failure is logged and shows
     * an empty cell.
     */
    private static final class FiltersTranslator implements ValueTranslator<FileExportRuleValue, String> {
        @Override
        public String translate(FileExportRuleValue value) {
            try {
                final UploadRuleHolder holder = new UploadRuleHolder(value);
                return holder.getFilter().getGroupingType() + ", " + holder.getFilter().getConditions().size() + " criteria";
            } catch (JAXBException e) {
                LOG.warn("", e);
                return "";
            }
        }
    }

    /**
     * Non-static so it can reach the model; with no run state for the rule the cell is empty,
     * otherwise state and interruption reason are translated together.
     */
    private class ReuploadStatusTranslator implements ValueTranslator<FileExportRuleValue, String> {
        @Override
        public String translate(FileExportRuleValue value) {
            final FileExportRuleRunValue runState = model.getRunState(value.getId());
            if (runState == null) {
                return "";
            }

            return AdminTranslator.translate(runState.getFileExportRuleRunState(),
                    runState.getInterruptionReason());
        }
    }

}
