/*
 * Declares starting and stopping of media playback for this package.
 */
package com.syratec.ivr.common.media;

import com.syratec.cc.interfaces.IncorrectCallStateException;

interface Player {
    boolean play() throws Exception;
    void stop() throws IncorrectCallStateException;
}
