/*
 * A list of auth profile models that is itself the JSON payload. Instances come from the static of
 * factories, which copy the given profiles into a new list because the collection constructor is
 * private.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.ws.admin.rest.common.api.model.DisableEmptyProps;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.ToString;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "AuthProfileList")
public class RAuthProfileList extends ArrayList<RAuthProfile> implements DisableEmptyProps {

  private static final long serialVersionUID = 8208520025946323974L;

  private RAuthProfileList(Collection<? extends RAuthProfile> c) {
    super(c);
  }

  /**
   * Wraps the varargs array with Arrays.asList and delegates to the collection overload. Lombok's
   * NonNull throws NullPointerException if the array itself is null, though null elements are
   * kept.
   */
  public static RAuthProfileList of(@NonNull RAuthProfile... authProfiles) {
    return of(Arrays.asList(authProfiles));
  }

  /**
   * The ArrayList copy constructor copies the element references, so later changes to the passed
   * collection do not affect the returned list.
   */
  public static RAuthProfileList of(@NonNull Collection<RAuthProfile> authProfiles) {
    return new RAuthProfileList(authProfiles);
  }

}
