/*
 * Table model for the trusted IP table: one column for the start address and one for the end
 * address, with each row being an IPRange. Each column is an IPColumnBase subclass whose renderer
 * and editor read and write the same end of the range. Edits are parsed as IPv4 text and written
 * into the IPRange object itself, so the list the controller holds changes directly. COL_WIDTH
 * sets both the number of columns and their widths.
 */
package com.syratec.cc.ui.admin.trustedIP;

import com.syratec.cc.interfaces.IPRange;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.IP4Formatter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseCellEditor;
import com.syratec.ui.tables.BaseColumnDescription;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.NetUtils;
import com.syratec.util.SetterGetter;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.net.InetAddress;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.text.DefaultFormatterFactory;

import org.apache.log4j.Logger;

class TrustedIPTableModelData extends BaseListTableModelData<IPRange>
{
    private static final Logger LOG = Logger.getLogger(TrustedIPTableModelData.class);

    /**
     * The array's length is the column count, and its order follows cases 0 and 1 of
     * createColumnDescription.
     */
    private static final int COL_WIDTH[] =
    {
        50, 50
    };

    public TrustedIPTableModelData(JTable table)
    {
        setup(table, COL_WIDTH);
    }

    @Override
    public ColumnDescription<IPRange> createColumnDescription(int i)
    {
        // Index 0 is the start column and 1 is the end column; any other index throws.
        switch (i)
        {
            case 0:
                return new IPFromColumn();
            case 1:
                return new IPToColumn();
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getColumnCount()
    {
        return COL_WIDTH.length;
    }

    /**
     * The cell value is the whole IPRange, and subclasses pick which end is shown as text.
     */
    @VisibleForTesting
    static abstract class IPTableCellRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // For a null value the renderer returns itself without setting it up for this cell.
            if (value == null)
            {
                return this;
            }
            return super.getTableCellRendererComponent(table, getIPValue((IPRange) value), isSelected, hasFocus, row, column);
        }

        protected abstract InetAddress getInetAddress(IPRange range);

        protected String getIPValue(IPRange t)
        {
            return getInetAddress(t).getHostAddress();
        }
    }

    private static abstract class IPColumnBase extends BaseColumnDescription<IPRange>
    {
        /**
         * Each column instance has a single editor that it reuses for every row.
         */
        private TableCellEditor cellEditor;

        abstract protected InetAddress getInetAddress(IPRange range);

        abstract protected void setInetAddress(IPRange range, InetAddress address);

        public IPColumnBase(String title, IPTableCellRenderer renderer)
        {
            super(title, renderer);

            // The editing field gets its text through an IP4Formatter.
            final IP4Formatter formatter = new IP4Formatter();
            JFormattedTextField ipAddress = UIUtils.createFormattedTextField();
            ipAddress.setFormatterFactory(new DefaultFormatterFactory(formatter));
            cellEditor = new BaseCellEditor(ipAddress, new SetterGetter<IPRange, String>()
            {
                @Override
                public String get(IPRange obj)
                {
                    // Gives the editor the current address of this column's end as dotted text.
                    return getInetAddress(obj).getHostAddress();
                }

                @Override
                public void set(IPRange obj, String value)
                {
                    try
                    {
                        // Strings that fail the check are ignored, which leaves that end of the
                        // range unchanged. For a literal address, InetAddress.getByName only
                        // parses it and does no name lookup.
                        if (NetUtils.isValidIPAddress(value))
                        {
                            setInetAddress(obj, InetAddress.getByName(value));
                        }
                    }
                    catch (Exception e)
                    {
                        // Errors are logged with the rejected text and not rethrown, so editing
                        // ends without changing the range.
                        LOG.error(e + ": " + value);
                    }
                }
            });
        }

        @Override
        public int compare(IPRange o1, IPRange o2)
        {
            // Reports every pair of rows as equal.
            return 0;
        }

        @Override
        public TableCellEditor getCellEditor(IPRange t)
        {
            return cellEditor;
        }

        @Override
        public boolean isEditable(IPRange t)
        {
            // Every cell in both columns can be edited.
            return true;
        }
    }

    /**
     * The renderer and the editor both use getFromAddress, so what is shown and what is edited are
     * always the same end.
     */
    private static class IPFromColumn extends IPColumnBase
    {
        public IPFromColumn()
        {
            super(Strings.TEXT_START_IP_ADDRESS, new IPTableCellRenderer()
            {
                @Override
                protected InetAddress getInetAddress(IPRange range)
                {
                    return range.getFromAddress();
                }
            });
        }

        @Override
        protected InetAddress getInetAddress(IPRange range)
        {
            return range.getFromAddress();
        }

        @Override
        protected void setInetAddress(IPRange range, InetAddress address)
        {
            range.setFromAddress(address);
        }
    }

    /**
     * Mirrors IPFromColumn, using getToAddress and setToAddress for the end of the range.
     */
    private static class IPToColumn extends IPColumnBase
    {
        public IPToColumn()
        {
            super(Strings.TEXT_END_IP_ADDRESS, new IPTableCellRenderer()
            {
                @Override
                protected InetAddress getInetAddress(IPRange range)
                {
                    return range.getToAddress();
                }
            });
        }

        @Override
        protected InetAddress getInetAddress(IPRange range)
        {
            return range.getToAddress();
        }

        @Override
        protected void setInetAddress(IPRange range, InetAddress address)
        {
            range.setToAddress(address);
        }
    }
}
