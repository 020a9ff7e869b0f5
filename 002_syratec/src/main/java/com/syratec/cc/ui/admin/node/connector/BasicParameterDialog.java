/*
 * Edits one named parameter whose value mixes constant text and variable references. A plain text
 * field holds the name, and a variable-aware editor holds the value. Listeners registered in
 * setRules push every edit into the BasicParameterDialogModel, and update() copies model state
 * back into the widgets, so both sides stay in step. Name-related validation failures from the
 * model are reported against the name field. The value editor recolours its text by re-parsing it
 * into constant and variable parts.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class BasicParameterDialog extends AbstractPanelDialog<BasicParameterDialogModel>
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = new Logger(BasicParameterDialog.class);
    private transient ObjectStorage<CAVFullValue> cavStorage;
    private transient StorageMonitoringModel<CAVFullValue, String> storageModel;
    private JTextField tfParamName;
    private transient EditorWithVariables variableFieldEditor;

    public BasicParameterDialog(Dialog parent, String title, BasicParameterDialogModel model, ObjectStorage<CAVFullValue> cavStorage, StorageMonitoringModel<CAVFullValue, String> storageModel)
    {
        super(parent, title, model);
        LOG.entering("<init>", parent, title, model);

        // Both are assigned before init() because createContentsPanel dereferences them to build
        // the variable editor.
        this.cavStorage = cavStorage;
        this.storageModel = storageModel;
        init();
        setLocationRelativeTo(parent);
        // The minimum size is pinned to the current preferred size, so the dialog cannot be shrunk
        // below its laid-out content.
        setMinimumSize(getPreferredSize());

        new WindowPersistence(this);
    }

    @Override
    protected ExceptionHandler[] getHandlers()
    {
        // Only the empty-name and duplicate-name exceptions are mapped here, and both point at the
        // name field so the error is shown beside it.
        return new ExceptionHandler[]{
                new SimpleExceptionHandler(BasicParameterDialogModel.EmptyParamNameException.class, tfParamName),
                new SimpleExceptionHandler(BasicParameterDialogModel.ParamAlreadyExistsException.class, tfParamName)
        };
    }

    @Override
    protected void update()
    {
        LOG.entering("update");
        // The text is compared before it is set because setText fires the field's document
        // listener, which writes back into the model. Skipping equal text avoids that round trip
        // and leaves the caret alone while the user types.
        if (!getModel().getParamName().equals(tfParamName.getText()))
        {
            tfParamName.setText(getModel().getParamName());
        }

        // The editor text is rebuilt on each update by converting the model's part list to its
        // string form.
        variableFieldEditor.getModel().setValue(ConnectorUrlConverter.varConstValuesToString(getModel().getVarConstValues()));
    }

    private void setRules()
    {
        // Each change to the name document copies the whole text into the model. setParamName
        // ignores an unchanged name, so the echo from update() does not repeat.
        tfParamName.getDocument().addDocumentListener(new SimpleDocumentAdapter()
        {
            @Override
            protected void update(DocumentEvent e)
            {
                getModel().setParamName(tfParamName.getText());
            }
        });

        variableFieldEditor.getModel().addListener(new ModelListener()
        {
            public void changed()
            {
                // The editor text is parsed back into parts, and the editor's current variable
                // names are used to decide which pieces are variable references.
                getModel().setValues(ConnectorUrlConverter.stringToVarConstValues(variableFieldEditor.getModel().getValue(),
                        variableFieldEditor.getModel().getVariablesNames()));
            }
        });
    }

    @Override
    protected JPanel createContentsPanel()
    {
        LOG.entering("createContentsPanel");
        // One constraints object is reused for every cell, so each block explicitly resets any of
        // fill, gridwidth, anchor or weights that differ from the previous cell.
        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(new GridBagLayout());

        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.TEXT_NAME)), c);

        c.weightx = 1.0;
        // REMAINDER ends the row, so each label and its field form one row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfParamName = new JTextField();
        panel.add(tfParamName, c);

        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.TEXT_VALUE)), c);

        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        // The editor draws its variables from cavStorage through the storage model's converter and
        // filter. The anonymous subclass routes colour refreshes to the static updateColors below.
        variableFieldEditor = new EditorWithVariables(new EditorWithVariablesModel(cavStorage, storageModel.getConverter(), storageModel.getFilter(), false))
        {
            @Override
            protected void updateColors()
            {
                BasicParameterDialog.updateColors(this);
            }
        };
        variableFieldEditor.getEditor().setCaretPosition(0);
        JScrollPane editorScrollPane = new JScrollPane(variableFieldEditor.getEditor());
        editorScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        editorScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Preferred and minimum sizes are both 350x50, so the layout cannot squeeze the editor
        // below that height when space is short.
        editorScrollPane.setPreferredSize(new Dimension(350, 50));
        editorScrollPane.setMinimumSize(new Dimension(350, 50));
        panel.add(editorScrollPane, c);

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        // This empty label occupies the label column, so the hint lines up under the editor.
        panel.add(new JLabel(), c);

        c.insets = UIConstants.SMALL_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The shortcut hint is chosen according to whether the Aqua look-and-feel is active.
        panel.add(new JLabel(UIUtils.isAQUA_LAF ? com.syratec.cc.ui.i18n.admin.Strings.TEXT_HINT_URL_EDITOR_SHORTCUT_MACOS : com.syratec.cc.ui.i18n.admin.Strings.TEXT_HINT_URL_EDITOR_SHORTCUT_WINDOWS), c);
        // Rules are registered only here, after both the name field and the editor exist, because
        // they attach listeners to both.
        setRules();

        return panel;
    }

    /**
     * The whole editor text is re-parsed into parts and each part is coloured in order. Each
     * updateColorsForPart call returns the amount added to the running offset. For example, parts
     * advancing by 5 and then 7 are coloured starting at offsets 0 and 5.
     */
    private static void updateColors(EditorWithVariables editor)
    {
        List<AdvancedConnectorSettings.VarConstValue> pathParts = ConnectorUrlConverter.stringToVarConstValues(editor.getModel().getValue(),
                editor.getModel().getVariablesNames());
        int position = 0;
        for(AdvancedConnectorSettings.VarConstValue part : pathParts)
        {
            position += editor.updateColorsForPart(part, position);
        }
        // clear very last attributes: required to set color for next char added into the end of string
        editor.getControl().getInputAttributes().removeAttributes(editor.varAttr);
        editor.getControl().getInputAttributes().removeAttributes(editor.constAttr);
    }

    @VisibleForTesting
    JTextField getParamNameField()
    {
        return tfParamName;
    }
}
