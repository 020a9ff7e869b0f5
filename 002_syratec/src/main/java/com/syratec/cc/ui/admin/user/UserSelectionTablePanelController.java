/*
 * Shows a model's users in a sortable table with user name, first name, last name and roles
 * columns, plus any extra columns the caller supplies, and keeps the table and its header count in
 * step with the model through a model listener. Adding opens a modal picker built from a second
 * instance of this controller over the model's available users, and hands the chosen users to the
 * model. Removing maps the selected rows back to users and passes them to the model. The
 * controller's icon getter and comparator reach the user-name column through the inner data
 * source, which must exist before the table model data is built.
 */
package com.syratec.cc.ui.admin.user;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.RoledUserNameGetter;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.constants.client.admin.GenericConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ui.AbstactFive9Dialog;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Контроллер таблицы с пользователями.
 */
public class UserSelectionTablePanelController extends TablePanelController {
    private static final Logger LOG = new Logger(UserSelectionTablePanelController.class);

    private final UserSelectionModel model;
    private final UserSelectionTableDataSource tableDataSource;
    /**
     * Never null after construction, because the main constructor puts the default in place of a
     * null argument; the same holds for the comparator.
     */
    private final Getter<UserKeyValue, Icon> iconGetter;
    private final Comparator<UserKeyValue> comparator;

    public UserSelectionTablePanelController(
            UserSelectionModel model,
            ColumnDescription<UserKeyValue>... extraColumnDescriptions
    ) {
        // Passing null here makes the main constructor use the default icon getter and the default
        // roled-name comparator.
        this(model, null, null, extraColumnDescriptions);
    }

    /**
     * Конструктор.
     *
     * @param model model
     * @param iconGetter геттер для получения иконки пользователя
     * @param comparator компаратор пользователей, используемый для сортировки
     * @param extraColumnDescriptions дополнительные описания колонок к стандартным
     */
    public UserSelectionTablePanelController(
            UserSelectionModel model,
            Getter<UserKeyValue, Icon> iconGetter,
            Comparator<UserKeyValue> comparator,
            ColumnDescription<UserKeyValue>... extraColumnDescriptions
    ) {
        super(new BaseTable(), "");
        LOG.entering("<init>", new Object[] {model});
        this.model = model;
        this.iconGetter = iconGetter == null ? DEFAULT_GETTER : iconGetter;
        this.comparator = comparator == null ? DEFAULT_COMPARATOR : comparator;

        getTable().setRowHeight(20);

        ActionableTablePanel panel = (ActionableTablePanel) getPanel();
        panel.setButtonJustify(2);

        tableDataSource = new UserSelectionTableDataSource(model);
        // Only the constructor's side effects are needed: it builds the columns and calls setup on
        // the table, so no reference is kept.
        new UserSelectionTableModelData(getTable(), tableDataSource, extraColumnDescriptions);

        // Each model change refills the data source and rewrites the header, so the table never
        // keeps a stale user list.
        model.addListener(new ModelListener() {
            @Override
            public void changed() {
                UserSelectionTablePanelController.this.update();
            }
        });

        // Fills the table and header once at construction, before any model change has fired the
        // listener.
        update();
    }

    protected void update() {
        tableDataSource.update();
        // The header shows the users text and the current count; for example, with three users the
        // UI_GETCHILDCOUNT pattern gets Strings.TEXT_USERS and 3 as its arguments.
        setHeader(MessageFormat.format(UIConstants.UI_GETCHILDCOUNT, Strings.TEXT_USERS, tableDataSource.getValues().size()));
    }

    protected int add(int at) {
        LOG.entering("add", new Object[] {at});
        // Adapter whose user list is the main model's available users, so the picker shows
        // candidates to add rather than current members.
        UserSelectionModel addModel = new UserSelectionModelAdapter() {
            public Collection<? extends UserKeyValue> getUsers() {
                return model.getAvailableUsers();
            }
        };

        // With no candidates, a warning is shown and -1 is returned without building the picker.
        if (addModel.getUsers().isEmpty()) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_USER_ADD);
            return -1;
        }

        // Same icon getter and comparator as this table, with both action hooks emptied so the
        // picker shows a plain list with no actions of its own.
        UserSelectionTablePanelController addController = new UserSelectionTablePanelController(addModel, iconGetter, comparator) {
            protected void createActions() {
            }

            protected void updateActions() {
            }
        };
        final JTable table = addController.getTable();
        JPanel panel = addController.getPanel();

        panel.setPreferredSize(new Dimension(500, 200));

        final Collection<UserKeyValue> selectedUsers = new ArrayList<UserKeyValue>();
        // The cast needs the window that holds this panel to be a Dialog, or it throws
        // ClassCastException.
        AbstactFive9Dialog dlg = new AbstactFive9Dialog((Dialog) UIUtils.getWindowForComponent(getPanel()), Messages.MSG_SELECT_USER_TO_ADD, panel) {
            protected boolean doSave() {
                // Cleared on each save attempt, so a retry after a failed add does not keep users
                // from the earlier try.
                selectedUsers.clear();
                for (int row : table.getSelectedRows()) {
                    // findRowObject turns each selected row of the picker table into the user
                    // object shown in that row.
                    selectedUsers.add((UserKeyValue) addController.findRowObject(row));
                }

                if (!selectedUsers.isEmpty()) {
                    try {
                        model.addUsers(selectedUsers);
                    } catch (UsersListModificationException e) {
                        LOG.info("add users", e);
                        // Lists each user the model could not add, with its cause, in a modal
                        // dialog opened over the picker.
                        FailuresDialog failuresDialog = new FailuresDialog(
                                this,
                                com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CANT_ADD_USERS_TO_USER_PROFILE,
                                com.syratec.cc.ui.i18n.admin.Strings.TEXT_CANT_ADD_USERS,
                                e.getFailures()
                        );
                        failuresDialog.setModal(true);
                        failuresDialog.setVisible(true);
                        // Returning false reports the save as not done after the failures have
                        // been shown.
                        return false;
                    }
                }
                return true;
            }
        };
        dlg.setModal(true);
        dlg.setVisible(true);
        // Returns -1 when no user was collected; otherwise the row index it was given.
        return selectedUsers.isEmpty() ? -1 : at;
    }

    protected void remove(int[] rows) {
        LOG.entering("remove", new Object[] {rows.length});
        Vector<UserKeyValue> vector = new Vector<UserKeyValue>(rows.length);
        // The caller's array is reversed in place, so the users go to removeUsers in the reverse
        // of the given row order.
        ArrayUtils.reverse(rows);
        for (int row : rows) {
            vector.add((UserKeyValue) findRowObject(row));
        }
        model.removeUsers(vector);
    }

    /**
     * Источник данных для таблицы с пользователями.
     */
    final class UserSelectionTableDataSource extends BaseAdminTableDataSource<UserKeyValue> {
        /**
         * For the picker this is the adapter model, so getValues returns available users, not
         * current members.
         */
        private final UserSelectionModel model;

        UserSelectionTableDataSource(UserSelectionModel model) {
            this.model = model;
        }

        public Collection<UserKeyValue> getValues() {
            // A new Vector copy on each call, so callers never hold the model's own collection.
            return new Vector<UserKeyValue>(model.getUsers());
        }

        /**
         * Reads the outer controller's field; the model data constructor uses it and getComparator
         * to build the user-name column.
         */
        private Getter<UserKeyValue, Icon> getIconGetter() {
            return iconGetter;
        }

        private Comparator<UserKeyValue> getComparator() {
            return comparator;
        }
    }

    private final static class UserSelectionTableModelData extends DataSourcedTableModelData<UserKeyValue> {
        /**
         * Widths for the four standard columns; each extra column gets 100, so two extras give
         * {100, 50, 50, 200, 100, 100}.
         */
        private static final int[] COL_WIDTH = new int[] { 100, 50, 50, 200 };
        private final List<ColumnDescription<UserKeyValue>> columnDescriptions = new ArrayList<ColumnDescription<UserKeyValue>>();

        UserSelectionTableModelData(
                JTable table,
                UserSelectionTableDataSource tableDataSource,
                ColumnDescription<UserKeyValue>... extraColumnDescriptions
        ) {
            super(tableDataSource);
            columnDescriptions.add(new UserNameColumn(tableDataSource.getIconGetter(), tableDataSource.getComparator()));
            columnDescriptions.add(new FirstNameColumn());
            columnDescriptions.add(new LastNameColumn());
            columnDescriptions.add(new RolesNameColumn());
            // Column order is the four standard columns, then the extras in the order given, which
            // matches the order of the width array.
            columnDescriptions.addAll(Arrays.asList(extraColumnDescriptions));

            int[] extraColWidth = new int[extraColumnDescriptions.length];
            Arrays.fill(extraColWidth, 100);
            int[] columnWidth = ArrayUtils.addAll(COL_WIDTH, extraColWidth);

            ColumnedTableSorter<UserKeyValue> tableSorter = ColumnedTableSorter.create();
            tableSorter.setTable(table);
            setup(table, columnWidth, tableSorter);
            // Sets the starting sort on column 0, the user-name column, whose compare uses the
            // controller's comparator.
            tableSorter.setSortingStatus(0, 1);
        }

        public int getColumnCount() {
            return columnDescriptions.size();
        }

        public ColumnDescription<UserKeyValue> createColumnDescription(int i) {
            return columnDescriptions.get(i);
        }

        private final static class UserNameColumn extends TextColumnDescription<UserKeyValue> {
            private final Comparator<UserKeyValue> comparator;

            public UserNameColumn() {
                this(DEFAULT_GETTER, DEFAULT_COMPARATOR);
            }

            public UserNameColumn(Getter<UserKeyValue, Icon> iconGetter, Comparator<UserKeyValue> comparator) {
                super(Strings.TEXT_USER_NAME, new Getter<UserKeyValue, String>() {
                    public String get(UserKeyValue value) throws RuntimeException {
                        return value.getName();
                    }
                }, iconGetter);
                this.comparator = comparator;
            }

            /**
             * The sorter orders this column's rows by the controller's user comparator.
             */
            @Override
            public int compare(UserKeyValue o1, UserKeyValue o2) {
                return comparator.compare(o1, o2);
            }
        }

        private final static class FirstNameColumn extends TextColumnDescription<UserKeyValue> {
            public FirstNameColumn() {
                super(Strings.TEXT_FIRST_NAME, new Getter<UserKeyValue, String>() {
                    public String get(UserKeyValue value) throws RuntimeException {
                        // Each cell looks up the full user record by id through the shared
                        // converter.
                        UserValue userValue = converter.get(value);
                        return userValue.getFirstName();
                    }
                });
            }
        }

        private final static class LastNameColumn extends TextColumnDescription<UserKeyValue> {
            public LastNameColumn() {
                super(Strings.TEXT_LAST_NAME, new Getter<UserKeyValue, String>() {
                    public String get(UserKeyValue value) throws RuntimeException {
                        UserValue userValue = converter.get(value);
                        return userValue.getLastName();
                    }
                });
            }
        }

        private final static class RolesNameColumn extends TextColumnDescription<UserKeyValue> {
            private static final Getter<RoleValue, String> GETTER = new Getter<RoleValue, String>() {
                public String get(RoleValue obj) throws RuntimeException {
                    return RoledUserNameGetter.translateRole(obj.getName());
                }
            };

            public RolesNameColumn() {
                super(Strings.TEXT_ROLES, new Getter<UserKeyValue, String>() {
                    public String get(UserKeyValue value) throws RuntimeException {
                        UserValue userValue = converter.get(value);
                        // A user with no roles shows CON_NONE; otherwise each role name is
                        // translated and the results are joined with a comma and a space.
                        List<RoleValue> list = Arrays.asList(userValue.getRoles());
                        return (list.isEmpty()) ? GenericConstants.CON_NONE : StringUtils.join(CollectionDecorator.create(list, GETTER), com.syratec.constants.client.admin.nt.GenericConstants.CON_COMMA_SPACE);
                    }
                });
            }
        }
    }

    /**
     * Fetches the full user record for a key from the admin user storage by id, on every call.
     */
    private static final Getter<UserKeyValue, UserValue> converter = new Getter<UserKeyValue, UserValue>() {
        public UserValue get(UserKeyValue obj) throws RuntimeException {
            return AdminObjectUtils.getUserStorage().findById(obj.getId());
        }
    };

    /**
     * Default icon: the small-size icon that UserCache gives for the user's full record.
     */
    private static final Getter<UserKeyValue, Icon> DEFAULT_GETTER = new Getter<UserKeyValue, Icon>() {
        public Icon get(UserKeyValue obj) throws RuntimeException {
            UserValue userValue = converter.get(obj);
            return UserCache.getInstance().getIcon(userValue, CCImageCache.Size.SMALL, false);
        }
    };

    /**
     * Default sort order for the user-name column when no comparator is given.
     */
    private static final Comparator<UserKeyValue> DEFAULT_COMPARATOR = UserCache.USER_ROLED_NAME_COMPARATOR;
}
