/*
 * Holds the ordered question list of a campaign worksheet and moves it to and from XML through the
 * XmlSerializable base. Marshalling uses the classes from getClassList. Unmarshalling reads a
 * fresh instance and hands it to copy, which takes its questions over.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The questions of a campaign worksheet, as exported to and imported from a worksheet file.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Worksheet extends XmlSerializable<Worksheet> {

    private static final long serialVersionUID = 1L;

    private List<PDQuestionValue> questions = new ArrayList<>();

    public Worksheet() {
    }

    public Worksheet(Collection<PDQuestionValue> questions) {
        // Copies the collection into a new list, so the caller's collection and this worksheet do
        // not share later changes.
        this.questions = new ArrayList<>(questions);
    }

    public List<PDQuestionValue> getQuestions() {
        return questions;
    }

    @Override
    protected void copy(Worksheet from) {
        // A null list in the read instance becomes an empty list, so questions is not null after a
        // copy.
        questions = from.questions == null ? new ArrayList<PDQuestionValue>() : new ArrayList<>(from.questions);
    }

    @Override
    protected Class[] getClassList() {
        // Lists the question and answer-criteria classes beside Worksheet, so the JAXB context
        // built from this array can bind them when reading or writing.
        return new Class[]{Worksheet.class, PDQuestionValue.class, AnswerCriteriaValue.class};
    }
}
