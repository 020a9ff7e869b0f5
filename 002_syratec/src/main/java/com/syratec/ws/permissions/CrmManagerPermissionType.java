/*
 * Enum with no constants; a reference of this type can only hold null.
 */
package com.syratec.ws.permissions;

public enum CrmManagerPermissionType {
	;
}
