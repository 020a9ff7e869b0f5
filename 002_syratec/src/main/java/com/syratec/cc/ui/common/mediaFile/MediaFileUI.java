package com.syratec.cc.ui.common.mediaFile;

import java.io.File;
import java.io.IOException;

/**
 * A media file on the server that the client transfers block by block: downloaded into a local
 * file or uploaded from one. A transfer can be cancelled from another thread, and reports its
 * progress.
 */
public interface MediaFileUI {

    /** Copies the remote file into the given local file. */
    void download(File file) throws IOException, InterruptedException;

    /** Sends the given local file to the server. */
    void upload(File file) throws IOException, InterruptedException;

    /** Stops the running transfer; it then ends with an InterruptedException. */
    void cancel();

    /** The part of the running or last transfer done, from 0 to 1. */
    double getProgress();

    /** Ends the use of the remote file. */
    void close() throws IOException;
}
