package com.syratec.cc.interfaces;

/**
 * The user attributess that the server knows.
 */
public enum UserAttributes {

    CHAT_DEPENDENT_FLAGS,
    USER_NEGATIVE_FLAGS,
    USER_INDIVIDUAL_FLAGS,
    PERMISSIONS_DEPENDENT_ON_VOICE_MEDIA,
    PERMISSIONS_DEPENDENT_ON_CHAT_MEDIA,
    PERMISSIONS_DEPENDENT_ON_SOCIAL_MEDIA,
    PERMISSIONS_DEPENDENT_ON_EMAIL_MEDIA;

    public boolean contains(int flag) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
