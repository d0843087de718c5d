/*
 * Holds a stat reporting window as start and end strings, plus an interval.
 */
package co.prisavan.ad.json.stat;

public class OpStat {
    public String start;
    public String end;
    /** 上报时间间隔 */
    public int interval;
}
