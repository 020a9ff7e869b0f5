/*
 * Swing dialog for editing one status code range: two spinners for the lower and upper code, a
 * description field, and a parsing-parameters panel supplied by ParsingParamsController. Edits
 * flow through listeners, so each spinner or text change is written straight into
 * StatusCodeRangeDialogModel, while update() copies model values back into the widgets only where
 * they differ. The spinners allow 0 to 999, which is looser than the model's check, so a value
 * such as 50 is accepted here and rejected later by the model's createNewValue.
 */
package com.syratec.cc.ui.ivr.modules.query.response;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

class StatusCodeRangeDialog extends AbstractValueDialog<StatusCodeRange, StatusCodeRangeDialogModel>
{
    private static final Logger LOG = new Logger(StatusCodeRangeDialog .class);
    
    /**
     * Bounds 0..999 limit what the spinners accept; the stricter 100..999 rule lives in the model.
     */
    private final SpinnerNumberModel spnFromModel;
    private final SpinnerNumberModel spnToModel;
    private JTextField tfDescription;
    
    /**
     * Owns the parsing-parameters panel and works on the params model taken from the dialog model.
     */
    private transient ParsingParamsController parsingParams;
    
    protected StatusCodeRangeDialog(Dialog parent, StatusCodeRangeDialogModel model)
    {
        super(parent, Strings.TEXT_PARSING_PARAMETERS, model);
        LOG.entering("<init>", new Object[]{parent,model});
        
        spnFromModel = new SpinnerNumberModel();
        spnFromModel.setMinimum(0);
        spnFromModel.setMaximum(999);
        spnToModel = new SpinnerNumberModel();
        spnToModel.setMinimum(0);
        spnToModel.setMaximum(999);
        
        // Must be assigned before the contents panel is built, because createParsingParamsPanel
        // only returns this controller's panel.
        parsingParams = new ParsingParamsController(parent, model.getParamsModel());
        init();
        // tfDescription is only created in createStatusCodePanel, so listeners and update() must
        // run after the contents exist or they would dereference null.
        addListeners();
        setLocationRelativeTo(getParent());
        setMinimumSize(getPreferredSize());
        setSize(getPreferredSize());
        update();
        new WindowPersistence(this, StatusCodeRangeDialog.class);
    }

    @Override
    protected JComponent createContentsPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        
        c.anchor = GridBagConstraints.LINE_START;
        // Cloned because insets.left is changed below; changing the shared UIConstants.INSETS
        // would shift every other layout that uses it.
        c.insets = (Insets)UIConstants.INSETS.clone();
        c.fill = GridBagConstraints.HORIZONTAL;
        
        c.gridy = 0;
        c.weightx = 0;
        panel.add(new JLabel(Strings.TEXT_STATUS_CODE), c);

        c.gridy++;
        // Indents the spinner row under the "status code" label.
        c.insets.left = 21;
        panel.add(createStatusCodePanel(), c);
        
        // Fresh clone resets the indent change made above before setting it again for the
        // parameters row.
        c.insets = (Insets)UIConstants.INSETS.clone();
        c.gridy++;
        c.weightx = 1.0;
        // Only this row takes extra vertical space when the dialog grows.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets.left = 21;
        panel.add(createParsingParamsPanel(), c);
        
        return panel;  
    }

    /**
     * No exception handlers are registered for this dialog.
     */
    protected ExceptionHandler[] getHandlers()
    {
        return new ExceptionHandler[0];
    }

    /**
     * Pushes model values into the widgets. The inequality checks avoid setValue calls that would
     * fire change listeners and write the same value back into the model.
     */
    protected void update()
    {
        LOG.entering("update", new Object[0]);
        if(spnFromModel.getNumber().intValue() != getModel().getFrom())
        {
            spnFromModel.setValue(getModel().getFrom());
        }
        if(spnToModel.getNumber().intValue() != getModel().getTo())
        {
            spnToModel.setValue(getModel().getTo());
        }
        String desc = getModel().getDescription();
        // A null description leaves the field's current text untouched.
        if(desc != null && !desc.equals(tfDescription.getText()))
        {
            tfDescription.setText(desc);
        }
    }
    
    /**
     * Two grid rows: label, from-spinner, label, to-spinner; then the description label and a
     * field spanning the three remaining columns.
     */
    private JPanel createStatusCodePanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        c.gridy = 0;
        c.weightx = 0;
        c.gridx = 0;
        panel.add(new JLabel(Strings.TEXT_STATUS_CODE_FROM), c);
        
        c.weightx = 1;
        c.gridx += 1;
        JSpinner fromStatusSpinner = new JSpinner(spnFromModel);
        setupFormatter(fromStatusSpinner);
        panel.add(fromStatusSpinner, c);
        
        c.weightx = 0;
        c.gridx += 1;
        panel.add(new JLabel(Strings.TEXT_STATUS_CODE_TO), c);
         
        c.weightx = 1;
        c.gridx += 1;
        JSpinner toStatusCodeSpinner = new JSpinner(spnToModel);
        setupFormatter(toStatusCodeSpinner);
        panel.add(toStatusCodeSpinner, c);

        c.gridy += 1;
        c.weightx = 0;
        c.gridx = 0;
        panel.add(new JLabel(Strings.TEXT_STATUS_CODE_DESCRIPTION), c);
        
        c.weightx = 1;
        c.gridx += 1;
        c.gridwidth = 3;
        tfDescription = new LimitedTextField(this, 250);
        panel.add(tfDescription, c);
        
        return panel;
    }
    
    /**
     * Disallows invalid input and makes each valid edit commit at once, so the spinner model, and
     * through its listener the dialog model, changes on every keystroke rather than on Enter or
     * focus loss.
     */
    private static void setupFormatter(JSpinner spinner)
    {
        UIUtils.setSpinnerAllowsInvalidInput(spinner, false);
        JFormattedTextField ftField = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
        ftField.setHorizontalAlignment(JTextField.RIGHT);
        // Four columns fit the widest value, 999.
        ftField.setColumns(4);
        DefaultFormatter formatter = (DefaultFormatter)((DefaultFormatterFactory)ftField.getFormatterFactory()).getDefaultFormatter();
        formatter.setCommitsOnValidEdit(true);
    }
    
    private JPanel createParsingParamsPanel()
    {
        return parsingParams.getPanel();
    }

    /**
     * Ties widget edits to the model; the model's setters ignore unchanged values, so no update
     * loop forms with update().
     */
    private void addListeners()
    {
        spnFromModel.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                // Skips a change that leaves the spinner without a value, since getNumber() could
                // not be converted.
                if(spnFromModel.getValue() == null)
                {
                    return;
                }
                int from = spnFromModel.getNumber().intValue();
                getModel().setFrom(from);
            }
        });

        spnToModel.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if(spnToModel.getValue() == null)
                {
                    return;
                }
                int to = spnToModel.getNumber().intValue();
                getModel().setTo(to);
            }
        });

        // Each insert or removal in the field copies the whole text into the model's description.
        tfDescription.getDocument().addDocumentListener(new SimpleDocumentAdapter()
        {
            protected void update(DocumentEvent e)
            {
                getModel().setDescription(tfDescription.getText());
            }
        });
    }
}
