package com.syratec.inf;

/**
 * Collects changes of users and publishes them.
 */
public class UserUpdatedNotification extends ChangesNotification<UserUpdatedMessenger> {

    public UserUpdatedNotification() {
        // Changes are published through the UserUpdatedMessenger interface; no second argument is
        // given.
        super(UserUpdatedMessenger.class, null);
    }
}
