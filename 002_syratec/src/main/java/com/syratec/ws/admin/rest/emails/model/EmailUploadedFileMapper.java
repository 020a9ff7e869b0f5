/*
 * Converts uploaded email files between the REST model and the domain ExtEmailUploadedFile.
 * prepareDefaultItem creates a blank domain item tagged with its type flags. The merge methods
 * copy REST fields into that or an existing item, as governed by MergeMode. toRest goes the other
 * way and encodes the bytes as base64.
 */
package com.syratec.ws.admin.rest.emails.model;

import static com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper.longKeyMapper;

import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.ExtEmailUploadedFile;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileType;

import lombok.val;

@Tested
public class EmailUploadedFileMapper {
	private EmailUploadedFileMapper() {
		// prevent instantiation
	}

	public static ExtEmailUploadedFile prepareDefaultItem(EmailUploadedFileType fileType) {
		val uploadedFileValue = new PDEmailUploadedFileValue();
		// The type bit is combined with the flags of a freshly created value rather than replacing
		// them.
		val flagsWithType = fileType.appendFlagsTo(uploadedFileValue.getFlags());
		uploadedFileValue.setFlags(flagsWithType);
		return ExtEmailUploadedFile.of(uploadedFileValue);
	}

	public static ExtEmailUploadedFile mergeForCreate(REmailUploadedFile restItem, ExtEmailUploadedFile domainItem) {
		return mergeFor(MergeMode.CREATE, restItem, domainItem);
	}

	public static ExtEmailUploadedFile mergeForPatch(REmailUploadedFile restItem, ExtEmailUploadedFile domainItem) {
		return mergeFor(MergeMode.PATCH, restItem, domainItem);
	}

	/**
	 * MergeMode decides, from each getter, whether and what to pass to the setter lambda.
	 * domainItem is changed in place and also returned.
	 */
	private static ExtEmailUploadedFile mergeFor(MergeMode mergeMode, REmailUploadedFile restItem, ExtEmailUploadedFile domainItem) {
		// map (or copy or adjust) name
		mergeMode.getFrom(restItem::getName)
			.set(domainItem.getFileInfo()::setName);

		// map (or copy or adjust) contents
		mergeMode.getFrom(restItem::getContentsBase64)
			.set(contentsBase64 -> {
				// internal domain item representation is just bytes, but REST item exports contents as base64
				val bytes = RMapperUtils.base64ToBytes(contentsBase64);
				// Contents and size are set together so the validator's size check matches the
				// decoded length. For example, "AAAA" decodes to 3 bytes, giving a size of 3.
				domainItem.setContents(bytes);
				domainItem.getFileInfo().setSize(bytes.length);
			});

		return domainItem;
	}

	public static REmailUploadedFile toRest(ExtEmailUploadedFile domainItem) {
		// The numeric id goes through longKeyMapper into its string REST form. The int size is
		// widened to Long.
		return REmailUploadedFile.builder()
			.id(longKeyMapper().toRestId(domainItem.getId()))
			.name(domainItem.getFileInfo().getName())
			.contentSizeInBytes((long) domainItem.getFileInfo().getSize())
			.contentsBase64(RMapperUtils.bytesToBase64(domainItem.getContents()))
			.build();
	}
}
