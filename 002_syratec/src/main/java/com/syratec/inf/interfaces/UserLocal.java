package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the user entity.
 */
public interface UserLocal extends EJBLocalObject {

    /**
     * One heartbeat setting each for the admin, agent and supervisor sides, read separately.
     */
    UserHeartbeatConfigValue getAdminHeartbeatConfigValue();

    UserHeartbeatConfigValue getAgentHeartbeatConfigValue();

    UserHeartbeatConfigValue getSupervisorHeartbeatConfigValue();

    boolean[] getFlags();

    /** The user as a value object; with {@code full} false, without the details that take long to read. */
    UserValue getUserValue(boolean full);
}
