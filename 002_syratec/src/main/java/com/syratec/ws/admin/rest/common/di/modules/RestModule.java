package com.syratec.ws.admin.rest.common.di.modules;

/**
 * Marker interface for the modules that provide injected dependencies.
 */
public interface RestModule {
}
