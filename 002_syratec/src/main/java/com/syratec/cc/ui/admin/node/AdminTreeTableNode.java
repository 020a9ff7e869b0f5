/*
 * Presents an admin tree node's children as a filterable, optionally sortable Swing table and
 * keeps that table in step with the tree. The constructor builds the table and its sorter, wires a
 * NodeTableDataSource that reads the node's children live, registers a shutdown hook that saves
 * column widths and reloads earlier widths. Adding or removing a child goes through the
 * administrator's tree model, then refreshes the data source and the header label that shows the
 * row count. The panel, header and filter are built lazily on first request, and mouse clicks on
 * rows map back to child nodes to show popups, open dialogs or select the child in the tree.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectNameValidator;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.common.TableFilter;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.ClickableLabel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Level;

public abstract class AdminTreeTableNode extends AdminTreeNode implements Validator<String, KnownException> {

    private static final Logger LOG = new Logger(AdminTreeTableNode.class);

    /**
     * Built lazily by getTablePanel; until then tableFilter stays null as well.
     */
    private JPanel tablePanel;
    private JTable table;
    protected DataSourcedTableModelData<AdminTreeNode> tableModelData;
    /**
     * Stays null when the node is built with sortable false, so every use of it checks for null
     * first.
     */
    protected ColumnedTableSorter<AdminTreeNode> tableSorter;
    protected BaseAdminTableDataSource<AdminTreeNode> dataSource;
    /**
     * The array passed to the constructor is kept as given; its order defines both column indexes
     * and preference keys.
     */
    protected ColumnDescription<AdminTreeNode>[] columns;
    protected TableFilter tableFilter;

    private JLabel headerField;
    private final String name;

    private ObjectNameValidator objectNameValidator;

    /**
     * Overridable methods (createTable, initTable, loadPrefs) run here, before any subclass field
     * initializers, so overrides must not depend on subclass fields. The sorter must exist before
     * initTable, which hands it to tableModelData.setup; getTable() here creates the table through
     * createTable.
     */
    public AdminTreeTableNode(String name, CCAdministrator admin, boolean sortable, ColumnDescription<AdminTreeNode>... columns) {
        super(admin);
        this.name = name;
        this.columns = columns;
        objectNameValidator = ObjectNameValidator.DEFAULT_VALIDATOR;

        if (sortable) {
            tableSorter = ColumnedTableSorter.create();
            tableSorter.setTable(getTable());
        }
        initTable();

        createShutdownHook();
        loadPrefs();

        updateHeaderStatus();
    }


    /**
     * Convenience form that always makes the table sortable.
     */
    public AdminTreeTableNode(
        String name,
        CCAdministrator admin,
        ColumnDescription<AdminTreeNode>... columns) {
        this(name, admin, true, columns);
    }

    public ObjectNameValidator getObjectNameValidator() {
        return objectNameValidator;
    }

    public void setObjectNameValidator(ObjectNameValidator objectNameValidator) {
        this.objectNameValidator = objectNameValidator;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getIcon(boolean expanded) {
        // The icon depends only on the expanded flag, not on the node's content.
        return CCImageCache.getSingleton().getIcon(expanded ? "resources/images/folder-open.png" : "resources/images/folder.png");
    }

    public JLabel getHeaderField() {
        if (headerField == null) {
            headerField = createHeader();
        }
        return headerField;
    }

    protected JLabel createHeader() {
        JLabel headerField = new JLabel();
        headerField.setBorder(UIUtils.createPadBorder());
        return headerField;
    }

    public JTable getTable() {
        if (table == null) {
            table = createTable();
        }
        return table;
    }

    public JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = createTablePanel();
        }
        return tablePanel;
    }

    @Override
    public JComponent getUI() {
        return getTablePanel();
    }

    /**
     * Returns a live view: each call to size or get reads the tree node again, so the list
     * reflects later inserts and removals.
     */
    protected Collection<AdminTreeNode> getChilds() {
        // using custom implementation to avoid of copying collection on each call
        return new ChildrenList<>(getNode());
    }

    /**
     * Read-only list over the user objects of a DefaultMutableTreeNode's children; get casts
     * unchecked, so a child whose user object is not a T fails only when that element is read.
     */
    protected static class ChildrenList<T> extends AbstractList<T> implements RandomAccess {
        private final DefaultMutableTreeNode node;

        protected ChildrenList(DefaultMutableTreeNode node) {
            this.node = node;
        }

        @Override
        public int size() {
            return node.getChildCount();
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get(int index) {
            return (T) ((DefaultMutableTreeNode) node.getChildAt(index)).getUserObject();
        }

    }

    /**
     * Linear scan in child order returning the first child whose name equals the argument, or null
     * when none does.
     */
    public AdminTreeNode getChildNode(String name) {
        for (AdminTreeNode adminTreeNode : getChilds()) {
            if (adminTreeNode.getName().equals(name)) {
                return adminTreeNode;
            }
        }
        return null;
    }

    /**
     * Appends at the end, since getChildCount is the index just past the last child.
     */
    protected void add(AdminTreeNode child) {
        insert(child, getChildCount());
    }

    protected void doInsert(AdminTreeNode child, int childIndex) {
        LOG.entering("doInsert", child, childIndex);
        // The tree model does the insert so tree listeners are told; onNodeAdded runs only after
        // the child is in place.
        getCCAdministrator().getTreeModel().insertNodeInto(child.getNode(), getNode(), childIndex);
        child.onNodeAdded();
    }

    protected void doUpdate() {
        LOG.entering("doUpdate");
        dataSource.update();
        updateHeaderStatus();
    }

    /**
     * The data source is refreshed after the insert so the table sees the new child and the header
     * count updates.
     */
    protected void insert(AdminTreeNode child, int childIndex) {
        doInsert(child, childIndex);
        doUpdate();
    }

    public void remove(AdminTreeNode node) {
        if (node == null) {
            throw new IllegalArgumentException("argument is null");
        }

        // Membership is tested with equals over the live children view, so a node that is not a
        // direct child is rejected before the tree is touched.
        if (!getChilds().contains(node)) {
            throw new IllegalArgumentException("argument is not a child");
        }
        getCCAdministrator().getTreeModel().removeNodeFromParent(node.getNode());
        node.onNodeRemoved();
        dataSource.update();
        updateHeaderStatus();
    }

    /**
     * Converts the model index to a view index when a sorter is present, then selects that single
     * row and scrolls column 0 of it into view.
     */
    public void selectTableItem(AdminTreeNode node) {
        int index = tableModelData.indexOf(node);
        if (tableModelData.getTableSorter() != null) {
            index = tableModelData.getTableSorter().viewIndex(index);
        }
        table.setRowSelectionInterval(index, index);
        table.scrollRectToVisible(table.getCellRect(index, 0, true));
    }

    /**
     * The data source is kept twice, as the model's source and as dataSource for later update()
     * calls; the sorter may be null here.
     */
    protected void initTable() {
        NodeTableDataSource ds = new NodeTableDataSource();
        tableModelData = new TableModelData(ds);
        dataSource = ds;
        tableModelData.setup(getTable(), null, tableSorter, false);
    }

    protected JTable createTable() {
        JTable table = new Five9Table();

        tuneTable(table);

        // Every click on the table is routed to onMouseClicked, which subclasses may override.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                AdminTreeTableNode.this.onMouseClicked(e);
            }
        });
        return table;
    }

    protected JPanel createTablePanel() {
        // getTable() is called first so the table field is set before createTableFilter reads it.
        JScrollPane tableScrollPane = new JScrollPane(getTable());
        UIUtils.setScrollPaneDefaultBackground(tableScrollPane);

        ClickableLabel lblClearFilters = new ClickableLabel(Strings.CAPTION_CLEAR_FILTERS);
        tableFilter = createTableFilter(lblClearFilters);
        tableFilter.attachTo(tableScrollPane);

        JPanel headerPanel = new JPanel(new GridBagLayout());
        headerPanel.add(getHeaderField());
        headerPanel.add(Box.createHorizontalStrut(8));
        headerPanel.add(lblClearFilters);
        // The trailing empty label takes all extra width (weightx 1), which keeps the header text
        // and clear-filters link packed at the left.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 1;
        headerPanel.add(new JLabel(), c);

        // The header is wrapped in a scroll pane with both scrollbars off, so it never shows
        // scrollbars.
        JScrollPane headerScrollPane = new JScrollPane(headerPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(headerScrollPane, BorderLayout.NORTH);
        tablePanel.add(tableScrollPane, BorderLayout.CENTER);

        return tablePanel;
    }

    protected TableFilter createTableFilter(final ClickableLabel lblClearFilters) {
        // The filter asks getValueTranslator for each column's translator by column model index;
        // the field is assigned here as well as returned.
        tableFilter = new TableFilter(
            table,
            Strings.TEXT_TYPE_HERE_TO_FILTER,
            new Getter<Integer, ValueTranslator<Object, Object>>() {
                @Override
                public ValueTranslator<Object, Object> get(Integer columnModelIndex) {
                    return AdminTreeTableNode.this.getValueTranslator(columnModelIndex);
                }
            }
        );
        lblClearFilters.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tableFilter.clear();
            }
        });

        tableFilter.addListener(new TableFilter.Listener() {
            @Override
            public void update() {
                // The clear-filters link appears only while filtering is enabled and some filter
                // text is set; the header is refreshed on every filter change.
                lblClearFilters.setVisible(tableFilter.isEnabled() && !tableFilter.isEmpty());
                AdminTreeTableNode.this.updateHeaderStatus();
            }
        });

        // Filtering follows the administrator setting at creation; updateAdminTreeNodes reapplies
        // it later.
        if (!getCCAdministrator().isFilteringEnabled()) {
            tableFilter.hide();
            tableFilter.disable();
        }
        // The link starts hidden and is shown by the filter listener once a filter is entered.
        lblClearFilters.setVisible(false);
        return tableFilter;

    }

    @Override
    public void updateAdminTreeNodes() {
        super.updateAdminTreeNodes();
        // Nothing to sync until the table panel, and thus the filter, has been built.
        if (tableFilter == null) {
            return;
        }
        if (getCCAdministrator().isFilteringEnabled()) {
            tableFilter.show();
            tableFilter.enable();
        } else {
            tableFilter.hide();
            tableFilter.disable();
        }
    }

    // can be overridden in subclasses
    @SuppressWarnings("unchecked")
    protected ValueTranslator<Object, Object> getValueTranslator(Integer columnModelIndex) {
        int column = columnModelIndex;
        if (columns != null && column < columns.length) {
            ColumnDescription<AdminTreeNode> colDesc = columns[columnModelIndex];
            if (colDesc instanceof ValueTranslator) {
                ValueTranslator<Object, Object> vt = (ValueTranslator<Object, Object>) colDesc;
                return vt;
            } else {
                LOG.warn("Unexpected ColumnDescription in " + getName() + " node: " + colDesc.getClass().getName());
                return NoTranslator.INSTANCE;
            }
        } else {
            LOG.warn("Unable to resolve ValueTranslator for column #" + columnModelIndex + " in node " + getName());
            return NoTranslator.INSTANCE;
        }
    }

    @Override
    public void validate(String t) throws KnownException {
        checkName(t);
    }

    public void checkName(String objectName) throws KnownException {
        checkName(objectName, null);
    }

    /**
     * Names in excludeList are dropped before validation: with children A and B and excludeList
     * {A}, the validator receives only [B].
     */
    public void checkName(String objectName, Collection<String> excludeList) throws KnownException {
        Collection<String> childs = getChildNames();
        if (excludeList != null) {
            childs = childs
                .stream()
                .filter(childName -> !excludeList.contains(childName))
                .collect(Collectors.toList());
        }
        getObjectNameValidator().validate(objectName, childs);
    }

    protected void updateHeaderStatus() {
        // The label text is set from the Runnable given to Utils.swingInvokeLater rather than
        // directly in the caller.
        Utils.swingInvokeLater(new Runnable() {
            @Override
            public void run() {
                // The count comes from the table's row count, not from getChildCount, and the
                // filter listener calls this method on every filter change.
                getHeaderField().setText(MessageFormat.format(UIConstants.UI_GETCHILDCOUNT, getName(), getTable().getRowCount()));
            }
        });
    }

    public int getChildCount() {
        return getNode().getChildCount();
    }

    /**
     * Reads the user object of the tree child at a model index; the cast assumes every child
     * carries an AdminTreeNode.
     */
    private AdminTreeNode getChildAt(int index) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode) getNode().getChildAt(index);
        return (AdminTreeNode) child.getUserObject();
    }

    protected void onMouseClicked(MouseEvent e) {
        // rowAtPoint returns -1 for clicks below the last row, which are ignored.
        int selectedRow = getTable().rowAtPoint(e.getPoint());
        if (selectedRow < 0) {
            return;
        }
        // The view row is converted by the JTable and then by the sorter, when one exists, to
        // reach the child index.
        selectedRow = getTable().convertRowIndexToModel(selectedRow);
        int index = (tableSorter != null) ? tableSorter.modelIndex(selectedRow) : selectedRow;
        AdminTreeNode childNode = getChildAt(index);
        // A single right click shows the child's popup at the click point; a single left click
        // does nothing here.
        if (e.getClickCount() == 1) {
            if (SwingUtilities.isRightMouseButton(e)) {
                JPopupMenu popupMenu = childNode.getPopupMenu();
                if (popupMenu != null) {
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }

            }
        } else if (e.getClickCount() == 2) {
            // Double right clicks are ignored; a double left click opens a dialog for DialogNode
            // children that can be managed, warns when they cannot, and otherwise selects the
            // child in the tree.
            if (SwingUtilities.isRightMouseButton(e)) {
                return;
            }
            if (childNode instanceof DialogNode) {
                if (childNode.isManagable()) {
                    ((DialogNode) childNode).openDialog();
                } else {
                    Five9OptionPane.showWarningDialog(
                        getCCAdministrator().getClientFrame(),
                        Messages.ERR_NO_PERMISSION_TO_VIEW_EDIT_OBJECT,
                        true
                    );
                }
            } else {
                getCCAdministrator().getTree().setSelectionPath(new TreePath(childNode.getPath()));
            }
        }
    }

    /**
     * Maps each child to its name through the Getter, over the live children view.
     */
    protected Collection<String> getChildNames() {
        return CollectionDecorator.create(getChilds(), new Getter<AdminTreeNode, String>() {
            @Override
            public String get(AdminTreeNode node) throws RuntimeException {
                return node.getName();
            }
        });
    }

    protected boolean validateName(String objectName) {
        return validateName(objectName, getCCAdministrator().getClientFrame());
    }

    protected boolean validateName(String objectName, Component parent) {
        return validateName(objectName, parent, null);
    }

    /**
     * Returns true when checkName passes; otherwise shows the exception message in a warning
     * dialog over parent and returns false.
     */
    protected boolean validateName(String objectName, Component parent, Collection<String> excludeList) {
        try {
            checkName(objectName, excludeList);
            return true;
        } catch (KnownException e) {
            Five9OptionPane.showWarningDialog(parent, e.getMessage(), true);
            return false;
        }
    }

    /**
     * Registers one JVM shutdown hook per node instance; at exit it stores each column's width
     * under name + CON_DOT_STRING + model index + PREF_WIDTH in the preferences node of
     * ComponentNode's package.
     */
    protected void createShutdownHook() {
        LOG.entering(Level.TRACE, "createShutdownHook");
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                LOG.trace("going to save width of columns");
                Preferences prefs = Preferences.userNodeForPackage(ComponentNode.class);
                TableModel model = (table == null) ? null : table.getModel();
                if (model != null) {
                    for (int i = 0; i < model.getColumnCount(); i++) {
                        String colName = model.getColumnName(i);
                        TableColumn col = table.getColumn(colName);
                        int colWidth = col.getWidth();
                        // A width of exactly 75 is not written, so any value stored earlier for
                        // that column stays unchanged.
                        if (colWidth != 75) {
                            prefs.putInt(getName() + GenericConstants.CON_DOT_STRING + i + GenericConstants.PREF_WIDTH, colWidth);
                        }
                    }

                    try {
                        // Flush failures are logged only, since the JVM is shutting down.
                        prefs.flush();
                    } catch (Exception e) {
                        LOG.error("preference flush failure", e);
                    }
                }
            }
        });
        Runtime.getRuntime().addShutdownHook(thread);
    }

    /**
     * Applies stored widths as preferred widths, defaulting to 200 when no value is stored; the
     * table already exists because the constructor created it.
     */
    protected void loadPrefs() {
        LOG.entering(Level.TRACE, "loadPrefs");
        Preferences prefs = Preferences.userNodeForPackage(ComponentNode.class);

        TableModel model = (table == null) ? null : table.getModel();
        if (model != null) {

            for (int i = 0; i < model.getColumnCount(); i++) {
                String colName = model.getColumnName(i);
                try {
                    // JTable.getColumn throws IllegalArgumentException when no column has that
                    // identifier; such columns are skipped.
                    TableColumn col = table.getColumn(colName);
                    col.setPreferredWidth(prefs.getInt(getName() + GenericConstants.CON_DOT_STRING + i + GenericConstants.PREF_WIDTH, 200));
                } catch (IllegalArgumentException e) {
                    // columns that cannot be resolved keep their default width
                }
            }
        }
    }

    @Override
    public boolean isManagable() {
        // A ban on activity overrides permissions; otherwise the subclass's flag decides.
        return getCCAdministrator().isActivityBanned() ? false : checkPermissionFlag(getManagableUserFlag());
    }

    /**
     * Permission flag a subclass supplies, checked by isManagable through the administrator.
     */
    protected abstract int getManagableUserFlag();

    protected boolean checkPermissionFlag(int flag) {
        return getCCAdministrator().checkPermissionFlag(flag);
    }

    protected class NodeTableDataSource extends BaseAdminTableDataSource<AdminTreeNode> {

        /**
         * Hands the live children view to the table, so update() reflects the tree's current
         * children.
         */
        @Override
        public Collection<AdminTreeNode> getValues() {
            return AdminTreeTableNode.this.getChilds();
        }
    }

    protected class TableModelData extends DataSourcedTableModelData<AdminTreeNode> {

        public TableModelData(TableDataSource<AdminTreeNode> dataSource) {
            super(dataSource);
        }

        @Override
        public ColumnDescription<AdminTreeNode> createColumnDescription(int i) {
            // A null columns array gives a table with zero columns; out-of-range indexes yield
            // null descriptions.
            if (columns == null) {
                return null;
            }
            if (i < 0 || i >= columns.length) {
                return null;
            }
            return columns[i];
        }

        @Override
        public int getColumnCount() {
            if (columns == null) {
                return 0;
            }
            return columns.length;
        }

    }

    /**
     * Expects cell values of type NodeViewData and shows the name with its collapsed icon and
     * tooltip.
     */
    protected static class NameColumnRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null value returns the renderer without changing its text, icon or tooltip.
            if (value == null) {
                return this;
            }

            NodeViewData childNode = (NodeViewData) value;

            super.getTableCellRendererComponent(table, childNode.getName(), isSelected, hasFocus, row, column);
            setIcon(childNode.getIcon(false));
            setToolTipText(childNode.getToolTip());
            return this;
        }

    }

    /**
     * Binds a caption to a string translator; the protected form also sets a renderer and passes a
     * null editor.
     */
    protected static class NodeColumnDescription extends SimpleColumnDescription<AdminTreeNode, String> {

        private static final long serialVersionUID = 1L;

        public NodeColumnDescription(String caption, AdminTreeNodeTranslator translator) {
            super(caption, translator);
        }

        protected NodeColumnDescription(String caption, AdminTreeNodeTranslator translator, TableCellRenderer renderer) {
            super(caption, translator, renderer, (TableCellEditor) null);
        }
    }

    /**
     * Same pattern as NodeColumnDescription for integer-valued columns.
     */
    protected static class IntegerColumnDescription extends SimpleColumnDescription<AdminTreeNode, Integer> {

        private static final long serialVersionUID = 1L;

        public IntegerColumnDescription(String caption, AdminTreeNodeIntegerTranslator translator) {
            super(caption, translator);
        }

        protected IntegerColumnDescription(String caption, AdminTreeNodeIntegerTranslator translator, TableCellRenderer renderer) {
            super(caption, translator, renderer, (TableCellEditor) null);
        }
    }

    /**
     * Same pattern as NodeColumnDescription for double-valued columns.
     */
    protected static class DoubleColumnDescription extends SimpleColumnDescription<AdminTreeNode, Double> {

        private static final long serialVersionUID = 1L;

        public DoubleColumnDescription(String caption, AdminTreeNodeDoubleTranslator translator) {
            super(caption, translator);
        }

        protected DoubleColumnDescription(String caption, AdminTreeNodeDoubleTranslator translator, TableCellRenderer renderer) {
            super(caption, translator, renderer, (TableCellEditor) null);
        }
    }

    /**
     * These interfaces fix the generic types so column descriptions accept only AdminTreeNode
     * translators of the matching value type.
     */
    protected interface AdminTreeNodeTranslator extends ValueTranslator<AdminTreeNode, String> {
    }

    protected interface AdminTreeNodeIntegerTranslator extends ValueTranslator<AdminTreeNode, Integer> {
    }

    protected interface AdminTreeNodeDoubleTranslator extends ValueTranslator<AdminTreeNode, Double> {
    }

    /**
     * Identity fallback used by getValueTranslator; one shared instance serves every column.
     */
    private static class NoTranslator implements ValueTranslator<Object, Object> {

        static final NoTranslator INSTANCE = new NoTranslator();

        @Override
        public Object translate(Object value) {
            return value;
        }

    }
}
