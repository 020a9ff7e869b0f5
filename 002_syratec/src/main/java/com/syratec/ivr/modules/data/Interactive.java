/*
 * Declares an empty interface with no methods, implemented by InputModuleData.
 */
package com.syratec.ivr.modules.data;

public interface Interactive {
}
