package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.common.services.UriService;

import java.io.Serializable;

/**
 * Supplies a mapper's dependencies, built from the admin session and URI service; implementations
 * must be serializable.
 */
public interface MapperDepsProvider<T> extends Serializable {
    T getMapperDeps(CCExtendedAdminSession adminSession, UriService uriService);
}
