/*
 * Moves a file between disk and server in blocks on the calling thread, while other threads may
 * read getProgress or call cancel and close. start() resets the volatile done and total counters
 * at the top of each transfer, and every block advances them. Both loops check for cancellation
 * before each block, so a stop takes effect between blocks. A download needs the RemoteBlockFile
 * constructor; an upload works with either constructor.
 */
package com.syratec.cc.ui.common.mediaFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;

/**
 * Transfers a server file block by block: downloads read a {@link RemoteBlockFile} from offset 0
 * until its size is reached, uploads write the local file in blocks to an {@link UploadFile}.
 */
public class MediaFileUIImpl implements MediaFileUI {

    /**
     * 64 KiB, so a 150000-byte upload goes out as blocks of 65536, 65536 and 18928 bytes.
     */
    private static final int UPLOAD_BLOCK_SIZE = 64 * 1024;

    private final RemoteBlockFile remoteFile;
    private final UploadFile uploadFile;
    /**
     * Volatile so that a cancel or close from another thread reaches the transfer loop, and
     * progress readers see current counts.
     */
    private volatile boolean cancelled;
    private volatile boolean closed;
    private volatile long done;
    private volatile long total;

    public MediaFileUIImpl(RemoteBlockFile remoteFile) {
        this.remoteFile = remoteFile;
        this.uploadFile = null;
    }

    public MediaFileUIImpl(UploadFile uploadFile) {
        this.remoteFile = null;
        this.uploadFile = uploadFile;
    }

    /** The extension of the remote file, as the server names it. */
    public String getExtension() throws IOException {
        if (remoteFile == null) {
            throw new IllegalStateException("not a downloadable file");
        }
        return remoteFile.getExtension();
    }

    @Override
    public void download(File file) throws IOException, InterruptedException {
        if (remoteFile == null) {
            throw new IllegalStateException("not a downloadable file");
        }
        start();
        // A zero-size file skips the loop and leaves an empty local file.
        total = remoteFile.getFileSize();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            while (done < total) {
                checkCancelled();
                byte[] block = remoteFile.getBlock(done);
                // A block that is empty or missing before the end would never advance the offset,
                // and the loop would repeat the same request forever.
                if (block == null || block.length == 0) {
                    throw new IOException("the server file ended at " + done + " of " + total + " bytes");
                }
                out.write(block);
                // The offset of the next request is the byte count so far: for a 100000-byte file,
                // blocks of 40000 and 60000 bytes are requested at 0, then at 40000, and then the
                // loop stops.
                done += block.length;
            }
        }
    }

    @Override
    public void upload(File file) throws IOException, InterruptedException {
        if (uploadFile == null && remoteFile == null) {
            throw new IllegalStateException("not an upload file");
        }
        start();
        total = file.length();
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[UPLOAD_BLOCK_SIZE];
            int read;
            // read returns -1 at the end of the file, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                checkCancelled();
                // The next read refills the buffer, so each block sent is its own array; a short
                // last read is trimmed to its length.
                byte[] block = read == buffer.length ? buffer.clone() : Arrays.copyOf(buffer, read);
                // an upload file's upload interface (UploadFile.getUploadInterface) takes the blocks itself
                if (uploadFile != null) {
                    uploadFile.putBlock(block);
                } else {
                    remoteFile.putBlock(block);
                }
                done += read;
            }
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public double getProgress() {
        // total is read once so that the zero check and the division use the same value. Progress
        // is 0 before the size is known and never exceeds 1.
        long size = total;
        return size <= 0 ? 0 : Math.min(1.0, (double) done / size);
    }

    @Override
    public void close() {
        // Closing stops any running transfer, and later transfers fail in start().
        closed = true;
        cancelled = true;
    }

    private void start() throws InterruptedException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // Clears any earlier cancel, so cancel only stops a transfer already under way; an
        // interrupted thread is still stopped at the next check.
        cancelled = false;
        done = 0;
        total = 0;
        checkCancelled();
    }

    private void checkCancelled() throws InterruptedException {
        // The interrupt flag is read here, not cleared.
        if (cancelled || Thread.currentThread().isInterrupted()) {
            throw new InterruptedException("transfer cancelled");
        }
    }
}
