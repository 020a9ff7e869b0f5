package com.syratec.ws.agent.handler;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * Обработчик, перенаправляющий исходящие запросы на целевой адрес: схема, хост и порт адреса
 * запроса заменяются взятыми из target, путь и параметры сохраняются
 */
public class RedirectHandler implements SOAPHandler<SOAPMessageContext> {
    // целевой адрес, например "https://host:8443"; null - адрес не меняется
    protected final String target;

    public RedirectHandler(String target) {
        this.target = target;
    }

    protected URI getNewUri(URI currentUri) throws URISyntaxException {
        if (target == null) {
            return currentUri;
        }
        URI targetUri = new URI(target);
        return new URI(targetUri.getScheme(), targetUri.getUserInfo(), targetUri.getHost(), targetUri.getPort(),
            currentUri.getPath(), currentUri.getQuery(), currentUri.getFragment());
    }

    @Override
    public boolean handleMessage(SOAPMessageContext context) {
        Boolean outbound = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        String address = (String) context.get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
        // Only outbound requests that have an address are rewritten; inbound replies pass
        // unchanged.
        if (Boolean.TRUE.equals(outbound) && address != null) {
            try {
                context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getNewUri(new URI(address)).toString());
            } catch (URISyntaxException e) {
                throw new WebServiceException("Invalid endpoint address " + address, e);
            }
        }
        return true;
    }

    @Override
    public boolean handleFault(SOAPMessageContext context) {
        // Faults are passed on to the next handler untouched.
        return true;
    }

    @Override
    public void close(MessageContext context) {
    }

    @Override
    public Set<QName> getHeaders() {
        return Collections.emptySet();
    }
}
