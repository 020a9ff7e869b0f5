/*
 * Ways to join criteria: all must match, any may, or custom.
 */
package com.syratec.ws.admin.service;

public enum CrmCriteriaGroupingType {
	All, 
	Any,
	Custom
}
