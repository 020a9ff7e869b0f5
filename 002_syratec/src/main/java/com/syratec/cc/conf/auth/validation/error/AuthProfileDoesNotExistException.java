/*
 * Reports a lookup by a profile id that matches no profile. The id is kept for callers and put in
 * the message, where a null id shows as "null".
 */
package com.syratec.cc.conf.auth.validation.error;

/**
 * No authentication profile has the given id.
 */
public class AuthProfileDoesNotExistException extends Exception {
    private static final long serialVersionUID = 1L;

    private final Long profileId;

    public AuthProfileDoesNotExistException(Long profileId) {
        super("Authentication profile " + profileId + " does not exist");
        this.profileId = profileId;
    }

    public Long getProfileId() {
        return profileId;
    }
}
