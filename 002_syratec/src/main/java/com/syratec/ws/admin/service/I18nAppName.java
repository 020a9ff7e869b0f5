/*
 * Six plain constants naming applications; they carry no fields or methods.
 */
package com.syratec.ws.admin.service;

public enum I18nAppName {
    PORTAL, DASHBOARD, REPORTS, REPORTS_WEB, AGENT_PLUS, INTEGRATIONS
}
