/*
 * Lists the query parameter names that the REST admin API accepts and reports which requested
 * names are not among them. getUnknownParams matches each name exactly against the constants'
 * parameter strings, so "Limit" is unknown but "limit" is known.
 */
package com.syratec.ws.admin.rest.common.api.query;

import com.syratec.util.CastUtils;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public enum SupportedQueryParameters {
  FILTER("filter"),
  LIMIT("limit"),
  OFFSET("offset"),
  ORDER("order"),
  SORT("sort"),
  FIELDS("fields"),
  IDS("ids"),
  LEGACY_IVR_NAME("ivr_name");

  private static final List<SupportedQueryParameters> SUPPORTED_QUERY_PARAMETERS = Arrays.asList(
      values());
  private final String paramName;

  SupportedQueryParameters(String paramName) {
    this.paramName = paramName;
  }

  public static Set<String> getUnknownParams(Set<String> paramNames) {
    //optimize for best case 0 allocations
    Set<String> unknownParams = null;

    for (String candidateParamName : paramNames) {
      // Linear search over every constant for each requested name, and found is null when none
      // matches.
      Object found = CollectionUtils.find(SUPPORTED_QUERY_PARAMETERS, (Predicate) o -> {
        SupportedQueryParameters supported = CastUtils.cast(o);
        return Objects.equals(supported.paramName, candidateParamName);
      });

      if (found == null) {
        // The set is created only when the first unknown name appears, so an all-known request
        // allocates no set.
        if (unknownParams == null) {
          unknownParams = Sets.newHashSet();
        }

        unknownParams.add(candidateParamName);
      }

    }

    // Returns the shared empty set when every name is known and otherwise the mutable set of
    // unknown names.
    return MoreObjects.firstNonNull(unknownParams, Collections.emptySet());
  }

  public String getParamName() {
    return paramName;
  }
}
