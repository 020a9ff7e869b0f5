package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;

/**
 * Supplies a model merger's dependencies, built from the admin session.
 */
public interface MergerDepsProvider<T> {
    T getMergerDeps(CCExtendedAdminSession adminSession);
}
