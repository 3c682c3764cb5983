/*
 * A checked exception with no message or cause, so only its type signals the failure.
 */
package app.features;

public final class ConfigLoadException extends Exception {

    public ConfigLoadException() {

    }
}
