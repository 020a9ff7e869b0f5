package com.syratec.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.syratec.util.interfaces.NASFileUtil;

/**
 * File helpers: reading and writing whole files, temporary files, sizes for display, audio file
 * checks, and the NAS paths of this host.
 */
public final class FileUtils {

    /**
     * System property with the directory for log files of native code.
     */
    public static final String LOG_DIR_PROPERTY = "com.syratec.vcc.logdir";

    private static final NASRepositoryImpl NAS_REPOSITORY = new NASRepositoryImpl();

    /**
     * This maps between full paths and a NAS index plus a path relative to that NAS's mount point.
     */
    private static final NASFileUtil NAS_FILE_UTIL = new NASFileUtil() {
        @Override
        public Long getNASIndex(File fullPath) {
            NASValue nas = NAS_REPOSITORY.getNAS(fullPath);
            return nas == null ? null : nas.ID;
        }

        @Override
        public String getRelativePath(File fullPath) {
            NASValue nas = NAS_REPOSITORY.getNAS(fullPath);
            String path = fullPath.getPath();
            // The mount point's length is cut from the front. For example, "/mnt/nas1" and
            // "/mnt/nas1/rec/a.wav" give "/rec/a.wav". A path on no NAS is returned whole.
            return nas == null ? path : path.substring(nas.mount_point.length());
        }

        @Override
        public File getFullPath(long nasIndex, String relativePath) {
            NASValue nas = NAS_REPOSITORY.getNAS(nasIndex);
            // For an unknown index, the relative path is used as it stands.
            return nas == null ? new File(relativePath) : new File(nas.mount_point, relativePath);
        }
    };

    private FileUtils() {
    }

    /**
     * The NASes known to this process.
     */
    public static NASRepositoryImpl getNasRepository() {
        return NAS_REPOSITORY;
    }

    public static NASFileUtil getNasFileUtil() {
        return NAS_FILE_UTIL;
    }

    /**
     * The log directory: the system property {@value #LOG_DIR_PROPERTY}, or "logs" under the
     * working directory.
     */
    public static File getVccLogDir() {
        String dir = System.getProperty(LOG_DIR_PROPERTY);
        File result = dir != null ? new File(dir) : new File(System.getProperty("user.dir"), "logs");
        // The directory is created when missing.
        if (!result.isDirectory()) {
            result.mkdirs();
        }
        return result;
    }

    public static boolean doesFileExist(String fileName) {
        // isFile is false for directories.
        return fileName != null && new File(fileName).isFile();
    }

    public static boolean canReadFile(String fileName) {
        return fileName != null && new File(fileName).canRead();
    }

    public static byte[] loadFile(String fileName) throws IOException {
        return loadFile(new File(fileName));
    }

    public static byte[] loadFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Reads the stream to its end; the stream is not closed.
     */
    public static byte[] loadFile(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Writes the data to the file, replacing its content.
     */
    public static void createFile(String fileName, byte[] data) throws IOException {
        createFile(new File(fileName), data);
    }

    public static void createFile(File file, byte[] data) throws IOException {
        // FileOutputStream truncates an existing file. The stream is closed even when the write
        // fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * A new empty file in the temporary directory, deleted when the program exits.
     *
     * @param suffix the extension, with or without its dot (".wav" or "wav")
     */
    public static File createTempFile(String prefix, String suffix) throws IOException {
        // "wav" becomes ".wav". A null suffix leaves the choice to File.createTempFile, which uses
        // ".tmp".
        File file = File.createTempFile(prefix, suffix == null || suffix.isEmpty() || suffix.startsWith(".") ? suffix : "." + suffix);
        file.deleteOnExit();
        return file;
    }

    /**
     * The extension with its dot, e.g. ".wav", or "" when the name has none.
     */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Only a dot after the last separator counts, so "dir.v2/file" gives "". "a.tar.gz" gives
        // ".gz".
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return dot > slash ? fileName.substring(dot) : "";
    }

    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    /**
     * The file itself when its name ends with the extension (case ignored), otherwise the same
     * path with ".extension" added.
     */
    public static File garanteeFileExtension(File file, String extension) {
        // "wav" and ".wav" are both accepted, and "a.WAV" is returned unchanged.
        String ext = extension.startsWith(".") ? extension.substring(1) : extension;
        if (getExtension(file).equalsIgnoreCase("." + ext)) {
            return file;
        }
        return new File(file.getPath() + "." + ext);
    }

    /**
     * A size for display: bytes, KB, MB or GB with one decimal.
     */
    public static String printFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // unit starts at -1 because size >= 1024 ensures at least one division. For example, 1536
        // gives "1.5 KB". Division stops at TB, so larger sizes show above 1024 TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The decimal separator follows the default locale.
        return String.format("%.1f %s", value, units[unit]);
    }

    /**
     * Play time of the audio file in milliseconds.
     */
    public static long calcAudioFileDuration(String fileName) throws IOException {
        return WavFileParams.getWavFileParams(fileName).getDuration();
    }

    /**
     * @throws ValidateWavFileException when the file is not a WAV file in one of the supported
     *         mono formats
     */
    public static void validateWavFile(File file) throws IOException, ValidateWavFileException {
        WavFileParams params;
        try (InputStream in = new FileInputStream(file)) {
            params = WavFileParams.read(in);
        }
        if (params == null) {
            throw new ValidateWavFileException("not a WAV file");
        }
        // Only these mono formats pass.
        SupportedWavFileFormats[] wavFormats = {SupportedWavFileFormats.uLaw711_8x8,
                SupportedWavFileFormats.aLaw711_8x8, SupportedWavFileFormats.PCM_8x16, SupportedWavFileFormats.GSM_8x13};
        if (params.getSupportedFileFormat(wavFormats) == null) {
            throw new ValidateWavFileException("unsupported format: " + params);
        }
    }
}
