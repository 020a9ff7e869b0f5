/*
 * Lets JAXB write a map from string keys to lists of announcement items as a list of entries, each
 * with the key as an attribute and the list as element references, and read it back.
 */
package com.syratec.ivr.common.media;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class EwtAnnouncementMapXMLAdapter extends XmlAdapter<EwtAnnouncementMapXMLAdapter.EwtAnnouncementMapType, Map<String, List<EwtAnnouncementItem>>> {

    @Override
    public EwtAnnouncementMapType marshal(Map<String, List<EwtAnnouncementItem>> map) throws Exception {
        // Entries follow the iteration order of the map passed in.
        EwtAnnouncementMapType mapType = new EwtAnnouncementMapType();
        for (Map.Entry<String, List<EwtAnnouncementItem>> entry : map.entrySet()) {
            Entry myEntry = new Entry();
            myEntry.key = entry.getKey();
            myEntry.value = entry.getValue();
            mapType.values.add(myEntry);
        }
        return mapType;
    }

    @Override
    public Map<String, List<EwtAnnouncementItem>> unmarshal(EwtAnnouncementMapType mapType) throws Exception {
        // A TreeMap sorts the keys on read; if two entries share a key, the later one wins.
        Map<String, List<EwtAnnouncementItem>> map = new TreeMap<String, List<EwtAnnouncementItem>>();
        for (Entry myEntryType : mapType.values) {
            map.put(myEntryType.key, myEntryType.value);
        }
        return map;
    }

    public static class EwtAnnouncementMapType {
        /**
         * Public fields are picked up by JAXB's default access.
         */
        public List<Entry> values = new ArrayList<Entry>();
    }

    public static class Entry {
        @XmlAttribute
        public String key;
        @XmlElementRef
        public List<EwtAnnouncementItem> value;
    }
}
