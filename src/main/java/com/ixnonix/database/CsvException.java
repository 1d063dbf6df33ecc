/*
 * Unchecked exception for invalid CSV arguments, extended by CsvSeparatorException.
 */
package com.ixnonix.database;

public class CsvException extends IllegalArgumentException
{
  public CsvException()
  {
  }

  public CsvException(String message)
  {
    super(message);
  }
}
