package co.prisavan.ad.stat;

/**
 * 管理运营点击流统计信息
 */
public interface StatSink {

    /**
     * 发送统计数据
     *
     * @param marketId 投放id
     * @param action   事件
     * @param id       广告id
     * @param fromId   本次操作的来源Id
     */
    public void report(int marketId, String action, String id, String fromId);

}
