/*
 * Lets JAXB write a language-to-items map as a list of entries, each with the language as an
 * attribute and the items as elements, and read it back. marshal walks the map into a
 * PromptMapType, and unmarshal rebuilds a sorted TreeMap from the entries.
 */
package com.syratec.ivr.common.media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PromptMapXMLAdapter extends XmlAdapter<PromptMapXMLAdapter.PromptMapType, Map<String, List<PromptItem>>> {

    /**
     * Publically available simply Java type for holding the map
     */
    public static class PromptMapType {
        public List<PromptMapEntryType> entry = new ArrayList<PromptMapEntryType>();
    }

    public static class PromptMapEntryType {
        @XmlAttribute
        public String key;
        /**
         * XmlElementRef writes each item under its own subclass's root element name, so the item
         * type survives a round trip.
         */
        @XmlElementRef
        public List<PromptItem> value;
    }


    @Override
    public PromptMapType marshal(Map<String, List<PromptItem>> map) throws Exception {
        PromptMapType promptMapType = new PromptMapType();

        Iterator<Entry<String, List<PromptItem>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, List<PromptItem>> entry = iterator.next();

            PromptMapEntryType entryType = new PromptMapEntryType();
            entryType.key = entry.getKey();
            // The entry holds the map's list itself, not a copy.
            entryType.value = entry.getValue();
            promptMapType.entry.add(entryType);
        }

        return promptMapType;
    }

    @Override
    public Map<String, List<PromptItem>> unmarshal(PromptMapType promptMap) throws Exception {
        Map<String, List<PromptItem>> map = new TreeMap<String, List<PromptItem>>();

        for (PromptMapEntryType myEntryType : promptMap.entry) {
            // If two entries share a key, the later one replaces the earlier; entries keep their
            // item lists as read.
            map.put(myEntryType.key, myEntryType.value);
        }

        return map;
    }
}
