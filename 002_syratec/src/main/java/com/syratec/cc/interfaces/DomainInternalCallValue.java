/*
 * Mutable serializable pair of a queue timeout and the skillVM flag; it has no no-argument
 * constructor, so both values must be supplied up front.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public class DomainInternalCallValue implements Serializable {

    private int queueTimeout;
    private boolean skillVM;

    public DomainInternalCallValue(int queueTimeout, boolean skillVM) {
        this.queueTimeout = queueTimeout;
        this.skillVM = skillVM;
    }

    public int getQueueTimeout() {
        return queueTimeout;
    }

    public void setQueueTimeout(int queueTimeout) {
        this.queueTimeout = queueTimeout;
    }

    public boolean isSkillVM() {
        return skillVM;
    }

    public void setSkillVM(boolean skillVM) {
        this.skillVM = skillVM;
    }

}
