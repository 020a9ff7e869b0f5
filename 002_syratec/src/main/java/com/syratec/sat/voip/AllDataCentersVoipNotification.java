/*
 * Sends one notification to every data center that DBItems reports when the notification is built.
 * It runs each VoipNotifier, in collection order, against the given VoipFrontEndApi. The public
 * constructors look up DBItems through SeamUtils, while the package-private constructor accepts it
 * directly for tests. The set of data-center ids is fixed at construction.
 */
package com.syratec.sat.voip;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBItems;
import com.syratec.sat.seam.SeamUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Notification addressed to all DataCenters; runs every VoipNotifier#notify
 * against the given VoipFrontEndApi.
 */
public class AllDataCentersVoipNotification implements VoipFrontEndNotification {
    private final Set<Long> dataCenters;
    private final Collection<VoipNotifier> notifiers;

    public AllDataCentersVoipNotification(VoipNotifier notifier) {
        // Collections.singleton gives an immutable one-element collection.
        this(Collections.singleton(notifier));
    }

    public AllDataCentersVoipNotification(Collection<VoipNotifier> notifiers) {
        this(notifiers, SeamUtils.getComponent(DBItems.class));
    }

    @VisibleForTesting
    AllDataCentersVoipNotification(Collection<VoipNotifier> notifiers, DBItems dbItems) {
        // Snapshot of the data-center ids. Data centers added after construction are not targeted
        // by this notification.
        dataCenters = dbItems.getDataCenters()
                .stream()
                .map(IdObject::getId)
                .collect(Collectors.toSet());

        this.notifiers = notifiers;
    }

    @Override
    public Set<Long> getDataCenters() {
        return dataCenters;
    }

    @Override
    public void notify(VoipFrontEndApi service) throws KnownException {
        // Notifiers run in iteration order. A KnownException from one stops the rest and
        // propagates to the caller.
        for (VoipNotifier notifier : notifiers) {
            notifier.notify(service);
        }
    }

    @Override
    public String toString() {
        return "AllDataCentersVoipNotification(dataCenters=" + getDataCenters() + ", notifiers=" + notifiers + ")";
    }

    public interface VoipNotifier {
        void notify(VoipFrontEndApi service) throws KnownException;
    }
}
