/*
 * Four schedule periods, from HOURLY through MONTHLY.
 */
package com.syratec.ws.admin.service;

public enum SchedulePeriodType {
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY
}
