package com.syratec.cc.ui.admin;

/**
 * Reasons a speech generation request did not produce a file.
 */
public enum SpeechGeneratorError
{
    SERVER_FAILED,
    
    ZERO_LICENSES,
    
    FAILED_ALLOC_LICENSE,
    
    /**
     * Requested file is deleted or could not be obtained
     */
    FILE_DELETED;
    
}
