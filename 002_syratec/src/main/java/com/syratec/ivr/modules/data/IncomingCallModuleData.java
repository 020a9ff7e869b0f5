package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;

import java.util.Collection;
import java.util.Collections;

/**
 * Incoming call module has no data of its own.
 */
public class IncomingCallModuleData extends ModuleData {
  /**
   * No data of its own, so there is nothing to validate and no variables are used.
   */
  private static final String RCSID = "$Id$";

  public IncomingCallModuleData() {
  }

  public IncomingCallModuleData( IncomingCallModuleData copy ) {
    super( copy );
  }

  /**
   * Validates the data.
   *
   * @param owner IVRScript data. To validate variables
   * @throws ModuleDataException if data is not valid
   */
  public void validate( IVRScript owner ) throws ModuleDataException {
  }

  /**
   * Returns empty list.
   * @return  empty list
   */
  public Collection< String > getVariablesInUse() {
    return Collections.emptyList();
  }
}
