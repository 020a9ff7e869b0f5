/*
 * Describes the three-column table of deliveries: destination name, translated delivery type and
 * the pattern rendered as text. The base class asks createColumnDescription for each column index
 * and applies the widths in COL_WIDTH during setup. Each column pairs a heading string with a
 * ValueTranslator that turns a RecordingsDeliveryInfo into cell text.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

public class RecordingsDeliveryTableModelData extends DataSourcedTableModelData<RecordingsDeliveryInfo> {
    /**
     * Widths by column index; getColumnCount uses the array's length, so a new column needs both
     * an entry here and a case in createColumnDescription.
     */
    private static final int[] COL_WIDTH = new int[] { 100, 200, 600 };

    /**
     * One translator instance is shared by every row of the delivery type column.
     */
    private final DeliveryTypeTranslator deliveryTypeTranslator = new DeliveryTypeTranslator();

    public RecordingsDeliveryTableModelData(JTable table, TableDataSource<RecordingsDeliveryInfo> dataSource) {
        super(dataSource);
        setup(table, COL_WIDTH);
    }

    @Override
    public ColumnDescription<RecordingsDeliveryInfo> createColumnDescription(int i) {
        switch(i) {
            case 0: return new SimpleColumnDescription<>(Strings.TEXT_RECORDING_DESTINATION, new DestinationName());
            case 1: return new SimpleColumnDescription<>(Strings.TEXT_RECORDING_DELIVERY_TYPE, new DeliveryType(deliveryTypeTranslator));
            case 2: return new SimpleColumnDescription<>(Strings.TEXT_RECORDING_FILE_NAME_PATTERN, new FilenamePattern());
            // Any index other than 0, 1 or 2 yields null.
            default: return null;
        }
    }

    @Override
    public int getColumnCount() {
        return COL_WIDTH.length;
    }

    private static final class DestinationName implements ValueTranslator<RecordingsDeliveryInfo, String> {
        @Override
        public String translate(RecordingsDeliveryInfo v) {
            NamedIdObject<Long> dst = v.getDestination();
            // A row with no destination shows UNKNOWN_STRING.
            return dst != null ? dst.getName() : UserFormatConstants.UNKNOWN_STRING;
        }
    }

    /**
     * Inside this file the name refers to this nested class, not the interface type of the same
     * name, and FilenamePattern below does the same.
     */
    private static final class DeliveryType implements ValueTranslator<RecordingsDeliveryInfo, String> {
        private final DeliveryTypeTranslator deliveryTypeTranslator;

        @Override
        public String translate(RecordingsDeliveryInfo v) {
            return deliveryTypeTranslator.get(v.getDeliveryType());
        }

        public DeliveryType(DeliveryTypeTranslator deliveryTypeTranslator) {
            this.deliveryTypeTranslator = deliveryTypeTranslator;
        }
    }

    private static final class FilenamePattern implements ValueTranslator<RecordingsDeliveryInfo, String> {
        @Override
        public String translate(RecordingsDeliveryInfo v) {
            // Renders the pattern with a new FilenamePatternToUIString visitor for each cell.
            return v.getFilenamePattern().accept(new FilenamePatternToUIString()).result();
        }
    }
}
