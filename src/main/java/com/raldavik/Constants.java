/*
 * String keys for intent extras exchanged with the scanner screen: requested scan modes going in,
 * and result text, result type or error text coming back.
 */
package com.raldavik;

public interface Constants {
    public static final String ERROR_INFO = "ERROR_INFO";
    public static final String SCAN_MODES = "SCAN_MODES";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    public static final String SCAN_FORMAT = "SCAN_FORMAT";
    public static final String SCAN_Quality = "SCAN_Quality";
    public static final String SCAN_ModifierMask = "SCAN_ModifierMask";
}
