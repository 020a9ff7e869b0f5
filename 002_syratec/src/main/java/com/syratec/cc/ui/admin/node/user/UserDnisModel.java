/*
 * Declares what a DNIS selector needs: the user, the chosen DNIS id, the choices keyed by Long id,
 * and a refresh request.
 */
package com.syratec.cc.ui.admin.node.user;

import com.syratec.inf.interfaces.MasterBackupDNISValue;

import java.util.Map;

public interface UserDnisModel {
    public Long getUserId();

    public Long getDnisId();
    public void setDnisId( Long dnisId );
    public Map<Long, MasterBackupDNISValue> getDnises();
    public void requestDnisesRefresh();
}
