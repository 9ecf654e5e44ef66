/*
 * Holds one excise mark record: its numeric id, mark identifier, status with the time that status
 * was set, reserve, document, goods code, barcode, store and excise type. Each field has a Lombok
 * getter and setter plus a fluent method that assigns it and returns the same instance, so calls
 * can be chained. Lombok also generates toString, equals and hashCode, so two marks are equal only
 * when every field, including the nested excise type, is equal. The object is identified through
 * the numeric id alone.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Акцизные марки
 */
@ToString
@EqualsAndHashCode
public class ExciseMark implements ObjectWithId {
  
  /**
   * Integer key that getIdentifier hands back, so a mark with no id has no identity.
   */
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Integer id = null;
  
  @Schema
  @ApiModelProperty(value = "Идентификатор акцизной марки")
  @Getter
  @Setter
  private String exciseMarkId = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Integer status = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String reserveId = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String identifierDocument = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String tmcCode = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String barCode = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String storeId = null;
  
  /**
   * Serialized with milliseconds and a numeric zone offset without a colon, e.g. +0300 rather than
   * +03:00, so input text must match this exact shape to be parsed.
   */
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Schema()
  @ApiModelProperty(value = "")
  @Valid
  @Getter
  @Setter
  private OffsetDateTime statusDate = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Valid
  @Getter
  @Setter
  private ExciseType exciseType = null;
  
  /**
   * Fluent form of setId; returning this lets id, status and the other fluent calls be chained in
   * one expression.
   */
  public ExciseMark id(Integer id) {
    this.id = id;
    return this;
  }
  
  /**
   * Returns the boxed id unchanged, so an unsaved mark yields null rather than a default such as
   * 0.
   */
  @Override
  public Object getIdentifier() {
    if (id == null) {
      return null;
    }
    return id;
  }
  
  public ExciseMark exciseMarkId(String exciseMarkId) {
    this.exciseMarkId = exciseMarkId;
    return this;
  }
  
  public ExciseMark status(Integer status) {
    this.status = status;
    return this;
  }
  
  public ExciseMark reserveId(String reserveId) {
    this.reserveId = reserveId;
    return this;
  }
  
  public ExciseMark identifierDocument(String identifierDocument) {
    this.identifierDocument = identifierDocument;
    return this;
  }
  
  public ExciseMark tmcCode(String tmcCode) {
    this.tmcCode = tmcCode;
    return this;
  }
  
  public ExciseMark barCode(String barCode) {
    this.barCode = barCode;
    return this;
  }
  
  public ExciseMark storeId(String storeId) {
    this.storeId = storeId;
    return this;
  }
  
  public ExciseMark statusDate(OffsetDateTime statusDate) {
    this.statusDate = statusDate;
    return this;
  }
  
  public ExciseMark exciseType(ExciseType exciseType) {
    this.exciseType = exciseType;
    return this;
  }
  
  /**
   * Lists id as the only field treated as unique for this model.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("id");
}
