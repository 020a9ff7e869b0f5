/*
 * Implemented by nodes that can show their properties on request.
 */
package com.syratec.cc.ui.admin.node;

public interface PropertiesDisplayable {
    
    void displayProperties();
}
