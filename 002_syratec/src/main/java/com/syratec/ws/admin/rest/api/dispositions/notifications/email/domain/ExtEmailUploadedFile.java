/*
 * Wraps an uploaded-file value and adds an optional byte payload that is produced lazily.
 * Identity, name, equality and toString all come from the wrapped value alone, so two instances
 * with different contents compare equal. Contents are held as a supplier of boxed bytes and
 * unboxed on every read. The builder replaces a missing supplier with one that yields null.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain;

import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.CastUtils;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;

import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.SerializationUtils;

/**
 * Interim DTO that wraps {@link PDEmailUploadedFileValue} and optionally adds binary contents.
 */
@Getter @Setter @EqualsAndHashCode(of = "fileInfo") @ToString(of = "fileInfo") @lombok.Builder(builderClassName = "Builder")
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ExtEmailUploadedFile implements NamedIdObject<Long> {

    /**
     * Leaves contents unset, so build() installs a null-returning supplier and getContents()
     * returns null.
     */
    @VisibleForTesting
    public static ExtEmailUploadedFile of(PDEmailUploadedFileValue uploadedFileValue) {
        return builder().fileInfo(uploadedFileValue).build();
    }

    @Override
    public Long getId() {
        return this.fileInfo.getId();
    }

    @NonNull
    PDEmailUploadedFileValue fileInfo;

    Supplier<Byte[]> contents; // supplied lazily

    /**
     * Captures the array reference without copying it, so later writes to the caller's array show
     * up in getContents(). A null array reads back as null.
     */
    public void setContents(byte[] bytes) {
        this.contents = () -> ArrayUtils.toObject(bytes);
    }

    public byte[] getContents() {
        // The fallback guards against a null field. Each call runs the supplier again, boxing and
        // then unboxing the whole array.
        Byte[] bytes = MoreObjects.firstNonNull(contents, () -> null).get();
        return ArrayUtils.toPrimitive(bytes);
    }

    @VisibleForTesting
    public String getContentsAsString() {
        byte[] bytes = getContents();
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The file info is deep-copied through serialization, so the new object's metadata is
     * independent, but the contents supplier is shared with this instance.
     */
    @SuppressWarnings("unchecked")
    public Builder toBuilder() {
        return new Builder()
                .fileInfo((PDEmailUploadedFileValue) CastUtils.cast(SerializationUtils.clone(this.fileInfo)))
                .contents(this.contents);
    }

    public static class Builder {

        private Supplier<Byte[]> contents;

        @VisibleForTesting
        public Builder contents(@NonNull String contents) {
            // The string is encoded again on each get() call, not once here.
            this.contents = () -> ArrayUtils.toObject(contents.getBytes(StandardCharsets.UTF_8));
            return this;
        }

        public Builder contents(@NonNull byte[] contents) {
            this.contents = () -> ArrayUtils.toObject(contents);
            return this;
        }

        public Builder contents(@NonNull Supplier<Byte[]> lazyContents) {
            this.contents = lazyContents;
            return this;
        }

        public ExtEmailUploadedFile build() {
            // After this step build() never passes a null supplier, so getContents() only has to
            // cope with the supplier returning null.
            Supplier<Byte[]> nullSafeByteSupplier = MoreObjects.firstNonNull(this.contents, () -> null);
            return new ExtEmailUploadedFile(this.fileInfo, nullSafeByteSupplier);
        }

    }

    @Override
    public String getName() {
        return this.fileInfo.getName();
    }
}
