/*
 * Reports the outcome counts of a DNC phone number removal as a read-only REST model with the same
 * fields as the import response, except that removedNumbers replaces importedNumbers. Lombok
 * generates the accessors, equals/hashCode, constructors and a builder.
 */
package com.syratec.ws.admin.rest.dnc.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "RemoveDncListResponse", description = "Represents a DNC phone numbers removal response.", accessMode = Schema.AccessMode.READ_ONLY)
public class RRemoveDncListResponse implements RestModel, HasKind, RHasDncOperationStats {

  private static final long serialVersionUID = 5217484245266608846L;

  /**
   * Timing is excluded from equals and hashCode, so only the counts decide equality.
   */
  @EqualsAndHashCode.Exclude
  private Long took;
  private Integer requestedNumbers;
  @Schema(name = "removedNumbers", accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the number of successfully removed DNC phone numbers.")
  private Integer removedNumbers;
  private Integer validNumbers;
  private Integer fixedNumbers;
  private Integer invalidNumbers;

  @Override
  public RObjectKind getKind() {
    // Fixed kind tag that marks every instance as a removal action.
    return RObjectKind.REMOVE_DNC_ACTION;
  }
}
