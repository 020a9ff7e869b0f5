/*
 * REST model of an uploaded email file as exchanged in JSON: id, version, name, base64 contents
 * and a read-only byte size. Lombok generates accessors, both constructors and a builder.
 * Validation groups decide which constraints apply on create, update or patch. The Schema
 * annotation supplies the description shown in the API documentation.
 */
package com.syratec.ws.admin.rest.emails.model;

import com.syratec.ws.admin.rest.common.api.model.CreateOnly;
import com.syratec.ws.admin.rest.common.api.model.HasName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertBase64Value;
import com.syratec.ws.admin.rest.common.validation.NullOrNotBlank;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.validator.constraints.NotBlank;

/**
 * toBuilder = true lets callers copy an instance and change selected fields.
 */
@Data
@Builder(builderClassName = "REmailUploadedFileBuilder", toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(
		name = "EmailTemplate",
		description = "<p>You can use a file in HTML format in the body " +
				"of your email notifications. The total file size of all uploaded email template files may not exceed " +
				"100 MB; individual HTML files may not exceed 1 MB. To populate call or customer information in the " +
				"email, use these variables in the format %Variable Name%:</p>" +
				"<ul>" +
				"    <li>%DISPOSITION_NAME% - name of the disposition.</li>" +
				"    <li>%CUSTOMER_DETAILS% - customer's contact data.</li>" +
				"    <li>%CALL_DETAILS% - call information: caller's number, contact name and company, session ID, " +
				"call duration, call type, agent name, and campaign name.</li>" +
				"    <li>%COMMENTS% - notes made by the agent during the call.</li>" +
				"    <li>%WORKSHEET% - answers entered by the agent during the call.</li>" +
				"    <li>%contact field name% - value of the caller's contact fields. Enclose the name of the " +
				"contact field with % symbols: %first_name%." +
				"        <ul>" +
				"            <li>%first_name%</li>" +
				"            <li>%last_name%</li>" +
				"            <li>%company%</li>" +
				"            <li>%street%</li>" +
				"            <li>%city%</li>" +
				"            <li>%state%</li>" +
				"            <li>%zip%</li>" +
				"            <li>%custom_contact_field_name%</li>" +
				"        </ul>" +
				"    </li>" +
				"</ul>"
)
public class REmailUploadedFile implements REntityRoot, HasName {
	private static final long serialVersionUID = -1245063091513961735L;

	public static final String CONTENT_SIZE_IN_BYTES = "contentSizeInBytes";
	public static final String CONTENTS_BASE_64 = "contentsBase64";

    /**
     * Filled by the mapper from the numeric domain id through longKeyMapper.
     */
    private String id;
    /**
     * Excluded from equality, so two copies that differ only in version compare equal.
     */
    @EqualsAndHashCode.Exclude
    private String version;
    /**
     * Marked create-only. The domain validator also reports any name change on update.
     */
    @CreateOnly
    private String name;

	/**
	 * The value must be non-blank base64 on create and update. A patch may leave it null, but if
	 * present it must not be blank. It is left out of toString so logs do not print whole file
	 * contents.
	 */
	@Schema(name = CONTENTS_BASE_64, required = true)
    @JsonProperty(CONTENTS_BASE_64)
	@AssertBase64Value
    @NotBlank(groups = { Groups.ForCreate.class, Groups.ForUpdate.class })
    @NullOrNotBlank(groups = { Groups.ForPatch.class })
    @ToString.Exclude
    private String contentsBase64;

	/**
	 * Read-only in the API. The mapper fills it from the domain size in toRest, and mergeFor never
	 * reads it, so a value sent by a client has no effect.
	 */
	@Schema(name = CONTENT_SIZE_IN_BYTES, accessMode = Schema.AccessMode.READ_ONLY)
    @JsonProperty(CONTENT_SIZE_IN_BYTES)
	private Long contentSizeInBytes;

	/**
	 * Fixed kind used to identify this entity type.
	 */
	@Override
    public RObjectKind getKind() {
        return RObjectKind.EMAIL_UPLOADED_FILE;
    }
}
