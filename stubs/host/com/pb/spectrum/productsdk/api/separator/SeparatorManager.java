/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.pb.spectrum.productsdk.api.separator;

import java.util.List;

/**
 * The host's list of separators, filled by whoever sets it up.
 */
public interface SeparatorManager {

    List<Separator> getFieldSeparators();
}
