/*
 * Contract for obtaining a JAX-RS ExceptionMapper typed to a given exception class.
 */
package com.syratec.ws.admin.rest.common.services;

import javax.ws.rs.ext.ExceptionMapper;

public interface ResponseService {
    <T extends Throwable> ExceptionMapper<T> getExceptionMapper(Class<T> exceptionType);
}
