/*
 * Uploads byte data to an UploadFile and generates speech files from SSML over a CCAdminSession.
 * An upload first runs the uploader, which by default writes the bytes to a temp file and pushes
 * that file through MediaFileUIImpl. It then calls execute on the destination and maps execute
 * failures to RestAdminException or an unwrapped UnsupportedAudioFileException. Speech creation
 * asks the session for a speech id, then has the RemoteFilePoller call getSpeech until a file
 * arrives or the timeout ends. Both collaborators come in through the constructor so tests can
 * replace them.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.ui.common.mediaFile.MediaFileUI;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.util.CastUtils;
import com.syratec.util.FileUtils;
import com.syratec.ws.admin.management.sum.FileDataSavers;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.prompts.model.SpeechCreateSettings;
import com.syratec.ws.utils.CommonUtils;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.function.BiConsumer;

import javax.activation.DataHandler;
import javax.inject.Inject;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.http.entity.ContentType;

public class VccFileServiceImpl implements VccFileService {

    /**
     * Stores the saver's data into the destination before execute runs; the default is
     * doUploadFile.
     */
    private final BiConsumer<UploadFile, FileDataSavers.FileDataSaver> uploaderFunc;
    /**
     * Retries a getter within a time limit; the default delegates to CommonUtils::timedGetter.
     */
    private final RemoteFilePoller remoteFilePoller;

    @Inject
    public VccFileServiceImpl() {
        this(VccFileServiceImpl::doUploadFile, CommonUtils::timedGetter);
    }

    @VisibleForTesting
    VccFileServiceImpl(BiConsumer<UploadFile, FileDataSavers.FileDataSaver> uploaderFunc, RemoteFilePoller remoteFilePoller) {
        this.uploaderFunc = uploaderFunc;
        this.remoteFilePoller = remoteFilePoller;
    }

    @Override
    public void uploadFileTo(UploadFile uploadDestination, byte[] fileData) throws UnsupportedAudioFileException {
        // The bytes are labelled application/octet-stream whatever their real format; the uploader
        // hands the saver a file to write them into.
        DataHandler dataHandler = new DataHandler(new ByteArrayDataSource(fileData, ContentType.APPLICATION_OCTET_STREAM.getMimeType()));
        uploaderFunc.accept(uploadDestination, new FileDataSavers.MultipartDataSaver(dataHandler));
        // Execute runs only after the uploader returns, so an uploader failure is thrown before
        // execute is reached.
        try {
            uploadDestination.execute();
        } catch (ParseException e) {
            throw RestAdminException.incorrectArgument(e, "Incorrect format of uploaded data");
        } catch (RemoteException e) {
            // The cause chain of the RemoteException is searched. If an
            // UnsupportedAudioFileException is found at some index, that exact instance is
            // rethrown, so the caller gets the checked audio error instead of a generic server
            // error.
            int indexOfUnsupportedAudioFileException = ExceptionUtils.indexOfThrowable(e, UnsupportedAudioFileException.class);
            if (indexOfUnsupportedAudioFileException != -1) {
                throw (UnsupportedAudioFileException) CastUtils.cast(ExceptionUtils.getThrowableList(e).get(indexOfUnsupportedAudioFileException));
            } else {
                throw RestAdminException.serverError(e, "Failed to execute uploaded file");
            }
        }
    }

    @Override
    public RemoteBlockFile createSpeech(String ssml, SpeechCreateSettings speechCreateSettings, CCAdminSession vccSession) {
        final long speechId;
        try {
            speechId = vccSession.createSpeech(ssml);
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.CREATE, "text-to-speech");
        } catch (TtsException e) {
            throw RestAdminException.serverError(e, "Failed to create speech");
        }

        // Both settings must be non-null, since they are unboxed to long when passed to
        // pollForCreatedSpeechFile.
        final Long speechCreateTimeoutMs = speechCreateSettings.getSpeechCreateTimeoutMs();
        final Long checkSpeechCreatedEveryMs = speechCreateSettings.getCheckSpeechCreatedEveryMs();
        RemoteBlockFile remoteFile = pollForCreatedSpeechFile(speechId, speechCreateTimeoutMs, checkSpeechCreatedEveryMs, vccSession);
        // A null result means the poller finished without getSpeech ever returning a file.
        if (remoteFile == null) {
            throw RestAdminException.serverError(
                    "Failed to get generated speech file within [%d] millisecond(s) timeout", speechCreateTimeoutMs);
        }

        return remoteFile;
    }

    @VisibleForTesting
    RemoteBlockFile pollForCreatedSpeechFile(final long speechId, long waitTimeoutMs, long checkResultEveryMs,
                                             final CCAdminSession vccss) {
        try {
            return remoteFilePoller.getWithin(waitTimeoutMs, checkResultEveryMs, new CommonUtils.TimedGetter<RemoteBlockFile>() {
                @Override
                public RemoteBlockFile tryToGet() throws Exception {
                    // Null is the not-ready result the poller sees; any exception other than
                    // TtsException escapes to the outer catch.
                    try {
                        return vccss.getSpeech(speechId);
                    } catch (TtsException ex) {
                        //speech is not created yet
                        return null;
                    }
                }
            });
        } catch (Exception e) {
            // Any poller failure, including non-TtsException errors from getSpeech, is reported as
            // a server error.
            throw RestAdminException.serverError(e, "Failed to create speech file");
        }
    }

    private static void doUploadFile(UploadFile uploadFile, FileDataSavers.FileDataSaver dataSaver) {
        MediaFileUI mediaFile;

        File file = null;
        try {
            mediaFile = new MediaFileUIImpl(uploadFile);

            // The random hex part gives each upload its own temp file name.
            file = FileUtils.createTempFile("rest_upload_" + Integer.toHexString(CommonUtils.nextRandomInt()) + "_", ".tmp");
            dataSaver.saveData(file);

            mediaFile.upload(file);
        } catch (Exception e) {
            throw RestAdminException.serverError(e, "Failed to upload file");
        } finally {
            // File is null only if temp file creation failed; otherwise the file is deleted
            // whether or not the upload succeeded.
            if (file != null) {
                // Wrapping delete as a Closeable lets closeQuietly swallow any deletion failure,
                // so it cannot mask the exception already being thrown.
                IOUtils.closeQuietly(file::delete);
            }
        }
    }

    /**
     * Seam for the polling strategy: returns the getter's result found within waitTimeoutMs,
     * checking every checkResultEveryMs.
     */
    public interface RemoteFilePoller {
        RemoteBlockFile getWithin(
                long waitTimeoutMs, long checkResultEveryMs,
                CommonUtils.TimedGetter<RemoteBlockFile> getter
        ) throws Exception;
    }
}
