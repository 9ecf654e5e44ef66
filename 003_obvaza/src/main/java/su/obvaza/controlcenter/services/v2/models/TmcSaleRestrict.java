/*
 * Describes one sale restriction for a good, keyed only by id, as listUniqueFields shows. Its
 * limits are a date range, a pair of day numbers and a pair of time-of-day strings. Lombok's @Data
 * supplies accessors, and the fluent methods set one field and return this for chaining. Bean
 * Validation checks the annotations only when a validator runs on the object.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Ограничение продажи
 */
@Data
public class TmcSaleRestrict implements ObjectWithId {
  /**
   * Required key of at most 100 characters; getIdentifier returns it as the object's identity.
   */
  @Schema(required = true)
  @NotNull
  @Size(max = 100)
  @ApiModelProperty(value = "Код ограничения")
  private String id = null;

  @Schema
  @Size(max = 100)
  @ApiModelProperty(value = "Код товара")
  private String tmccode = null;

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Дата начала действия ограничения")
  private LocalDate dateBeg = null;

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Дата окончания действия ограничения")
  private LocalDate dateEnd = null;

  /**
   * No range check applies, so any Integer, including null or a negative number, is accepted.
   */
  @Schema
  @ApiModelProperty(value = "День начала действия ограничения")
  private Integer daysBeg = null;

  @Schema
  @ApiModelProperty(value = "День окончания действия ограничения")
  private Integer daysEnd = null;

  @Schema
  @Pattern(regexp = "^(\\d{2}:\\d{2}:\\d{2})$", message = "{javax.validation.constraints.Pattern.message.controlcenter.fullTime}")
  @ApiModelProperty(value = "Время начала действия ограничения")
  private String timeBeg = null;

  @Schema
  @Pattern(regexp = "^(\\d{2}:\\d{2}:\\d{2})$", message = "{javax.validation.constraints.Pattern.message.controlcenter.fullTime}")
  @ApiModelProperty(value = "Время окончания действия ограничения")
  private String timeEnd = null;

  /**
   * Поля список которых является ключом
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("id");

  public TmcSaleRestrict id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Получение ключа объекта
   *
   * @return значение поля id
   */
  @Override
  public Object getIdentifier() {
    // Returns id unchanged, null included.
    if (id == null) {
      return null;
    } else {
      return id;
    }
  }

  public TmcSaleRestrict tmccode(String tmccode) {
    this.tmccode = tmccode;
    return this;
  }

  /**
   * Each fluent setter stores its value as given, and nothing here checks that a begin value comes
   * before its end value.
   */
  public TmcSaleRestrict dateBeg(LocalDate dateBeg) {
    this.dateBeg = dateBeg;
    return this;
  }

  public TmcSaleRestrict dateEnd(LocalDate dateEnd) {
    this.dateEnd = dateEnd;
    return this;
  }

  public TmcSaleRestrict daysBeg(Integer daysBeg) {
    this.daysBeg = daysBeg;
    return this;
  }

  public TmcSaleRestrict daysEnd(Integer daysEnd) {
    this.daysEnd = daysEnd;
    return this;
  }

  public TmcSaleRestrict timeBeg(String timeBeg) {
    this.timeBeg = timeBeg;
    return this;
  }

  public TmcSaleRestrict timeEnd(String timeEnd) {
    this.timeEnd = timeEnd;
    return this;
  }
}
