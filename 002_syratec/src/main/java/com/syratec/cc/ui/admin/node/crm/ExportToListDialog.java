/*
 * Lets the user send exported records either to a new list, named in a text field, or to an
 * existing list picked from a combo box, and optionally to a report address. Each widget writes
 * its value straight into the shared ExportToListModel. The model notifies back only when the list
 * type or the report checkbox changes, and update() then copies every model value into the widgets
 * and sets which inputs are enabled. The combo box is filled from the list storage and rebuilt,
 * sorted by name, on each storage change, keeping the selection by id. OK validates the model and
 * passes it to the callback; closing the window detaches both listeners.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ui.EscapeDialog;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

final class ExportToListDialog extends EscapeDialog {

    private static final Logger LOG = new Logger(ExportToListDialog.class);

    /**
     * Runs on OK only after the model has validated; returning true closes the dialog, false
     * leaves it open so the user can correct the input.
     */
    public static interface Callback {
        boolean export(ExportToListDialog dialog, ExportToListModel model);
    }

    /**
     * Pixel floors applied to the preferred size before pack(); the packed size then becomes the
     * minimum size, so the user cannot shrink the dialog below it.
     */
    private static final int DIALOG_MIN_WIDTH = 400;
    private static final int DIALOG_MIN_HEIGHT = 200;

    private final ExportToListModel model;
    private final Callback callback;
    private final ModelListener modelListener;
    /**
     * Kept in a field because the same instance registered with addWeakListener must be passed to
     * removeWeakListener when the window closes.
     */
    private final ObjectStorageChangeListener<NamedIdObject<Long>> listStorageListener;

    private RadioGroup<ExportToListModel.ListType> rgListType;
    private JTextField tfNewListName;
    private JTextField tfSendReportTo;
    private JComboBox cbExistingLists;
    private JCheckBox cbSendReportTo;

    public ExportToListDialog(final JFrame parent,
            final ExportToListModel model,
            final ObjectStorage<? extends NamedIdObject<Long>> listStorage,
            final Callback callback) {

        super(parent, Strings.TITLE_EXPORT_TO_LIST);

        LOG.entering("<init>", model, listStorage, callback);

        this.model = model;
        this.callback = callback;

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Any change in the storage rebuilds the combo box contents; the proxy wrapper, not the
        // inner listener, is what gets registered and later removed.
        listStorageListener = SwingInvokerProxy.createProxy(
                new ObjectStorageChangeListener<NamedIdObject<Long>>() {
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<NamedIdObject<Long>> objectStorage) {
                        updateLists(listStorage);
                    }
                });
        listStorage.addWeakListener(listStorageListener);

        // Fires only from setListType and setSendReportToEnabled, so typing in the text fields
        // does not trigger update() and loop back into the fields.
        model.addListener(modelListener = new ModelListener() {
            public void changed() {
                update();
            }
        });

        // windowClosed follows dispose(), which OK, Cancel and DISPOSE_ON_CLOSE all call;
        // detaching here stops the model and the storage from calling into a disposed dialog.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                LOG.entering("windowClosed", e);

                model.removeListener(modelListener);
                listStorage.removeWeakListener(listStorageListener);
            }
        });

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(UIUtils.createEmptyDialogBorder());

        panel.add(createContents(), BorderLayout.CENTER);
        panel.add(createButtonPanel(), BorderLayout.SOUTH);
        
        getContentPane().add(panel);
        
        UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH);
        UIUtils.makePreferredHeightAtLeast(this, DIALOG_MIN_HEIGHT);
        
        // Packed after the preferred size has been raised to at least 400 by 200.
        pack();
        setMinimumSize(getSize());
        setLocationRelativeTo(parent);
        
        new WindowPersistence(this, ExportToListDialog.class);
        
        // The combo box is filled before update() so that the model's existing list can be
        // selected among the loaded items.
        updateLists(listStorage);
        update();
    }
    
    private Component createContents() {
        
        LOG.entering("createContents");
        
        // The accessor binds the radio buttons to the model: a click calls setListType, which
        // notifies, and update() then reads the value back through get().
        rgListType = RadioGroup.create(new Accessor<ExportToListModel.ListType>() {
            public ExportToListModel.ListType get() {
                return model.getListType();
            }

            public void set(ExportToListModel.ListType value) {
                model.setListType(value);
            }
        });
        
        cbExistingLists = new JComboBox();

        UIUtils.setComboBoxDisplayStringGetter(cbExistingLists, NameGetter.<NamedIdObject<Long>>create());
        // JComboBox fires DESELECTED for the old item before SELECTED for the new one, so the
        // model ends holding the new choice; clearing the selection leaves it null.
        cbExistingLists.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent e) {
                model.setExistingList(e.getStateChange() == ItemEvent.SELECTED ?
                        (NamedIdObject<Long>)cbExistingLists.getSelectedItem() : null);
            }
        });

        tfNewListName = new JTextField();
        // Stores the text on every edit; setNewListName does not notify, so no refresh runs while
        // typing.
        tfNewListName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {

            @Override
            protected void update(DocumentEvent e) {
                model.setNewListName(tfNewListName.getText());
            }
        });

        tfSendReportTo = new JTextField();
        tfSendReportTo.getDocument().addDocumentListener(new SimpleDocumentAdapter() {

            @Override
            protected void update(DocumentEvent e) {
                model.setSendReportTo(tfSendReportTo.getText());
            }
        });

        cbSendReportTo = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_SEND_REPORT_TO);
        // setSendReportToEnabled notifies on a real change, and update() then enables or disables
        // the address field to match the checkbox.
        cbSendReportTo.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                model.setSendReportToEnabled(cbSendReportTo.isSelected());
            }
        });
        
        JPanel panel = new JPanel(new GridBagLayout());
        
        // Each radio button sits in the first column while its input spans the rest of the row
        // with weightx 1, so the input takes any extra width.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;

        panel.add(rgListType.addButton(Strings.OPTION_EXPORT_CRM_TO_NEW_LIST,
                ExportToListModel.ListType.NEW), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(tfNewListName, c);
        
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(rgListType.addButton(Strings.OPTION_EXPORT_CRM_TO_EXISTING_LIST,
                ExportToListModel.ListType.EXISTING), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(cbExistingLists, c);

        // gridwidth is still REMAINDER here, so the checkbox and the address field each occupy a
        // full row.
        panel.add(cbSendReportTo, c);
        // Cloned because SMALL_INSETS is a shared constant; setting top on it directly would
        // change the spacing for every other user of that constant.
        c.insets = (Insets)UIConstants.SMALL_INSETS.clone();
        c.insets.top = 0;
        panel.add(tfSendReportTo, c);
        
        // An empty label with weighty 1 takes all spare vertical space, keeping the rows packed at
        // the top when the dialog grows.
        c.weightx = 1;
        c.weighty = 1;
        panel.add(new JLabel(), c);

        return panel;
    }

    private Component createButtonPanel() {
     
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

        panel.add(new JButton(new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.TEXT_OK) {

            public void actionPerformed(ActionEvent e) {
                // Short-circuit order matters: the callback runs only after validation passes, and
                // the dialog closes only if the callback also returns true.
                if (validateModel() && callback.export(ExportToListDialog.this, model)) {
                    dispose();
                }
            }
        }));

        panel.add(new JButton(new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.TEXT_CANCEL) {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        }));
        
        return panel;
    }

    /**
     * Pushes every model value into its widget. Setting text or a selection here fires the widget
     * listeners, which write the same values back into the model. The new-name field is enabled
     * only for NEW, the combo box only for EXISTING, and the address field only while the checkbox
     * is on.
     */
    private void update() {
        rgListType.update();
        UIUtils.setTextFieldText(tfNewListName, model.getNewListName());
        cbExistingLists.setSelectedItem(model.getExistingList());
        cbSendReportTo.setSelected(model.isSendReportToEnabled());
        UIUtils.setTextFieldText(tfSendReportTo, model.getSendReportTo());
        
        tfNewListName.setEnabled(model.getListType() == ExportToListModel.ListType.NEW);
        cbExistingLists.setEnabled(model.getListType() == ExportToListModel.ListType.EXISTING);
        tfSendReportTo.setEnabled(model.isSendReportToEnabled());
    }

    /**
     * The current selection's id is read before the model is replaced, because the new model holds
     * fresh objects from storage. For example, if the list with id 7 was selected and is then
     * renamed, the rebuilt, re-sorted box selects id 7 again. If that id has disappeared, the
     * selection is cleared.
     */
    private void updateLists(final ObjectStorage<? extends NamedIdObject<Long>> listStorage) {

        LOG.entering("updateLists", listStorage);

        List<NamedIdObject<Long>> lists = new ArrayList<NamedIdObject<Long>>(listStorage.getValues());
        
        Collections.sort(lists, NamedObjectComparator.getInstance());

        Long selectedExistingListId = getSelectedExistingListId();
        
        cbExistingLists.setModel(new DefaultComboBoxModel(new Vector<NamedIdObject<Long>>(lists)));
        
        selectExistingList(selectedExistingListId);
    }

    /**
     * Returns null when nothing is selected; otherwise the id of the selected list.
     */
    private Long getSelectedExistingListId() {
        
        IdObject<Long> list = (IdObject<Long>)cbExistingLists.getSelectedItem();
        return list == null ? null : list.getId();
    }
    
    /**
     * A linear search by id. setSelectedIndex on the first match fires item events, which update
     * the model. A null listId matches nothing, because equals(null) is false for every id.
     */
    private void selectExistingList(Long listId) {

        for (int i = 0; i < cbExistingLists.getItemCount(); i++) {

            IdObject<Long> list = (IdObject<Long>)cbExistingLists.getItemAt(i);
            
            if (list.getId().equals(listId)) {

                cbExistingLists.setSelectedIndex(i);
                return;
            }
        }
        
        // A DefaultComboBoxModel built from a non-empty Vector starts with its first item
        // selected. Without this reset, an unmatched id would leave the first list shown as
        // chosen.
        cbExistingLists.getModel().setSelectedItem(null);
    }

    /**
     * Maps each model exception to an error message shown against the widget that caused it, and
     * returns whatever showErrorMessage returns.
     */
    private boolean validateModel() {

        LOG.entering("validateModel");
            
        try {

            model.validate();
            return true;
        }
        catch (ExportToListModel.NewListNameIsInvalidException e) {

            return UIUtils.showErrorMessage(this, tfNewListName,
                    Messages.MSG_INVALID_LIST_NAME_TO_EXPORT_RECORDS_TO,
                    e.getMessage());
        }
        catch (ExportToListModel.ExistingListIsMissedException e) {

            return UIUtils.showErrorMessage(this, cbExistingLists,
                    Messages.MSG_SELECT_LIST_TO_EXPORT_RECORDS_TO);
        }
        catch (ExportToListModel.SendReportToIsMissedException e) {

            return UIUtils.showErrorMessage(this, tfSendReportTo, Messages.ERR_MISSED_VALUE, Strings.TEXT_EMAIL);
        }
    }
}
