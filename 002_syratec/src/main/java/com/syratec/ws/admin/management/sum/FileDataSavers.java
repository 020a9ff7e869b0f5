/*
 * Writes upload content to a local file in one of three forms: a raw CSV string, a tabular
 * ImportData turned into CSV, or a DataHandler streamed as-is. Each form implements FileDataSaver,
 * so a caller holding a target File can call saveData without knowing the source type, and can
 * call getDataInfo for a short description suited to logs. Failures while converting or streaming
 * are wrapped in ProcessDataException, while errors opening the file surface as IOException.
 */
package com.syratec.ws.admin.management.sum;

import com.syratec.scheduler.sum.SharedUtils;
import com.syratec.util.FileUtils;
import com.syratec.ws.admin.service.ImportData;
import com.syratec.ws.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.activation.DataHandler;

public abstract class FileDataSavers {
    /**
     * Checked exception for conversion or streaming failures, kept apart from IOException so bad
     * content can be caught separately from file-system errors.
     */
    public static class ProcessDataException extends Exception {
        public ProcessDataException(final String message, final Throwable cause) {
            super(message, cause);
        }

        public ProcessDataException(final String message) {
            super(message);
        }

        public ProcessDataException(final Throwable cause) {
            super(cause);
        }
    }

    public interface FileDataSaver {
        void saveData(final File file) throws IOException, ProcessDataException;

        String getDataInfo();
    }

    public static class FileStringSaver implements FileDataSaver {
        private final String data;

        public FileStringSaver(final String data) {
            this.data = data;
        }

        /**
         * Newline appended when the string does not already end with a line break;
         * String.getBytes() encodes it with the platform default charset.
         */
        private static final byte[] END_LINE = "\n".getBytes();

        @Override
        public void saveData(final File file) throws IOException {
            FileUtils.createFile(file, data.getBytes());
            // Only the final character is checked: content ending in '\n' or '\r', including
            // "\r\n", is left as is, so at most one terminator is added.
            final char lastChar = data.charAt(data.length() - 1);
            if (lastChar != '\n' && lastChar != '\r') {
                // Reopens the file in append mode so the newline goes after the bytes createFile
                // wrote instead of replacing them.
                try (FileOutputStream os = new FileOutputStream(file, true)) {
                    os.write(END_LINE);
                    os.flush();
                }
            }
        }

        @Override
        public String getDataInfo() {
            return getDataInfo(data);
        }

        /**
         * Static form that needs no instance; it reports the string length, e.g. "a,b\n" gives
         * CSV[4 bytes].
         */
        public static String getDataInfo(final String data) {
            if (data == null) {
                return "null";
            }
            return String.format("CSV[%d bytes]", data.length());
        }
    }

    public static class FileImportDataSaver implements FileDataSaver {
        private final ImportData data;

        public FileImportDataSaver(final ImportData data) {
            this.data = data;
        }

        @Override
        public void saveData(final File file) throws IOException, ProcessDataException {
            // PrintWriter(File) creates or truncates the target, so an empty table leaves an empty
            // file rather than old content.
            try (final PrintWriter writer = new PrintWriter(file)) {
                if (data.getValues().length == 0) {
                    writer.flush();
                } else {
                    SharedUtils.dataToCsv(data.getValues(), writer);
                }
            } catch (final SharedUtils.DataExportException e) {
                // Puts the failing line number in the message; the wrapped cause is the export
                // exception's own cause, not the exception itself.
                throw new ProcessDataException(String.format("Unable to process line %d: %s", e.getLine(), e.getMessage()), e.getCause());
            }
        }

        @Override
        public String getDataInfo() {
            return getDataInfo(data);
        }

        public static String getDataInfo(final ImportData data) {
            if (data == null || data.getValues() == null) {
                return "null";
            } else if (data.getValues().length == 0) {
                return "empty";
            } else {
                // The field count comes from the first row only, e.g. 3 rows of 5 values give
                // Table[5 fields, 3 rows].
                return CommonUtils.formatString("Table[%d fields, %d rows]", data.getValues()[0].length, data.getValues().length);
            }
        }
    }

    public static class MultipartDataSaver implements FileDataSaver {
        private final DataHandler data;

        public MultipartDataSaver(final DataHandler data) {
            // Rejecting null here means every instance holds a handler.
            if (data == null) {
                throw new NullPointerException("data is null");
            }
            this.data = data;
        }

        @Override
        public String getDataInfo() {
            if (data == null) {
                return "null";
            }
            // Any exception raised while reading the name or content type is reported as "empty"
            // instead of propagating.
            try {
                return CommonUtils.formatString("%s of type \"%s\"", data.getName(), data.getContentType());
            } catch (final Exception ex) {
                return "empty";
            }
        }

        @Override
        public void saveData(final File file) throws IOException, ProcessDataException {
            final OutputStream out = new FileOutputStream(file);
            try {
                data.writeTo(out);
                out.flush();
                out.close();
            } catch (final IOException e) {
                // An IOException from writeTo or flush is wrapped with its message, while one from
                // opening the stream propagates unwrapped.
                throw new ProcessDataException(CommonUtils.formatString("Failed to process multipart data: %s", e.getMessage()), e);
            }
        }
    }

}
