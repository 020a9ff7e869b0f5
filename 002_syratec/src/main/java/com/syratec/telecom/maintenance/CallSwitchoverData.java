/*
 * Marker type for serializable call switchover data; it declares no methods.
 */
package com.syratec.telecom.maintenance;

import java.io.Serializable;

public interface CallSwitchoverData extends Serializable {

}
