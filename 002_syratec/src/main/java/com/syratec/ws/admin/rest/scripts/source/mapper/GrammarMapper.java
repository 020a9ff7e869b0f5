/*
 * Maps IVR grammar-file resources between domain values and the REST model, in the same way as the
 * alphanumeric mapper but checking for GRAMMAR_FILE. Reading verifies the type and returns id,
 * name and description together with the content as UTF-8 bytes passed through
 * encodeBase64IfNotNull. Patching decodes the Base64 source back to text and merges the fields
 * into the existing value. A default item holds only the grammar type and is meant to be patched.
 */
package com.syratec.ws.admin.rest.scripts.source.mapper;

import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.PATCH;
import static com.syratec.ws.utils.CommonUtils.encodeBase64IfNotNull;

import com.syratec.cc.interfaces.IvrResourceFullValue;
import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.scripts.source.model.RGrammarSource;

import java.nio.charset.StandardCharsets;

public class GrammarMapper {

  /**
   * Private constructor, because the class offers only static helpers.
   */
  private GrammarMapper() {
  }

  public static RGrammarSource dataToRest(final IvrResourceFullValue dataValue) {
    if (dataValue == null) {
      return null;
    }
    // A grammar mapper given any other resource type reports a server error.
    if (!dataValue.getType().equals(IvrResourceType.GRAMMAR_FILE)) {
      throw RestAdminException.serverError("unexpected resource type : " + dataValue.getType());
    }
    return RGrammarSource.builder()
        .id(dataValue.getId().toString())
        .description(dataValue.getDescription())
        .name(dataValue.getName())
        .source(encodeBase64IfNotNull(dataValue.getContent().getBytes(StandardCharsets.UTF_8)))
        .build();
  }

  public static IvrResourceFullValue patchRestToData(final RGrammarSource restData,
      final IvrResourceFullValue value) {
    return updateWithModeRestToData(restData, value, PATCH);
  }

  private static IvrResourceFullValue updateWithModeRestToData(final RGrammarSource restData,
      final IvrResourceFullValue value, final MergeMode mergeMode) {
    // The id merge is fixed to PATCH, regardless of mergeMode, and converts the REST string into
    // an IVR_RESOURCE long key.
    PATCH.getFrom(restData::getId)
        .set(id -> value.setId(KeyMapper.longKeyMapper().toVccKey(id, RObjectKind.IVR_RESOURCE)));
    mergeMode.getFrom(restData::getDescription).set(value::setDescription);
    mergeMode.getFrom(restData::getName).set(value::setName);

    // Decoding happens only for a non-null source. The supplier then hands either the decoded text
    // or null to the merge mode.
    final String content =
        restData.getSource() == null ? null :
            new String(RMapperUtils.base64ToBytes(restData.getSource()), StandardCharsets.UTF_8);
    mergeMode.getFrom(() -> content).set(value::setContent);

    return value;
  }

  public static IvrResourceFullValue prepareDefaultDomainItem(final RGrammarSource ivrScript) {
    // Only the resource type is set, and every other constructor argument is null until a later
    // patch fills it.
    return new IvrResourceFullValue(null, null,
        IvrResourceType.GRAMMAR_FILE, null, null);
  }

}
