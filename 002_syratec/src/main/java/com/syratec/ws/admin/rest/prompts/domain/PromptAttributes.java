/*
 * Holds a prompt's WAV audio, SSML and language, keeping the audio behind a Supplier of boxed
 * bytes so it is only turned into an array when read. Every path that assigns new audio, through
 * the builder or the setter, also sets wavContentsUpdated, while toBuilder clears that flag so a
 * copy starts as unchanged. Equality and toString leave the audio out.
 */
package com.syratec.ws.admin.rest.prompts.domain;

import static com.google.common.base.MoreObjects.firstNonNull;

import com.google.common.annotations.VisibleForTesting;

import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;
import lombok.val;

import org.apache.commons.lang.ArrayUtils;

@lombok.Builder(builderClassName = "Builder")
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Data
@EqualsAndHashCode(exclude = "wavFileContents")
@ToString(of = {"wavContentsUpdated", "language"})
public class PromptAttributes {

	private boolean wavContentsUpdated;

	private Supplier<Byte[]> wavFileContents;

	private String ssml;

	private String language;

	// A builder created from existing attributes starts with the contents marked as not updated
	public Builder toBuilder() {
		// The wavFileContents call sets the updated flag, so wavContentsUpdated(false) has to come
		// after it to clear the flag again.
		return new Builder().wavFileContents(wavFileContents).ssml(ssml).language(language).wavContentsUpdated(false);
	}

	public byte[] getWavFileContents(){
		// A missing supplier is swapped for one returning null, so toPrimitive then yields null
		// instead of throwing.
		val mayBeNullBytesSupplier = firstNonNull(wavFileContents, () -> null);
		val contents = mayBeNullBytesSupplier.get();
		return ArrayUtils.toPrimitive(contents);
	}

	@VisibleForTesting
	public String getWavFileContentsAsString() {
		val mayBeNullBytes = getWavFileContents();
		return mayBeNullBytes != null ? new String(mayBeNullBytes, StandardCharsets.UTF_8) : null;
	}

	public void setWavFileContents(byte[] wavFileContents){
		// The array is boxed on each get, so later changes to the caller's array show up in what
		// is read.
		this.wavFileContents = () -> ArrayUtils.toObject(wavFileContents);
		this.wavContentsUpdated = true;
	}

	public static class Builder {

		@VisibleForTesting
		public Builder wavFileContents(@NonNull String contents){
			return wavFileContents(() -> ArrayUtils.toObject(contents.getBytes(StandardCharsets.UTF_8)));
		}

		public Builder wavFileContents(@NonNull Supplier<Byte[]> lazyContents){
			this.wavFileContents = lazyContents;
			this.wavContentsUpdated = true;
			return this;
		}

		public PromptAttributes build() {
			// Defaulting here means a built object never holds a null supplier.
			val nullSafeByteSupplier = firstNonNull(wavFileContents, () -> null);
			return new PromptAttributes(
					wavContentsUpdated,
					nullSafeByteSupplier,
					ssml,
					language
			);
		}
	}

}
