package com.syratec.cc.ui.ivr.common;

import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.util.Logger;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Dynamically populated collection of Multi language menu choices
 */
public class MLChoiceComboBox extends JComboBox
{
    /**
     * logger instance
     */
    private static final Logger LOG = new Logger( MLChoiceComboBox.class ); 

    // list of choices (multi-language menu prompts)
    List< MultiLanguageMenuPrompt > items = new ArrayList< MultiLanguageMenuPrompt >();
    
    /**
     * Constructor
     */
    public MLChoiceComboBox()
    {
        // The custom renderer is what shows each prompt by its name rather than its toString form.
        setRenderer( new MLChoiceRenderer() );
    }
    
    /**
     * Updates the choices
     * @param mlMenuPromptItems menu prompts to be displayed as choices
     */
    public void setMLChoices( Collection< MultiLanguageMenuPrompt > mlMenuPromptItems )
    { 
        LOG.entering("setMLChoices",new Object[] { mlMenuPromptItems });
        
        // clear the list
        this.items.clear();

        // populate the list with passed items
        this.items.addAll( mlMenuPromptItems );
        
        // generate the list model
        DefaultComboBoxModel listModel = new DefaultComboBoxModel();
        // Items are copied into a fresh model, so later changes to the passed collection do not
        // reach the combo box; a null collection fails at addAll before the old model is replaced.
        for( MultiLanguageMenuPrompt mlItem: this.items )
        {
            if( mlItem instanceof MultiLanguageMenuPrompt )
                listModel.addElement( mlItem );
        }
        // Replacing the model drops the current selection; callers must reselect if needed.
        setModel( listModel );
    }
    
    /**
     * A dedicated renderer for the MLChoice item
     */
    private class MLChoiceRenderer extends BasicComboBoxRenderer
    {
        @Override
        public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
        {
            // create the label, then set the prompt name as its text
            JLabel label = ( JLabel ) super.getListCellRendererComponent( list, "", index, isSelected, cellHasFocus );
            // Passing "" to the superclass keeps the base label styling without a toString call; a
            // null value, such as no selection, renders as an empty label.
            if( value != null )
            {
                // render it
                label.setHorizontalAlignment( SwingConstants.LEFT );
                // Every non-null value is cast, so the model must hold only
                // MultiLanguageMenuPrompt items.
                label.setText( ( ( MultiLanguageMenuPrompt ) value ).getName() );
            }
            return label;
        }
    }
}
