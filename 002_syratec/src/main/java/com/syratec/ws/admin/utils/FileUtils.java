/*
 * Uploads data by having a FileDataSaver write it into a temporary file, then passing that file to
 * a media file UI's upload; the temporary file is deleted afterwards whether the steps succeed or
 * fail. The public overload wires in the real media file UI and temp-file factory, while the
 * package-private overload takes both as arguments.
 */
package com.syratec.ws.admin.utils;

import com.syratec.cc.ui.common.mediaFile.MediaFileUI;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.helper.CheckedSupplier;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.management.sum.FileDataSavers;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    private FileUtils() {
    }

    public static void uploadFile(UploadFile uploadFile, FileDataSavers.FileDataSaver dataSaver) throws ServerException, InvalidImportDataException {
        uploadFile(() -> new MediaFileUIImpl(uploadFile.getUploadInterface()), dataSaver, com.syratec.util.FileUtils::createTempFile);
    }

    /**
     * The media file UI is obtained before the temp file is created, so a failure there leaves no
     * file. Data-processing errors from the saver become InvalidImportDataException, and every
     * other exception becomes an internal fault.
     */
    static void uploadFile(CheckedSupplier<MediaFileUI, Exception> mediaFileUISupplier, FileDataSavers.FileDataSaver dataSaver, TempFileCreator tempFileCreator) throws ServerException, InvalidImportDataException {
        File file = null;
        try {
            MediaFileUI mf = mediaFileUISupplier.get();
            file = tempFileCreator.createTempFile("ws_upload_", ".tmp");
            dataSaver.saveData(file);
            mf.upload(file);
        } catch (FileDataSavers.ProcessDataException e) {
            throw new InvalidImportDataException(e.getMessage(), e);
        } catch (Exception e) {
            throw ServerExceptionFactory.internalFault(e);
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    public interface TempFileCreator {
        File createTempFile(String prefix, String suffix) throws IOException;
    }

}
