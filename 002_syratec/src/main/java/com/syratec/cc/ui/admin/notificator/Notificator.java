/*
 * Central static hub for admin UI events. A single instance holds one listener proxy per event
 * interface, and each pair of static getters hands out that proxy twice: as the notifier that
 * event sources call, and as a Listenable that consumers register with. Calling a method on a
 * notifier fans the call out to that proxy's registered listeners. Object events add a second
 * level: a shared router forwards each event to the general listeners and then to the listeners
 * registered for the event's ObjectType, which are kept in a lazily filled map.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.cc.objects.ObjectType;
import com.syratec.util.Listenable;
import com.syratec.util.ListenersProxy;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class Notificator {

    /**
     * Must stay declared above INSTANCE: static fields initialize in textual order, and building
     * INSTANCE calls createProxy, which passes LOG to every proxy, so placed lower each proxy
     * would get null.
     */
    private static final Logger LOG = Logger.getLogger(Notificator.class);

    private static final Notificator INSTANCE = new Notificator();

    /**
     * Each event interface gets one proxy, used both as the broadcaster through proxy() and as the
     * registry through its Listenable side.
     */
    private final ListenersProxy<TTSGeneratorListener> ttsGeneratorListeners = createProxy(TTSGeneratorListener.class);
    private final ListenersProxy<ReconnectEventListener> reconnectListeners = createProxy(ReconnectEventListener.class);
    private final ListenersProxy<ObjectLockListener> objLockListeners = createProxy(ObjectLockListener.class);
    /**
     * Receives object events of every type; listeners that want only one type are kept in
     * objectTypeMap instead.
     */
    private final ListenersProxy<ObjectEventListener> objEventListeners = createProxy(ObjectEventListener.class);
    private final ListenersProxy<ConfigListener> configListeners = createProxy(ConfigListener.class);
    private final ListenersProxy<CampaignsListener> campaignsListeners = createProxy(CampaignsListener.class);
    /**
     * Per-ObjectType proxies, created on the first registration for a type and never removed, even
     * once empty; a type with no entry gets no per-type delivery.
     */
    private final HashMap<ObjectType, ListenersProxy<ObjectEventListener>> objectTypeMap =
            new HashMap<ObjectType, ListenersProxy<ObjectEventListener>>();
    private final ObjectEventNotifier objectEventNotifier = new ObjectEventNotifier();
    private final ObjectEventListeners objectEventListeners = new ObjectEventListeners();
    private final ListenersProxy<ExtentsFlagsListener> extensFlagsListeners = createProxy(ExtentsFlagsListener.class);
    private final ListenersProxy<TenantFeatureListener> tenantFeatureListeners =
            createProxy(TenantFeatureListener.class);
    private final ListenersProxy<CampaignsConfigListener> campaignsConfigListeners =
            createProxy(CampaignsConfigListener.class);
    private final ListenersProxy<ExportConfigListener> exportConfigListeners =
            createProxy(ExportConfigListener.class);
    /**
     * The two LF proxies use createWeakProxy with the logger, not the createLoggedSwingWeakProxy
     * factory that every other proxy here gets through createProxy.
     */
    private final ListenersProxy<LFStatisticResponseListener> lfStatisticResponseListeners =
            ListenersProxy.createWeakProxy(LFStatisticResponseListener.class, LOG);
    private final ListenersProxy<LFRequestStatusListener> lfRequestStatusListeners =
            ListenersProxy.createWeakProxy(LFRequestStatusListener.class, LOG);

    /**
     * Private so that INSTANCE stays the only instance; all access goes through the static
     * getters.
     */
    private Notificator() {}

    public static TTSGeneratorListener getTTSGeneratorNotifier() {
        return INSTANCE.ttsGeneratorListeners.proxy();
    }

    public static Listenable<TTSGeneratorListener> getTTSGeneratorListeners() {
        return INSTANCE.ttsGeneratorListeners;
    }

    public static ObjectLockListener getObjectLockNotifier() {
        return INSTANCE.objLockListeners.proxy();
    }

    public static Listenable<ObjectLockListener> getObjectLockListeners() {
        return INSTANCE.objLockListeners;
    }

    /**
     * Unlike the other notifiers, this returns the ObjectEventNotifier router rather than a proxy,
     * so that events also reach the per-type listeners.
     */
    public static ObjectEventListener getObjectEventNotifier() {
        return INSTANCE.objectEventNotifier;
    }

    /**
     * Returns the custom registry that supports both general and per-type registration, rather
     * than the raw proxy.
     */
    public static ObjectEventListeners getObjectEventListeners() {
        return INSTANCE.objectEventListeners;
    }

    public static ConfigListener getConfigNotifier() {
        return INSTANCE.configListeners.proxy();
    }

    public static Listenable<ConfigListener> getConfigListeners() {
        return INSTANCE.configListeners;
    }

    public static CampaignsListener getCampaignsNotifier() {
        return INSTANCE.campaignsListeners.proxy();
    }

    public static Listenable<CampaignsListener> getCampaignsListeners() {
        return INSTANCE.campaignsListeners;
    }

    public static ReconnectEventListener getReconnectEventNotifier() {
        return INSTANCE.reconnectListeners.proxy();
    }

    public static Listenable<ReconnectEventListener> getReconnectEventListeners() {
        return INSTANCE.reconnectListeners;
    }

    public static Listenable<ExtentsFlagsListener> getExtentsFlagListeners() {
        return INSTANCE.extensFlagsListeners;
    }

    public static Listenable<TenantFeatureListener> getTenantFeatureListeners() {
        return INSTANCE.tenantFeatureListeners;
    }

    public static ExtentsFlagsListener getExtentsFlagNotifier() {
        return INSTANCE.extensFlagsListeners.proxy();
    }

    public static TenantFeatureListener getTenantFeatureNotifier() {
        return INSTANCE.tenantFeatureListeners.proxy();
    }

    public static CampaignsConfigListener getCampaignsConfigNotifier() {
        return INSTANCE.campaignsConfigListeners.proxy();
    }

    public static Listenable<CampaignsConfigListener> getCampaignsConfigListeners() {
        return INSTANCE.campaignsConfigListeners;
    }

    public static ExportConfigListener getExportConfigNotifier() {
        return INSTANCE.exportConfigListeners.proxy();
    }

    public static Listenable<ExportConfigListener> getExportConfigListeners() {
        return INSTANCE.exportConfigListeners;
    }

    public static LFStatisticResponseListener getLFStatisticResponseNotifier() {
        return INSTANCE.lfStatisticResponseListeners.proxy();
    }

    public static Listenable<LFStatisticResponseListener> getLFStatisticResponseListeners() {
        return INSTANCE.lfStatisticResponseListeners;
    }

    public static LFRequestStatusListener getLFRequestStatusNotifier() {
        return INSTANCE.lfRequestStatusListeners.proxy();
    }

    public static Listenable<LFRequestStatusListener> getLFRequestStatusListeners() {
        return INSTANCE.lfRequestStatusListeners;
    }

    /**
     * Shared factory for every proxy except the two LF ones; it is also used for the per-type
     * object proxies.
     */
    private static <T> ListenersProxy<T> createProxy(Class<T> inf) {
        return ListenersProxy.createLoggedSwingWeakProxy(inf, LOG);
    }

    /**
     * Sends each object event to the general listeners first and then, if any were registered for
     * that type, to that type's proxy; a listener registered both ways is called through both
     * proxies.
     */
    private class ObjectEventNotifier implements ObjectEventListener {

        @Override
        public void onObjectRemoved(ObjectType type, Long id) {
            objEventListeners.proxy().onObjectRemoved(type, id);
            // A null lookup means nobody ever registered for this type, so only the general
            // listeners hear the event.
            ListenersProxy<ObjectEventListener> listeners = objectTypeMap.get(type);
            if (listeners != null) {
                listeners.proxy().onObjectRemoved(type, id);
            }
        }

        @Override
        public void onObjectUpdated(ObjectType type, Long id) {
            objEventListeners.proxy().onObjectUpdated(type, id);
            ListenersProxy<ObjectEventListener> listeners = objectTypeMap.get(type);
            if (listeners != null) {
                listeners.proxy().onObjectUpdated(type, id);
            }
        }
    }

    /**
     * Listenable view whose one-argument methods manage general listeners and whose typed
     * overloads manage per-type ones; ObjectEventNotifier reaches both kinds.
     */
    public class ObjectEventListeners implements Listenable<ObjectEventListener> {

        @Override
        public void addListener(ObjectEventListener listener) {
            objEventListeners.addListener(listener);
        }

        @Override
        public void removeListener(ObjectEventListener listener) {
            objEventListeners.removeListener(listener);
        }

        public void addListener(ObjectType type, ObjectEventListener listener) {
            ListenersProxy<ObjectEventListener> listeners;
            // The first registration for a type creates and stores its proxy, and later ones reuse
            // it; for example, two listeners added for the same type share one proxy in the map.
            if (!objectTypeMap.containsKey(type)) {
                objectTypeMap.put(type, listeners = createProxy(ObjectEventListener.class));
            } else {
                listeners = objectTypeMap.get(type);
            }
            listeners.addListener(listener);
        }

        public void removeListener(ObjectType type, ObjectEventListener listener) {
            // Removing a listener for a type that was never registered does nothing and adds no
            // map entry.
            if (!objectTypeMap.containsKey(type)) {
                return;
            }
            ListenersProxy<ObjectEventListener> listeners = objectTypeMap.get(type);
            listeners.removeListener(listener);
        }
    }
}
