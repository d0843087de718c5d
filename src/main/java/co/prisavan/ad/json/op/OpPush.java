package co.prisavan.ad.json.op;

/**
 * The start and end times are parsed by OpPusher. An unparsable value makes every push attempt
 * return false without cancelling the alarm.
 */
public class OpPush {
    /** 开始和结束时间 MM/dd/yyyy HH:mm */
    public String start;
    public String end;
    /** 推送时间间隔 秒 */
    public int interval;

    public PushContent[] contents;
}
