/*
 * Records which supervisor is monitoring and in which MonitoringMode, as a simple mutable bean
 * that has a compact toString.
 */
package com.syratec.ws.supervisor.service;

public class MonitoringSupervisor {
    private String supervisorName;
    private MonitoringMode mode;

    public MonitoringSupervisor() {
    }

    public MonitoringSupervisor(String supervisorName, MonitoringMode mode) {
        this.supervisorName = supervisorName;
        this.mode = mode;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public void setMode(MonitoringMode mode) {
        this.mode = mode;
    }

    public MonitoringMode getMode() {
        return mode;
    }

    @Override
    public String toString() {
        // Renders as name="sup1";mode=BargeIn; a null name prints as the text null inside the
        // quotes.
        return "name=\"" + supervisorName + "\";mode=" + mode;
    }
}
