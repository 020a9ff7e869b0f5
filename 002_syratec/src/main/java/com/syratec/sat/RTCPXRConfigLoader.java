/*
 * Reads an entity's RTCP-XR config and period through a DAO that the caller derives from the found
 * entity, and writes an item back through a DAO, requiring a period whenever the config is not
 * inherited.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Loads and saves RTCP-XR settings.
 */
@Name("rtcpxrConfigLoader")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class RTCPXRConfigLoader {

    static final String MSG_PERIOD_REQUIRED = "RTCP-XR period is required when RTCP-XR config is not inherited";

    /** The setting of the entity of that id. */
    public <H, L> RTCPXRConfigItem loadEffectiveConfig(IEntity<H, L, Long> entity, Long id, Function<L, RTCPXRConfigDAO> daoFactory) {
        try {
            RTCPXRConfigDAO dao = daoFactory.apply(entity.find(id));
            return new RTCPXRConfigItem(RTCPXRConfig.getById(dao.getRTCPXRConfig()), dao.getRTCPXRPeriod());
        } catch (DBObjectNotFoundException e) {
            return new RTCPXRConfigItem(RTCPXRConfig.INHERITED, null);
        }
    }

    /** Stores the setting; an inherited config stores no period. */
    public void save(RTCPXRConfigDAO dao, RTCPXRConfigItem item) throws KnownException {
        // A null config counts as inherited, so it passes the period check and stores INHERITED's
        // null id.
        RTCPXRConfig config = item.getConfig() == null ? RTCPXRConfig.INHERITED : item.getConfig();
        if (config != RTCPXRConfig.INHERITED && item.getPeriod() == null) {
            throw new KnownException(MSG_PERIOD_REQUIRED);
        }
        dao.setRTCPXRConfig(config.getId());
        // For example, ENABLED with period 5 stores 1 and 5, while INHERITED with period 5 stores
        // null and null, dropping the period.
        dao.setRTCPXRPeriod(config == RTCPXRConfig.INHERITED ? null : item.getPeriod());
    }
}
