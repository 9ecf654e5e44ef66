/*
 * Describes a date-range filter built on BaseFilter, whose object type the constructor sets to
 * FilterObjectType.DATE. equals and hashCode include the BaseFilter state through callSuper, so
 * two filters with equal dates but different base fields differ. The bounds use the same
 * yyyy-MM-dd'T'HH:mm:ss.SSSZ format as other models.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Фильтр для дат, поле objectType обязательно должно принимать значение &#39;DATE&#39;
 */
@Schema(description = "Фильтр для дат, поле objectType обязательно должно принимать значение 'DATE'")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class DateFilter extends BaseFilter {

  /**
   * Lower bound; nothing checks it against the upper bound, so a from later than to is kept as
   * given.
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "")
  private OffsetDateTime from = null;

  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "")
  private OffsetDateTime to = null;

  /**
   * Boolean rather than boolean, so an absent flag stays null and remains distinct from false.
   */
  @Schema()
  @ApiModelProperty(value = "")
  private Boolean exclude = null;

  @Schema()
  @ApiModelProperty(value = "")
  private Boolean excludeEmpty = null;

  /**
   * setObjectType runs after super(), so DATE replaces any object type that BaseFilter's
   * constructor may have set.
   */
  public DateFilter() {
    super();
    super.setObjectType(FilterObjectType.DATE);
  }

  /**
   * Набор полей, которые уникально идентифицируют сущность
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Fluent setter returning this, so a range can be chained as new DateFilter().from(a).to(b).
   */
  public DateFilter from(OffsetDateTime from) {
    this.from = from;
    return this;
  }

  public DateFilter to(OffsetDateTime to) {
    this.to = to;
    return this;
  }

  public DateFilter exclude(Boolean exclude) {
    this.exclude = exclude;
    return this;
  }

  public DateFilter excludeEmpty(Boolean excludeEmpty) {
    this.excludeEmpty = excludeEmpty;
    return this;
  }

}
