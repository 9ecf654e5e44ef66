/*
 * Carries one cash collection or cash deposit record: shop, register, time, shift, cashier code
 * and amount, read from and written to JSON by Jackson with unknown properties ignored. Every
 * field is optional, with no @NotNull, and starts as null. @Data gives equals and hashCode over
 * all these fields, and the chaining methods set a field and return the same instance.
 */
package su.obvaza.sales.v1.models;

/**
* Инкассация/Внесение
*/

@lombok.ToString
@lombok.Setter
@lombok.Getter
@lombok.Data
@io.swagger.v3.oas.annotations.media.Schema( description = "Инкассация/Внесение" )
@com.fasterxml.jackson.annotation.JsonIgnoreProperties( ignoreUnknown = true )
@lombok.experimental.FieldDefaults( level = lombok.AccessLevel.PRIVATE )
public class EncashmentDeposit
{
    @io.swagger.v3.oas.annotations.media.Schema
    @io.swagger.annotations.ApiModelProperty( "Магазин" )
    String shopCode = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @io.swagger.annotations.ApiModelProperty( "Касса" )
    String cashCode = null;

    /**
     * Parsed and printed with milliseconds and a colon-free numeric offset such as "+0300"; text
     * in another layout does not match the pattern.
     */
    @io.swagger.v3.oas.annotations.media.Schema
    @com.fasterxml.jackson.annotation.JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @javax.validation.Valid
    @io.swagger.annotations.ApiModelProperty( "Дата/время" )
    java.time.OffsetDateTime timeEnd = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @io.swagger.annotations.ApiModelProperty( "Смена" )
    Integer shiftNum = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @io.swagger.annotations.ApiModelProperty( "Кассир" )
    String scode = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @javax.validation.Valid
    @io.swagger.annotations.ApiModelProperty( "Сумма" )
    java.math.BigDecimal sumb = null;

    /**
     * Static and empty, so it is not an instance field and names no fields.
     */
    public static final java.util.Set<String> listUniqueFields = com.google.common.collect.ImmutableSet.of();

    /**
     * Assigns the field and returns this, so several fields can be set in one chained expression.
     */
    public EncashmentDeposit shopCode( String shopCode )
    {
        this.shopCode = shopCode;
        return this;
    }

    public EncashmentDeposit cashCode( String cashCode )
    {
        this.cashCode = cashCode;
        return this;
    }

    public EncashmentDeposit timeEnd( java.time.OffsetDateTime timeEnd )
    {
        this.timeEnd = timeEnd;
        return this;
    }

    public EncashmentDeposit shiftNum( Integer shiftNum )
    {
        this.shiftNum = shiftNum;
        return this;
    }

    public EncashmentDeposit scode( String scode )
    {
        this.scode = scode;
        return this;
    }

    public EncashmentDeposit sumb( java.math.BigDecimal sumb )
    {
        this.sumb = sumb;
        return this;
    }

}
