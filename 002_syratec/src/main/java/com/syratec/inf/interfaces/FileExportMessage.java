/*
 * Defines serializable messages that report what happens to one export rule run. Each concrete
 * subclass passes its own fixed FileExportMessageType to the base constructor, so the type always
 * matches the subclass, and each carries the FileExportRuleRunValue it concerns. Progress messages
 * add a mutable integer, and failed messages add the FileExportException they report. Equality and
 * hashing come from @Data on the base class and cover only the run value and the message type,
 * because no subclass declares its own; two progress messages for the same run compare equal
 * whatever their progress.
 */
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.FileExportException;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Data
public abstract class FileExportMessage implements Serializable {

    private static final long serialVersionUID = 8581144461174757955L;

    private final FileExportRuleRunValue fileExportRuleRunValue;
    private final FileExportMessageType messageType;

    /**
     * Declaring this constructor stops Lombok from generating the required-arguments one, so every
     * subclass must pass both the run value and a message type.
     */
    public FileExportMessage(FileExportRuleRunValue fileExportRuleRunValue, FileExportMessageType messageType) {
        this.fileExportRuleRunValue = fileExportRuleRunValue;
        this.messageType = messageType;
    }

    @ToString(callSuper = true)
    public static class FileExportStartedMessage extends FileExportMessage{

        private static final long serialVersionUID = -5679742591818411147L;

        public FileExportStartedMessage(FileExportRuleRunValue fileExportRuleRunValue) {
            super(fileExportRuleRunValue, FileExportMessageType.STARTED);
        }
    }

    @Getter
    @Setter
    @ToString(callSuper = true)
    public static class FileExportRunProgress extends FileExportMessage {

        private static final long serialVersionUID = 898836667560204570L;
        /**
         * Not final, unlike the base fields, so a progress message can be changed through its
         * setter after it is built; the value is stored as given, with no range check.
         */
        private int progress;

        public FileExportRunProgress(FileExportRuleRunValue fileExportRuleRunValue, int progress) {
            super(fileExportRuleRunValue, FileExportMessageType.PROGRESS);
            this.progress = progress;
        }
    }

    @ToString(callSuper = true)
    public static class FileExportRunFailed extends FileExportMessage {
        private static final long serialVersionUID = 6687880028014839977L;
        @Getter
        private final FileExportException error;

        public FileExportRunFailed(FileExportRuleRunValue fileExportRuleRunValue, FileExportException error) {
            super(fileExportRuleRunValue, FileExportMessageType.FAILED);
            this.error = error;
        }
    }

    @ToString(callSuper = true)
    public static class FileExportRunInterrupted extends FileExportMessage {
        private static final long serialVersionUID = 6887904616498255507L;

        public FileExportRunInterrupted(FileExportRuleRunValue fileExportRuleRunValue) {
            super(fileExportRuleRunValue, FileExportMessageType.INTERRUPTED);
        }
    }

    @ToString(callSuper = true)
    public static class FileExportRunCompletedMessage extends FileExportMessage {

        private static final long serialVersionUID = 6425107473078718647L;

        public FileExportRunCompletedMessage(FileExportRuleRunValue fileExportRuleRunValue) {
            super(fileExportRuleRunValue, FileExportMessageType.COMPLETED);
        }
    }

    /**
     * There is one constant for each of the five subclasses, and each subclass always passes its
     * own, so a reader can switch on getMessageType() instead of testing the subclass.
     */
    public enum FileExportMessageType {
        STARTED,
        PROGRESS,
        FAILED,
        INTERRUPTED,
        COMPLETED
    }
}
