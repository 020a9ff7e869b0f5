/*
 * Collects one RTCP-XR setting and an optional period from the panel and applies them to every
 * selected id inside one auditable transaction. performAction opens the transaction through the
 * component factory. For each id it records an audit update, which yields the entity object, maps
 * that object to a DAO with daoFactory, and saves a new RTCPXRConfigItem through the loader. After
 * commit it posts a success message. Seam components are looked up again on each use through
 * seamComponentFactory, which the package constructor lets tests replace.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Set;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Level;
import org.hibernate.validator.Range;

/**
 * A non-entity managed bean serving as a backing controller for the change-rtcp-xr panel.
 */
public @ToString class ChangeRTCPXRConfigAction<T> {

    private static final Logger LOG = new Logger(ChangeRTCPXRConfigAction.class);

    @SuppressWarnings("JavaDoc")
    public static final String UI_PANEL_ID = "mpChangeRTCPXRConfig";

    @SuppressWarnings("JavaDoc")
    static final String MSG_ACTION_SUCCESS = "\"Change RTCP-XR config\" action has been successfully perfomed on %1$s %2$s(s).";

    private @Getter @Setter TransactionManager transactionManager;

    @Getter
    private final Set<Long> ids;

    @Getter
    private final IEntity<?, T, Long> entity;

    @Getter
    private final Function<T, RTCPXRConfigDAO> daoFactory;

    @Getter
    private final SeamComponentFactory seamComponentFactory;

    private @Getter @Setter RTCPXRConfig config;

    /**
     * The validator accepts 60 to 300 inclusive; the field starts as null until the panel sets it.
     */
    private @Getter @Setter @Range(min = 60, max = 300, message = "{0} {validator.range}") Integer period;

    /**
     * A production-ready constructor.
     */
    public ChangeRTCPXRConfigAction(IEntity<?, T, Long> entity, Set<Long> ids, Function<T, RTCPXRConfigDAO> daoFactory) {
        // Production lookups go through SeamUtils.getComponent, so each component call resolves
        // the live Seam component.
        this(entity, ids, daoFactory, SeamUtils::getComponent);
    }

    interface SeamComponentFactory {
        <T> T create(Class<T> cls);
    }

    /**
     * A package access constructor for testing purposes.
     *
     * @param seamComponentFactory lambda representing a Seam component factory.
     */
    @VisibleForTesting
    ChangeRTCPXRConfigAction(IEntity<?, T, Long> entity, Set<Long> ids, Function<T, RTCPXRConfigDAO> daoFactory, SeamComponentFactory seamComponentFactory) {
        this.entity = entity;
        this.ids = ids;
        this.daoFactory = daoFactory;
        this.seamComponentFactory = seamComponentFactory;

        // The panel opens with the inherited setting and no period, whatever the selected objects
        // hold.
        this.config = RTCPXRConfig.INHERITED;
        this.period = null;
    }

    /**
     * @return The selected object type.
     */
    public String getObjectType() {
        return entity.getObjectType();
    }

    /**
     * @return The count of the selected objects.
     */
    public int getCount() {
        return ids.size();
    }

    /**
     * Performs the Change RTCP-XR config action.
     *
     * @throws KnownException if a known problem arises.
     */
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", config, period, ids);
        try (AuditableTransaction t = component(TransactionManager.class).beginAuditableTransaction(entity
                .getLoggerDefinition().getUpdateAction())) {
            for (Long id : ids) {
                T local = t.auditUpdate(entity, id);
                // Every id receives an equal item built from the same config and period; the DAO
                // is derived from the per-id object returned by auditUpdate.
                component(RTCPXRConfigLoader.class).save(daoFactory.apply(local), new RTCPXRConfigItem(config, period));
            }
            // Commit is reached only after every id has been saved; an exception from any save
            // leaves the loop before this call, and try-with-resources then closes the
            // transaction.
            t.commit();
            // For example, 3 ids of object type "Device" format as "performed on 3 Device(s).".
            component(FacesMessagesImpl.class).addInfo(MSG_ACTION_SUCCESS, ids.size(), entity.getObjectType());
        }
    }

    /**
     * This method's own type parameter T is separate from the class's T, so it can return any
     * component class.
     */
    private <T> T component(Class<T> cls) {
        return seamComponentFactory.create(cls);
    }
}
