package com.syratec.ql;

/**
 * The names are appended as they stand, so the combined text contains "AND" or "OR" with no
 * surrounding spaces.
 */
public enum QLLogicOperator {
  AND, OR
}
