/*
 * Exception type that extends KnownException and adds no state or behavior.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.inf.interfaces.KnownException;

public class CRMColumnsModifiedException extends KnownException {
}
