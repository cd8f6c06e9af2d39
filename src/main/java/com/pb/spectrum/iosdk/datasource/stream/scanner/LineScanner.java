package com.pb.spectrum.iosdk.datasource.stream.scanner;

import com.pb.spectrum.iosdk.datasource.RecordParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

import org.apache.commons.lang.NotImplementedException;

/// Class to scan a stream for lines
public class LineScanner implements Scanner {

    /**
     * Upper bound for maxLineLength: 32767 characters.
     */
    public static final int MAX_LINE_LENGTH = Short.MAX_VALUE; // 2^15 - 1
    public static final String DEFAULT_LINE_SEPARATOR = System.getProperty("line.separator");

    // Line Separator
    private char[] lineSeparator;

    // maximum line length
    private int maxLineLength = MAX_LINE_LENGTH;

    // buffer for reading characters in to
    private char[] buffer;
    private static final int BUFFER_SIZE = 32 * 1024;
    private int bufferSize = 0;

    // indicates the start position of the
    // next line in the buffer
    // default 0
    private int nextCharPos = 0;

    // Total lines read
    private int totalLinesRead = 0;

    private int lineSeparatorLength;

    public int getTotalLines() {
        return totalLinesRead;
    }

    // Constructor
    public LineScanner() {
        this(DEFAULT_LINE_SEPARATOR);
    }

    // Constructor
    public LineScanner(String lineSeparator) {
        this(lineSeparator, MAX_LINE_LENGTH);
    }

    // Constructor
    public LineScanner(String lineSeparator, int maxLineLength) {
        this(lineSeparator, maxLineLength, BUFFER_SIZE);
    }

    // Constructor
    public LineScanner(String lineSeparator, int maxLineLength, int bufferSize) {
        setLineSeparator(lineSeparator);
        setMaxLineLength(maxLineLength);
        setBufferSize(bufferSize);
    }

    private int nCharsInBuf = 0;

    private void setBufferSize(int bufferSize) {
        // A non-positive size falls back to 32K characters.
        if (bufferSize <= 0 || bufferSize > Integer.MAX_VALUE) this.bufferSize = BUFFER_SIZE;
        else this.bufferSize = bufferSize;
        buffer = new char[this.bufferSize];
    }

    public void setLineSeparator(String separator) {
        // A null or empty separator falls back to the platform line separator.
        if (separator == null || separator.length() == 0) {
            lineSeparator = DEFAULT_LINE_SEPARATOR.toCharArray();
        } else {
            lineSeparator = separator.toCharArray();
        }
        lineSeparatorLength = lineSeparator.length;
    }

    public void setMaxLineLength(int maxLineLength) {
        // A length above the cap is rejected. A non-positive length means the cap.
        if (maxLineLength > MAX_LINE_LENGTH)
            throw new IllegalArgumentException("maxLineLength cannot exceed " + MAX_LINE_LENGTH);
        if (maxLineLength > 0) this.maxLineLength = maxLineLength;
        else this.maxLineLength = MAX_LINE_LENGTH;
    }

    @Override
    public int read(InputStream inputStream, StringBuilder toBuffer, String currentEncoding) throws IOException {
        throw new NotImplementedException("Not required at this point of time");
    }

    @Override
    /// Read a line from the input buffer.
    /// Returns -1 when no lines are left, otherwise the no. of characters
    /// read including the line separator (a last line without a separator
    /// returns just its own length).
    public int read(Reader reader, StringBuilder data) throws IOException {

        // No. of characters read
        int charactersRead = 0;
        // Cumulative Length
        int charactersMatched = 0;

        // clear the data buffer
        data.setLength(0);
        int j = 0;
        char c = 0;
        // keep reading characters until the line terminator is hit
        boolean eol = false;

        while (!eol) {
            // The buffer and its read position persist between calls, so characters left after one
            // line start the next.
            if (nextCharPos >= nCharsInBuf) {
                nCharsInBuf = reader.read(buffer, 0, bufferSize);
                if (nCharsInBuf == -1) {
                    // A last line without a separator still counts as a line. Its length is
                    // returned without a separator length.
                    if (data.length() != 0) {
                        totalLinesRead++;
                        return data.length();
                    } else {
                        return -1;
                    }
                }
                nextCharPos = 0;
            }

            // read until eol
            for (j = nextCharPos; j < nCharsInBuf; j++) {
                c = buffer[j];
                // See if we hit a line separator

                // so far everything has matched.
                // see if the next char matches too
                if (charactersMatched < lineSeparatorLength) {
                    if (c == lineSeparator[charactersMatched]) {
                        charactersMatched++;
                        // did everything match?
                        if (charactersMatched == lineSeparatorLength) {
                            // yep, it was the end of the line
                            eol = true;
                            charactersMatched = 0;
                            // Moves past the separator's last character so that it is counted in
                            // this line and the next line starts after it.
                            j++;
                            ++totalLinesRead;
                            break;
                        }

                    } else {
                        // current char does not match,
                        // check if it matches the first
                        // character of line separator
                        if (c == lineSeparator[0]) {
                            charactersMatched = 1;
                        } else {
                            charactersMatched = 0;
                        }
                    }
                }
            }

            charactersRead = j - nextCharPos;
            try {
                extractLineFromBuffer(eol, data, charactersRead);
            } finally {
                // Advances even when the length check throws, so the next call does not rescan the
                // rejected characters.
                nextCharPos = j;
            }
        }
        // no. of characters read + length of the line separator
        return data.length() + lineSeparatorLength;
    }

    /**
     * Extract Line from buffer.
     *
     * @param eol            End of line
     * @param data           Data Buffer
     * @param charactersRead Characters read
     * @throws RecordParseException
     */
    private void extractLineFromBuffer(boolean eol, StringBuilder data, int charactersRead) throws RecordParseException {
        int actualLineLength = (data.length() + charactersRead - lineSeparatorLength);
        if (actualLineLength > maxLineLength) {
            throw new RecordParseException("No. of characters in the line  (" + actualLineLength
                    + ") exceeds the maximum allowable line length (" + maxLineLength + "). for line no. ",
                    String.valueOf(totalLinesRead));
        }

        data.append(buffer, nextCharPos, charactersRead);
        if (eol) {
            // Separator characters can straddle two buffer fills and land partly in data from the
            // earlier chunk. Cutting the total by the separator length removes all of them.
            data.setLength(data.length() - lineSeparatorLength);
        }
    }

    @Override
    public int write(Writer writer, String s) throws IOException {
        if (s != null) {
            writer.write(s);
        }
        // The separator is always written, even for null input.
        writer.write(lineSeparator);
        return (s != null ? s.length() : 0) + lineSeparator.length;
    }
}
