package com.syratec.inf;

/**
 * Events about changes of system users; calls are recorded by {@link ReflectiveEventsCollector}
 * and sent in a {@link SystemUserConfigUpdateMessage}.
 */
public interface SystemUserUpdatedEventConsumer {
}
