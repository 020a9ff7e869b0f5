/*
 * Shows a tabbed dialog for editing one auto rule, with General, Event and Action tabs over a
 * single AutoRuleModel. Apply and Save both run the same path: save the tabs, then, if the value
 * changed, pass it to Callback.processValue. A non-null result becomes the current value in both
 * the model and ruleValue. The Apply button is offered only for a rule whose id is not -1.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.AbstractTabbedDialog;
import com.syratec.util.Logger;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ToolTipManager;

class AutoRuleDialog extends AbstractTabbedDialog<AutoRuleModel> {
    
    private static final Logger LOG = new Logger( AutoRuleDialog.class );
    private static final int PREFERRED_WIDTH  = 500;
    private static final int MIN_HEIGHT       = 350;

    private final UIController controller;
    /**
     * The last value treated as current. Replacing it after each successful callback means later
     * comparisons are made against the saved version.
     */
    private AutoRuleValue ruleValue;
    private final Callback callback;

    protected AutoRuleDialog( Frame parent, AutoRuleValue value, Callback callback ) {
        super( parent, Strings.CAPTION_AR_PROPERTIES, new AutoRuleModel( value ) );
        LOG.entering( "<init>", value );
        ruleValue = value;
        this.callback = callback;
        controller = new DialogButtonController();
        init();
        // 500 by 350 is used as the preferred, minimum and initial size, all set before
        // WindowPersistence is attached.
        setPreferredSize( new Dimension( PREFERRED_WIDTH, MIN_HEIGHT ) );
        setMinimumSize( getPreferredSize() );
        setSize( getPreferredSize() );
        setLocationRelativeTo( getParent() );
        new WindowPersistence( this, AutoRuleDialog.class );

        // Lengthen the tooltip dismiss delay while the dialog is open; restore it on close.
        int dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
        // The shared tooltip dismiss delay is 10000 ms while the dialog is open, long enough to
        // read the action hints; the old value is restored when the dialog closes.
        ToolTipManager.sharedInstance().setDismissDelay( 10000 );
        addWindowListener( new WindowAdapter() {
            @Override
            public void windowClosed( WindowEvent e ) {
                ToolTipManager.sharedInstance().setDismissDelay( dismissDelay );
            }
        } );
    }

    @Override
    protected void createTabControllers() {
        LOG.entering( "createTabControllers" );
        addTabController( new GeneralTabController( getModel() ) );
        addTabController( new EventTabController( getModel() ) );
        addTabController( new ActionTabController( getModel() ) );
    }

    @Override
    protected UIController getButtonController() {
        return controller;
    }
    
    
    private class DialogButtonController extends Five9Dialog2.Five9DlgUIController {
        private DialogButtonController() {
            super( AutoRuleDialog.this );
        }

        protected void createActions() {
            // An id of -1 gets no Apply button; every other id gets one.
            if( ruleValue.getId() != -1 ) {
                new UIController.UIControllerAction( this, "CMD_APPLY", com.syratec.cc.ui.i18n.common.Strings.ACTION_APPLY, true ) {
                    public void actionPerformed( ActionEvent e ) {
                        apply();
                    }
                };
            }
            super.createActions();
            // The OK button is relabelled with UIConstants.BUTTON_SAVE.
            changeActionTitle( "CommandOK", UIConstants.BUTTON_SAVE );
        }

        private boolean apply() {
            LOG.entering( "apply" );
            // If saving any tab fails, the callback is never called and apply reports failure.
            if( !saveDialog() ) {
                return false;
            }
            AutoRuleValue newValue = getModel().getNewValue();
            // A value equal to the current one skips the callback and still counts as success.
            if ( newValue != null && !ruleValue.equals( newValue ) ) {
                newValue = callback.processValue( newValue );
                // A null from the callback leaves the model and ruleValue unchanged and reports
                // failure.
                if ( newValue == null ) {
                    return false;
                }
                getModel().setValue( newValue );
                ruleValue = newValue;
            }
            return true;
        }
        
        @Override
        protected boolean save() {
            LOG.entering( "save" );
            // OK goes through the same path as Apply, so it also calls the callback and updates
            // ruleValue.
            return apply();
        }
    }
    
    
    /**
     * Receives the edited value and returns the value to keep, or null to reject it.
     */
    public interface Callback {
        AutoRuleValue processValue( AutoRuleValue value );
    }
    
}
