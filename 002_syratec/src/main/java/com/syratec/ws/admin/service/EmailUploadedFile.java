/*
 * Holds an uploaded file's name and its template and attachment flags.
 */
package com.syratec.ws.admin.service;

public class EmailUploadedFile {
    private String name;
    private Boolean canBeTemplate;
    private Boolean canBeAttachment;        
}
