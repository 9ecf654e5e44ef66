/*
 * Holds one sales document (a receipt): its register and receipt number, open and close times,
 * total paid, type, cashier and attached fiscal documents, for Jackson to read and write as JSON.
 * Unknown JSON properties are ignored rather than rejected. Values can be set through the Lombok
 * setters or through the chaining methods below, which return the same instance so calls can be
 * strung together. Equality and hashCode combine these fields with the result of the
 * ImmutableModel superclass.
 */
package su.obvaza.sales.v1.models;

@lombok.EqualsAndHashCode(callSuper = true)
@lombok.ToString
@lombok.Setter
@lombok.Getter
@com.fasterxml.jackson.annotation.JsonIgnoreProperties( ignoreUnknown = true )
@lombok.experimental.FieldDefaults( level = lombok.AccessLevel.PRIVATE )
public class Document extends ImmutableModel
{

    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @javax.validation.constraints.NotNull
    @io.swagger.annotations.ApiModelProperty( "идентификационный номер документа" )
    String documentid = null;

    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @javax.validation.constraints.NotNull
    @io.swagger.annotations.ApiModelProperty( "код кассы" )
    String cashcode = null;

    @io.swagger.v3.oas.annotations.media.Schema( required = true )
    @javax.validation.constraints.NotNull
    @io.swagger.annotations.ApiModelProperty( "номер чека" )
    String checknum = null;

    /**
     * The pattern parses and prints milliseconds and a numeric offset without a colon, such as
     * "+0300"; input with a colon in the offset or without the milliseconds part does not match
     * it.
     */
    @io.swagger.v3.oas.annotations.media.Schema( required = true )
    @com.fasterxml.jackson.annotation.JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @javax.validation.constraints.NotNull
    @javax.validation.Valid
    @io.swagger.annotations.ApiModelProperty( "время открытия чека" )
    java.time.OffsetDateTime timeOpen = null;

    /**
     * Uses the same pattern as timeOpen, so both times round-trip in one format.
     */
    @io.swagger.v3.oas.annotations.media.Schema( required = true )
    @com.fasterxml.jackson.annotation.JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @javax.validation.constraints.NotNull
    @javax.validation.Valid
    @io.swagger.annotations.ApiModelProperty( "время закрытия чека" )
    java.time.OffsetDateTime timeClose = null;

    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @javax.validation.constraints.NotNull
    @io.swagger.annotations.ApiModelProperty( "идентификатор документа" )
    String identifier = null;

    /**
     * BigDecimal keeps the exact decimal total paid on the receipt.
     */
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @javax.validation.constraints.NotNull
    @javax.validation.Valid
    @io.swagger.annotations.ApiModelProperty( "итоговая сумма оплаты по чеку" )
    java.math.BigDecimal docSum = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @io.swagger.annotations.ApiModelProperty( "Тип документа" )
    Integer doctype = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @io.swagger.annotations.ApiModelProperty( "Тип кассы" )
    String cashType = null;

    /**
     * Optional; stays null until it is set directly or addFiscalDocumentsItem creates it.
     */
    @io.swagger.v3.oas.annotations.media.Schema
    @javax.validation.Valid
    @io.swagger.annotations.ApiModelProperty( "Фискальные документы" )
    java.util.List<su.obvaza.sales.v1.models.FiscalDocument> fiscalDocuments = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @io.swagger.annotations.ApiModelProperty( "ФИО кассира" )
    String username = null;

    /**
     * Static and empty, so it belongs to the class rather than to any instance and holds no field
     * names.
     */
    public static final java.util.Set<String> listUniqueFields = com.google.common.collect.ImmutableSet.of();

    /**
     * Each chaining method assigns the field and returns this; unlike the void Lombok setter, it
     * can be used inside one expression.
     */
    public Document documentid( String documentid )
    {
        this.documentid = documentid;
        return this;
    }

    public Document cashcode( String cashcode )
    {
        this.cashcode = cashcode;
        return this;
    }

    public Document checknum( String checknum )
    {
        this.checknum = checknum;
        return this;
    }

    public Document timeOpen( java.time.OffsetDateTime timeOpen )
    {
        this.timeOpen = timeOpen;
        return this;
    }

    public Document timeClose( java.time.OffsetDateTime timeClose )
    {
        this.timeClose = timeClose;
        return this;
    }

    public Document identifier( String identifier )
    {
        this.identifier = identifier;
        return this;
    }

    public Document docSum( java.math.BigDecimal docSum )
    {
        this.docSum = docSum;
        return this;
    }

    public Document doctype( Integer doctype )
    {
        this.doctype = doctype;
        return this;
    }

    public Document cashType( String cashType )
    {
        this.cashType = cashType;
        return this;
    }

    public Document fiscalDocuments( java.util.List<su.obvaza.sales.v1.models.FiscalDocument> fiscalDocuments )
    {
        this.fiscalDocuments = fiscalDocuments;
        return this;
    }

    public Document addFiscalDocumentsItem( su.obvaza.sales.v1.models.FiscalDocument fiscalDocumentsItem )
    {
        // Creates the list on the first add, so callers need not initialise fiscalDocuments before
        // adding items.
        if( this.fiscalDocuments == null )
        {
            this.fiscalDocuments = com.google.common.collect.Lists.newArrayList();
        }

        // Adds to whatever list is stored, including one passed in through fiscalDocuments(...),
        // so that caller's list changes as well.
        this.fiscalDocuments.add( fiscalDocumentsItem );

        return this;
    }

    public Document username( String username )
    {
        this.username = username;
        return this;
    }

}
