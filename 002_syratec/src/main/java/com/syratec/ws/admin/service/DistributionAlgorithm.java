/*
 * Five distribution choices: two by ready time, round robin, two by minimums.
 */
package com.syratec.ws.admin.service;

public enum DistributionAlgorithm {
    LongestReadyTime,
    LongestReadyTimeExcludeMC,
    RoundRobin,
    MinCallsHandled,
    MinHandleTime
}
