package com.pb.spectrum.iosdk.datasource.hdfs;

import java.io.Serializable;

/**
 * Kerberos settings, handed through to the Hadoop plugin unchanged.
 */
public class KerberosSecurity implements Serializable {
}
