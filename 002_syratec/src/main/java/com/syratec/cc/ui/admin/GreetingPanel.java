/*
 * Lays out the greeting section on a GridBagLayout panel: a titled separator across the top,
 * upload and reset buttons stacked in the left column, and the player on the right spanning both
 * button rows. The buttons and player come from the Callback, so their behaviour and enablement
 * belong to the caller.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Player;
import com.syratec.ui.TitledLinePane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

class GreetingPanel {


    public interface Callback {

        Action getUploadGreetingAction();

        Action getResetGreetingAction();

        Player getPlayer();

    }

    private final Component panel;

    /**
     * The component is built once here; getUI returns that same instance each time.
     */
    public GreetingPanel( Callback callback ) {
        panel = createGreetingPanel( callback );
    }

    Component getUI() {
        return panel;
    }

    private Component createGreetingPanel( Callback callback ) {
        JPanel result = new JPanel( new GridBagLayout() );
        result.setBorder( BorderFactory.createEmptyBorder( 7, 7, 7, 7 ) );

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.insets = new Insets( 7, 0, 2, 0 );
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        result.add( new TitledLinePane( Strings.TEXT_GREETING ), c );
        c.gridy++;

        c.weightx = 0.0;
        c.gridwidth = 1;
        c.insets = new Insets( 7, 4, 2, 7 );
        c.fill = GridBagConstraints.HORIZONTAL;
        JButton uploadButton = new JButton( callback.getUploadGreetingAction() );
        // The label is set after construction and replaces any name the action supplies.
        uploadButton.setText( Strings.ACTION_UPLOAD );
        result.add( uploadButton, c );
        c.gridy++;

        JButton resetButton = new JButton( callback.getResetGreetingAction() );
        resetButton.setText( Strings.ACTION_RESET );
        result.add( resetButton, c );

        // Moves to column 1 at row 1; a height of 2 covers rows 1 and 2, beside both buttons.
        c.gridy = 1;
        c.gridheight = 2;
        c.gridx++;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        result.add( callback.getPlayer(), c );

        return result;
    }

}
