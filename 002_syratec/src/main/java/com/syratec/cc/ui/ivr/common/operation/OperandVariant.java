package com.syratec.cc.ui.ivr.common.operation;

/**
 * A variant to be chosen as a dependent operand of an assignment function.
 */
public enum OperandVariant {
  /**
   * A constant.
   */
  CONSTANT,
  /**
   * A variable.
   */
  VARIABLE,
  /**
   * A function call.
   */
  FUNCTION,
  /**
   * A null value.
   */
  NULL;
}
