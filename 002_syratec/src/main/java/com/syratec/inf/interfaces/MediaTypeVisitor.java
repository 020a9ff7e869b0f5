/*
 * One callback per media constant, chosen by MediaType.accept, each returning the visitor's result
 * type.
 */
package com.syratec.inf.interfaces;

public interface MediaTypeVisitor<T> {
    T visitVoice();

    T visitChat();

    T visitSocial();

    T visitEmail();

    T visitVideo();

    T visitCase();
}
