/*
 * One method per SccMedia constant; T is the result that accept returns.
 */
package com.syratec.scc.data;

public interface SccMediaVisitor<T> {
    T visitChat();
    T visitSocial();
    T visitEmail();
}
