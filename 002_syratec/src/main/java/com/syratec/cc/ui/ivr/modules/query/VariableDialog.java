/*
 * Swing dialog for a response parameter: a text field for its name and a combo box of the model's
 * variable names, both bound to a VariableDialogModel. Edits flow to the model through the
 * listeners added in setRules, and update copies the model's name and value back into the
 * components. getHandlers points each validation exception from the model at the component that
 * caused it.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.apache.log4j.Logger;

public class VariableDialog extends AbstractPanelDialog<VariableDialogModel>
{
    private static final Logger LOG = Logger
        .getLogger(VariableDialog.class);
    private static final String CLASSNAME = VariableDialog.class
        .getSimpleName();
    private JTextField tfName;
    private JComboBox cbVars;

    public VariableDialog( Dialog parent, VariableDialogModel model )
    {
        super( parent, Strings.CAPTION_ADD_PARAMETER, model );

        Log.entering(LOG, CLASSNAME, "<init>",
                     new Object[] { parent, model } );

        // update reads tfName and cbVars, which createContentsPanel assigns, so both must exist
        // before it runs; pack comes before setMinimumSize so that the minimum equals the packed
        // size.
        init();
        update();
        pack();
        setLocationRelativeTo( parent );
        setMinimumSize( getPreferredSize() );
        setVisible( true );
    }

    protected ExceptionHandler[] getHandlers()
    {
        return new ExceptionHandler[] { new SimpleExceptionHandler(
                                           EmptyParamNameException.class,
                                           tfName ),
                                       new SimpleExceptionHandler(
                                           ParamIsAlreadyExistsException.class,
                                           tfName ),
                                       new SimpleExceptionHandler(
                                           EmptyParamVariableException.class,
                                           cbVars ) };
    }

    protected void update()
    {
        Log.entering(LOG, CLASSNAME, "update",
            new Object[] {} );
        // Skips setText when the field already shows the model's name, so typed text that reached
        // the model through the document listener is not written back into the field being edited.
        if( !getModel().getParam().equals( tfName.getText() ) )
            tfName.setText( getModel().getParam() );
        cbVars.setSelectedItem( getModel().getValue() );
    }

    protected JPanel createContentsPanel()
    {
        Log.entering(LOG, CLASSNAME, "createContentsPanel",
            new Object[] {} );
        GridBagConstraints c = new GridBagConstraints();
        // Rows are name label and field, variable label and combo, then a filler; only column 1
        // gets weightx 1, so the inputs stretch while the labels keep their size.
        JPanel panel = new JPanel( new GridBagLayout() );

        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(
            new JLabel( Translator.label( Strings.TEXT_NAME ) ),
            c );
        ++c.gridx;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( tfName = new JTextField(), c );
        tfName.setColumns( 20 );

        c.gridx = 0;
        ++c.gridy;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(
            new JLabel( com.syratec.constants.client.admin.UIConstants.LABEL_VARIABLE ),
            c );
        ++c.gridx;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Sorts a copy because getVariables returns an unmodifiable collection, which
        // Collections.sort cannot reorder.
        ArrayList<String> list = new ArrayList<String>( getModel()
            .getVariables() );
        Collections.sort( list );
        panel.add( cbVars = new JComboBox<String>( list.toArray( new String[list
            .size()] ) ), c );

        // The filler takes all extra height, keeping both input rows at the top.
        c.insets = new Insets( 0, 0, 0, 0 );
        c.gridx = 1;
        ++c.gridy;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        panel.add( new JPanel(), c );

        setRules();

        return panel;
    }

    private void setRules()
    {
        tfName.getDocument().addDocumentListener(
            new SimpleDocumentAdapter()
            {
                protected void update( DocumentEvent e )
                {
                    getModel().setParam( tfName
                        .getText() );
                }
            } );
        // Fires on deselection as well as selection; setValue ignores a value equal to the current
        // one.
        cbVars.addItemListener( new ItemListener()
        {
            public void itemStateChanged( ItemEvent e )
            {
                getModel().setValue( (String)cbVars
                    .getSelectedItem() );
            }
        } );
    }

}
