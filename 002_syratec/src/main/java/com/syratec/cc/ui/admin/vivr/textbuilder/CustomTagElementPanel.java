/*
 * Edits a custom tag element: a text field holds the tag name, and an editable table lists the
 * attribute name and value pairs that the TextBuilderModel keeps for it. Name edits go directly to
 * the selected element. Table add, edit and remove go through the model, opening a modal
 * CustomAttributeDialog where needed, and then refresh the table's data source. The inner table
 * controller creates that data source, so doCreatePanel must run before updateUI refreshes it.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.CustomTagElement;
import com.syratec.vivr.elements.Element;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

class CustomTagElementPanel extends ElementPanelBase<Element> {
    private static final Logger LOG = new Logger(CustomTagElementPanel.class);
    /**
     * Single-entry list shared by every instance, naming the one element class this panel
     * controls.
     */
    private static final Collection<Class<? extends Element>> ELEMENT_CLASS;

    static {
        ELEMENT_CLASS = new ArrayList<Class<? extends Element>>();
        ELEMENT_CLASS.add(CustomTagElement.class);
    }

    private JTextField tfName;
    private final Dialog parent;
    /**
     * Null until the AttributesTableController constructor assigns it; on each update() it reads
     * getCustomAttributeValues from the model.
     */
    BaseAdminTableDataSource<CustomAttributeValue> attributesTableDataSource;

    CustomTagElementPanel(TextBuilderModel model, String title, Dialog parent) {
        super(model, title);
        this.parent = parent;
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return ELEMENT_CLASS;
    }

    @Override
    protected void doCreatePanel(GridBagConstraints c) {
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        add(new JLabel(Translator.label(Strings.TEXT_CUSTOM_TAG_NAME)), c);
        tfName = new JTextField();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(tfName, c);
        tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                LOG.entering("update", new Object[]{e});
                Element selected = getModel().getSelected();
                // The text is trimmed before comparing, so an edit that only adds surrounding
                // spaces sends no notification; for example, typing "tag " over the name "tag"
                // returns here.
                if (selected instanceof CustomTagElement) {
                    String text = ((CustomTagElement) selected).getName();
                    String name = tfName.getText().trim();
                    if (name.equals(text)) {
                        return;
                    }
                    ((CustomTagElement) selected).setName(name);
                    getModel().notifyElementChanged();

                } else {
                    LOG.warn("Unexpected selected element in model");
                }

            }
        });

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.fill = GridBagConstraints.BOTH;
        // The controller must be built before the next line, because its constructor is what
        // assigns attributesTableDataSource.
        AttributesTableController attributesTableController = new AttributesTableController();
        attributesTableDataSource.update();
        add(attributesTableController.getPanel(), c);

    }

    @Override
    protected void updateUI(Element element) {
        LOG.entering("updateUI", new Object[]{element});
        if (element instanceof CustomTagElement) {
            attributesTableDataSource.update();
            String text = ((CustomTagElement) element).getName();
            // Returning when the field already shows the name avoids setText, which would fire the
            // document listener above.
            if (text != null && text.equals(tfName.getText())) {
                return;
            }
            tfName.setText(text);
        }
    }


    Dialog getParentDialog() {
        return parent;
    }

    private class AttributesTableController extends EditableTablePanelController {

        private final AttributeTableModelData data;

        AttributesTableController() {
            super(new BaseTable(), null);
            attributesTableDataSource = new BaseAdminTableDataSource<CustomAttributeValue>() {
                public Collection<CustomAttributeValue> getValues() {
                    return CustomTagElementPanel.this.getModel().getCustomAttributeValues();
                }
            };
            data = new AttributeTableModelData(getTable(), attributesTableDataSource);
        }

        /**
         * An out-of-range row returns unchanged without opening a dialog; otherwise the dialog
         * edits a fresh model copied from that row, and only a saved dialog replaces the value at
         * the same index.
         */
        protected int edit(int row) {
            if (0 > row || row >= data.getRowCount()) {
                return row;
            }
            CustomAttributeValue value = data.getValueAt(row, 0);
            CustomAttributeModel model = new CustomAttributeModel(value.getName(), value.getValue());
            CustomAttributeDialog dialog = new CustomAttributeDialog(getParentDialog(), Strings.TEXT_CUSTOM_TAG_ATTRIBUTES, model);
            // Making the dialog modal before showing it makes setVisible block until the dialog
            // closes, so isSaved reads the final outcome.
            dialog.setModal(true);
            dialog.setVisible(true);
            if (dialog.isSaved()) {
                CustomAttributeValue newValue = new CustomAttributeValue(model.getAttribute(), model.getValue());
                CustomTagElementPanel.this.getModel().setCustomAttributeValue(newValue, row);
                attributesTableDataSource.update();
            }
            return row;
        }

        protected int add(int row) {
            // Starts from an empty name and value and appends the pair only if saved; the row
            // argument is returned as given.
            CustomAttributeModel model = new CustomAttributeModel("", "");
            CustomAttributeDialog dialog = new CustomAttributeDialog(getParentDialog(), Strings.TEXT_CUSTOM_TAG_ATTRIBUTES, model);
            dialog.setModal(true);
            dialog.setVisible(true);
            if (dialog.isSaved()) {
                CustomAttributeValue value = new CustomAttributeValue(model.getAttribute(), model.getValue());
                CustomTagElementPanel.this.getModel().addCustomAttributeValue(value);
                attributesTableDataSource.update();
            }
            return row;
        }
        protected void remove(int[] rows) {
            // Row indices go straight to the model, and then the data source reloads so the table
            // matches it.
            CustomTagElementPanel.this.getModel().removeCustomAttributeValues(rows);
            attributesTableDataSource.update();
        }
    }
}
