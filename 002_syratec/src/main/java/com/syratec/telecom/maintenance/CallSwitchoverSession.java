/*
 * Marker type for a serializable call switchover session, with no methods.
 */
package com.syratec.telecom.maintenance;

import java.io.Serializable;

public interface CallSwitchoverSession extends Serializable {

}
