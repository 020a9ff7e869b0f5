package com.syratec.telecom.asterisk.ami;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base AMI object: holds pairs 'Attr': 'Value'.
 */

public class AMIPacket {
   private final String type;       // packet type ('Response', 'Event' or other)
   private final String name;       // packet name (like 'Success' or 'Hangup')
   private Map<String, String> map;  // packet's attributes
   
   /**
    * Creates packet with given type and name.
    * @param type packet type ('Response', 'Event' or other).
    * @param name packet name (like 'Success' or 'Hangup').
    */
   public AMIPacket(String type, String name) {
      this.type = type;
      this.name = name;
      this.map = new HashMap<String, String>();
   }
   
   /**
    * Encode AMI packet as a string.
    * @param to buffer for encoded string
    */
   public void encode(StringBuilder to) {
      to.append(type);
      to.append(": ");
      to.append(name);
      to.append("\r\n");
      // HashMap order means headers come out in no fixed order. Null values are skipped, and a
      // blank line ends the packet.
      for (String key : map.keySet()) {
         String val = map.get(key);
         if (val != null) {
            to.append(key);
            to.append(": ");
            to.append(val);
            to.append("\r\n");
         }
      }
      to.append("\r\n");
   }
   
   public final String getType() { return type; }
   public final String getName() { return name; }

   /**
    * Associate value with attribute.
    * @param key attribute
    * @param value new value for attribute
    */
   public void put(String key, String value) {
      // Keys are case-sensitive. Parsed packets store lowercase keys, and a repeated header
      // overwrites the earlier value.
      map.put(key, value);
   }
   
   /**
    * Get value associated with attribute.
    * @param key attribute to get
    * @return value associated with attribute or null
    */
   public String get(String key) {
      return map.get(key);
   }
   
   /**
    * Get attribute value as int value.
    * @param key attribute to get
    * @return Integer of the value or null
    */
   public Integer getAsInt(String key) {
      String val = get(key);
      Integer i = null;
      if (val != null) {
         try {
            // A value that is not a number gives null, the same as a missing key.
            i = new Integer(val);
         } catch(NumberFormatException e) {
         }
      }
      return i;
   }
   
   /**
    * Get attribute value as long value.
    * @param key attribute to get
    * @return Long of the value or null
    */
   public Long getAsLong(String key) {
      String val = get(key);
      Long v = null;
      if (val != null) {
         try {
            v = new Long(val);
         } catch(NumberFormatException e) {
         }
      }
      return v;
   }
   
   /**
    * Get attributes and their values.
    * @return map of attributes and their values.
    */
   public final Map<String, String> getMap() {
      // The live map is returned, so changes through it alter the packet.
      return map;
   }
   
   /**
    * Get attributes.
    * @return set of attributes.
    */
   public final Set<String> getKeys() {
      return map.keySet();
   }
   
   /**
    * Get values of packet attributes.
    * @return collection of packet attributes.
    */
   public final Collection<String> getValues() {
      return map.values();
   }
   
   /**
    * Check if packet contains attribute with given name.
    * @param key name of attribute to check
    * @return true if attribute list contains given key
    */
   public final boolean containsKey(String key) {
      return map.containsKey(key);
   }
   
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder(256);
      sb.append(type);
      sb.append(": ");
      sb.append(name);
      sb.append('\n');
      for (String key : map.keySet()) {
         String val = map.get(key);
         if (val != null) {
            sb.append(key);
            sb.append(": ");
            sb.append(val);
            sb.append('\n');
         }
      }
      return sb.toString();
   }
}
