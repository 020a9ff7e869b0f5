/*
 * One link in the chain that InterceptorProxy builds: an implementation calls context.proceed() to
 * hand control to the next link or to the target.
 */
package com.syratec.ws.interceptors;

import javax.interceptor.InvocationContext;

public interface Interceptor {
    public Object proceed(InvocationContext context) throws Exception;
}
