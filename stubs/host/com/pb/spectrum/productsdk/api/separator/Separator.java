/*
 * Stand-in for the host platform's API, which cannot be had here: only the members this library calls.
 */
package com.pb.spectrum.productsdk.api.separator;

/**
 * A named separator; its value is the delimiter text, where escapes such as \t may stand for a character.
 */
public class Separator {

    private final Key key;
    private final String value;

    public Separator(String name, String value) {
        this.key = new Key(name);
        this.value = value;
    }

    public Key getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * The separator's name.
     */
    public static class Key {

        private final String name;

        Key(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
