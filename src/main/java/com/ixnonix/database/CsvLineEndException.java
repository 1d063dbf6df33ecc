/*
 * Unchecked exception that CsvWriter.setLineEnd throws for an unsupported line ending.
 */
package com.ixnonix.database;

public class CsvLineEndException extends IllegalArgumentException
{
  public CsvLineEndException()
  {
  }

  public CsvLineEndException(String message)
  {
    super(message);
  }
}
