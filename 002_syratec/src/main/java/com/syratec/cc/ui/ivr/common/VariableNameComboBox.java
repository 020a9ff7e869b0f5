/*
 * Inherits all behaviour from IVRVariableComboBox unchanged and adds no members.
 */
package com.syratec.cc.ui.ivr.common;

public class VariableNameComboBox extends IVRVariableComboBox
{
}
