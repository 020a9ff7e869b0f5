/*
 * Builds and keeps in sync the General tab of the contact field dialog: a name field, a CRM
 * mapping combo box, a display view-type combo box and, for non-system fields, the data type
 * panel. Edits go straight into ContactFieldDialogModel, because the document listener and both
 * combo box models write to the model on every change. update() pulls model values back into the
 * widgets. The constructor must create dataController before createPanel, which embeds its panel,
 * and must build the panel before update(), which reads the widgets that createPanel assigns.
 */
package com.syratec.cc.ui.admin.node.contact.contactfield;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.crm.CrmTranslator;
import com.syratec.cc.ui.admin.datatype.DataTypePanelController;
import com.syratec.cc.ui.admin.node.ItemNodeWrongNameException;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMFieldViewType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.StrUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

final class GeneralTabController extends AbstractTabController<ContactFieldDialogModel> {
    private JTextField tfName;
    private JComboBox cbViewType;
    private JComboBox cbMappedType;
    private final DataTypePanelController dataController;
 
    GeneralTabController(ContactFieldDialogModel model) {
        super(UIConstants.TABPANE_GENERAL, model);
        dataController = new DataTypePanelController(model.getDataTypeModel());
        setPanel(createPanel(model.isSystem()));
        update();
    }
 
    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {
            new SimpleExceptionHandler(ItemNodeWrongNameException.class, tfName),
        };
    }

    @Override
    protected void update() {
        tfName.setEnabled(getModel().isNameEditable());
        if (!StrUtils.equals(tfName.getText(), getModel().getName())) {
            tfName.setText(getModel().getName());
        }
        if (!cbViewType.getSelectedItem().equals(getModel().getViewType())) {
            cbViewType.setSelectedItem(getModel().getViewType());
        }
        if (!cbMappedType.getSelectedItem().equals(getModel().getMappedContentType())) {
            cbMappedType.setSelectedItem(getModel().getMappedContentType());
        }
    }

    private JPanel createPanel(boolean isSystemCrmField) {
        tfName = new JTextField();
        tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setName(tfName.getText());
            }
        });
 
        cbViewType = new JComboBox();
        cbViewType.setModel(new DefaultComboBoxModel(CRMFieldViewType.values()) {
            @Override
            public void setSelectedItem(Object anObject) {
                getModel().setViewType((CRMFieldViewType)anObject);
                super.setSelectedItem(anObject);
            }
        });
        // Labels each view type with its CrmTranslator text.
        cbViewType.setRenderer(new GettingComboBoxRenderer<CRMFieldViewType>(new Getter<CRMFieldViewType, String>() {
            @Override
            public String get(CRMFieldViewType viewType) throws RuntimeException {
                return CrmTranslator.translate(viewType);
            }
        }));
 
        cbMappedType = new JComboBox();
        // Offers only the mapping types the model supplies, in its order; the chosen type reaches
        // the model the same way the view type does.
        cbMappedType.setModel(new DefaultComboBoxModel(getModel().getMappingTypes().toArray()) {
            @Override
            public void setSelectedItem(Object anObject) {
                getModel().setMappedContentType((CrmMappedContentType)anObject);
                super.setSelectedItem(anObject);
            }
        });
        cbMappedType.setRenderer(new GettingComboBoxRenderer<CrmMappedContentType>(new Getter<CrmMappedContentType, String>() {
            @Override
            public String get(CrmMappedContentType type) throws RuntimeException {
                return CrmTranslator.translate(type); 
            }
        }));
        // Fields whose type is CRMFieldType.SYSTEM keep their mapping fixed; this check uses the
        // field type, while the icon and the bottom row depend on the isSystemCrmField flag.
        cbMappedType.setEnabled(!CRMFieldType.SYSTEM.equals(getModel().getFieldType()));
 
        JPanel panel = new JPanel(new GridBagLayout());
 
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
 
        // First row: the field icon, with its own image for system fields, beside the name field,
        // which spans the rest of the row and takes the extra width.
        JLabel label = new JLabel();
        label.setIcon(CCImageCache.getSingleton().getIcon(
                isSystemCrmField ? 
                        "resources/images/nodes/ContactField/48_system.png" :
                        "resources/images/nodes/ContactField/48.png"));
        label.setIconTextGap(10);
        panel.add(label, c);
 
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        panel.add(tfName, c);
 
        // The separator spans the whole row; weighty stays 0 so it does not grow vertically.
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.weightx = 1;
        c.weighty = 0;
        panel.add(new JSeparator(), c);
 
        // Label-and-combo rows: each label takes one cell with weightx 0, and its combo box ends
        // the row and takes the spare width.
        c.insets = com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_MAP_CRM_FIELD_TO)), c);
 
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(cbMappedType, c);
 
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_DISPLAY_AS)), c);
 
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(cbViewType, c);
        
        // The last row gets weighty 1 so it absorbs the remaining height. System fields get an
        // empty label there, which keeps the rows above at the top; other fields get the data type
        // editor.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        if (isSystemCrmField) {
            panel.add(new JLabel(), c);
        } else {
            panel.add(dataController.getPanel(), c);
        }
 
        return panel;
    }
}
