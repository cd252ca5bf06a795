/*
 * Holds one shared, mutable app version string that starts empty.
 */
package app.constants;

public abstract class AdConstants {

    public static String appVersion = "";
}
