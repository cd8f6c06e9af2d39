package com.pb.spectrum.iosdk.datasource.stream.spreadsheet;

import com.pb.spectrum.iosdk.datasource.Field;

/**
 * A field of a spreadsheet.
 */
public class SpreadsheetField extends Field {
}
