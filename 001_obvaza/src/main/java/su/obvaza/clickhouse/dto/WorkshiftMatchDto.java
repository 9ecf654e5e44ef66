/*
 * Holds one workshift match row: shift number, sale, gain, refund and drawer sums, quantity, and
 * begin and end times, all as text.
 */
package su.obvaza.clickhouse.dto;

import lombok.Data;

@Data
public class WorkshiftMatchDto {

    private String shiftNum;
    private String sumSale;
    private String sumGain;
    private String sumRefund;
    private String sumDrawer;
    private String qty;
    private String timeBeg;
    private String timeEnd;
}
