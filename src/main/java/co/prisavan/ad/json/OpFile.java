/*
 * Describes an operations file: its version, file and stat references, and market.
 */
package co.prisavan.ad.json;

/**
 * 代表运营文件
 */
public class OpFile {
    public int op_version;
    public String op_file;
    public String op_stat;
    public int market;
}
