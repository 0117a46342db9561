/*
 * Holds one String set at construction, readable through getValue.
 */
package com.welsanex.logging;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
