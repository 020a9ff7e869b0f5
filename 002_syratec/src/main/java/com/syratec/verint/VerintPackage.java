/*
 * Fixed catalogue of eight packages, each tying a numeric id and a display name to a tenant
 * feature. Lookups go either way: getById takes a numeric id and getByName takes a display name.
 * Both scan values() and throw IllegalArgumentException when nothing matches, so callers must
 * handle unknown input instead of checking for null.
 */
package com.syratec.verint;

import com.syratec.inf.acct.interfaces.TenantFeature;

public enum VerintPackage {

    CALL_RECORDING(
            1, StringConstants.VERINT_CALL_RECORDING_NAME, TenantFeature.VERINT_CALL_RECORDING),
    SCREEN_RECORDING(
            2, StringConstants.VERINT_SCREEN_RECORDING_NAME, TenantFeature.VERINT_SCREEN_RECORDING),
    QUALITY_MONITORING(
            3, StringConstants.VERINT_QUALITY_MANAGEMENT_NAME, TenantFeature.VERINT_QUALITY_MONITORING),
    ANALYTICS_DRIVEN_QUALITY(
            4, StringConstants.VERINT_ANALYTICS_DRIVEN_QUALITY_NAME, TenantFeature.VERINT_ANALYTICS_DRIVEN_QUALITY),
    SPEECH_ANALYTICS(
            5, StringConstants.VERINT_SPEECH_ANALYTICS_NAME, TenantFeature.VERINT_SPEECH_ANALYTICS),    
    WORKFORCE_MANAGEMENT(
            6, StringConstants.VERINT_WORKFORCE_MANAGEMENT_NAME, TenantFeature.VERINT_WORKFORCE_MANAGEMENT),
    PERFORMANCE_MANAGEMENT(
            7, StringConstants.VERINT_PERFORMANCE_MANAGEMENT_NAME, TenantFeature.VERINT_PERFORMANCE_MANAGEMENT),
    ADVANCED_DESKTOP_ANALYTICS(
            8, StringConstants.VERINT_ADVANCED_DESKTOP_ANALYTICS_NAME, TenantFeature.VERINT_ADVANCED_DESKTOP_ANALYTICS);

    /**
     * Ids run from 1 to 8 and must stay unique, since getById returns the first constant whose id
     * matches.
     */
    private final int id;
    private final String name;
    private final TenantFeature tenantFeature;

    private VerintPackage(int id, String name, TenantFeature tenantFeature) {
        this.id = id;
        this.name = name;
        this.tenantFeature = tenantFeature;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TenantFeature getTenantFeature() {
        return tenantFeature;
    }

    /**
     * Linear scan: getById(3) returns QUALITY_MONITORING, while 0 or 9 throws.
     */
    public static VerintPackage getById(int id) {
        for (VerintPackage p : VerintPackage.values()) {
            if (p.getId() == id) {
                return p;
            }
        }
        throw new IllegalArgumentException("Unknow VerintPackage id == " + id);
    }

    /**
     * Matching is exact and case-sensitive on the display name, so "Quality Management" returns
     * QUALITY_MONITORING and "quality management" throws; a null name matches nothing and also
     * throws.
     */
    public static VerintPackage getByName(String name) {
        for (VerintPackage p : VerintPackage.values()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        throw new IllegalArgumentException("Unknow VerintPackage name == " + name);    
    }
    
    /**
     * The names live in a nested class so the constant declarations above can use them; naming
     * static fields declared later in the enum body there would be an illegal forward reference.
     */
    private static final class StringConstants {        
        private static final String VERINT_CALL_RECORDING_NAME = "Call Recording";
        private static final String VERINT_SCREEN_RECORDING_NAME = "Screen Recording";
        private static final String VERINT_QUALITY_MANAGEMENT_NAME = "Quality Management";
        private static final String VERINT_SPEECH_ANALYTICS_NAME = "Speech Analytics";    
        private static final String VERINT_ANALYTICS_DRIVEN_QUALITY_NAME = "Analytics Driven Quality";    
        private static final String VERINT_WORKFORCE_MANAGEMENT_NAME = "Workforce Management";
        private static final String VERINT_PERFORMANCE_MANAGEMENT_NAME = "Performance Management";    
        private static final String VERINT_ADVANCED_DESKTOP_ANALYTICS_NAME = "Advanced Desktop Analytics";    
    }
}
