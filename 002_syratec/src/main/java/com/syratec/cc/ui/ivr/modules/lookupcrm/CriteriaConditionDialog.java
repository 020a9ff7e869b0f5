/*
 * Edits one CRM lookup criteria condition: a field name, a comparison operator, and a value that
 * is either a constant string or a variable name. createContentsPanel builds the widgets. tune
 * attaches listeners that push each edit at once into a CriteriaConditionDialogModel built around
 * the given condition. update copies the model's state back into the widgets. getCondition returns
 * the model's new value, and callers consult isSaved to tell a save from a cancel.
 */
package com.syratec.cc.ui.ivr.modules.lookupcrm;

import com.syratec.cc.ui.CompareOperatorComboBox;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionDialogModel;
import com.syratec.cc.ui.common.criteria.CriteriaConditionModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.Platform;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.CompareOperator;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.basic.ComboPopup;

class CriteriaConditionDialog
    extends AbstractPanelDialog<CriteriaConditionDialogModel<String, CompareOperator, ValueHolder>>
{
    private static final long serialVersionUID = 1L;

    private final static Logger LOG = new Logger( CriteriaConditionDialog.class );

    // Min width of CriteriaConditionDialog dialog
    private static final int DIALOG_MIN_WIDTH = 100;

    /**
     * Supplies the list of field names offered in the field combo.
     */
    private final CriteriaConditionModel<String, CompareOperator, ValueHolder> conditionModel;

    /**
     * Lookup dialog model; supplies the string variables for the variable combo and maps a stored
     * variable name back to a variable in update.
     */
    private final LookupCRMRecordDialogModel model;

    private JComboBox cbCrmFileds;

    private CompareOperatorComboBox cbComparisonType;

    private JRadioButton rbConstant;

    private JRadioButton rbVariable;

    private VariableNameComboBox cbVariable;

    private JTextField tfConstant;

    public CriteriaConditionDialog( Dialog parent, LookupCRMRecordDialogModel model,
        CriteriaConditionModel<String, CompareOperator, ValueHolder> conditionModel,
        CriteriaCondition<String, CompareOperator, ValueHolder> condition )
    {
        super( parent, UIConstants.TITLE_CONDITION,
            new CriteriaConditionDialogModel<String, CompareOperator, ValueHolder>( condition ) );

        LOG.entering( "<init>", new Object[] { parent, conditionModel, condition } );

        this.model = model;

        this.conditionModel = conditionModel;
        // tune attaches listeners to widgets assigned only in createContentsPanel, so it has to
        // run after init.
        init();

        tune();

        // Ensures a preferred width of at least DIALOG_MIN_WIDTH before pack sizes the window.
        com.syratec.ui.UIUtils.makePreferredWidthAtLeast( this, DIALOG_MIN_WIDTH );
        pack();

        setLocationRelativeTo( parent );
        // The minimum size is pinned to the packed preferred size, so the user cannot shrink the
        // dialog below its laid-out size.
        setMinimumSize( getPreferredSize() );
    }

    public CriteriaCondition<String, CompareOperator, ValueHolder> getCondition()
    {
        return getModel().getNewValue();
    }

    protected ExceptionHandler[] getHandlers()
    {
        return null;
    }

    protected JPanel createContentsPanel()
    {
        LOG.entering( "createContentsPanel", new Object[0] );

        JPanel panel = new JPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();

        // The label and combo rows span the full width (REMAINDER); only the value rows below
        // split into two columns.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = com.syratec.ui.UIConstants.BLOCK_BEGIN_INSETS;

        // CRM Contact Field
        panel.add( new JLabel( Translator.label( Strings.TEXT_CRITERIA_CRM_FIELD ) ), c );

        // Collections.sort reorders the list returned by the model in place before it becomes the
        // combo's items.
        List<String> fields = conditionModel.getCriteriaConditionFields();
        //sort and add fields
        Collections.sort( fields );

        cbCrmFileds = new JComboBox( fields.toArray( new String[fields.size()] ) );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = com.syratec.ui.UIConstants.BLOCK_END_INSETS;
        panel.add( cbCrmFileds, c );

        // Comparison type
        c.fill = GridBagConstraints.NONE;
        c.insets = com.syratec.ui.UIConstants.BLOCK_BEGIN_INSETS;
        panel.add( new JLabel( UIConstants.LABEL_COMPARISON_TYPE ), c );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = com.syratec.ui.UIConstants.BLOCK_END_INSETS;
        cbComparisonType = new CompareOperatorComboBox( CriteriaUtils.getAllValidOperators() );

        panel.add( cbComparisonType, c );

        // Value
        c.fill = GridBagConstraints.NONE;
        c.insets = com.syratec.ui.UIConstants.BLOCK_BEGIN_INSETS;
        // Width 1 puts the radio button in the first column, so the text field can share its row;
        // weightx 1.0 gives the text field the spare width.
        c.gridwidth = 1;
        rbConstant = new JRadioButton( Strings.TEXT_CONSTANT );
        panel.add( rbConstant, c );

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = com.syratec.ui.UIConstants.BLOCK_END_INSETS;
        tfConstant = new JTextField();
        panel.add( tfConstant, c );

        // This row reuses the HORIZONTAL fill, weightx and insets set for the constant row, so the
        // variable combo stretches the same way.
        c.gridwidth = 1;
        rbVariable = new JRadioButton( Strings.TEXT_VARIABLE );
        panel.add( rbVariable, c );

        c.gridwidth = GridBagConstraints.REMAINDER;
        cbVariable = new VariableNameComboBox();
        cbVariable.setVariables( model.getStringVariables() );
        panel.add( cbVariable, c );

        // On Mac only, a resize of the variable combo closes its open popup.
        if ( Platform.is( Platform.MAC ) )
        {
            adjustComboBoxPopup();
        }

        // An empty filler panel takes all spare vertical space, which keeps the rows pinned to the
        // top.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        panel.add( new JPanel(), c );

        // Grouping makes the two radio buttons mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add( rbConstant );
        group.add( rbVariable );

        return panel;
    }

    private void adjustComboBoxPopup()
    {

        cbVariable.addComponentListener( new ComponentAdapter()
        {

            @Override
            public void componentResized( ComponentEvent e )
            {
                // The combo UI exposes its popup as accessible child 0; if that child is anything
                // other than a ComboPopup, nothing happens.
                Object popup = cbVariable.getUI().getAccessibleChild( cbVariable, 0 );
                if ( popup instanceof ComboPopup )
                {
                    if ( ( (ComboPopup) popup ).isVisible() )
                    {
                        ( (ComboPopup) popup ).hide();
                    }
                }
            }
        } );
    }

    /**
     * Every widget writes straight into the dialog model. Picking a radio button also stores the
     * value from the widget it enables, so switching modes replaces the stored value right away.
     */
    private void tune()
    {
        LOG.entering( "tune", new Object[0] );

        cbCrmFileds.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                getModel().setField( (String) cbCrmFileds.getSelectedItem() );
            }
        } );

        cbComparisonType.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                getModel().setOperator( (CompareOperator) cbComparisonType.getSelectedItem() );
            }
        } );

        // Every insert or removal stores the full text again, including an empty string.
        tfConstant.getDocument().addDocumentListener( new SimpleDocumentAdapter()
        {
            @Override
            protected void update( DocumentEvent e )
            {
                saveConstant();
            }
        } );

        cbVariable.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                saveVariable();
            }
        } );

        rbConstant.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // Enabled states are updated first, then the current text is stored as a constant
                // value.
                updateValues();
                saveConstant();
            }
        } );

        rbVariable.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                updateValues();
                saveVariable();
            }
        } );
    }

    private void saveConstant()
    {
        // The text is wrapped as a StringValue, and update compares it back through
        // convertToString.
        getModel().setFieldValue( new ValueHolder( new StringValue( false, tfConstant.getText() ) ) );
    }

    private void saveVariable()
    {
        @SuppressWarnings("all")
        IVRVariable selectedVariable = cbVariable.getSelectedVariable();
        // Nothing is stored when no variable is selected.
        if ( selectedVariable == null )
        {
            return;
        }
        // Only the variable's name is stored; update turns it back into a variable through
        // model.getVariable.
        getModel().setFieldValue( new ValueHolder( selectedVariable.getName() ) );
    }

    private void updateValues()
    {
        cbVariable.setEnabled( rbVariable.isSelected() );
        tfConstant.setEnabled( rbConstant.isSelected() );
    }

    /**
     * Radio buttons follow isVariableSelected, and updateValues then enables the matching widget.
     */
    protected void update()
    {
        LOG.entering( "update", new Object[0] );

        cbCrmFileds.setSelectedItem( getModel().getField() );
        cbComparisonType.setSelectedItem( getModel().getOperator() );
        ValueHolder value = getModel().getFieldValue();

        rbConstant.setSelected( !value.isVariableSelected() );
        rbVariable.setSelected( value.isVariableSelected() );

        updateValues();

        if ( value.isVariableSelected() )
        {
            cbVariable.setSelectedItem( model.getVariable( value.getVariableName() ) );
        }
        else
        {
            // setText fires the document listener, which calls saveConstant; skipping equal text
            // avoids rewriting the model with the same value on each update.
            if ( tfConstant.getText() == null || !tfConstant.getText().equals( value.getConstantValue().convertToString() ) )
            {
                tfConstant.setText( value.getConstantValue().convertToString() );
            }
        }
    }
}
