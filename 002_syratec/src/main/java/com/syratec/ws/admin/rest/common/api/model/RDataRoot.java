package com.syratec.ws.admin.rest.common.api.model;

/**
 * RData with a kind parameter.
 */
public interface RDataRoot extends RData, HasKind {
}
