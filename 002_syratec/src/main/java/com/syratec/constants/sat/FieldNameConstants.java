/*
 * Defines the exact display names of the flag and role fields as string constants so every caller
 * refers to one spelling. The names are grouped by the entity they apply to: general flags, domain
 * flags, DH and DNIS flags, then user roles. Fields in an interface are implicitly public, static
 * and final, and these are compile-time constant strings, so the compiler copies each value into
 * every class that uses it; changing a value takes effect only in code that is recompiled.
 */
package com.syratec.constants.sat;

/**
 * Centralized place for names of the flag and role fields in the application
 */
public interface FieldNameConstants {
    /**
     * Flags with no entity prefix, unlike the prefixed groups that follow.
     */
    public static final String FLAG_DISABLED = "Flag - Disabled";
    public static final String FLAG_REMOVED = "Flag - Removed";
    
    /**
     * Every flag value starts with "Flag - " and every role value with "Role - ", so the prefix
     * alone tells the two kinds apart.
     */
    public static final String DOMAIN_FLAG_PCO_DOMAIN = "Flag - PCO Domain";
    public static final String DOMAIN_FLAG_SIP_MAINTENANCE_MODE = "Flag - SIP Maintenance Mode";
    public static final String DOMAIN_FLAG_USING_NICE_RECORDING = "Flag - Enable Using NICE Recording";
    public static final String DOMAIN_FLAG_NICE_LINK_VIA_SIP_PROXY = "Flag - Establish NICE SIP Link via SIP proxy";
    public static final String DOMAIN_FLAG_ZIP_SUPERVISOR_STATS = "Flag - Compress Supervisor Statistics";
    public static final String DOMAIN_FLAG_IMMEDIATE_CUSTOMER = "Flag - Immediate";
    public static final String DOMAIN_FLAG_VPN_CUSTOMER = "Flag - VPN";
    public static final String DOMAIN_FLAG_SIP_TRUNK = "Flag - SIP trunk";
    public static final String DOMAIN_FLAG_MPLS_CUSTOMER = "Flag - MPLS";
    public static final String DOMAIN_FLAG_SONUS_SBC = "Flag - Sonus SBC";
    public static final String DOMAIN_FLAG_W2C_AUTH_ON = "Flag - W2C Authentication";

    public static final String DH_FLAG_SUPPORTS_CALL_CENTER_PROVIDER = "Flag - Supports Call Center Provider"; 

    /**
     * Flag names for DNIS entries; the value "Flag - Sonus SBC Synced" differs from the domain
     * flag "Flag - Sonus SBC", so the two must not be interchanged.
     */
    public static final String DNIS_FLAG_CUSTOMER_BILLED = "Flag - Customer Billed";
    public static final String DNIS_FLAG_OVERFLOW = "Flag - Overflow";
    public static final String DNIS_FLAG_SONUS_SBC_SYNCED = "Flag - Sonus SBC Synced";
    
    /**
     * Administrative roles come in root and non-root pairs, one pair each for system, provisioning
     * and support.
     */
    public static final String USER_ROLE_ROOT_SYSTEM_ADMIN = "Role - Root System Admin";
    public static final String USER_ROLE_SYSTEM_ADMIN = "Role - System Admin";
    public static final String USER_ROLE_ROOT_PROVIDER_ADMIN = "Role - Root Provisioning Admin";
    public static final String USER_ROLE_PROVIDER_ADMIN = "Role - Provisioning Admin";
    public static final String USER_ROLE_ROOT_SUPPORT_ADMIN = "Role - Root Support Admin";
    public static final String USER_ROLE_SUPPORT_ADMIN = "Role - Support Admin";
    
    /**
     * Reporting and analytics roles, kept apart from the administrative pairs above.
     */
    public static final String USER_ROLE_REPORTING_ADMIN = "Role - Reporting Admin";
    public static final String USER_ROLE_REPORTING = "Role - Reporting";
    public static final String USER_ROLE_ANALYTICS = "Role - Analytics";
    
    /**
     * Roles for partition and domain administration, supervision, agents and CRM management.
     */
    public static final String USER_ROLE_PARTITION_ADMIN = "Role - Partition Admin";
    public static final String USER_ROLE_DOMAIN_ADMIN = "Role - Domain Admin";
    public static final String USER_ROLE_DOMAIN_SUPERVISOR = "Role - Domain Supervisor";
    public static final String USER_ROLE_AGENT = "Role - Agent";
    public static final String USER_ROLE_CRM_MANAGER = "Role - CRM Manager";


}
