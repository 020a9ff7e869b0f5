package com.syratec.ws.utils;

import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.csv.interfaces.CSVExportParser;
import com.syratec.csv.interfaces.CSVImportParser;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Vector;

/**
* <p>Title: CustomeCSVParser</p>
*
* <p>Description: Very simple CSV parser that attempts to follow RFC 4180.
* In case of invalid source data the parser will try to be successfull "assuming" missing data
* where applicable. For example, if an "escape" character is not followed by another "escape" or 
* a delimiter, the remaining characters until next delimiter or an EOL will be skipped.</p>
*
* <p>By default, the parser uses the delimiter and escape characters defined in
*  {@code GenericConstants}.</p>
* 
* <p>It is capable of : <p>
* <UL>
* <LI>converting a Vector of Objects or Strings into a String we can write in a file</LI>
* <LI>parsing a line of text from a file (using a BufferedReader instance) to a
* Vector</LI>
* <LI>dealing with delimiters within escaped Strings</LI>
* <LI>dealing with user (client) errors in escaping that don't always follow
* RFC4180</LI>
* <LI>read multi-lines CSV records</LI>
* </UL>
*/

public class CustomeCSVParser implements CSVExportParser, CSVImportParser {

  private static final Logger LOG = new Logger( CustomeCSVParser.class );
     
   private static final char newLine = '\n';
   
   private static final char newLine2 = '\r';
   
   /**
    * Delimiter(s) between cvs Vector elements.
    */
   private String csvDelim;
        
   /** Escape character. */
   private char quotedDelim;

   /**
    * Creates a new parser using the default delimiter characters
    * defined in {@code GenericConstants}.
    */
   public CustomeCSVParser() {
       this( GenericConstants.CON_DEFAULT_CSV_DELIM, GenericConstants.CON_DEFAULT_QUOTED_DELIM);
   }
   
   public CustomeCSVParser( String csvDelim, String quotedDelim ) {
     LOG.entering( "<init>", new Object[] {csvDelim, quotedDelim} );
      this.csvDelim = StrUtils.isEmpty( csvDelim ) ? GenericConstants.CON_DEFAULT_CSV_DELIM : csvDelim;
      this.quotedDelim = StrUtils.isEmpty( quotedDelim ) ?
              GenericConstants.CON_DEFAULT_QUOTED_DELIM.charAt( 0 ) : quotedDelim.charAt( 0 );
   }
   
   public void setDelim(String csvDelim) {
     LOG.entering( "setDelim", new Object[] {csvDelim} );
     if (StrUtils.isEmpty( csvDelim )) {
       throw new IllegalArgumentException( "Delimiter should be at least one character, but was: "+ csvDelim );
     }
     // The delimiter is trimmed here (unless it is whitespace only) but not in the constructor.
     this.csvDelim = csvDelim.trim().isEmpty() ? csvDelim : csvDelim.trim();     
   }
   
   public String getDelim() {
      return csvDelim;
   }
   
   public void setQuote(char quotedDelim) {
     LOG.entering( "setQuote", new Object[] {quotedDelim} );
       this.quotedDelim = quotedDelim;
   }
   
   public char getQuote() {
       return quotedDelim;
   }

   private void writeCSV( Vector<?> row, PrintWriter out ) {
      for ( Iterator<?> i = row.iterator(); i.hasNext(); ) {
         Object value = i.next();
         
         // A null value writes an empty field; the delimiter is still emitted.
         if( value != null ) {
            out.print( makeCSVField( String.valueOf( value ) ) );
         }
         if( i.hasNext() ) {
            out.print( csvDelim );
         }
      }
   }
  
  /**
   * Writes a Vector as a CSV line.
   * @param row the Vector containing the elements
   * @param out the Writer to write the output to
   */         
   @Override
   public void writeCSVRow(Vector<?> row, PrintWriter out) {
      writeCSV( row,out );
      out.println();
   }

  /**
   * Writes a Vector as a CSV line.
   * @param row the Vector containing the elements
   * @return a CSV line that can be written into a cvs file.
   */         
   @Override
   public String exportCSV(Vector row) {
      StringWriter out = new StringWriter();
      
      writeCSV( row, new PrintWriter( out ));

      return ( out.toString() );
   }

  /**
   * Returns the CSV format of a String.
   *
   * <br>Make the String (field) more CSV compliant.
   *
   * <UL>
   * <LI> A null (field) has a null field.</LI>
   * <LI> A non-null field not containing any special characters (delimiter, escape
   * quote, line breaks) is not modified.</LI>
   * <LI> A non-null field containing a special character is surrounded by
   * escape quotes.</LI>
   * </UL>
   *
   * @param in the String to be transformed
   * @return CSV compliant, escaped String that represents the input parameter
   */
  public String makeCSVField( String in ) {
    if (in == null) {
      return in;
    }

    // A field is quoted if it contains the quote character, CR, LF, or the full delimiter
    // sequence. A delimiter prefix at the very end of the field also counts as a match.
    char csvDelimStart = csvDelim.charAt( 0 );
    for (int i = 0; i < in.length(); i++ ) {
      char c = in.charAt( i );

      if (c == quotedDelim) {
        return quoteString( in );
      } else if (c == newLine || c == newLine2) {
        return quoteString( in );
      }

      if (c == csvDelimStart) {
        boolean isDelimiter = true;
        for (int j = 0, pos = i; (j < csvDelim.length()) && (pos < in.length()); j++, pos++ ) {
          c = in.charAt( pos );
          if (c != csvDelim.charAt( j ) ) {
            isDelimiter = false;
          }
        }
        if (isDelimiter) {
          return quoteString( in );
        }
      }
    }

    return in;
  }

  /**
   * @param in string for quoting.
   */
  private String quoteString( String in ) {
      StringBuilder sb = new StringBuilder( in.length() );
      sb.append( quotedDelim );
      
     for (int i = 0; i < in.length(); i++) {
       // Escape quote characters are doubled as per RFC 4180
       char c = in.charAt(i);
       if (c == quotedDelim) {
         sb.append(c);
       }
       sb.append(c);
     }
      sb.append( quotedDelim );
      
      return sb.toString();
   }
  
  /**
   * Imports one row of many cells and adds it to the Vector.
   * Empty cells are stored as {@code null}.
   *
   * @param in the BufferedReader object
   * @param row the row container
   * @return {@code false} if EOF was reached before any data, otherwise returns {@code true}
   */         
   public boolean importCSV(BufferedReader in, Vector<String> row) throws IOException {
      // A last row that ends at EOF without a newline is returned as a row; false means nothing
      // was left to read.
      long importedBytes = readCSVRow( in, row );
      if ( importedBytes == -1 ) {
         return false;
      } else {
        for (int i = 0; i < row.size(); i++) {
          String value = row.get(i);
          if ("".equals(value)) {
            row.set(i, null);
          }
        }
      }
      return true;
   }

  /**
   * Tests if the input continues with the rest of the csv delimiter
   * (its first character already read). Resets the input if not.
   *
   * @param in input stream
   * @param csvDelim csv field delimiter.
   * @return {@code true} if csv delimiter.
   *
   * @throws IOException if input exception
   */
  private static boolean checkIsDelimiter( BufferedReader in, String csvDelim )
    throws IOException {
    // The mark covers the remaining delimiter characters, so reset can rewind past a partial
    // match. For a one-character delimiter the loop does not run, and the result is always true.
    in.mark( csvDelim.length() - 1 );
    for(int i = 1; i < csvDelim.length(); i++ ) {
      if (in.read() != csvDelim.charAt( i )) {
        in.reset();
        return false;
      }
    }
    return true;
  }

  /**
   * Read CVS row from input and add its to the vector,
   * return count of readed bytes or -1 if EOF before any data.
   *
   * @param in source of data (input stream)
   * @param row parsed row
   *
   * @return return count of readed bytes or -1 if EOF before any data.
   *
   * @throws IOException if input exception.
   */
   public long readCSVRow( BufferedReader in, Vector<String> row ) throws IOException {
      // The counter counts characters read, not bytes. EOF returns -1 only when nothing was read.
      long count = 0;
      
      final int S_VERBATIM = 0;
      final int S_QUOTED = 1;
      final int S_DONE = 2;
      final int S_EOF = 3;
      
      int state = S_VERBATIM;
      
      boolean isDelimiter = false;
      StringBuilder r = new StringBuilder();
      int c;
      char csvDelimStart = csvDelim.charAt( 0 );

      out:
      while (true) {
         switch( state ) {
            case S_VERBATIM:
               if( (c = in.read()) == -1 ) {
                  row.add( r.toString() );
                  state = S_EOF;
                  break;
               }
               count++;
               isDelimiter = c == csvDelimStart && checkIsDelimiter( in, csvDelim );
               if(  isDelimiter || c == newLine ) {
                  // Unquoted fields are trimmed; quoted fields keep their whitespace.
                  row.add( r.toString().trim() );
                  r = new StringBuilder();
                  if( c == newLine ) {
                     state = S_DONE;
                  }
               } else if( c == quotedDelim ) {
                  state = S_QUOTED;
                  // A quote after non-blank text drops the row built so far and skips to the next
                  // newline.
                  if( r.toString().trim().length() != 0 ) {
                     LOG.debug("invalid csv format detected - not escaped quote: "+ row +"; "+ r );
                     
                     // skip this line and go to the next.
                     row.clear();
                     do {
                        if( (c = in.read()) == -1 ) {
                           state = S_EOF;
                           continue out;
                        }
                        ++count;
                     } while( c != newLine);
                     
                     state = S_DONE;
                  } else {
                     r.setLength( 0 );
                  }                  
               } else if( c != newLine2 ) {
                  r.append( (char)c );
               }
               break;
            case S_QUOTED:
               if( (c = in.read()) == -1 ) {
                  row.add( r.toString() );
                  state = S_EOF;
                  break;
               }
               count++;
               if( c == quotedDelim ) {
                  in.mark( 1 );
                  int peek = in.read();
                  // A doubled quote inside a quoted field is a literal quote character.
                  if ( peek == quotedDelim ) {
                     count++;
                     r.append( quotedDelim );
                  } else {
                     in.reset();
                     
                     // skip the rest of the field after the closing quote
                     boolean done = false;
                     // Characters between the closing quote and the next delimiter or newline are
                     // discarded.
                     while (!done) {
                       if ((c = in.read()) == -1) {
                         done = true;
                         row.add(r.toString());
                         r = new StringBuilder();
                         state = S_EOF;
                         break;
                       }
                       count++;
                       isDelimiter = c == csvDelimStart && checkIsDelimiter( in, csvDelim );
                       if (isDelimiter || c == newLine) {
                         done = true;
                         row.add(r.toString());
                         r = new StringBuilder();
                         if (c == newLine) {
                            state = S_DONE;
                         } else {
                            state = S_VERBATIM;
                         }
                       }
                     }                  
                  }
               } else {
                  r.append( (char)c );
               }
               break;
            case S_DONE:
               return count;
            case S_EOF:
               return count == 0 ? -1 : count;
         }
      }
   }
   
}
