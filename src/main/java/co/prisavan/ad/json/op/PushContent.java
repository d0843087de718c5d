/*
 * Extends an app entry with sound, vibration and style flags, and a list of packages to exclude.
 */
package co.prisavan.ad.json.op;

public class PushContent extends App {
    /** 声音和震动 */
    public int audio;
    public int vibrate;

    /** 风格 */
    public int style;

    /** 要排除的包名 */
    public String[] excludes;
}
