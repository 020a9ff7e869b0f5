/*
 * Read model for one local ANI entry inside an ANI group. AniGroupMapper.toRest fills it from the
 * local ANI value and from the link that UriService returns. Lombok supplies the accessors,
 * builder, constructors, equals, hashCode and toString.
 */
package com.syratec.ws.admin.rest.anigroups.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "LocalAniReference")
@EqualsAndHashCode
@ToString
public class RLocalAniReference implements RestModel {
   private static final long serialVersionUID = 7186112257615759995L;

   @Schema(name = "id", required = true)
   @JsonProperty("id")
   @NotNull
   private String id;

   @Schema(name = "ani", accessMode = Schema.AccessMode.READ_ONLY, description = "The phone number to be used as the outgoing caller ID number." +
         " <p>International numbers can contain a maximum of 17 digits, plus prefix." +
         " The prefix may be 011 (for a total of 20 digits) or + (for a total of 17 digits plus a + sign).</p>")
   @JsonProperty("ani")
   private String ani;

   @Schema(name = "areaCode", accessMode = Schema.AccessMode.READ_ONLY, description = "The area code association for this local ANI.")
   @JsonProperty("areaCode")
   private String areaCode;

   /**
    * AniGroupMapper.toRest takes this from the same UriReference as id, so the two describe the
    * same link.
    */
   @Schema(name = "selfUri", accessMode = Schema.AccessMode.READ_ONLY)
   @JsonProperty("selfUri")
   private String selfUri;
}
