package com.syratec.inf;

/**
 * Collects changes of the settings of one account (partition) and publishes them.
 */
public class AccountUpdatedNotification extends ChangesNotification<AccountUpdatedMessenger> {

    public AccountUpdatedNotification(Long partitionId) {
        // The partition id becomes the object id of every published message.
        super(AccountUpdatedMessenger.class, partitionId);
    }
}
