/*
 * Media kind sent with a contact request: audio, video, or both together.
 */
package com.syratec.cti.verint.ris;

public enum MediaType {
    Audio, Video, AudioVideo;
}
