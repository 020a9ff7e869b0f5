package com.syratec.cc.interfaces;

/**
 * Settings for disposition notification emails.
 */
public interface DispositionEmailNotificationAttributes {

    /*
     * Constants
     */
    
    /*
     * Maximum email size, 10 MB
     */
    final static int MAX_EMAIL_SIZE = 10 * 1024 * 1024;

    
    /*
     * Flags of the disposition notification email
     */
    
    final static int REMOVE_EMAIL_CUST_DETAILS_FLAG = 1;
    /**
     * These are sequential numbers, not single-bit masks, so they cannot be ORed together.
     */
    final static int REMOVE_EMAIL_CALL_DETAILS_FLAG = 2;
    final static int REMOVE_EMAIL_CALL_COMMENTS_FLAG = 3;
    final static int REMOVE_EMAIL_CALL_WORKSHEET_FLAG = 4;
    
    final static int USE_CUSTOM_SUBJECT_FLAG = 5;
}
