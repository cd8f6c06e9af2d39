package com.pb.spectrum.iosdk.datasource.stream.parser;

import com.pb.spectrum.iosdk.datasource.stream.scanner.LineScanner;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests LineScanner.read. Each call puts one line without its separator in the output, returns the
 * characters consumed including the separator, and returns -1 at end of input.
 */
public class TestLineScanner {

  /**
   * Expected values strip this many characters (2) from the end of each line.
   */
  private String lineSeparator = "\r\n";
  // custom line separator: carriage return followed by the literal characters \p\t
  private String customLineSeparator = "\r\\p\\t";

  private LineScanner scanner;
  private StringBuilder data;
  private String lineWithEOL;
  private String lineWithoutEOL;
  private String onlyEOL;
  private String shortLineWithEOL;
  private String lineWithCustomEOL;
  private String lineWithEOLRepeat;

  @Before
  public void setUp() throws Exception {
    // 86 data characters plus the 2-character separator, 88 in all.
    lineWithEOL = "\"8/12/14\",12,224,false,true,false,2456882,350983,6727,\"August\",8,3,\"Tuesday\",2,33,2014\r\n";
    // 54 data characters plus separator, 56 in all; used as a max line length elsewhere.
    shortLineWithEOL = "\"8/12/14\",12,224,false,true,false,2456882,350983,67274\r\n";
    lineWithCustomEOL = "\"8/12/14\",12,224,false,true,false,2456882,350983,6727,\"August\",8,3,\"Tuesday\",2,33,2014" +
        customLineSeparator;
    // Ends in \r\r\n. Only the final \r\n counts as separator, so the extra \r stays in the line
    // (57 read, 55 returned).
    lineWithEOLRepeat = "\"8/12/14\",12,224,false,true,false,2456882,350983,67274\r\r\n";
    lineWithoutEOL = "\"8/12/14\",12,224,false,true,false,2456882,350983,6727,\"August\",8,3,\"Tuesday\",2,33,2014";
    onlyEOL = "\r\n";
    
    data = new StringBuilder();
    scanner = new LineScanner();
  }

  /**
   * Converts StringBuilder to a Reader object
   * @param data StringBuilder object to be converted to a Reader
   * @return equivalent reader object to be supplied as input to LineScanner
   */
  private Reader getReader(StringBuilder data) {
    // getBytes and InputStreamReader both use the platform default charset, so this ASCII data
    // comes back unchanged.
    return new InputStreamReader(new ByteArrayInputStream(data.toString().getBytes()));
  }

  /**
   * Generic Method to utilise created StringBuilder and default EOL for reading data with configured InternalBuffer
   * Size
   * @param bufferSize
   */
  private void readLineWithConfiguredBufferSize(int bufferSize) {
    data.setLength(0);
    // method called for readLineWithIntBuffer tests. reset the stringBuilder
    // and append standard recordLen with EOL delimiter
    data.append(lineWithEOL);
    // The limit equals the full 88-character line including separator, so the line fits exactly.
    int maxLineLength = data.length();
    // An empty separator is expected to act as the default \r\n, since the assertions strip 2
    // characters.
    scanner = new LineScanner("", maxLineLength, bufferSize);
    readSingleLineAndAssertResult();
  }

  /**
   * Generic Method to Read the supplied stringBuilder as records and compare the output data and number of chars read
   * assumes the data length is single lineWithEOL
   */
  private void readSingleLineAndAssertResult() {
    Reader reader = getReader(data);
    int charsRead = 0;
    try {
      StringBuilder dataOutput = new StringBuilder();
      charsRead = scanner.read(reader, dataOutput);
      // multiple assert to test data and return value
      Assert.assertNotNull("The data line read is not expected to be Null ", dataOutput);
      // Expects the input minus its 2-character separator, and a count that includes the
      // separator, 88 for lineWithEOL.
      Assert.assertEquals("Expected and actual data do not match", data.substring(0, data.length()-lineSeparator.length()), dataOutput.toString());
      Assert.assertEquals("Expected and actual value for no. of characters read do not match", data.length(),
          charsRead);
    } catch (Exception e) {
      Assert.fail(e.getMessage());
    }
  }

  /**
   * Method to utilise created StringBuilder and default EOL for reading data with configured InternalBuffer Size
   * Generic Method to Read the supplied stringBuilder as records and compare the output data and number of chars read
   * assumes the data length is multiple lineWithEOL, defined as lineCount, lineWithEOL is expected to have a line
   * separator as defined in lineSeparator variable
   *
   * @param dataLine String to be repeated as lines in StringBuilder
   * @param lineSeparator
   */
  private void readMultipleLinesAndAssertResult(String dataLine, String lineSeparator) {
    int i = 0;
    int lineCount = 200;
    data.setLength(0);
    // method called for readSeveralLines tests. setting StringBuilder and
    // appending standard recordLen repeatedly with EOL delimiter

    for (; i < lineCount; i++)
      data.append(dataLine);
    Reader reader = getReader(data);
    int charsRead = 0;
    try {
      StringBuilder dataOutput = new StringBuilder();
      // The line count is checked only once read returns -1, after all 200 lines.
      while (charsRead != -1) {
        charsRead = scanner.read(reader, dataOutput);
        if (charsRead == -1) {
          // multiple assert to test data and return value
          Assert.assertEquals("Expected and actual value for no. of lines do not match", lineCount,
              scanner.getTotalLines());
          break;
        } else {
          Assert.assertNotNull("The data line read is not expected to be Null ", dataOutput);
          // dataOutput is reused on every call, so each read must leave exactly the current line
          // in it.
          Assert.assertEquals("Expected and actual data do not match", dataLine.substring(0,dataLine.length()-lineSeparator.length()),
              dataOutput.toString());
          Assert.assertEquals("Expected and actual value for no. of characters read do not match", dataLine.length(),
              charsRead);
        }
      }
    } catch (Exception e) {
      Assert.fail(e.getMessage());
    }
  }

  /**
   * Method to utilise created StringBuilder and default EOL for reading data with configured InternalBuffer Size
   * Generic Method to Read the supplied stringBuilder with EOL not matching default as records and compare the output data and number of chars read
   * assumes the data length is multiple lineWithEOL, defined as lineCount, lineWithEOL is not a proper line separator
   *
   * @param dataLine String to be repeated as lines in StringBuilder
   * @param lineSeparator eol in file different from the configured EOL. For e.g. TAB or |
   */
  private void readMultipleLinesAndAssertNegativeResult(String dataLine, String lineSeparator) {
    int i = 0;
    int lineCount = 200;
    data.setLength(0);
    // method called for readSeveralLines tests. setting StringBuilder and
    // appending standard recordLen repeatedly with EOL delimiter

    for (; i < lineCount; i++) data.append(dataLine);
    Reader reader = getReader(data);
    int charsRead = 0;
    try {
      StringBuilder dataOutput = new StringBuilder();
      while (charsRead != -1) {
        charsRead = scanner.read(reader, dataOutput);
          // multiple assert to test data and return value
          if (charsRead == -1) break;
          Assert.assertNotNull("The data line read is not expected to be Null ", dataOutput);
          // With the separator not matched, the whole input comes back as one line: count 1, all
          // 200 × 91 = 18200 characters.
          Assert.assertEquals("Expected and actual value for no. of lines do not match", 1L, scanner.getTotalLines());
          Assert.assertEquals("Expected and actual data do not match", data.toString(),
              dataOutput.toString());
          Assert.assertEquals("Expected and actual value for no. of characters read do not match", data.length(),
              charsRead);
        }
    } catch (Exception e) {
      Assert.fail(e.getMessage());
    }
  }

  /**
   * Test case to check functioning of lineScanner Single long line with default EOL and record length
   */
  @Test
  public void testReadLineWithDefaultEOL() {
    // reading line which matches default recordLen and EOL format
    data.append(lineWithEOL);
    readSingleLineAndAssertResult();
  }

  /**
   * Test case to check functioning of lineScanner Single long line that always exceeds maxlength defined
   */
  @Test
  public void testReadLineExceedingMaxLengthBeforeEOL() {
    // reading line which always exceeds default recordLen and no EOL
    int i = 0;
    // 3247 × 86 = 279242 characters with no separator, far past the 32767 limit named in the
    // messages.
    int lineCount = 3247;
    data.setLength(0);
    for (; i < lineCount; i++) data.append(lineWithoutEOL);
    Reader reader = getReader(data);
    int charsRead = 0;
    try {
      StringBuilder dataOutput = new StringBuilder();
      charsRead = scanner.read(reader, dataOutput);
      Assert.fail("Expected Record Parse exception is not received for record exceeding max length of : 32767");
    } catch (Exception e) {
      // expected to fail
      Assert.assertNotNull("Expected Record Parse exception is not received for record exceeding max length of : 32767", e);

    }
  }

  /**
   * Test case to check functioning of lineScanner Single long line that always exceeds maxlength defined
   */
  @Test
  public void testReadLineExceedingMaxLengthAtEOL() {
    // reading line which exceeds MAX_LINE_LENGTH as detected after EOL is reached
    data.setLength(0);
    data.append(lineWithEOL);
    Reader reader = getReader(data);
    // One below the line's 86 data characters, so the line is rejected once its separator is found.
    int maxLineLength = lineWithoutEOL.length() - 1;
    scanner = new LineScanner("", maxLineLength);
    int charsRead = 0;
    try {
      StringBuilder dataOutput = new StringBuilder();
      charsRead = scanner.read(reader, dataOutput);
      Assert.fail("Expected Record Parse exception is not received for record exceeding max length of : " + maxLineLength);
    } catch (Exception e) {
      // expected to fail
      Assert.assertNotNull("Expected Record Parse exception is not received for record exceeding max length of : 32767", e);
    }
  }

  /**
   * Test case to check functioning of lineScanner Single line with negative maxLineLength configured.
   * Default set to MAX_LINE_LENGTH (32767)
   */
  @Test
  public void testReadLineWithNegativeMaxLineLengthConfiguration() {
    // A negative limit is expected to fall back to the default, so the read succeeds.
    int maxLength = -1;
    data.append(lineWithEOL);
    try {
      scanner = new LineScanner(lineSeparator, maxLength);
      readSingleLineAndAssertResult();
    } catch (Exception e) {
      Assert.fail(e.getMessage());
    }
  }

  /**
   * Test case to check functioning of lineScanner Single line with maxLineLength configured exceeding MAX_LINE_LENGTH
   * (32767)
   * Default set to MAX_LINE_LENGTH (32767)
   */
  @Test
  public void testReadLineWithIllegalMaxLineLengthConfiguration() {
    data.setLength(0);
    data.append(lineWithEOL);
    // 100 above the 32767 limit. An IllegalArgumentException from the constructor or the read is
    // expected; any other exception fails the test.
    int maxLength = 32867;
    try {
      scanner = new LineScanner(lineSeparator, maxLength);
      Reader reader = getReader(data);
      int charsRead = 0;
      StringBuilder dataOutput = new StringBuilder();
      charsRead = scanner.read(reader, dataOutput);
      Assert.fail("Expected Illegal Argument exception as MAX_LINE_LENGTH 32767 is exceeded ");
    } catch (Exception e) {
      if (e instanceof IllegalArgumentException) {
        Assert.assertNotNull("Expected exception as MAX_LINE_LENGTH 32767 is exceeded ", e);
      } else {
        Assert.fail("Expected Illegal Argument exception as MAX_LINE_LENGTH 32767 is exceeded ");

      }
    }
  }

  /**
   * Test case to check functioning of lineScanner Single line with maxLineLength configured equal to record length
   */
  @Test
  public void testReadLineWithLegalMaxLineLengthConfiguration() {
    int i = 0;
    int lineCount = 200;
    data.setLength(0);
    // build one long record from repeated data followed by a single EOL delimiter

    for (; i < lineCount; i++)
      data.append(lineWithoutEOL);
    data.append(lineSeparator);
    // 200 × 86 + 2 = 17202, the whole record; a line exactly at the limit must still be accepted.
    int maxLength = data.length();
    try {
      scanner = new LineScanner(lineSeparator, maxLength);
      readSingleLineAndAssertResult();
    } catch (Exception e) {
      Assert.fail(e.getMessage());
    }
  }


  /**
   * Test case to read a single line with repeat EOL pattern after EOL
   */
  @Test
  public void testReadLineWithEOLPatternafterEOL() {
    data.append(lineWithEOLRepeat);
    readSingleLineAndAssertResult();
  }


  /**
   * Test case to read a single line with custom EOL pattern
   */
  @Test
  public void testReadLineWithCustomEOL() {
    // Custom separator only; expected output strips its 5 characters and the count is 91.
    scanner = new LineScanner(customLineSeparator);
    data.append(lineWithCustomEOL);
    Reader reader = getReader(data);
    int charsRead = 0;
    try {
      StringBuilder dataOutput = new StringBuilder();
      charsRead = scanner.read(reader, dataOutput);
      // multiple assert to test data and return value
      Assert.assertNotNull("The data line read is not expected to be Null ", dataOutput);
      Assert.assertEquals("Expected and actual data do not match", data.substring(0, data.length()-customLineSeparator.length()), dataOutput.toString());
      Assert.assertEquals("Expected and actual value for no. of characters read do not match", data.length(),
          charsRead);
    } catch (Exception e) {
      Assert.fail(e.getMessage());
    }
  }

  /**
   * Test case to check functioning of lineScanner Single line with null EOL and default record length
   */
  @Test
  public void testReadLineWithNullProvidedEOL() {
    // A null separator is expected to act as the default \r\n.
    scanner = new LineScanner(null);
    data.append(lineWithEOL);
    readSingleLineAndAssertResult();
  }

  /**
   * Test case to check functioning of lineScanner Single line with zero length EOL and default record length
   */
  @Test
  public void testReadLineWithZeroLengthProvidedEOL() {
    scanner = new LineScanner("");
    data.append(lineWithEOL);
    // method called with default recordLen and EOL format
    readSingleLineAndAssertResult();
  }

  /**
   * Test case to check functioning of lineScanner Single line with intBuffer set smaller than single record length
   */
  @Test
  public void testReadLineWithBufferSmallerThanLineSize() {
    // A 1-character buffer forces both separator characters to be matched across separate refills.
    int bufferSize = 1;
    readLineWithConfiguredBufferSize(bufferSize);
  }

  /**
   * Test case to check functioning of lineScanner Single line with intBuffer set larger than single record length
   */
  @Test
  public void testReadLineWithBufferGreaterThanLineSize() {
    int bufferSize = lineWithEOL.length() + 10;
    // method called for readLineWithIntBuffer tests. reset the stringBuilder
    // and append standard recordLen with EOL delimiter
    readLineWithConfiguredBufferSize(bufferSize);
  }

  /**
   * Test case to check functioning of lineScanner Single line with intBuffer set equal to single record length
   */
  @Test
  public void testReadLineWithBufferEqualToLineSize() {
    int bufferSize = lineWithEOL.length();
    // method called for readLineWithIntBuffer tests. reset the stringBuilder
    // and append standard recordLen with EOL delimiter
    readLineWithConfiguredBufferSize(bufferSize);
  }

  /**
   * Test case to check functioning of lineScanner Single line with intBuffer set equal to single record length
   * without EOL
   */
  @Test
  public void testReadLineWithBufferEqualToLineSizeWithoutEOL() {
    // 86 characters, ending the buffer just before the separator, which arrives in the next fill.
    int bufferSize = lineWithEOL.length() - lineSeparator.length();
    // method called for readLineWithIntBuffer tests. reset the stringBuilder
    // and append standard recordLen with EOL delimiter
    readLineWithConfiguredBufferSize(bufferSize);
  }

  /**
   * Test case to check functioning of lineScanner Single line with negative intBuffer set
   */
  @Test
  public void testReadLineWithNegativeBufferSize() {
    // A negative buffer size is expected to fall back to a usable size rather than throw.
    int bufferSize = -1;
    readLineWithConfiguredBufferSize(bufferSize);
  }

  /**
   * Test case to check functioning of lineScanner Single line with zero length intBuffer set
   */
  @Test
  public void testReadLineWithZeroBufferSize() {
    // A zero buffer size is expected to fall back to a usable size rather than throw.
    int bufferSize = 0;
    readLineWithConfiguredBufferSize(bufferSize);
  }

  /**
   * Success Scenario, where an empty line containing only a line separator is read, return value is expected to be
   * the number of chars read including the line separator
   */
  @Test
  public void testReadEmptyLine() {
    data.setLength(0);
    data.append(onlyEOL);
    // Both values exceed the 2-character input. Expected output is an empty string with a count of
    // 2.
    int maxLineLength = 3;
    int bufferSize = 3;
    scanner = new LineScanner("", maxLineLength, bufferSize);
    readSingleLineAndAssertResult();
  }


  /**********************************************************************
   * Multiline Scenarios - lines with format lines matching New Line EOL
   */

  /**
   * Reading line with defaultEOL and default BufferSize
   */
  @Test
  public void testReadMultipleLinesUsingDefaultEOLAndBufferSize() {
    // read with defaultEOL and defaultBufferSize
    scanner = new LineScanner("");
    readMultipleLinesAndAssertResult(lineWithEOL, lineSeparator);
  }

  /**
   * Reading line with defaultEOL and intBuffer set larger than single record length
   */
  @Test
  public void testReadMultipleLinesDefaultEOLAndBufferSizeGreaterThanLineSize() {
    int bufferSize = lineWithEOL.length() + 10;
    int maxLineLength = lineWithEOL.length();
    scanner = new LineScanner("", maxLineLength, bufferSize);
    readMultipleLinesAndAssertResult(lineWithEOL, lineSeparator);
  }

  /**
   * Reading line with defaultEOL and intBuffer set lesser than single record length
   */
  @Test
  public void testReadMultipleLinesDefaultEOLAndBufferSizeLesserThanLineSize() {
    // 78-character buffer, smaller than the 88-character line, so lines straddle buffer refills.
    int bufferSize = lineWithEOL.length() - 10;
    int maxLineLength = lineWithEOL.length();
    scanner = new LineScanner("", maxLineLength, bufferSize);
    readMultipleLinesAndAssertResult(lineWithEOL, lineSeparator);
  }

  /**
   * Reading line with defaultEOL and intBuffer equaling single record length
   */
  @Test
  public void testReadMultipleLinesDefaultEOLAndBufferSizeEqualsLineSize() {
    int bufferSize = lineWithEOL.length();
    int maxLineLength = lineWithEOL.length();
    scanner = new LineScanner("", maxLineLength, bufferSize);
    readMultipleLinesAndAssertResult(lineWithEOL, lineSeparator);
  }

  /**
   * Reading line with customEOL pattern and intBuffer left default
   */
  @Test
  public void testReadMultipleLinesWithCustomEOL() {
    scanner = new LineScanner(customLineSeparator);
    readMultipleLinesAndAssertResult(lineWithCustomEOL, customLineSeparator);
  }


  /**
   * Reading line with custom delimiter as EOL, however Scanner is configured with default EOL and default intBuffer
   */
  @Test
  public void testReadMultipleLinesWithEOLinFileDifferentFromConfiguredEOL() {
    scanner = new LineScanner("");
    readMultipleLinesAndAssertNegativeResult(lineWithCustomEOL, customLineSeparator);
  }


  /**
   * Reading multiple lines from file containing a some malformed record
   */

  @Test
  public void testReadMultipleLinesWithSomeMalformedRecords() {
    // 20 lines of 88 characters that exceed the limit, then 20 lines of 56 that fit it.
    int i = 0;
    int j = 0;
    int lineCount = 20;
    data.setLength(0);
    for (; i < lineCount; i++)
      data.append(lineWithEOL);
    for (; j < lineCount; j++)
      data.append(shortLineWithEOL);

    // The limit is 56, the full short line including separator, so only the long lines are
    // rejected.
    scanner = new LineScanner("\r\n", shortLineWithEOL.length());
    Reader reader = getReader(data);
    int charsRead = 0;
    int counter = 0;
    StringBuilder dataOutput = new StringBuilder();
    while(true) {
      try {
        counter = counter + 1;
        charsRead = scanner.read(reader, dataOutput);
      } catch(Exception e) {
        // Exceptions are expected only during the first lineCount calls, which meet the over-long
        // lines.
        if(counter <= lineCount)
          Assert.assertNotNull("Expected exception " + e.getMessage() + " for malformed record line no. " + counter + "" +
              "1", e);
        else
          Assert.fail("Unexpected exception " + e.getMessage() + " for line no. " + counter);
      }
      if (charsRead == -1) {
        // multiple assert to test data and return value
        Assert.assertEquals("Expected and actual value for no. of lines do not match", lineCount * 2,
            scanner.getTotalLines());
        break;
      } else {
        Assert.assertNotNull("The data line read is not expected to be Null ", dataOutput);
        // Only short lines are checked for content, since the long ones are rejected.
        if(counter > lineCount) {
          Assert.assertEquals("Expected and actual data do not match",
              shortLineWithEOL.substring(0, shortLineWithEOL.length() - lineSeparator.length()), dataOutput.toString());
          Assert.assertEquals("Expected and actual value for no. of characters read do not match", shortLineWithEOL.length(),
              charsRead);
        }
      }
    }
  }


  /**
   * Reading multiple lines where the last line has no EOL before end of file, Scanner is configured with default EOL
   * and default intBuffer
   */
  @Test
  public void testReadMultipleLinesWithNoEOLatEOF() {
    // read with defaultEOL and defaultBufferSize
    int i = 0;
    int lineCount = 10;
    data.setLength(0);
    // method called for readSeveralLines tests. setting StringBuilder and
    // appending standard recordLen repeatedly with EOL delimiter

    for (; i < lineCount; i++)
      data.append(lineWithEOL);
    // remove the line separator from the last line
    data.setLength(data.length()-lineSeparator.length());
    scanner = new LineScanner("");
    Reader reader = getReader(data);
    int charsRead = 0;
    try {
      StringBuilder dataOutput = new StringBuilder();
      while (true) {
        charsRead = scanner.read(reader, dataOutput);
        if (charsRead == -1) {
          // multiple assert to test data and return value
          Assert.assertEquals("Expected and actual value for no. of lines do not match", lineCount,
              scanner.getTotalLines());
          break;
        } else {
          Assert.assertNotNull("The data line read is not expected to be Null ", dataOutput);
          // Content is compared but not the count, since the unterminated last line returns 86
          // rather than 88.
          Assert.assertEquals("Expected and actual data do not match", lineWithEOL.substring(0, lineWithEOL.length()-lineSeparator.length()), dataOutput.toString());
        }
      }
    } catch (Exception e) {
      Assert.fail(e.getMessage());
    }
  }

}
