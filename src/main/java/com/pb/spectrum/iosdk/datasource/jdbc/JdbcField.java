package com.pb.spectrum.iosdk.datasource.jdbc;

import com.pb.spectrum.iosdk.datasource.Field;

/**
 * A field of a database table.
 */
public class JdbcField extends Field {
}
