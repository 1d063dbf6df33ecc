/*
 * Unchecked exception that CsvWriter.setQuoteChar throws for a rejected quote character.
 */
package com.ixnonix.database;

public class CsvQuoteException extends IllegalArgumentException
{
  public CsvQuoteException()
  {
  }

  public CsvQuoteException(String message)
  {
    super(message);
  }
}
