/*
 * A checked exception with no message or cause, so only its type signals the failure.
 */
package app.features;

public final class ConfigParseException extends Exception {

    public ConfigParseException() {

    }
}
