/*
 * Carries one host-to-media-host rank row as a CRUD item with a Long key, either copied from a
 * database entity or built from raw ids and a rank.
 */
package com.syratec.sat.mediahost;

import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.sat.crud.CRUDItemLongKey;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class HostMediaHostRankCRUDItem implements CRUDItemLongKey {

    @Getter
    @Setter
    private String entityVersion;

    @Getter
    @Setter
    private Long id;

    @Getter
    @Setter
    private long rank;

    @Getter
    @Setter
    private long hostId;

    @Getter
    @Setter
    private long mediaHostId;

    public HostMediaHostRankCRUDItem() {
    }

    /**
     * Reaches the host id through the entity's domain host, so both the domain host and its host
     * must be present on the entity.
     */
    public HostMediaHostRankCRUDItem(MediaHostRankLocal dbItem) {
        entityVersion = dbItem.getEntityVersion();
        id = dbItem.getId();
        rank = dbItem.getRank();
        hostId = dbItem.getDomainHost().getHost().getId();
        mediaHostId = dbItem.getMediaHost().getId();
    }

    /**
     * Leaves id and entityVersion null; only the rank and the two ids are set.
     */
    public HostMediaHostRankCRUDItem(long hostId, long mediaHostId, long rank) {
        this.rank = rank;
        this.hostId = hostId;
        this.mediaHostId = mediaHostId;
    }

    /**
     * Left empty, so entityVersion, the only String field, is never trimmed.
     */
    @Override
    public void trimStringFields() {
    }
}
