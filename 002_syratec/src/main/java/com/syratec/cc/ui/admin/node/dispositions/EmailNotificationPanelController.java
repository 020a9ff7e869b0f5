/*
 * Drives an editable table of email notifications for a disposition dialog, one PDEmailValue per
 * row, with recipients, template and attachments rendered as text by the model built in initTable.
 * Add and edit open a DispositionEmailDialog whose emailSaved callback puts the result into the
 * model and selects its row, while the test action works on the single selected row. A change
 * listener on the cache's uploaded email files strips removed files from each row's template and
 * added attachments, and it is unregistered when the parent dialog closes. The owning dialog reads
 * and replaces the rows through getData and setData.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.SimpleTableModel;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Controller for email notifications table
 *
 */
@SuppressWarnings("serial")
class EmailNotificationPanelController extends EditableTablePanelController {
    private static final Logger LOG = new Logger(EmailNotificationPanelController.class);
    /**
     * Column order fixes the indexes getDisplayValue switches on: 0 for recipients, 1 for
     * template, and any other index for attachments.
     */
    private static final String[] COLS = new String[]{
            UIConstants.COLUMN_EMAIL_ADDRESS,
            UIConstants.COLUMN_EMAIL_TEMPLATE,
            UIConstants.COLUMN_EMAIL_ATTACHMENTS};
    /**
     * Key under which the test action is registered in createActions and looked up again in
     * updateActions.
     */
    private static final String CMD_TEST = "commandTest";
    private final CCAdministrator admin;
    SimpleTableModel<PDEmailValue> emailModel;
    DispositionDialog parentDialog;

    /**
     * Creates a controller instance
     *
     * @param parentDialog top pop-up parent.
     * @param admin        admin context.
     */
    EmailNotificationPanelController(final DispositionDialog parentDialog,
                                     CCAdministrator admin) {
        super(new Five9Table());
        LOG.entering("<init>");
        this.parentDialog = parentDialog;
        this.admin = admin;
        // The model is built before listeners are registered because the storage listener reads
        // emailModel's items whenever it fires.
        initTable();
        initListeners();
    }

    /**
     * Initialization of table
     */
    private void initTable() {
        emailModel = new SimpleTableModel<PDEmailValue>(COLS) {
            @Override
            public String getDisplayValue(final PDEmailValue item, final int column) {
                switch (column) {
                    case 0:
                        String sTo = "";
                        // Recipient text joins an optional CRM field, shown as %name%, with the
                        // typed address; for example, field Email plus typed address X gives
                        // "%Email%; X", and an id with no matching cached field leaves only X.
                        Long fieldId = item.getToCRMFieldId();
                        if (fieldId != null) {
                            // Linear scan of the cached CRM fields by id, stopping at the first
                            // match.
                            for (CRMFieldInfoLight field : admin.getObjectsCache().getCRMFields().getValues()) {
                                if (fieldId.equals(field.getId())) {
                                    sTo = "%" + field.getName() + "%";
                                    break;
                                }
                            }
                        }
                        if (!StrUtils.isBlank(item.getTo())) {
                            sTo += (StrUtils.isBlank(sTo)) ? item.getTo() : "; " + item.getTo();
                        }
                        return sTo;
                    case 1:
                        PDEmailUploadedFileValue template = item.getTemplate();
                        // A null template means the standard body, so the cell shows
                        // TEXT_STANDARD.
                        return (template == null) ? Strings.TEXT_STANDARD : template.getName();
                    default:
                        String s = "";
                        // Attachment names are joined with "; ", and an email with no attachments
                        // shows the translated none text instead of an empty cell.
                        for (PDEmailUploadedFileValue value : item.getPDEmailAttachments()) {
                            s += (StrUtils.isBlank(s)) ? value.getName() : "; " + value.getName();
                        }
                        return (StrUtils.isBlank(s)) ? Translator.tag(Strings.TEXT_NONE) : s;
                }
            }
        };

        getTable().setModel(emailModel);
        emailModel.allowCellHints(getTable());
    }

    /**
     * Initializes listeners
     */
    private void initListeners() {
        final ObjectStorageChangeListener<PDEmailUploadedFileValue> objectStorageChangeListener;
        // The listener is wrapped by SwingInvokerProxy before registration, so the cache holds the
        // proxy; that same reference is what windowClosed must pass to removeChangeListener.
        objectStorageChangeListener = (ObjectStorageChangeListener<PDEmailUploadedFileValue>) SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<PDEmailUploadedFileValue>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<PDEmailUploadedFileValue> e) {
                // Only removals matter here; any other action leaves every row untouched.
                if (e.getAction() != ObjectStorageChangeEvent.Action.REMOVE) {
                    return;
                }
                boolean isChanged = false;
                for (PDEmailValue email : emailModel.getItems()) {
                    Collection<PDEmailUploadedFileValue> allAttachements = email.getAddedPDEmailAttachments();
                    if (!allAttachements.isEmpty()) {
                        // handle added attachments
                        Collection<PDEmailUploadedFileValue> removed = new ArrayList<PDEmailUploadedFileValue>(e.getValues());
                        removed.retainAll(allAttachements);
                        isChanged |= !removed.isEmpty();
                        for (PDEmailUploadedFileValue file : removed) {
                            email.removePDEmailAttachment(file);
                        }
                    }
                    // handle template
                    boolean contains = e.getValues().contains(email.getTemplate());
                    if (contains) {
                        email.setTemplate(null);
                    }
                    isChanged |= contains;
                }
                RoledId user = e.getUser();
                // update table and notify user only if deleted attachments are used in either template or attachments
                if (isChanged) {
                    // The table is refreshed only when at least one row lost a template or
                    // attachment.
                    emailModel.fireTableDataChanged();
                    // The warning is shown only when another user did the removal, naming that
                    // user through AdminTranslator; the current user's own deletions refresh
                    // silently.
                    if (!admin.getPersonalInfo().getRoledId().equals(user)) {
                        // notify
                        Five9OptionPane.showWarningDialog(getTable(),
                                MessageFormat.format(Messages.WARN_EMAIL_ATTACHEMENTS_REMOVED,
                                        AdminTranslator.translate(user)));
                    }
                }
            }
        });
        // add listeners for the uploaded files
        admin.getObjectsCache().getEmailUploadedFiles().addChangeListener(objectStorageChangeListener);
        // remove listeners on dialog close
        parentDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Unregisters the proxy on close so the shared cache stops notifying a listener
                // that edits this closed dialog's model.
                admin.getObjectsCache().getEmailUploadedFiles().removeChangeListener(objectStorageChangeListener);
            }
        });
    }

    /**
     * Creates and registers actions for buttons and menu items
     */
    @Override
    protected void createActions() {
        createAddAction();
        createEditAction();
        createRemoveAction();

        // The action is built with this controller and CMD_TEST, which is how updateActions later
        // finds it to enable or disable it.
        new UIController.UIControllerAction(this, CMD_TEST, UIConstants.BUTTON_EMAIL_NOTIF) {
            @Override
            public void actionPerformed(ActionEvent e) {
                testEmailNotification();
            }
        };
    }

    /**
     * Update actions according to selection's state
     */
    @Override
    protected void updateActions() {
        super.updateActions();
        int[] rows = getTable().getSelectedRows();
        UIAction testAction = getAction(CMD_TEST);
        if (testAction != null) {
            // Testing needs exactly one selected row; no selection or several rows disable it.
            testAction.setEnabled(rows.length == 1);
        }
    }

    /**
     * Process test email notification
     */
    protected void testEmailNotification() {

        // Relies on updateActions having enabled this action only while exactly one row is
        // selected.
        PDEmailValue email = emailModel.getItemAt(getTable().getSelectedRow());

        DispositionEmailDialog.testEmailNotification(parentDialog,
                parentDialog.getDisposition().getName(), email, admin);

    }

    protected int add(int row) {
        PDEmailValue email = new PDEmailValue();
        // A row is added only if the dialog calls emailSaved; closing it without saving leaves the
        // model unchanged.
        DispositionEmailDialog dialog = new DispositionEmailDialog(parentDialog, admin, email) {
            @Override
            public void emailSaved(PDEmailValue email) {
                selectRows(new int[]{emailModel.add(email)});
            }
        };

        dialog.setVisible(true);

        // Returns -1 because the new row is selected inside emailSaved rather than by the caller.
        return -1;
    }

    protected void remove(int[] rows) {
        // With an empty model the call returns before touching the model.
        if (emailModel.getRowCount() == 0) {
            return;
        }
        emailModel.remove(rows);
    }

    protected int edit(int row) {
        // Uses the table's current selection rather than the row argument, and the dialog edits
        // that same PDEmailValue instance; itemChanged gives the row to reselect after saving.
        PDEmailValue email = emailModel.getItemAt(getTable().getSelectedRow());
        DispositionEmailDialog dialog = new DispositionEmailDialog(parentDialog, admin, email) {
            @Override
            public void emailSaved(PDEmailValue email) {
                selectRows(new int[]{emailModel.itemChanged(email)});
            }
        };

        dialog.setVisible(true);

        return row;
    }

    public void addElement(PDEmailValue element) {
        emailModel.add(element);
    }

    /**
     * The parent dialog reads the rows back from here, and setData replaces them as a whole.
     */
    public List<PDEmailValue> getData() {
        return emailModel.getItems();
    }

    public void setData(List<PDEmailValue> data) {
        emailModel.setItems(data);
    }
}
