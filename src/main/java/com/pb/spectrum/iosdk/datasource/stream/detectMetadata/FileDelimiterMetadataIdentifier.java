package com.pb.spectrum.iosdk.datasource.stream.detectMetadata;

import com.pb.spectrum.iosdk.datasource.util.SeparatorUtil;
import com.pb.spectrum.productsdk.api.separator.Separator;
import com.pb.spectrum.productsdk.api.separator.SeparatorManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FileDelimiterMetadataIdentifier is an Identifier of file metadata
 */
public class FileDelimiterMetadataIdentifier implements MetadataIdentifier {
    private Log log = LogFactory.getLog(this.getClass());
    private SeparatorManager separatorManager;

    /**
     * Regex special characters vs normal characters
     */
    private static List<Character> RegexSpecialCharacters = Arrays.asList(
            '\\',
            '[',
            '^',
            '$',
            '.',
            '|',
            '?',
            '*',
            '+',
            ')',
            '(',
            '}',
            '{',
            '#');

    /**
     * Separator manager service injected into the class
     *
     * @param separatorManager separator manager service
     */
    public void setSeparatorManager(SeparatorManager separatorManager) {
        this.separatorManager = separatorManager;
    }

    /**
     * This method picks the delimiter based on the top fifty records read from the input stream
     *
     * @param inputStream  An inputStream
     * @param fileMetadata A map showing the metadata info
     */
    @Override
    public void prepareMetadata(InputStream inputStream, Map<String, Serializable> fileMetadata) {
        try {
            Map<String, String> fieldSeparators = new LinkedHashMap<>();
            for (Separator separator : this.separatorManager.getFieldSeparators()) {
                fieldSeparators.put(separator.getKey().getName(), SeparatorUtil.delimiterToString(separator.getValue()));
            }

            String encoding = (String) fileMetadata.get("encoding");
            String textQualifier = (String) fileMetadata.get("textQualifier");
            InputStreamReader inputStreamReader;

            if (null != encoding) {
                inputStreamReader = new InputStreamReader(inputStream, encoding);
            } else {
                inputStreamReader = new InputStreamReader(inputStream);
            }

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            //Get The Top Fifty Records
            List<String> firstFiftyRecords = getFirstFiftyRecords(bufferedReader);

            char qualifier = '\u0000';
            if (!("NONE".equals(textQualifier))) {
                qualifier = textQualifier.charAt(0);
            }

            Map<String, Integer> delimitersMaxSplitOccurrence = new HashMap<>();
            for (Map.Entry<String, String> delimEntry : fieldSeparators.entrySet()) {
                String delim = delimEntry.getValue();
                String pattern = delim;

                if (qualifier != '\u0000') {
                    pattern = String.format("[%s](?=([^%c]*%c[^%c]*%c)*[^%c]*$)", delim, qualifier, qualifier, qualifier, qualifier, qualifier);
                } else {
                    pattern = String.format("[%s]", delim);
                }
                delimitersMaxSplitOccurrence.put(delimEntry.getValue(),
                        getDelimiterMaxSplitOccurrence(firstFiftyRecords, sanitizeRegexPattern(pattern, delim, qualifier)));
            }

            if (delimitersMaxSplitOccurrence.size() > 0 && delimitersMaxSplitOccurrence.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(1)
                    .collect(Collectors.toList()).get(0).getValue() > 0) {
                fileMetadata.put("delimiter",
                        delimitersMaxSplitOccurrence.entrySet()
                                .stream()
                                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(1)
                                .collect(Collectors.toList()).get(0).getKey());
                fileMetadata.put("recordType", "DELIMITED");
            }
        } catch (IOException e) {
            log.info(String.format("Unable to fetch metadata information from identifier: %s", this.getClass().getName()), e);
        }
    }

    /**
     * Regex Pattern Sanitization for Regex Special Characters
     */
    private String sanitizeRegexPattern(String pattern, String delimiter, char qualifier) {
        StringBuilder patternBuilder = new StringBuilder();
        if (RegexSpecialCharacters.contains(delimiter.charAt(0)) || RegexSpecialCharacters.contains(qualifier)) {
            for (char ch : pattern.toCharArray()) {
                if ((Character.toString(ch).equalsIgnoreCase(delimiter)) || (ch == qualifier)) {
                    patternBuilder.append("\\");
                }
                patternBuilder.append(ch);
            }
        } else {
            patternBuilder.append(pattern);
        }
        return patternBuilder.toString();
    }

    /**
     * This method gets First Fifty Records of the file
     *
     * @param bufferedReader A Buffered reader of char files.
     * @throws IOException Form a java IO operation
     */
    private List<String> getFirstFiftyRecords(BufferedReader bufferedReader) throws IOException {
        String record = "";
        int size = 0;
        List<String> topFiftyRecords = new LinkedList<>();
        while ((record = bufferedReader.readLine()) != null && size < 50) {
            topFiftyRecords.add(record);
            size++;
        }
        return topFiftyRecords;
    }

    /**
     * This method finds the max split occurrence based on the delimiter
     *
     * @param topFiftyRecords Top Fifty Records
     * @param pattern         A regex pattern.
     */
    private Integer getDelimiterMaxSplitOccurrence(List<String> topFiftyRecords, String pattern) {
        Map<Integer, Integer> recordSplitOccurrenceMap = new HashMap<>();

        //Construct Count Of Elements.
        // Number of rows equal to number of elements is relatively higher
        for (String record : topFiftyRecords) {
            String[] recordArray = record.split(pattern, -1);
            int columnCount = recordArray.length;
            if (columnCount > 1) {
                if (recordSplitOccurrenceMap.get(columnCount) == null) {
                    recordSplitOccurrenceMap.put(columnCount, 1);
                } else {
                    int currentCount = recordSplitOccurrenceMap.get(columnCount);
                    recordSplitOccurrenceMap.put(columnCount, currentCount + 1);
                }
            }
        }
        if (recordSplitOccurrenceMap.size() > 0) {
            return recordSplitOccurrenceMap.entrySet().stream()
                    .sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).limit(1)
                    .collect(Collectors.toList()).get(0).getValue();
        }
        return 0;
    }
}
