/*
 * Converts IVR alphanumeric-file resources between domain values and the REST model. Reading
 * checks the resource type, then encodes the text content as UTF-8 bytes in Base64. Patching goes
 * the other way: it decodes the Base64 source back to UTF-8 text and merges id, description, name
 * and content into a value the caller passes in. A default domain item carries only the
 * ALPHANUM_FILE type, so it can be built first and then filled by a patch.
 */
package com.syratec.ws.admin.rest.scripts.source.mapper;

import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.PATCH;

import com.syratec.cc.interfaces.IvrResourceFullValue;
import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.scripts.source.model.RAlphanumericSource;

import java.nio.charset.StandardCharsets;

public class AlphanumericMapper {

  /**
   * Private constructor, because the class offers only static helpers.
   */
  private AlphanumericMapper() {
  }

  public static RAlphanumericSource dataToRest(final IvrResourceFullValue dataValue) {
    if (dataValue == null) {
      return null;
    }
    // A value of any other resource type is reported as a server error instead of being mapped.
    if (!dataValue.getType().equals(IvrResourceType.ALPHANUM_FILE)) {
      throw RestAdminException.serverError("unexpected resource type : " + dataValue.getType());
    }
    return RAlphanumericSource.builder()
        .id(dataValue.getId().toString())
        .description(dataValue.getDescription())
        .name(dataValue.getName())
        .source(RMapperUtils
            .bytesToBase64(dataValue.getContent().getBytes(StandardCharsets.UTF_8)))
        .build();
  }

  public static IvrResourceFullValue patchRestToData(final RAlphanumericSource restData,
      final IvrResourceFullValue value) {
    return updateWithModeRestToData(restData, value, PATCH);
  }

  private static IvrResourceFullValue updateWithModeRestToData(final RAlphanumericSource restData,
      final IvrResourceFullValue value, final MergeMode mergeMode) {
    // The id always merges with PATCH, whatever mode is passed in, and is turned into a long VCC
    // key of kind IVR_RESOURCE.
    PATCH.getFrom(restData::getId)
        .set(id -> value.setId(KeyMapper.longKeyMapper().toVccKey(id, RObjectKind.IVR_RESOURCE)));
    mergeMode.getFrom(restData::getDescription).set(value::setDescription);
    mergeMode.getFrom(restData::getName).set(value::setName);

    // A null source stays null instead of being decoded, which leaves the merge mode to decide
    // about content. For example, "aGk=" decodes to bytes 0x68 0x69 and then to the text "hi".
    final String content =
        restData.getSource() == null ? null :
            new String(RMapperUtils.base64ToBytes(restData.getSource()), StandardCharsets.UTF_8);
    mergeMode.getFrom(() -> content).set(value::setContent);

    return value;
  }

  /**
   * Only the resource type is set, and every other constructor argument is null until a later
   * patch fills it.
   */
  public static IvrResourceFullValue prepareDefaultDomainItem(final RAlphanumericSource ivrScript) {
    return new IvrResourceFullValue(null, null,
        IvrResourceType.ALPHANUM_FILE, null, null);
  }

}
