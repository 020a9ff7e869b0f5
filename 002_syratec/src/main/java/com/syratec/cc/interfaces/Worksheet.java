package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Value object of the contact-centre server: worksheet.
 */
public class Worksheet implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object questions;
    private List<PDQuestionValue> values = new ArrayList<>();

    public Worksheet() {
    }

    public Worksheet(List<PDQuestionValue> values) {
        this.values = values;
    }

    public Object getQuestions() {
        return questions;
    }

    public String marshall() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public void unmarshall(Object xml) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
