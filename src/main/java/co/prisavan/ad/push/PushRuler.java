/*
 * Keeps push history as empty marker files in the cache directory, each named pp_ plus the content
 * id plus a yyyyMMddHHmmss timestamp, and applies the push rules against them. markPushed creates
 * a marker and wasPushedWithin scans markers by string comparison. containsString checks package
 * exclusions.
 */
package co.prisavan.ad.push;

import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.ResourceUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 负责推送规则相关的判断和管理
 * 
 */
public abstract class PushRuler {
    private static final String TAG           = "PushRuler";
    private static final String PUSH_HISTORY_PREFIX = "pp_";

    /**
     * 本地缓存上的推送历史文件名，
     * @param contentId 推送的PushContent ID
     * @param now 推送时间 
     * @return 推送历史文件名
     */
    private static String historyName(String contentId, Calendar now) {
        // The timestamp is fixed-width and most-significant first, so names for the same id sort
        // in time order as plain strings.
        return PUSH_HISTORY_PREFIX + contentId + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now.getTimeInMillis()));
    }

    /**
     * 标记指定的PushContent已推送。这个动作由OpPusher在完成推送动作后出发
     * 
     * @param contentId pushContent id
     * @return {@code true} 标记成功， {@code false} 标记失败
     */
    public static boolean markPushed(String contentId) {
        boolean result = false;
        // The name uses the current second, so marking one id twice in the same second maps to the
        // same file, and the second createNewFile returns false.
        String dest = ResourceUtil.cacheDir + '/' + historyName(contentId, Calendar.getInstance());
        File cache = new File(dest);
        try {
            if(cache.createNewFile()) {
                result = true;
            }
        } catch (IOException e) {
            LogUtil.error(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 标识给定的pushContent在给定的时间范围内是否已经推送过。这个动作由OpPusher在确定能够推送一个内容的时候触发。
     * 
     * @param contentId 推送的PushContent ID
     * @param seconds 秒数
     * @return 给定的contentId，是否在过去seconds秒内已被推送过
     */
    public static boolean wasPushedWithin(String contentId, int seconds) {
        boolean pushed = false;
        Calendar now = Calendar.getInstance();
        String nowStr = historyName(contentId, now);
        // Builds two name bounds: one for now and one for now minus seconds. For an interval of
        // 3600, a marker from 30 minutes ago sorts between them and counts as pushed.
        now.add(Calendar.SECOND, -seconds);
        String pastStr = historyName(contentId, now);

        for (String history : new File(ResourceUtil.cacheDir).list(new HistoryFilter())) {
            // 在之前和现在两个名字之间也属于在指定时间间隔内被推送过
            if (history.compareTo(nowStr) <= 0 && history.compareTo(pastStr) >= 0) {
                pushed = true;
                break;
            }
        }

        return pushed;
    }

    /**
     * 判断给定的字符串数组中是否有给定的字符串，主要用于判断PushContent.excludes中是否有给定的包名
     * 
     * @param target 要判断的字符串
     * @param list 字符串列表
     * @return {@code true} 在List中包含给定的字符串，{@code false}给定的字符串不再List中
     */
    public static boolean containsString(String target, String[] list) {
        boolean matches = false;
        // A null list means there are no exclusions and gives false. Matching is exact and
        // case-sensitive through equals.
        if (list != null) for (String s : list) {
            if (target.equals(s)) {
                matches = true;
                break;
            }
        }
        return matches;
    }
}
