/*
 * Implementers receive an InvalidPromptForAnswMachineHandler through this single setter method.
 */
package com.syratec.cc.ui.admin.campaigns;

public interface InvalidPromptForAnswMachineSupport {
    void setInvalidPromptForAnswMachineHandler(InvalidPromptForAnswMachineHandler handler);
}
