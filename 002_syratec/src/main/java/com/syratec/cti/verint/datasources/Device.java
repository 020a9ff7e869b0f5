package com.syratec.cti.verint.datasources;

import java.util.Set;

/**
 * Device.
 */
public interface Device {

    /**
     * Get primary extension.
     * @return Primary extension.
     */
    Extension getPrimaryExtension();

    /**
     * Get secondary extensions.
     * @return Secondary extensions.
     */
    Set<Extension> getSecondaryExtensions();
}
