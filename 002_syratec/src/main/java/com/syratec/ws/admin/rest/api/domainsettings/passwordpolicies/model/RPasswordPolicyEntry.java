/*
 * Maps a domain password policy entry into a REST model that carries one integer setting together
 * with its allowed range and default. The factory from keeps a caller-supplied value, while
 * fromDefault fills the value with the entry's default; both take the maximum and default from the
 * same domain entry.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model;

import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

@Schema(name = "PasswordPolicyEntry", description = "Holds an integer policy value along with its restrictions and default value.")
@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder(toBuilder = true)
public class RPasswordPolicyEntry implements RestModel {

  private static final long serialVersionUID = 2258402667820051353L;

  /**
   * These constants are the JSON property names, reused in the Schema annotations below so the
   * documented names stay in step with the fields.
   */
  public static final String VALUE = "value";

  public static final String MIN_ALLOWED = "minAllowed";

  public static final String MAX_ALLOWED = "maxAllowed";

  public static final String DEFAULT_VALUE = "defaultValue";

  @Schema(name = VALUE,
      description = "Holds an integer value for this policy entry. The interpretation of this value is different depending on the context where this entry is used. "
          + "So it could mean days, minutes, length and so on.")
  private Integer value;

  /**
   * Marked read-only in the schema because the bounds and default are taken from the domain entry
   * rather than from client input.
   */
  @Schema(name = MIN_ALLOWED, accessMode = Schema.AccessMode.READ_ONLY,
      description = "Holds a minimum allowed value for the [value] property.")
  private Integer minAllowed;

  @Schema(name = MAX_ALLOWED, accessMode = Schema.AccessMode.READ_ONLY,
      description = "Holds a maximum allowed value for the [value] property.")
  private Integer maxAllowed;

  @Schema(name = DEFAULT_VALUE, accessMode = Schema.AccessMode.READ_ONLY,
      description = "Holds a default value for the [value] property.")
  private Integer defaultValue;

  /**
   * The value is copied as given and is not checked against the bounds here; Lombok's NonNull
   * throws NullPointerException for a null entry.
   */
  public static RPasswordPolicyEntry from(int value, @NonNull PwdPolicyEntry domainEntry) {
    final int minValue;
    // a password lifetime of 0 (never expires) is always allowed
    if (domainEntry == PwdPolicyEntry.TIMELIFE) {
      minValue = 0;
    } else {
      minValue = domainEntry.getMinValue();
    }
    return RPasswordPolicyEntry.builder().value(value).minAllowed(minValue).maxAllowed(domainEntry.getMaxValue()).defaultValue(domainEntry.getDefValue()).build();
  }

  public static RPasswordPolicyEntry fromDefault(@NonNull PwdPolicyEntry domainEntry) {
    // Unlike from, this keeps the entry's own minimum even for TIMELIFE, so the zero-lifetime
    // exception does not apply here.
    return RPasswordPolicyEntry.builder().value(domainEntry.getDefValue()).minAllowed(domainEntry.getMinValue()).maxAllowed(domainEntry.getMaxValue()).defaultValue(domainEntry.getDefValue()).build();
  }

}
