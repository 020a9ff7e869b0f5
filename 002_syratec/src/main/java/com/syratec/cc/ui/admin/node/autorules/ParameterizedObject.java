/*
 * Read-only view of a named object and its ordered named parameters.
 */
package com.syratec.cc.ui.admin.node.autorules;

import java.util.List;

interface ParameterizedObject {
    String getName();
    String getParameter(String name);
    List<String> getParameterNames();
}
