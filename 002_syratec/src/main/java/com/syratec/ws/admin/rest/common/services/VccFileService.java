/*
 * Contract for uploading raw bytes to an UploadFile destination and for producing a remote file
 * from SSML through a CCAdminSession; an upload can raise UnsupportedAudioFileException to its
 * caller.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.ws.admin.rest.prompts.model.SpeechCreateSettings;

import javax.sound.sampled.UnsupportedAudioFileException;

public interface VccFileService {
    void uploadFileTo(UploadFile uploadDestination, byte[] fileData) throws UnsupportedAudioFileException;

    RemoteBlockFile createSpeech(String ssml, SpeechCreateSettings speechCreateSettings, CCAdminSession vccSession);
}
