/*
 * Shared key names and bounds for list priority and ratio; interface fields are implicitly public,
 * static and final.
 */
package com.syratec.cc.interfaces;

public interface ListAttributes {
	
	String NUMBERS = "Numbers";
	String CRM_DATA = "CRMData";
	
	//general list constants
    final int LIST_PRIORITY_MIN_VALUE = 0;
    /**
     * Priority spans 0 to 10 with a default of 1, while ratio starts at 1.
     */
    final int LIST_PRIORITY_MAX_VALUE = 10;
    final int LIST_PRIORITY_DEFAULT_VALUE = 1;
    
    final int LIST_RATIO_MIN_VALUE = 1;
    final int LIST_RATIO_MAX_VALUE = 10;
    final int LIST_RATIO_DAFAULT_VALUE = 1;
	
    final int LIST_UPDATED_BY_SUM_EXTERNAL_FLAG = 1;
}
