/*
 * Represents a call list as an admin tree node. The constructor builds a data import controller
 * and registers its real-time update, schedule and cancel actions with the node's action manager.
 * openDialog opens at most one ListDialog at a time and gives it an anonymous callback that
 * fetches CRM data pages, reloads the list by name and writes a corrected list size back under the
 * node lock. The editing flag and listDialog reference are set in openDialog and cleared in
 * doneDialog, and both methods synchronize on the node. The inner callback class supplies schedule
 * defaults and the localized texts for the import wizard and CRM browser.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.admin.common.ScheduleManager;
import com.syratec.cc.ui.admin.dataimport.CRMBrowserController;
import com.syratec.cc.ui.admin.dataimport.DataImportController;
import com.syratec.cc.ui.admin.dataimport.DataImportModel;
import com.syratec.cc.ui.admin.dataimport.DataImportUtils;
import com.syratec.cc.ui.admin.dataimport.DataSource;
import com.syratec.cc.ui.admin.dataimport.DelimiterType;
import com.syratec.cc.ui.admin.dataimport.ImportAction;
import com.syratec.cc.ui.admin.dataimport.RealTimeUpdateController;
import com.syratec.cc.ui.admin.dataimport.ScheduleController;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.ui.UIUtils;
import com.syratec.ui.wizard.Wizard;
import com.syratec.util.DayOfWeek;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.Window;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;

import org.apache.log4j.Level;

public class ListItemNode extends ItemNode<PDListValue, PDListValue> {
    private static final Logger LOG = new Logger(ListItemNode.class);
    /**
     * Number of rows per dialog page; it is handed to ListDialog and comes back as pageSize in
     * correctListSize.
     */
    private static final int PAGE_SIZE = 1000;
    
    final static int MIN_COL_WIDTH = 125;
    
    /**
     * True from openDialog until doneDialog; it stops a second dialog from opening and blocks
     * removal.
     */
    private boolean editing;
    
    /**
     * Non-null only while a dialog is open, so CRM field events are forwarded only then.
     */
    public ListDialog listDialog;
    private final DataImportController dataImportController;
    
    public ListItemNode(
            PDListValue lwtList,
            CCAdministrator admin) {
        super(lwtList, ObjectType.LIST, admin);

        // One instance serves as both the schedule callback and the real-time update callback.
        ScheduleControllerCallback callback = new ScheduleControllerCallback();
        dataImportController = new DataImportController(callback, callback, new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                // 73: list import operations permission
                return isManagable() && checkPermissionFlag(73);
            }
        });
        // Must run after dataImportController is assigned, because it reads that controller's
        // menus.
        createActions2();
    }
    
    public Icon getIcon(boolean open) {
        return CCImageCache.getSingleton().getIcon(isLocked() ? "resources/images/list-locked.png" : "resources/images/list.png");
    }
    
    /**
     * The update action gets a text supplier so its label follows the controller's current menu
     * text. It is placed after a separator, and it shares one enabler with the schedule action;
     * the cancel action uses its own enabler.
     */
    private void createActions2() {
        Action actionUpdate = dataImportController.getRealtimeUpdateMenu().getAction();
        getActionManager().putAction(actionUpdate, new Supplier<String>() {
            @Override public String get() {
                return dataImportController.getRealtimeUpdateMenu().getText();
            }
        }, dataImportController.getMenuEnabler());
        getActionManager().prependActionBySeparator(actionUpdate, true);
        
        Action actionSchedule = dataImportController.getScheduleMenu().getAction();
        getActionManager().putAction(actionSchedule, dataImportController.getMenuEnabler());
        
        Action actionCancel = dataImportController.getCancelUpdateMenu().getAction();
        getActionManager().putAction(actionCancel, dataImportController.getCancelUpdateMenuEnabler());
    }

    /**
     * Removal also requires that no dialog is open, that no import is being configured, and that
     * the list's schedules are not in the PROCESSING state.
     */
    public boolean canBeRemoved() {
        return super.canBeRemoved() && !editing && !dataImportController.isConfiguring() && ScheduleManager.ScheduleState.PROCESSING != ScheduleManager.getScheduleState(getObjectsCache().getScheduledObjects().getSchedules(getObjectIdentifier()));
    }
    
    /**
     * CLEAR and REMOVE are both handled as removals. UPDATE is forwarded and then falls through to
     * default, which only breaks.
     */
    final void crmFieldsUpdated(ObjectStorageChangeEvent<CRMFieldInfoLight> event) {
        // crm fields can be removed from reference list
        switch (event.getAction()) {
            case CLEAR:
            case REMOVE:
                crmFieldRemoved(event.getValues());
                break;
            case UPDATE:
                cmrFieldUpdated(event.getValues());
            default:
                break;
        }
    }

    private void crmFieldRemoved(Collection<? extends NamedObject> crmFields) {
        if (listDialog != null) {
            listDialog.crmFieldRemoved(crmFields);
        }
    }
    
    private void cmrFieldUpdated(Collection<? extends NamedObject> crmFields) {
        if (listDialog != null) {
            listDialog.cmrFieldUpdated(crmFields);
        }
    }

    /**
     * The phone number is always taken from the first column.
     */
    public int getPhoneNumberColIndex() {
        return 0;
    }
    
    /**
     * Refreshes the controller's state first, so the enabled state recomputed next reflects the
     * new schedule.
     */
    public void scheduleUpdated() {
        LOG.entering(Level.TRACE, "scheduleUpdated", new Object[0]);
        dataImportController.update();
        updateActionsEnabledState();
    }

    private JFrame getMainFrame() {
        return getCCAdministrator().getClientFrame();
    }

    @Override
    protected PDListValue getEditNodeObject() {
        return getNodeObject();
    }

    /**
     * openDialog is overridden and builds its ListDialog without calling super, so no window is
     * created here.
     */
    @Override
    protected Window doCreateDialog() {
        return null;
    }

    @Override
    protected boolean shouldNodeObjectBeReloaded() {
        return false;
    }
    
    /**
     * Renames the value returned by SerializableObject.copy rather than the node object itself. A
     * failed save is shown as an error dialog, and saveList's result is ignored.
     */
    @Override
    protected void rename(String newName) {
        LOG.entering("rename", new Object[]{newName});
        PDListValue value = SerializableObject.copy(getNodeObject());
        value.setName(newName);
        
        saveList(value);
    }      
    
    @Override
    public synchronized void doneDialog() {
        editing = false;
        super.doneDialog();
        listDialog = null;
    }

    @Override
    public synchronized void openDialog() {
        LOG.debug("openDialog()");
        // A repeated call while a dialog is open does nothing; the existing dialog stays.
        if (editing) {
            return;
        }
        
        editing = true;

        listDialog = new ListDialog(getCCAdministrator(), getNodeObject(), PAGE_SIZE, new ListDialogCallBack() {
            @Override
            public void doneDialog() {
                ListItemNode.this.doneDialog();
            }

            @Override
            public void updateList(PDListValue list) {
                ListItemNode.this.update(list);
            }

            @Override
            public PDListCRMData getCrmData(long listId, List<Long> crmFields, String[] fromKeyValues, int numRows) throws RemoteException, Exception {
                return ListItemNode.this.getCCAdministrator().getCRMDataForList(listId, crmFields, fromKeyValues, numRows);
            }

            @Override
            public void correctListSize(int pageSize, PDListValue listValue, ListDialogCursor cursor, ListTableModel tableModel) {
                // This is the smallest size consistent with what has been paged through. For
                // example, page 2 with pageSize 1000 and 350 rows on screen gives 2*1000+350 =
                // 2350.
                final int minSizeAtLeast = cursor.getCurrentPage() * pageSize + tableModel.getRowCount();
                // A larger stored size is kept while more records exist forward, and an exact
                // match is kept in any case. With a minimum of 2350, a stored size of 2400 with no
                // more forward records, or of 2300, is rewritten to 2350.
                if ((listValue.getSize() >= minSizeAtLeast && cursor.hasMoreRecords(ListDialog.Direction.FORWARD))
                        || listValue.getSize() == minSizeAtLeast) {
                    return;
                }

                try {
                    // The save happens under the node lock. An unlock failure is logged on its
                    // own, and any other failure is only logged, so the dialog keeps running.
                    lockItemNodeObject();
                    try {
                        if (listValue.getSize() != minSizeAtLeast) {
                            listValue.setSize(minSizeAtLeast);
                            getCCAdministrator().saveList(listValue);
                        }
                    } finally {
                        try {
                            unlockItemNodeObject();
                        } catch (Exception ex) {
                            LOG.error("unlock", ex);
                        }
                    }
                } catch (Exception ex) {
                    LOG.error("list size update", ex);
                }
            }

            @Override
            public PDListValue getList(PDListValue list) throws Exception {
                // Reloads the list by name, not by id.
                return getCCAdministrator().getList(list.getName());
            }
        });
    }

    /**
     * Returns true on success; on failure it shows an error naming the list and returns false.
     */
    private boolean saveList(PDListValue list) {
        try {
            getCCAdministrator().saveList(list);
            return true;
        } catch (Exception ex) {            
            UIUtils.displayError(getMainFrame(), MessageFormat.format(Strings.TEXT_SAVE_LIST, list.getName()), ex, false);
        }
        
        return false;
    }
    
    /**
     * An in-use failure is shown with a translated message, while any other exception is shown as
     * is. Both paths return false.
     */
    public boolean remove() {
        try {
            getCCAdministrator().removeList(getNodeObject().getId());
            return true;
        } catch (RemovingObjectIsInUseException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
            MessageFormat.format(MessageConstants.MSG_REMOVELIST, getName()),
            AdminTranslator.translateException(e));

           
        } catch (Exception ex) {
            UIUtils.displayError(getMainFrame(), MessageFormat.format(MessageConstants.MSG_REMOVELIST, getNodeObject().getName()), ex, false);
        }

        return false;
     }
    
    /**
     * Supplies the controllers with list-specific defaults, names and texts. Every text is
     * formatted with the current node object's name.
     */
    private class ScheduleControllerCallback implements ScheduleController.Callback, RealTimeUpdateController.Callback {
        @Override
        public SumAppClasses.SumSchedule createScheduleValue() {
            // The default schedule is enabled on every day of the week and runs a CALL_LIST import
            // into this list's id. It uses comma-separated input and at most 10 CRM records per
            // key fields.
            SumAppClasses.SumSchedule schedule = new SumAppClasses.SumSchedule();
            schedule.setEnabled(true);
            schedule.setDaysOfWeek(EnumSet.allOf(DayOfWeek.class));
            SumAppClasses.SumTask sumTask = new SumAppClasses.SumTask();
            sumTask.setType(SumAppClasses.SumImportType.CALL_LIST);
            sumTask.setCallListId(getNodeObject().getId());
            sumTask.setSeparator(DelimiterType.COMMA.getDelimiter());
            sumTask.setMaxCrmRecordsPerKeyFields(10);
            schedule.setTask(sumTask);
            return schedule;
        }
        
        @Override
        public boolean areEmptyNumbersAllowed(final DataImportModel dataImportModel) {
            // Empty numbers are refused only when adding records with CRM update allowed and new
            // CRM records being added. Removing records, or adding without CRM update, allows
            // them.
            return (dataImportModel.getImportAction() != ImportAction.ADD_RECORDS)
                    || !dataImportModel.isAllowCRMUpdate()
                    || !dataImportModel.isAddNewCRM();
        }
        
        @Override
        public CCAdministrator getAdmin() {
            return ListItemNode.this.getCCAdministrator();
        }

        @Override
        public String getObjectName() {
            return getNodeObject().getName();
        }

        @Override
        public ObjectIdentifier getObjectIdentifier() {
            return ListItemNode.this.getObjectIdentifier();
        }

        @Override
        public Wizard createWizard(Window owner, DataImportModel dataImportModel, Set<DataSource> dataSources) {
            LOG.entering(Level.TRACE, "createWizard", new Object[]{owner, dataImportModel, dataSources});
            return new ImportListWizard(owner, dataImportModel, DataImportUtils.getEditableCRMNames(getAdmin()), dataSources);
        }

        @Override
        public String getActionName() {
            return MessageFormat.format(Strings.ACTION_UPDATE_LIST, getNodeObject().getName());
        }

        @Override
        public String getConfirmUpdateMessage(ImportAction importAction) {
            // Any action other than adding or removing is logged and yields an empty message.
            switch (importAction) {
                case ADD_RECORDS:
                    return MessageFormat.format(Messages.MSG_CONFIRM_RECORDS_ADDITION_TO_LIST, getNodeObject().getName());
                case REMOVE_RECORDS:
                    return MessageFormat.format(Messages.MSG_CONFIRM_RECORDS_REMOVAL_FROM_LIST, getNodeObject().getName());
                default:
                    LOG.error("unexpected ImportAction value: " + importAction);
                    return "";
            }
        }

        @Override
        public String getFileReadingCompletedMessage(ImportAction importAction, long successCnt, long failCnt) {
            // When nothing failed, the plain message is used; otherwise the message carries
            // successCnt. For an unexpected action this method returns null, unlike the empty
            // string used by its siblings.
            switch (importAction) {
                case ADD_RECORDS: {
                    if (failCnt == 0) {
                        return MessageFormat.format(Messages.MSG_ADD_RECORDS_TO_LIST, getNodeObject().getName());
                    } else {
                        return MessageFormat.format(Messages.MSG_ADD_VALID_RECORDS_TO_LIST, successCnt, getNodeObject().getName());
                    }
                }
                case REMOVE_RECORDS: {
                    if (failCnt == 0) {
                        return MessageFormat.format(Messages.MSG_REMOVE_RECORDS_FROM_LIST, getNodeObject().getName());
                    } else {
                        return MessageFormat.format(Messages.MSG_REMOVE_VALID_RECORDS_FROM_LIST, successCnt, getNodeObject().getName());
                    }
                }
                default:
                    LOG.error("unexpected ImportAction value: " + importAction);
                    return null;
            }
        }
        
        @Override
        public String getDataUploadCompletedMessage() {
            return MessageFormat.format(Messages.MSG_DATA_UPLOADED_FOR_LIST_UPDATE, getObjectName());
        }

        @Override
        public String getCRMBrowserDialogTitle(ImportAction importAction) {
            switch (importAction) {
                case ADD_RECORDS:
                    return MessageFormat.format(Strings.TITLE_ADD_RECORDS_TO_LIST, getNodeObject().getName());
                case REMOVE_RECORDS:
                    return MessageFormat.format(Strings.TITLE_REMOVE_RECORDS_FROM_LIST, getNodeObject().getName());
                default:
                    LOG.error("unexpected ImportAction value: " + importAction);
                    return "";
            }
        }

        @Override
        public String getCRMBrowserRecordsTitle(ImportAction importAction) {
            switch (importAction) {
                case ADD_RECORDS:
                    return MessageFormat.format(Strings.TEXT_RECORDS_TO_ADD_TO_LIST, getNodeObject().getName());
                case REMOVE_RECORDS:
                    return MessageFormat.format(Strings.TEXT_RECORDS_TO_REMOVE_FROM_LIST, getNodeObject().getName());
                default:
                    LOG.error("unexpected ImportAction value: " + importAction);
                    return "";
            }
        }

        @Override
        public List<CRMFieldInfoLight> getCRMBrowserFields(DataImportModel dataImportModel) {
            // The CRM can change only when adding records with CRM update allowed and either
            // existing records updated or new ones added. The negation of this is passed on.
            final boolean crmIsGoingToBeChanged = (dataImportModel.getImportAction() == ImportAction.ADD_RECORDS
                    && dataImportModel.isAllowCRMUpdate()
                    && (dataImportModel.isUpdateExistingCRM() || dataImportModel.isAddNewCRM()));
            return DataImportUtils.getCRMBrowserFields(getAdmin(), dataImportModel, !crmIsGoingToBeChanged);
        }

        @Override
        public Set<CRMBrowserController.Options> getCRMBrowserOptions(DataImportModel dataImportModel) {
            // SHUFFLE is offered only when adding records; for other actions this returns null
            // rather than an empty set.
            return (dataImportModel.getImportAction() == ImportAction.ADD_RECORDS)
                    ? Collections.singleton(CRMBrowserController.Options.SHUFFLE) : null;
        }
    }
}
