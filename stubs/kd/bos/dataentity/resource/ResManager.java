/*
 * Stand-in for the host platform's resources: there are no translations here, so every key gives
 * its default text.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
