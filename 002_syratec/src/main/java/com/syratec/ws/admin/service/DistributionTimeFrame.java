/*
 * Six windows: three minute spans, two hour spans, and this day.
 */
package com.syratec.ws.admin.service;

public enum DistributionTimeFrame {
    minutes15,
    minutes30,
    minutes60,
    hours8,
    hours24,
    thisDay
}
