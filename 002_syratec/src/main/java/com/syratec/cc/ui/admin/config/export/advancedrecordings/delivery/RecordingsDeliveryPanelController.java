/*
 * Builds the Swing panel of the delivery dialog and binds it to a RecordingsDeliveryDialogModel.
 * The constructor creates a nested FilenamePatternTableController on the same model, the two combo
 * boxes and the read-only preview field. createPanel lays these out and registers the combo
 * listeners, and update then copies the model's state into the widgets. User choices flow from the
 * combos into the model setters, and update writes the model's preview, destination and delivery
 * type back into the widgets.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.recording.export.interfaces.DeliveryType;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class RecordingsDeliveryPanelController extends AbstractPanelController<RecordingsDeliveryDialogModel> {
    /**
     * Serves as both the text field's limit and the length the preview is cut to, so the preview
     * always fits the field.
     */
    private static final int MAX_PREVIEW_LENGTH = 1024;

    private final JComboBox<NamedIdObject<Long>> cbDestination;
    private final JComboBox<DeliveryType> cbDelivery;
    private final LimitedTextField fileNamePreview;
    private final FilenamePatternTableController patternTableController;

    public RecordingsDeliveryPanelController(Dialog parent, RecordingsDeliveryDialogModel model, ObjectStorage<? extends CRMFieldInfoLight> crmStorage, ObjectStorage<? extends CAVValue> cavStorage,
        ObjectStorage<? extends CAVGroupValue> cavGroupStorage) {
        super(model);
        this.patternTableController = new FilenamePatternTableController(getModel(), parent, crmStorage, cavStorage, cavGroupStorage);
        this.cbDestination = UIUtils.createComboBox(model.getDestinations(), new NameGetter<>());
        this.cbDelivery = UIUtils.createComboBox(DeliveryType.values(), new DeliveryTypeTranslator());
        this.fileNamePreview = new LimitedTextField(parent, MAX_PREVIEW_LENGTH);
        // The panel is built before update, so the widgets and their listeners already exist when
        // values are first selected.
        setPanel(createPanel());
        update();
    }

    @Override
    protected void update() {
        // If a combo listener passes the selected value back to the model, the model setter sees
        // an equal value and returns without notifying.
        fileNamePreview.setText(getModel().getPreview(MAX_PREVIEW_LENGTH));
        cbDestination.setSelectedItem(getModel().getDestination());
        cbDelivery.setSelectedItem(getModel().getDeliveryType());
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // Returns an empty array, so this controller registers no exception handlers.
        return new ExceptionHandler[0];
    }

    private JPanel createPanel() {
        JPanel result = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.LINE_END;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        // Cloned because the insets are shifted by 7 further down; changing the shared
        // FIRST_INSETS object itself would alter every other layout that uses it.
        c.insets = (Insets) UIConstants.FIRST_INSETS.clone();
        result.add(new JLabel(Translator.label(Strings.TEXT_RECORDING_DESTINATION)), c);
        // REMAINDER ends the row, so each label with gridwidth 1 shares one row with the component
        // placed after it.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        UIUtils.makePreferredWidthAtLeast(cbDestination, 320);
        result.add(cbDestination, c);
        cbDestination.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setDestination((FTPDestinationValue) cbDestination.getSelectedItem());
            }
        });
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        result.add(new JLabel(Translator.label(Strings.TEXT_RECORDING_DELIVERY_TYPE)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        result.add(cbDelivery, c);
        cbDelivery.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setDeliveryType((DeliveryType) cbDelivery.getSelectedItem());
            }
        });
        // gridwidth is still REMAINDER here, so the pattern label takes a full row of its own and
        // the pattern table takes the next row.
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.insets.top += 7;
        c.insets.left += 7;
        result.add(new JLabel(Translator.label(Strings.TEXT_RECORDING_FILE_NAME_PATTERN)), c);
        c.fill = GridBagConstraints.BOTH;
        // Undoes the +7 offsets, so only the label is indented.
        c.insets.top -= 7;
        c.insets.left -= 7;
        // Weights of 1 let the pattern table take all extra space when the dialog grows; the rows
        // after it set the weights back to 0.
        c.weightx = 1;
        c.weighty = 1;
        result.add(patternTableController.getPanel(), c);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        // LAST_INSETS is assigned without a clone; no later line modifies these insets.
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 0;
        c.weighty = 0;
        result.add(new JLabel(Translator.label(Strings.TEXT_FILE_NAME_PREVIEW)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Read-only, so its text comes only from update.
        fileNamePreview.setEditable(false);
        fileNamePreview.setColumns(25);
        UIUtils.setComponentDefaultBackground(fileNamePreview);
        result.add(fileNamePreview, c);
        setupBorder(result);
        return result;
    }

    public void scrollToPatternPathItem(int itemIndex) {
        patternTableController.selectItem(itemIndex);
    }

    /**
     * Wraps a lowered etched border in an empty border 7 pixels high below it on the outside, and
     * adds another 7 pixels below the content on the inside.
     */
    private static void setupBorder(JPanel panel) {
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
            .createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 0, 7, 0),
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)),
            BorderFactory.createEmptyBorder(0, 0, 7, 0)
        ));
    }

    private static final class NameGetter<T extends NamedObject> implements Getter<T, String> {
        @Override
        public String get(T obj) {
            // A null item shows as an empty string.
            return obj != null ? obj.getName() : "";
        }
    }
}
