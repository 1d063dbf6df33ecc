/*
 * Writes rows of string fields as delimited text to a Writer. writeColumn decides per field
 * whether to quote it, and it writes the separator before every field except the first on a line.
 * endLine ends the row, and writeNext combines writeFields with endLine. The atLineStart flag
 * links these calls, so fields must be written through them in order. Every write path sets
 * hasError on an IOException. Nothing here clears that flag.
 */
package com.ixnonix.database;

import java.io.IOException;
import java.io.Writer;

public class CsvWriter
{
  /**
   * A null line end makes setLineEnd fall back to the system line separator.
   */
  private static final String defaultLineEnd = null;

  protected boolean autoFlush = true;
  protected boolean quoteAll = false;
  protected boolean hasError = false;
  protected Writer writer;
  protected char separator = ',';
  protected char quoteChar = '"';
  protected boolean atLineStart = true;
  protected char commentChar = '#';
  protected String lineEnd = "\n";

  public CsvWriter(Writer outputWriter)
  {
    this(outputWriter, '#');
  }

  public CsvWriter(Writer outputWriter, char commentCharacter)
  {
    this(outputWriter, commentCharacter, '"', ',');
  }

  public CsvWriter(Writer outputWriter, char commentCharacter, char quote, char sep)
  {
    this(outputWriter, commentCharacter, quote, sep, defaultLineEnd);
  }

  public CsvWriter(Writer outputWriter, char commentCharacter, char quote, char sep, String lineEndStr)
  {
    this(outputWriter, commentCharacter, quote, sep, lineEndStr, false, true);
  }

  public CsvWriter(Writer outputWriter, char commentCharacter, char quote, char sep, String lineEndStr, boolean quoteAllElements, boolean autoFlushState)
  {
    this.writer = outputWriter;

    this.commentChar = commentCharacter;
    // The quote character is set before the separator, so setSeparator checks against the new
    // quote. With the default ',' separator still in place, a ',' quote is rejected here.
    setQuoteChar(quote);
    setSeparator(sep);
    setLineEnd(lineEndStr);
    setQuoteAll(quoteAllElements);
    setAutoFlush(autoFlushState);
  }

  // Wraps the value in quotes, escaping backslashes, line breaks and quote characters with a backslash
  private String escapeAndQuote(String str)
  {
    // Starts at 2 for the opening and closing quote and adds one per escaped character, giving the
    // exact buffer size. For example, ab"c has 4 characters and 3 extra, becoming the 7-character
    // string "ab\"c".
    int extra = 2;

    for (int i = 0; i < str.length(); i++)
    {
      char curChar = str.charAt(i);

      switch (curChar)
      {
      case '\\':
      case '\r':
      case '\n':
        extra++;
        break;
      default:
        if (curChar == this.quoteChar) {
          extra++;
        }
      }
    }
    StringBuffer outBuff = new StringBuffer(str.length() + extra);

    outBuff.append(this.quoteChar);
    for (int j = 0; j < str.length(); j++)
    {
      char curChar = str.charAt(j);
      switch (curChar)
      {
      case '\\':
        outBuff.append("\\\\");
        break;
      case '\r':
        outBuff.append("\\r");
        break;
      case '\n':
        outBuff.append("\\n");
        break;
      default:
        if (curChar == this.quoteChar)
          outBuff.append("\\" + this.quoteChar);
        else
          outBuff.append(curChar);
      }
    }
    outBuff.append(this.quoteChar);

    return outBuff.toString();
  }

  public void endLine()
    throws IOException
  {
    try
    {
      this.writer.write(this.lineEnd);
      if (this.autoFlush) {
        flush();
      }
      // The next writeColumn call skips the separator and applies the line-start quoting rules.
      this.atLineStart = true;
    } catch (IOException e) {
      this.hasError = true;
      throw e;
    }
  }

  public void setSeparator(char separator)
  {
    // The checks run only on a change. Rejecting CR, LF and the quote character keeps every
    // separator unambiguous in the output.
    if (this.separator != separator)
    {
      if (separator == '\n' || 
          separator == '\r' || 
          separator == this.separator || 
          separator == this.quoteChar)
      {
        throw new CsvSeparatorException();
      }

      this.separator = separator;
    }
  }

  public void setLineEnd(String endString)
  {
    // An explicit string must be "\n", "\r" or "\r\n" or it is rejected. A null instead uses the
    // system separator, falling back to "\n" if that is not one of the three.
    boolean useDefault = endString == null;

    if (useDefault) {
      endString = System.getProperty("line.separator");
    }
    if (("\n".equals(endString)) || ("\r".equals(endString)) || ("\r\n".equals(endString)))
    {
      this.lineEnd = endString;
    }
    else
    {
      if (!useDefault) {
        throw new CsvLineEndException();
      }

      this.lineEnd = "\n";
    }
  }

  public void setAutoFlush(boolean autoFlush)
  {
    this.autoFlush = autoFlush;
  }

  public void writeNext(String[] elements)
    throws IOException
  {
    try
    {
      writeFields(elements);
      endLine();
    } catch (IOException e) {
      this.hasError = true;
      throw e;
    }
  }

  public void flush()
    throws IOException
  {
    this.writer.flush();
  }

  public void setQuoteChar(char quoteChar)
  {
    // Same rules as setSeparator: a change is refused if the new quote is CR, LF or the current
    // separator.
    if (this.quoteChar != quoteChar)
    {
      if (quoteChar == '\n' || 
          quoteChar == '\r' || 
          quoteChar == this.separator || 
          quoteChar == this.quoteChar)
      {
        throw new CsvQuoteException();
      }

      this.quoteChar = quoteChar;
    }
  }

  public void writeColumn(String value)
    throws IOException
  {
    try
    {
      boolean needQuoting = false;

      // A null field is written as an empty string.
      if (value == null) {
        value = "";
      }
      if (this.quoteAll)
      {
        needQuoting = true;
      }
      else if (value.length() > 0)
      {
        char c = value.charAt(0);

        // At line start, any value whose first character is not an ASCII letter or digit is
        // quoted. For example, #note or -5 as the first field becomes "#note" or "-5", while
        // mid-line it stays bare.
        if ((this.atLineStart) && (
          ((c < '0') || (c > '9') && (c < 'A') || (c > 'Z') && (c < 'a') || (c > 'z')))) {
          needQuoting = true;
        }
        if ((c == ' ') || (c == '\f') || (c == '\t')) {
          needQuoting = true;
        }

        // After this loop c holds the last character, so the check below quotes values with
        // trailing space, tab or form feed.
        for (int i = 0; i < value.length(); i++)
        {
          c = value.charAt(i);

          if ((c == this.quoteChar) || 
            (c == this.separator) || 
            (c == '\n') || 
            (c == '\r'))
          {
            needQuoting = true;
          }
        }

        if ((c == ' ') || (c == '\f') || (c == '\t')) {
          needQuoting = true;
        }
      }
      else
      {
        // An empty value at the start of a line is quoted
        needQuoting = this.atLineStart;
      }
      if (this.atLineStart)
      {
        this.atLineStart = false;
      }
      else {
        this.writer.write(this.separator);
      }

      if (needQuoting) {
        this.writer.write(escapeAndQuote(value));
      }
      else {
        this.writer.write(value);
      }

      // With autoFlush on, the writer is flushed after every field as well as after each line end.
      if (this.autoFlush)
        flush();
    } catch (IOException e) {
      this.hasError = true;
      throw e;
    }
  }

  public void setQuoteAll(boolean quoteAll)
  {
    this.quoteAll = quoteAll;
  }

  /**
   * Writes the fields without a line end, and it records an IOException in hasError instead of
   * throwing it.
   */
  public void writeAllQuietly(String[] allElements)
  {
    try
    {
      writeFields(allElements);
    }
    catch (IOException e) {
      this.hasError = true;
    }
  }

  public void close()
    throws IOException
  {
    this.writer.close();
  }

  public void writeFields(String[] nextElements)
    throws IOException
  {
    try
    {
      // For {"a", "x,y"} at line start this writes a,"x,y"; the second field is quoted because it
      // contains the separator.
      for (int i = 0; i < nextElements.length; ++i)
      {
        writeColumn(nextElements[i]);
      }
    }
    catch (IOException e) {
      this.hasError = true;
      throw e;
    }
  }
}
