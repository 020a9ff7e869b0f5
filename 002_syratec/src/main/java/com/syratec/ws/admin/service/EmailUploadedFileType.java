package com.syratec.ws.admin.service;

/**
 * Three choices: any file, template-capable files, or attachment-capable files.
 */
public enum EmailUploadedFileType {
    ANY,
    CAN_BE_TEMPLATE,
    CAN_BE_ATTACHMENT;           
}
