/*
 * Describes the running service for clients: the API version, the current timestamp, the licence
 * end date and the names of the features in use. It follows the same pattern as the other models:
 * Lombok @Data accessors, chainable setters that return this, null defaults, and unknown JSON
 * properties ignored.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@SuppressWarnings({"WeakerAccess", "unused"})
@Schema(description = "Информация о сервисе")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ServiceInfo {
  @Schema
  @ApiModelProperty(value = "Версия API")
  
  private String apiVersion = null;
    
  // The pattern has millisecond precision and a numeric zone offset such as +0300, so the offset
  // is kept in the JSON.
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Текущее время")
  
  private OffsetDateTime currentDateTime = null;
    
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Дата окончания лицензии")
  
  private LocalDate licenceEndDate = null;
    
  // Stays null until it is set directly or the first item is added.
  @Schema
  @ApiModelProperty(value = "Список используемых модулей")
  private List<String> currentFeatures = null;
    /**
     * Уникальные поля
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

  public ServiceInfo apiVersion(String apiVersion) {
    this.apiVersion = apiVersion;
    return this;
  }

  public ServiceInfo currentDateTime(OffsetDateTime currentDateTime) {
    this.currentDateTime = currentDateTime;
    return this;
  }

  public ServiceInfo licenceEndDate(LocalDate licenceEndDate) {
    this.licenceEndDate = licenceEndDate;
    return this;
  }

  // Stores the caller's list reference as is, without copying it.
  public ServiceInfo currentFeatures(List<String> currentFeatures) {
    this.currentFeatures = currentFeatures;
    return this;
  }

  // Creates a mutable ArrayList on the first add, so a new object can collect items without
  // setting a list first. If a list was passed in earlier, the item is appended to that same list.
  // An immutable list would throw here.
  public ServiceInfo addCurrentFeaturesItem(String currentFeaturesItem) {
    if (this.currentFeatures == null) {
      this.currentFeatures = Lists.newArrayList();
    }
    this.currentFeatures.add(currentFeaturesItem);
    return this;
  }
  
}
