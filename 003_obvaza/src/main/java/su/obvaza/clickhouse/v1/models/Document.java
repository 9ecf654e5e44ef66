/*
 * Mutable model of a receipt document: required identifiers, open and close times and a total,
 * plus an optional type, register type, cashier name and list of fiscal documents. Jackson fills
 * it from JSON, bean validation checks the required fields, and fluent setters that return this
 * let callers build it in one chained expression.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates plain getters and setters. Equality and hashing combine the superclass state
 * with every field here, including the list contents. Unknown JSON properties are skipped instead
 * of failing deserialization.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Document extends ImmutableModel {

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "идентификационный номер документа")
  private String documentid = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "код кассы")
  private String cashcode = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "номер чека")
  private String checknum = null;

  /**
   * The Z pattern letter reads offsets without a colon, such as +0300, so a colon offset does not
   * match this pattern.
   */
  @Schema(required = true)
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @NotNull
  @Valid
  @ApiModelProperty(value = "время открытия чека")
  private OffsetDateTime timeOpen = null;

  @Schema(required = true)
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @NotNull
  @Valid
  @ApiModelProperty(value = "время закрытия чека")
  private OffsetDateTime timeClose = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "идентификатор документа")
  private String identifier = null;

  @Schema(required = true)
  @NotNull
  @Valid
  @ApiModelProperty(value = "итоговая сумма оплаты по чеку")
  private BigDecimal docSum = null;

  @Schema
  @ApiModelProperty(value = "Тип документа")
  private Integer doctype = null;

  @Schema
  @ApiModelProperty(value = "Тип кассы")
  private String cashType = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Фискальные документы")
  private List<FiscalDocument> fiscalDocuments = null;

  @Schema
  @ApiModelProperty(value = "ФИО кассира")
  private String username = null;

  /**
   * ImmutableSet rejects changes, so this shared static set stays empty.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Each fluent setter assigns and returns this. Lombok's generated setters return void.
   */
  public Document documentid(final String documentid) {
    this.documentid = documentid;
    return this;
  }

  public Document cashcode(final String cashcode) {
    this.cashcode = cashcode;
    return this;
  }

  public Document checknum(final String checknum) {
    this.checknum = checknum;
    return this;
  }

  public Document timeOpen(final OffsetDateTime timeOpen) {
    this.timeOpen = timeOpen;
    return this;
  }

  public Document timeClose(final OffsetDateTime timeClose) {
    this.timeClose = timeClose;
    return this;
  }

  public Document identifier(final String identifier) {
    this.identifier = identifier;
    return this;
  }

  public Document docSum(final BigDecimal docSum) {
    this.docSum = docSum;
    return this;
  }

  public Document doctype(final Integer doctype) {
    this.doctype = doctype;
    return this;
  }

  public Document cashType(final String cashType) {
    this.cashType = cashType;
    return this;
  }

  /**
   * Keeps the caller's list reference, so later additions through either reference show up in
   * both.
   */
  public Document fiscalDocuments(final List<FiscalDocument> fiscalDocuments) {
    this.fiscalDocuments = fiscalDocuments;
    return this;
  }

  /**
   * Creates the list only when it is null, then appends.
   */
  public Document addFiscalDocumentsItem(final FiscalDocument fiscalDocumentsItem) {
    if (fiscalDocuments == null) {
      fiscalDocuments = Lists.newArrayList();
    }
    fiscalDocuments.add(fiscalDocumentsItem);
    return this;
  }

  public Document username(final String username) {
    this.username = username;
    return this;
  }

}
