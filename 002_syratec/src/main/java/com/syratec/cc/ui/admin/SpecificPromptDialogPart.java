package com.syratec.cc.ui.admin;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Part of the prompt dialog with specific prompt's params UI
 */
public interface SpecificPromptDialogPart 
{
    /**
     * Initializes and returns specific prompt params UI
     */
    JPanel getSpecificPanel();
    
    /**
     * Sets specific prompt params according to rules of this prompt type.
     */
    void setVals();

    /**
     * Returns the icon of this prompt type.
     */
    ImageIcon getIcon();
}
