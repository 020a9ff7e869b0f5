/*
 * Lists the two transfer modes the general tab's radio buttons choose between.
 */
package com.syratec.cc.ui.ivr.modules.agenttransfer;

enum GeneralTransferMode {
    AGENT, ANY_AVAILABLE_AGENT,
}
