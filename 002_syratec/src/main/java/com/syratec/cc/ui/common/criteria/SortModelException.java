/*
 * Checked exception carrying only a message; SortController.save catches it from addSortCondition
 * and returns false.
 */
package com.syratec.cc.ui.common.criteria;

public class SortModelException extends Exception
{
  public SortModelException(String message)
  {
    super(message);
  }
}
