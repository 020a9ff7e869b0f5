package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.telecom.interfaces.BoardCfgLocal;

import java.util.Collection;
import java.util.List;

/**
 * Reads the telephony boards configured on a host, as id-and-name values sorted by name.
 */
public class HostBoardsReader {

    /** The host's boards; none when the host is not found. */
    public Collection<NamedIdObject<Long>> getHostBoards(Long hostId) {
        try {
            HostLocal host = Entity.SERVER.find(hostId);
            List<NamedIdObject<Long>> boards = NamedIdObjectFactory.create(host.getBoardsCfgs(), BoardCfgLocal::getId, BoardCfgLocal::getName);
            // Sorted by name, in place.
            boards.sort(NamedObjectComparator.getInstance());
            return boards;
        } catch (DBObjectNotFoundException e) {
            // An unknown host gives an empty, unmodifiable list rather than an exception.
            return java.util.Collections.emptyList();
        }
    }
}
