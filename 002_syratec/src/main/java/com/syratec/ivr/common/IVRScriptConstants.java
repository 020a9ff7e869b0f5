/*
 * Names the system variables for date, time and day, each wrapped in double underscores.
 */
package com.syratec.ivr.common;

public class IVRScriptConstants {
  public static final String SYSTEM_VARIABLE_DATE = "__DATE__";
  public static final String SYSTEM_VARIABLE_TIME = "__TIME__";
  public static final String SYSTEM_VARIABLE_DAY = "__DAY__";
}
