/*
 * Holds one parking record tied to a receipt: the cash code, the time, the shift and check
 * numbers, the documentId, the parking ticket number and the cash and non-cash sums. Lombok's
 * @Data adds getters, void setters, equals, hashCode and toString. Jackson skips unknown JSON
 * properties, and the chained setters below set each field and return this.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Schema(description = "Парковка")

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class Parking  {

    @Schema
    @ApiModelProperty(value = "Касса")
    private String cashCode = null;


    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата/время")
    private OffsetDateTime mtime = null;


    /**
     * Wrapper types let shiftNum and checkNum stay null when they are absent from the JSON,
     * instead of becoming zero.
     */
    @Schema
    @ApiModelProperty(value = "Смена")
    private Integer shiftNum = null;


    @Schema
    @ApiModelProperty(value = "Чек")
    private Integer checkNum = null;


    @Schema
    @ApiModelProperty(value = "Код чека")
    private Long documentId = null;


    @Schema
    @ApiModelProperty(value = "№ парковочного талона")
    private String parkingTicketId = null;


    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма нал.")
    private BigDecimal sumbCash = null;


    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма безнал.")
    private BigDecimal sumbNonCash = null;

    /**
     * Empty and immutable, so calling add on it throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    // Fluent setters returning this for chaining
    public Parking cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public Parking mtime(OffsetDateTime mtime) {
        this.mtime = mtime;
        return this;
    }

    public Parking shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }

    public Parking checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public Parking documentId(Long documentId) {
        this.documentId = documentId;
        return this;
    }

    public Parking parkingTicketId(String parkingTicketId) {
        this.parkingTicketId = parkingTicketId;
        return this;
    }

    public Parking sumbCash(BigDecimal sumbCash) {
        this.sumbCash = sumbCash;
        return this;
    }

    public Parking sumbNonCash(BigDecimal sumbNonCash) {
        this.sumbNonCash = sumbNonCash;
        return this;
    }
}
