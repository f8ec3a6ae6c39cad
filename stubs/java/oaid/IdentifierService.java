/*
 * Stand-in for the device's identifier service, which gives the OAID. This device's OAID is the
 * one given with -Ddevice.oaid; without it the device has none.
 */
package oaid;

public class IdentifierService {
    public static String getOaid() {
        return System.getProperty("device.oaid");
    }
}
