/*
 * Carries one notification's icon resource, title, text, extra string and the class to launch on
 * tap. Pusher serializes it to JSON when scheduling.
 */
package co.prisavan.ad.push;

public class PushItem {
    public int    iconId;
    public String title;
    public String text;
    public String extra;
    /** 点击通知后启动的组件类名 */
    public String cls;
    
    public PushItem(int iconId, String title, String text, String extra, String cls) {
        this.iconId = iconId;
        this.title  = title;
        this.text   =  text;
        this.extra  = extra;
        this.cls    = cls;
    }
}
