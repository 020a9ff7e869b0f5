/*
 * Builds one TraceModel from an incoming servlet request.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import javax.servlet.http.HttpServletRequest;

public interface TraceModelFactory {

    TraceModel createTraceModel(HttpServletRequest httpRequest);
}
