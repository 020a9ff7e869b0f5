/*
 * Declares a public class with no members, so it adds no behavior.
 */
package com.syratec.cc.ui.ivr.modules.updatesysinfo;

public class EditAssignmentDialog {
}
