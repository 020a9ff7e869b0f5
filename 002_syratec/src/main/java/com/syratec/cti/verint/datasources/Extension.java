package com.syratec.cti.verint.datasources;

/**
 * Extension.
 */
public interface Extension {

    /**
     * Extension type.
     */
    enum ExtensionType {
        Primary,
        Secondary
    }

    /**
     * Extension telephony switch record mode setting.
     */
    enum RecordMode {
        /**
         * Each constant holds a display string. Both toString and from use that string, not the
         * constant name.
         */
        RECORD("Record"),
        START_OF_BUSINESS_RULE("Start of Business Rule"),
        APPLICATION_CONTROLLED("Application Controlled"),
        DO_NOT_RECORD("Do Not Record");

        private final String value;

        RecordMode(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Get record mode from string value.
         * @param value Record mode string value.
         * @return Record mode.
         */
        public static RecordMode from(String value) {
            // The match is exact and case-sensitive. An unknown string or null returns null
            // instead of throwing.
            for (RecordMode configEnum : values()) {
                if (configEnum.getValue().equals(value)) {
                    return configEnum;
                }
            }
            return null;
        }
    }


    /**
     * Get extension id.
     *
     * @return Id.
     */
    long getId();

    /**
     * Get record mode.
     *
     * @return Record mode.
     */
    RecordMode getRecordMode();

    /**
     * Get extension type.
     *
     * @return Extension type.
     */
    ExtensionType getType();

    /**
     * Get extension.
     *
     * @return Extension.
     */
    String getExtension();

    /**
     * Get primary extension.
     *
     * @return Primary extension.
     */
    String getPrimaryExtension();
}
