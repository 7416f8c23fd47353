/*
 * Holds two nested checked exception types, each carrying only a message string.
 */
package com.raltarix.common;

public class RaltarixJni {

    public static class InputDecodeException extends Exception {
        public InputDecodeException(String message) {
            super(message);
        }
    }

    public static class NoFacesException extends Exception {
        public NoFacesException(String message) {
            super(message);
        }
    }
}
