package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.DomainLocal;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The numeric WFM settings of a domain's text channels: how many interactions of the channel an
 * agent handles at once, as workforce management plans them.
 */
public enum WfmMultichannelOption {
    /**
     * The method references let callers read and write a channel's concurrency without naming the
     * DomainLocal method. A new channel needs its own getter and setter pair on DomainLocal.
     */
    CHAT_CONCURRENCY("Chat Concurrency", DomainLocal::getWfmChatConcurrency, DomainLocal::setWfmChatConcurrency),
    EMAIL_CONCURRENCY("Email Concurrency", DomainLocal::getWfmEmailConcurrency, DomainLocal::setWfmEmailConcurrency);

    private final String uiName;
    /**
     * Integer, matching what DomainLocal gives and takes.
     */
    private final Function<DomainLocal, Integer> getter;
    private final BiConsumer<DomainLocal, Integer> setter;

    WfmMultichannelOption(String uiName, Function<DomainLocal, Integer> getter, BiConsumer<DomainLocal, Integer> setter) {
        this.uiName = uiName;
        this.getter = getter;
        this.setter = setter;
    }

    public String getUiName() {
        return uiName;
    }

    public Function<DomainLocal, Integer> getGetter() {
        return getter;
    }

    public BiConsumer<DomainLocal, Integer> getSetter() {
        return setter;
    }
}
