/*
 * Supplies separate message consumers for profile tests and for service operations.
 */
package com.syratec.cc.ui.admin.config.authprofile.service;

public interface MessageConsumerFactory {
        MessageConsumer createTestMessageConsumer();

        MessageConsumer createServiceMessageConsumer();
}
