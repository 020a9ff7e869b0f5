/*
 * Shows the branches of a menu dialog's model as a one-column table on a tab, where the user can
 * add, remove and reorder them. The outer tab controller only builds the panel. The nested panel
 * controller listens to the model and rebuilds the row list on each change, and its add, remove
 * and move actions change the model by branch name rather than by row. "No Match" is forced to the
 * bottom and cannot be moved or removed.
 */
package com.syratec.cc.ui.ivr.modules.menu;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.TransparentGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

class BranchTabController extends AbstractTabController<MenuDialogModel>
{
    public BranchTabController(MenuDialogModel model)
    {
        super(Strings.CAPTION_MM_BRANCHES, model);
        setPanel(createPanel());
        update();
    }

    /**
     * The border gives the table panel the standard UI insets inside the tab.
     */
    private JPanel createPanel()
    {
        BranchTablePanelController controller = new BranchTablePanelController(getModel());
        JPanel panel = controller.getPanel();
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        return panel;
    }

    @Override
    protected void update()
    {
    }

    @Override
    public ExceptionHandler[] getHandlers()
    {
        return null;
    }

    /**
     * The model, not the table, owns the branch list: every action calls the model, and the table
     * only refreshes through the listener registered in the constructor.
     */
    private static class BranchTablePanelController extends OrderableTablePanelController
    {
        private static final Logger LOG = new Logger(BranchTablePanelController.class);

        private final MenuDialogModel model;
        private final BranchTableModelData tableModelData;

        public BranchTablePanelController(MenuDialogModel model)
        {
            super(new Five9Table(), null);
            this.model = model;
            model.addListener(new ModelListener()
            {
                @Override
                public void changed()
                {
                    update();
                }
            });
            this.tableModelData = new BranchTableModelData(getTable());
            update();
        }

        @Override
        protected void createActions()
        {
            // The edit action is dropped because branches are only added, removed or reordered
            // here, and edit below does nothing.
            super.createActions();
            removeAction(getAction("commandEdit"));
        }

        private void update()
        {
            // The model's list is copied so that moving "No Match" never changes the model itself.
            Vector<String> branches = new Vector<String>(model.getBranches());
            // the "No Match" branch is always shown last
            branches.remove("No Match");
            // Removing and then appending means exactly one "No Match" ends up last, whether or
            // not the model had it. For example, [A, No Match, B] becomes [A, B, No Match], and
            // [A] becomes [A, No Match].
            branches.add("No Match");
            tableModelData.updateValues(branches);
        }

        @Override
        protected void down(int[] rows)
        {
            LOG.entering("down", new Object[] {rows });
            // Rows go bottom-up, so each move leaves the rows above it, which are still to be
            // read, at their old indices. With rows 1 and 2 selected, row 2 moves first and row 1
            // still holds its own name.
            for (int i = rows.length - 1; i != -1; i--) {
                model.moveBranchDown(tableModelData.getValueAt(rows[i], 0));
            }
        }

        @Override
        protected void up(int[] rows)
        {
            LOG.entering("up", new Object[] {rows });
            // Rows go top-down for the same reason as in down: moving an earlier row up leaves the
            // later indices untouched.
            for (int row : rows) {
                model.moveBranchUp(tableModelData.getValueAt(row, 0));
            }
        }

        @Override
        protected int edit(int row)
        {
            return -1;
        }

        @Override
        protected int add(int row)
        {
            LOG.entering("add", new Object[] {Integer.valueOf(row) });

            // The input is trimmed, and a blank or null answer adds nothing. A name already in the
            // list, compared exactly, raises a warning instead.
            String name = StrUtils.trim(Five9OptionPane.showInputDialog(getTable(), Messages.MSG_MM_ENTER_BRANCH_NAME));
            if (!StrUtils.isEmpty(name)) {
                if (model.getBranches().contains(name)) {
                    Five9OptionPane.showWarningDialogFmt(getTable(), Messages.WARN_MM_BRANCH_ALREADY_EXISTS, new Object[] {name });
                } else {
                    model.addBranch(name);
                }
            }
            // The given row is returned whether or not a branch was added.
            return row;
        }

        @Override
        protected boolean enabledMove(int row)
        {
            // Moves follow the same rule as removal, so "No Match" can never leave the last place.
            return enabledRemove(row);
        }

        @Override
        protected boolean enabledRemove(int row)
        {
            String value = tableModelData.getValueAt(row, 0);
            return ! value.equals("No Match");
        }

        @Override
        protected void remove(int[] rows)
        {
            LOG.entering("remove", new Object[] {rows });
            // All names are read before the model changes, so a refresh between removals cannot
            // shift the rows that are still to be read.
            Vector<String> list = new Vector<String>(rows.length);
            for (int row : rows) {
                list.add(tableModelData.getValueAt(row, 0));
            }
            model.removeBranches(list);
        }
    }

    private static class BranchTableModelData extends BaseListTableModelData<String>
    {

        private final List<ColumnDescription<String>> columnDescription = new ArrayList<ColumnDescription<String>>();
        /**
         * The length of this array also sets the column count, so there is one column, 200 wide.
         */
        private static final int[] COL_WIDTH = new int[] {200 };

        BranchTableModelData(JTable table)
        {
            // The description is added before setup runs, so createColumnDescription can find it
            // at index 0.
            columnDescription.add(new NameChoiceDesc());
            setup(table, COL_WIDTH);
        }

        @Override
        public ColumnDescription<String> createColumnDescription(int i)
        {
            return columnDescription.get(i);
        }

        @Override
        public int getColumnCount()
        {
            return COL_WIDTH.length;
        }

        private static class NameChoiceDesc extends TextColumnDescription<String>
        {
            public NameChoiceDesc()
            {
                super(Strings.CAPTION_MM_BRANCH_NAME, (Getter) TransparentGetter.getInstance());
            }
        }
    }
}
