package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: answer criteria value.
 */
public class AnswerCriteriaValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private int arg0;
    private Object arg1;
    private String arg2;

    public AnswerCriteriaValue() {
    }

    public AnswerCriteriaValue(int arg0, Object arg1, String arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
