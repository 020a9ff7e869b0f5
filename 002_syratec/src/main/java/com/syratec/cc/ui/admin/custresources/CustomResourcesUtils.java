/*
 * Uploads local files as custom resources and downloads custom resources into temp files, all
 * through one shared administrator SPI instance. The four public create/update methods feed into
 * uploadFileCustomResource, which differs only in the create flag: it gets an UploadFile from the
 * admin, fills in a default listener if none is given, and starts a FileUploader. Downloads wrap
 * the remote block file in a MediaFileUIImpl, create a temp file with the matching extension and
 * download into it. The progress variant polls progress on a Timer until the download ends, and
 * the caller owns and must delete the returned file.
 */
package com.syratec.cc.ui.admin.custresources;

import com.syratec.cc.interfaces.CustomResourceValue;
import com.syratec.cc.interfaces.UnknownResourceTypeException;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.FileUploader;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.media.interfaces.RemoteFileException;
import com.syratec.ui.UIUtils;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Timer;
import java.util.TimerTask;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.swing.SwingUtilities;

/**
 * Utility class for working with uploadable resources.
 *
 */
public class CustomResourcesUtils {


    private static final Logger LOG = new Logger(CustomResourcesUtils.class);
    /**
     * Taken once when the class loads and shared by every upload and download call.
     */
    private static final CCAdministratorSPIImpl admin = CCAdministratorSPIImpl.getInstance();

    /**
     * Update custom resource with file
     *
     * @param resource
     * @param file
     * @param listener
     * @return false if an error occurred while initializing operation
     */
    public static boolean updateFileCustomResource(final Component parent, final CustomResourceValue resource, final File file, FileUploader.Listener listener) {
        LOG.entering("updateFileCustomResource", new Object[]{parent, resource.getName(), file, listener});
        // Passing false as the create flag selects the update path of admin.uploadCustomResource.
        return uploadFileCustomResource(parent, resource, file, listener, false);
    }

    /**
     * Update custom resource with file, with default listener
     *
     * @param resource
     * @param file
     * @return false if an error occurred while initializing operation
     */
    public static boolean updateFileCustomResource(final Component parent, final CustomResourceValue resource, final File file) {
        LOG.entering("updateFileCustomResource", new Object[]{parent, resource.getName(), file});
        // A null listener makes uploadFileCustomResource use its default logging listener.
        return updateFileCustomResource(parent, resource, file, null);
    }

    /**
     * Create custom resource with file
     *
     * @param resource
     * @param file
     * @param listener
     * @return false if an error occurred while initializing operation
     */
    public static boolean createFileCustomResource(final Component parent, final CustomResourceValue resource, final File file, FileUploader.Listener listener) {
        LOG.entering("createFileCustomResource", new Object[]{parent, resource.getName(), file, listener});
        // Passing true as the create flag asks the admin to create the resource rather than update
        // it.
        return uploadFileCustomResource(parent, resource, file, listener, true);
    }

    /**
     * Create custom resource with file, with default listener
     *
     * @param resource
     * @param file
     * @return false if an error occurred while initializing operation
     */
    public static boolean createFileCustomResource(final Component parent, final CustomResourceValue resource, final File file) {
        LOG.entering("createFileCustomResource", new Object[]{parent, resource.getName(), file});
        return createFileCustomResource(parent, resource, file, null);
    }

    private static boolean uploadFileCustomResource(final Component parent, final CustomResourceValue resource, final File file, FileUploader.Listener listener, boolean create) {
        LOG.entering("uploadFileCustomResource", new Object[]{parent, resource.getName(), file});

        try {
            // Any exception from here until the uploader starts lands in the catch block below and
            // turns into a false result.
            final UploadFile uf = admin.uploadCustomResource(resource, create);

            // The listener parameter is reassigned here, which is why it is not declared final
            // like the others.
            if (listener == null) {
                // default listener only logs the completion
                listener = new FileUploader.ListenerAdapter() {
                    @Override
                    public void completed() {
                        LOG.entering("uploadFileCustomResource:completed");
                    }
                };
            }

            FileUploader uploader = new FileUploader(parent, file, uf, listener, false, null);
            // True is returned once start returns, so the result only shows whether preparing and
            // starting the upload threw; completion is reported through the listener.
            uploader.start();
        } catch (final Exception e) {
            LOG.error("", e);
            // The error dialog is posted to the Swing event thread, because this method may run on
            // another thread; the exception is final so the Runnable can capture it.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showErrorMessage(parent, e);
                }

            });
            return false;
        }
        return true;
    }

    /**
     * Load custom resource file to temp file. Temp file MUST be deleted by invoker!
     *
     * @throws FinderException
     * @throws RemoteException
     * @throws RemoteFileException
     * @throws FileNotFoundException
     * @throws IOException
     * @throws InterruptedException
     * @throws UnknownResourceTypeException
     */
    public static File loadFile(final CustomResourceValue resource, final ProgressUpdateListener listener) throws FinderException, RemoteException,
            RemoteFileException, FileNotFoundException, IOException, InterruptedException, UnknownResourceTypeException {
        LOG.entering("loadFile", new Object[]{resource, listener});
        if (listener == null) {
            // Without a listener there is nothing to report progress to, so no Timer is created.
            return loadFile(resource);
        }

        RemoteBlockFile remote = admin.getCustomResource(resource);
        final MediaFileUIImpl mf = new MediaFileUIImpl(remote);
        final File file = createTempCustomResourceFile(mf.getExtension());
        final Timer timer = new Timer();
        // Fires at once (delay 0) and then every getProgressRequestTimeout milliseconds; Timer
        // rejects a period of zero or less with IllegalArgumentException.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The cast truncates, so a progress of 0.425 is reported as 42.
                int value = (int) (mf.getProgress() * 100d);
                listener.onProgressChanged(value);
            }
        }, 0, listener.getProgressRequestTimeout());
        try {
            mf.download(file);
        } finally {
            // Cancelling in finally stops the Timer's background thread even when the download
            // throws; without it that non-daemon thread would keep polling the listener.
            timer.cancel();
        }
        return file;
    }

    public static File createTempCustomResourceFile(String extension) throws IOException {
        // Temp names start with the customres_ prefix and end with the given extension, as built
        // by FileUtils.
        return FileUtils.createTempFile("customres_", extension);
    }

    /**
     * Same download as the progress variant without polling; the caller must delete the returned
     * temp file.
     */
    public static File loadFile(final CustomResourceValue resource) throws FinderException, RemoteException,
            RemoteFileException, FileNotFoundException, IOException, InterruptedException, UnknownResourceTypeException {
        LOG.entering("loadFile", new Object[]{resource});
        RemoteBlockFile remote = admin.getCustomResource(resource);
        final MediaFileUIImpl mf = new MediaFileUIImpl(remote);
        final File file = createTempCustomResourceFile(mf.getExtension());
        mf.download(file);
        return file;
    }

    public static String getResourceNameForUserAvatar(final UserValue user) {
        // The name comes from the user id, so a user with id 42 maps to user_42.
        return "user_" + user.getId();
    }

    /**
     * The timeout is used as the Timer period in milliseconds, and progress arrives as a truncated
     * percentage.
     */
    public interface ProgressUpdateListener {

        long getProgressRequestTimeout();

        void onProgressChanged(final int newProgress);
    }

    /**
     * Resource operations that include one linked resource, which can be named, fetched as a value
     * and removed; its upload method takes the same create flag as uploadFileCustomResource.
     */
    public static interface CustomResourceProcessor {
        UploadFile uploadCustomResource(final CustomResourceValue resource, boolean create) throws RemoteException, UnknownResourceTypeException;

        String getLinkedCustomResourceName();

        CustomResourceValue getLinkedCustomResourceValue() throws FinderException, RemoteException;

        CustomResourceValue createCustomResource(CustomResourceValue resource) throws RemoteException, CreateException;

        void removeLinkedCustomResource() throws RemoteException, RemoveException;

        RemoteBlockFile getCustomResource(CustomResourceValue resource) throws FinderException, RemoteException, FileNotFoundException, UnknownResourceTypeException;

    }


}
