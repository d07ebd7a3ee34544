// Stand-in for the OPPO (HeyTap) OUID SDK's state flags, under its obfuscated package f2.
package f2;

public class SdkStatus {
    public static boolean initialized;
    public static boolean supported;
}
