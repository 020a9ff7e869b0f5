/*
 * Holds six nullable Integer thresholds for agent productivity: long and short call duration, long
 * and short ACW time, and long hold and long park duration. It has no validation or logic; each
 * getter returns exactly what its setter stored, including null.
 */
package com.syratec.ws.admin.service;

public class AgentProductivity {
    /**
     * Boxed Integer rather than int, so each threshold can stay null until it is set.
     */
    private Integer longCallDuration;
    private Integer shortCallDuration;
    private Integer longACWTime;
    private Integer shortACWTime;
    private Integer longHoldDuration;
    private Integer longParkDuration;

    public Integer getLongCallDuration() {
        return longCallDuration;
    }

    public void setLongCallDuration(Integer longCallDuration) {
        this.longCallDuration = longCallDuration;
    }

    public Integer getShortCallDuration() {
        return shortCallDuration;
    }

    /**
     * The parameter name differs from the field, but the value is stored in shortCallDuration.
     */
    public void setShortCallDuration(Integer shorCallDuration) {
        this.shortCallDuration = shorCallDuration;
    }

    public Integer getLongACWTime() {
        return longACWTime;
    }

    public void setLongACWTime(Integer longACWTime) {
        this.longACWTime = longACWTime;
    }

    public Integer getShortACWTime() {
        return shortACWTime;
    }

    public void setShortACWTime(Integer shortACWTime) {
        this.shortACWTime = shortACWTime;
    }

    public Integer getLongHoldDuration() {
        return longHoldDuration;
    }

    public void setLongHoldDuration(Integer longHoldDuration) {
        this.longHoldDuration = longHoldDuration;
    }

    public Integer getLongParkDuration() {
        return longParkDuration;
    }

    public void setLongParkDuration(Integer longParkDuration) {
        this.longParkDuration = longParkDuration;
    }
}
