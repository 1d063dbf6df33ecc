/*
 * Thrown by CsvWriter.setSeparator when a separator would be ambiguous.
 */
package com.ixnonix.database;

public class CsvSeparatorException extends CsvException
{
  public CsvSeparatorException()
  {
  }

  public CsvSeparatorException(String message)
  {
    super(message);
  }
}
