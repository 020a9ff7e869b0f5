package com.syratec.ql;

/**
 * The names are appended as they stand; QLUtils.combine puts a space on each side of them.
 */
public enum QLLogicOperator {
  AND, OR
}
