package com.syratec.tts.interfaces;

/**
 * Reasons a TTS operation can fail, covering server connection and license allocation.
 */
public enum TtsErrorCause {

    /**
     * TTS server connection has failed
     */
    FILE_ERROR_SERVER_FAILED,
    
    /**
     * The number of licenses shall not be zero 
     */
    FILE_ERROR_ZERO_LICENSES,
    
    /**
     * Failed to allocate license for TTS resource creation
     */
    FILE_ERROR_FAILED_ALLOC_LICENSE
}
