/*
 * Holds one shift's identifiers: shift id, shop code, shift number, start time and store id, each
 * marked required in the API schema and @NotNull for Bean Validation. Despite its name, Lombok's
 * @Data generates setters, so instances stay mutable through them and through the chained methods.
 * Unknown JSON properties are ignored on read.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImmutableModel {
  /**
   * Список полей-идентификаторов записи
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(

  );

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "идентификатор смены")   private String workshiftid = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "код магазина")     private String shopcode = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "номер смены")      private Integer shiftnum = null;

  /**
   * Uses the same timestamp pattern as GoodsSale.timeEnd, with three millisecond digits and an
   * offset such as +0300.
   */
  @Schema(required = true)
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @NotNull @Valid
  @ApiModelProperty(value = "время начала работы смены")   private java.time.OffsetDateTime timeBeg = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "наименование магазина")              private String storeId = null;


  public ImmutableModel workshiftid(String workshiftid) {
    this.workshiftid = workshiftid;
    return this;
  }


  public ImmutableModel shopcode(String shopcode) {
    this.shopcode = shopcode;
    return this;
  }


  public ImmutableModel shiftnum(Integer shiftnum) {
    this.shiftnum = shiftnum;
    return this;
  }

  public ImmutableModel timeBeg(java.time.OffsetDateTime timeBeg) {
    this.timeBeg = timeBeg;
    return this;
  }

  public ImmutableModel storeId(String storeId) {
    this.storeId = storeId;
    return this;
  }



}
