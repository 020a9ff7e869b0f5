package com.syratec.ws.admin.rest.common.api.query;

import java.io.Serializable;

import lombok.Value;

/**
 * Serializable page request: how many items to skip and at most how many to return.
 */
@Value
public class QPagination implements Serializable {
  private static final long serialVersionUID = 7315442981237649016L;

  /**
   * Neither value is range-checked here; they pass on as given.
   */
  private final int offset;
  private final int limit;
}
