package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Disposition count criteria of a campaign profile: a record is dialed again only while each
 * listed group of dispositions was given fewer times than its count. Kept as XML.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DispositionCriteria extends XmlSerializable<DispositionCriteria> {

    private static final long serialVersionUID = 1L;

    /** A count and the ids of the dispositions it limits. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Entry implements java.io.Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Public fields because JAXB maps fields here; a null count or list is possible.
         */
        public Integer count;
        public List<Long> dispositions;

        public Entry() {
        }

        public Entry(Integer count, List<Long> dispositions) {
            this.count = count;
            this.dispositions = dispositions;
        }
    }

    private List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        // Null becomes an empty list, so getEntries does not return null after a set.
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
    }

    public void addEntry(Integer count, List<Long> dispositions) {
        // Keeps the passed list itself, not a copy.
        entries.add(new Entry(count, dispositions));
    }

    @Override
    protected void copy(DispositionCriteria from) {
        // Shallow copy: a new list, but the Entry objects and their disposition lists are shared
        // with the source.
        entries = from.entries == null ? new ArrayList<Entry>() : new ArrayList<>(from.entries);
    }
}
