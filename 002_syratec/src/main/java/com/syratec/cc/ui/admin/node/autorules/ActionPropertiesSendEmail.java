/*
 * Builds the editor for a SendEmail action: five address fields, a reply-to field, a subject, a
 * choice between free text and the event description, and a text area with a length limit.
 * Listeners on every widget write each edit straight into the action returned by getValue().
 * updateComponent does the reverse and copies the action's fields into the widgets.
 * createComponent must run before updateComponent, because the widget fields are assigned only
 * there.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.actions.SendEmail;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

class ActionPropertiesSendEmail extends ActionPropertiesController<SendEmail> {
    
    /**
     * Number of address rows built by createComponent; it also caps how many stored addresses
     * updateComponent shows.
     */
    private static final int ADDR_NUMBER = 5;
    private static final Logger LOG = new Logger( ActionPropertiesSendEmail.class );
    
    /**
     * Index 0 is the row with the label; rows 1 to 4 get blank labels.
     */
    private final JTextField[] tfAddresses = new JTextField[ADDR_NUMBER];
    private JTextField tfSubject, tfReplyTo;
    private JRadioButton rbText, rbDesc;
    private JTextArea taText;
    
    @Override
    protected Component createComponent() {
        LOG.entering( "createComponent" );
        
        final JPanel panel = new JPanel();
        panel.setBorder( UIUtils.createEmptyBorder() );
        panel.setLayout( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.gridwidth = 1;
        c.insets = new Insets( 0, 0, 2, 0 );
        panel.add( new JLabel( Translator.label(Strings.TEXT_AR_EMAIL_ADDRESSES) ), c );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add( (tfAddresses[0] = new JTextField()), c );
        // Only the first address row has a zero top inset; every row after it gets 2 pixels above.
        c.insets = new Insets( 2, 0, 2, 0 );
        
        // An empty JLabel fills the first column so rows 1 to 4 line up under the first address
        // field.
        for ( int i = 1; i < ADDR_NUMBER; i++ ) {
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            c.gridwidth = 1;
            panel.add( new JLabel(), c );
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            c.gridwidth = GridBagConstraints.REMAINDER;
            panel.add( (tfAddresses[i] = new JTextField()), c );
        }
        
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add( new JLabel( Translator.label(Strings.TEXT_AR_REPLAYTO_ADDRESS) ), c );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add( (tfReplyTo = new JTextField()), c );
        
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add( new JLabel( Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_SUBJECT) ), c );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add( (tfSubject = new JTextField()), c );        
        
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0;
        c.gridwidth = 1;
        panel.add( (rbText = new JRadioButton( com.syratec.cc.ui.i18n.common.Strings.TITLE_TEXT )), c );        
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add( (rbDesc = new JRadioButton( Strings.TEXT_AR_EVENT_DESCRIPTION )), c );        
        // The group makes the two buttons exclusive. Selecting rbText therefore deselects rbDesc,
        // which fires the rbDesc item listener below.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add( rbDesc );
        buttonGroup.add( rbText );

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        // The area accepts at most SendEmail.MAX_TEXT_LEN characters. Its weighty of 1 gives it
        // the spare vertical space.
        taText = UIUtils.createLimitedTextArea( panel, SendEmail.MAX_TEXT_LEN );
        JScrollPane scrollPane = new JScrollPane( taText );
        scrollPane.setPreferredSize( new Dimension( 100, 100 ) );
        panel.add( scrollPane, c );
        
        // Each field's listener rebuilds the whole list from all five fields, so the field order
        // is kept and blank fields are skipped. Example: "a@x", "", "b@y", "", "" gives [a@x,
        // b@y].
        for ( int i = 0; i < ADDR_NUMBER; i++ ) {
            JTextField textField = tfAddresses[i];
            textField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update( DocumentEvent e ) {
                    List<String> addresses = new ArrayList<String>( ADDR_NUMBER );
                    for (int j = 0; j < ADDR_NUMBER; j++) {
                        final JTextField tf = tfAddresses[j];
                        String text = tf.getText().trim();
                        if(!StrUtils.isEmpty(text)) {
                            // An invalid address is only marked on the field; it is still added to
                            // the list and stored.
                            UIUtils.markTextFieldValidity( tf, NetUtils.isEMailValid(text) );
                            addresses.add( text );
                        }
                    }

                    getValue().setAddresses( addresses );
                }
            });            
        }
        
        tfSubject.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update( DocumentEvent e ) {
                // The subject is trimmed before it is stored, so leading and trailing spaces never
                // reach the action.
                final String text = tfSubject.getText().trim();
                getValue().setSubject( text );
            }
        });    
        
        tfReplyTo.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update( DocumentEvent e ) {
                final String text = tfReplyTo.getText().trim();
                UIUtils.markTextFieldValidity( tfReplyTo, NetUtils.isEMailValid(text) );
                getValue().setFromAddress( text );
            }
        });    

        taText.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update( DocumentEvent e ) {
                // The body is stored without trimming, unlike the address, subject and reply-to
                // fields.
                getValue().setText( taText.getText() );
            }
        });        
                
        rbDesc.addItemListener( new ItemListener() {
            public void itemStateChanged( ItemEvent e ) {
                // Only rbDesc has a listener. When rbText is chosen, rbDesc fires DESELECTED,
                // which enables the area again and sets the content back to TEXT.
                final boolean selected = e.getStateChange() == ItemEvent.SELECTED;
                taText.setEnabled( !selected );
                taText.setEditable( !selected );
                if( selected ) {
                    // Clearing the area also fires its document listener, so the action's text is
                    // emptied as well.
                    taText.setText( "" );
                }
                getValue().setContent( selected ? SendEmail.Content.EVENT_DESC : SendEmail.Content.TEXT );
            }
        } );
        
        // The form is wrapped in a scroll pane inside a titled group, so a short dialog can still
        // scroll to every field.
        JPanel resultPanel = UIUtils.createTitledGroupPane( Strings.TEXT_AR_ACTION_PARAMETERS );
        resultPanel.setLayout( new GridBagLayout() );
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets( 0, 0, 2, 3 );
        c.weightx = 1;
        c.weighty = 1;
        JScrollPane pane = new JScrollPane( panel );
        pane.setBorder( UIUtils.createEmptyBorder( new Insets( 0, 0, 0, 0 ) ) );
        resultPanel.add( pane, c );
        
        return resultPanel;
    }

    @Override
    protected void updateComponent() {
        // Copies at most ADDR_NUMBER addresses: with 7 stored, only the first 5 are shown. A field
        // past the end of the list keeps its current text.
        int i = 0;
        for( String string : getValue().getAddresses() ) {
            // setText fires the document listener, which rebuilds the address list from the fields
            // at that moment and writes it into the value.
            tfAddresses[i].setText( string );
            if ( ++i == ADDR_NUMBER ) {
                break;
            }
        }
        tfSubject.setText( getValue().getSubject() );
        tfReplyTo.setText( getValue().getFromAddress() );
        taText.setText( getValue().getText() );
        // Any content other than EVENT_DESC selects the free-text button.
        if ( getValue().getContent() == SendEmail.Content.EVENT_DESC ) {
            rbDesc.setSelected( true );
        } else {
            rbText.setSelected( true );
        }
    }
}
