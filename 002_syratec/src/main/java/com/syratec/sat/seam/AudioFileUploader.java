package com.syratec.sat.seam;

import com.syratec.sat.DBObjectNotFoundException;

/**
 * Uploads audio files (hold music, abandon messages) for a domain to its core host. The page
 * that owns the upload tells it through a {@link Callback} who may upload, where to and which
 * field takes the stored file's name.
 */
public final class AudioFileUploader {

    /**
     * Only holds the nested types and is never instantiated.
     */
    private AudioFileUploader() {
    }

    /** What an uploaded file is used for. */
    public enum AudioFileKind {
        /**
         * Hold music for the domain.
         */
        DOMAIN_HOLD_MUSIC,
        DOMAIN_ABANDON_MUSIC
    }

    /** The page's side of an upload. */
    public interface Callback {

        /** Whether the logged-in user may change the files. */
        boolean getIsLoggedInUserAuthorized();

        /** The core host that stores the files. */
        String getHostName() throws DBObjectNotFoundException;

        /**
         * The domain whose audio files are uploaded.
         */
        Long getDomainId();

        /** Sets the field of that kind to the stored file's name. */
        void setFileName(String fileName, AudioFileKind audioFileKind);
    }
}
