/*
 * Enumerates agent application and integration types, each with a numeric id and a display title.
 * It groups them into two fixed, unmodifiable sets: types using the Salesforce API and third-party
 * CRM integrations. findById maps a stored id back to its constant by a linear scan over values().
 */
package com.syratec.inf.interfaces;

import java.util.Collections;
import java.util.EnumSet;
import java.util.NoSuchElementException;
import java.util.Set;

public enum AgentApplicationType {
   /**
    * Ids run from -1 to 21 without gaps or repeats, which findById relies on since it returns the
    * first match.
    */
   NONE(-1L, "None"),
   JAVA_AGENT(0L, "Java Agent"),
   UNKNOWN_INTEGRATION(1L, "Unknown Integration"),
   NETSUITE(2L, "NetSuite"),
   SALESFORCE3(3L, "Salesforce v.3"),
   SALESFORCE4(4L, "Salesforce v.4"),
   LEADS360(5L, "Velocify"),
   ADT(6L, "Agent Desktop Toolkit"),
   SALESFORCE_OPEN_CTI(7L, "Salesforce Open CTI"),
   SVISOR_MOBILE(8L, "Supervisor Mobile"),
   RIGHTNOW(9L, "RightNow"),
   AGENT_PLUS(10L, "Agent Desktop Plus"),
   SALESFORCE_PLUS(11L, "Salesforce Plus"),
   AGENT_3PARTY_PLUS(12L, "Agent 3rd-party Plus"),
   ORACLESC_PLUS(13L, "Oracle SC Plus"),
   ADT_PLUS(14L, "Agent Desktop Toolkit Plus"),
   NETSUITE_PLUS(15L, "NetSuite Plus"),
   VELOCIFY_PLUS(16L, "Velocify Plus"),
   ZENDESK_PLUS(17L, "Zendesk Plus"),
   MSDYNAMICS_PLUS(18L, "MS Dynamics Plus"),
   DESKCOM_PLUS(19L, "Desc.com Plus"),
   SVISOR_PLUS(20L, "Supervisor Desktop Plus"),
   SERVICENOW_PLUS(21L, "ServiceNow Plus");
   //@formatter:on

   private final long id;
   private final String title;

   /** List of all types that use Salesforce API */
   public static final Set<AgentApplicationType> SALESFORCE =
         Collections.unmodifiableSet(EnumSet.of(SALESFORCE3, SALESFORCE4, SALESFORCE_OPEN_CTI, SALESFORCE_PLUS));

   /** 3rd party CRM integrations */
   public static final Set<AgentApplicationType> CRM_INTEGRATIONS =
         Collections.unmodifiableSet(
               EnumSet.of(SALESFORCE_PLUS, AGENT_3PARTY_PLUS, ORACLESC_PLUS, ADT_PLUS, NETSUITE_PLUS, VELOCIFY_PLUS,
                     ZENDESK_PLUS, MSDYNAMICS_PLUS, DESKCOM_PLUS, SERVICENOW_PLUS));

   AgentApplicationType(final long id, final String title) {
      this.id = id;
      this.title = title;
   }

   public long getId() {
      return id;
   }

   public String getTitle() {
      return title;
   }

   public static AgentApplicationType findById(final long id) {
      for (AgentApplicationType aat : values()) {
         if (aat.getId() == id) {
            return aat;
         }
      }
      // Unknown ids throw rather than falling back to NONE: findById(22) throws
      // NoSuchElementException, while findById(-1) returns NONE.
      throw new NoSuchElementException(String.format("No enum element with id %d", id));
   }
}
