/*
 * Holds one shared, mutable tag string.
 */
package session;

public class CarRiderConstants {
    public static String carRiderTag = "CarRiders";
}
