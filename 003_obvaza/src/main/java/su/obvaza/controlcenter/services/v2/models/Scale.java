/*
 * Describes a scale as an Endpoint subtype, adding its network address, label and department
 * numbers, barcode settings and protocol type. The constructor tags every instance with
 * TreeObjectType.SCALE, and each fluent setter assigns one field and returns this for chaining.
 * Bean Validation annotations bound the numeric fields and require type, but nothing is checked
 * until a validator runs. Null values pass every constraint except @NotNull.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Весы
 */
@SuppressWarnings("ALL")
@Getter
@Setter
@ToString(exclude = "password")
@EqualsAndHashCode(callSuper=true)
public class Scale extends Endpoint {
    /**
     * Left out of toString so it does not show in the string form, yet it still takes part in
     * equals and hashCode.
     */
    @Schema()
    @ApiModelProperty(value = "")
    private String password = null;

    @Schema()
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @ApiModelProperty(value = "")
    private String ip = null;

    /**
     * When present the value must be 1 to 65535, so 0 and 70000 both fail.
     */
    @Schema()
    @Min(1)
    @Max(65535)
    @ApiModelProperty(value = "")
    private Integer port = null;

    /**
     * Allowed values are 0 to 99 inclusive, so 100 fails validation.
     */
    @Schema()
    @Min(0)
    @Max(99)
    @ApiModelProperty(value = "")
    private Integer labelNumber = null;

    @Schema()
    @ApiModelProperty(value = "")
    private String tmcscalegroupcode = null;

    @Schema()
    @ApiModelProperty(value = "Признак глобальных групп весовых товаров (брать группы из БД All или из баз магазинов). Сейчас этот параметр не используется и всегда группы берутся из БД All")
    private Boolean globalTmcScaleGroup = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private ScaleType type = null;

    /**
     * There is only a lower bound: 0 and negative codes fail, and any positive value passes.
     */
    @Schema()
    @Min(1)
    @ApiModelProperty(value = "Код отдела")
    private Integer deptCode = null;

    @Schema()
    @ApiModelProperty(value = "Прогружать форматы штрихкодов при полной выгрузке")
    private Boolean loadFormatsOnFullUnload = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "Тип штрих-кода для весовых товаров")
    private ScaleBarcodeFormatType weightBarcodeType = null;

    @Schema()
    @ApiModelProperty(value = "Формат штрих-кода для весовых товаров")
    private String weightBarcodeFormat = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "Тип штрих-кода для штучных товаров")
    private ScaleBarcodeFormatType pieceBarcodeType = null;

    @Schema()
    @ApiModelProperty(value = "Формат штрих-кода для штучных товаров")
    private String pieceBarcodeFormat = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "")
    private ScaleCasProtocolType scaleCasProtocolType = null;

    /**
     * Lists the field names ip and code.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("ip", "code");

    /**
     * Every Scale built through this constructor is tagged SCALE once the Endpoint constructor has
     * run.
     */
    public Scale() {
        super();
        setTreeObjectType(TreeObjectType.SCALE);
    }

    /**
     * The fluent setters from here down assign without checking any constraint, so a chained
     * port(70000) is accepted until validation runs.
     */
    public Scale password(String password) {
        this.password = password;
        return this;
    }

    public Scale ip(String ip) {
        this.ip = ip;
        return this;
    }

    public Scale port(Integer port) {
        this.port = port;
        return this;
    }

    public Scale labelNumber(Integer labelNumber) {
        this.labelNumber = labelNumber;
        return this;
    }

    public Scale tmcscalegroupcode(String tmcscalegroupcode) {
        this.tmcscalegroupcode = tmcscalegroupcode;
        return this;
    }

    public Scale globalTmcScaleGroup(Boolean globalTmcScaleGroup) {
        this.globalTmcScaleGroup = globalTmcScaleGroup;
        return this;
    }

    public Scale type(ScaleType type) {
        this.type = type;
        return this;
    }

    public Scale deptCode(Integer deptCode) {
        this.deptCode = deptCode;
        return this;
    }

    public Scale loadFormatsOnFullUnload(Boolean loadFormatsOnFullUnload) {
        this.loadFormatsOnFullUnload = loadFormatsOnFullUnload;
        return this;
    }

    /**
     * The barcode type and format for weight goods are set independently, and nothing here keeps
     * them consistent.
     */
    public Scale weightBarcodeType(ScaleBarcodeFormatType weightBarcodeType) {
        this.weightBarcodeType = weightBarcodeType;
        return this;
    }

    public Scale weightBarcodeFormat(String weightBarcodeFormat) {
        this.weightBarcodeFormat = weightBarcodeFormat;
        return this;
    }

    public Scale pieceBarcodeType(ScaleBarcodeFormatType pieceBarcodeType) {
        this.pieceBarcodeType = pieceBarcodeType;
        return this;
    }

    public Scale pieceBarcodeFormat(String pieceBarcodeFormat) {
        this.pieceBarcodeFormat = pieceBarcodeFormat;
        return this;
    }

    /**
     * Like the other setters it returns this, so these calls can be chained in any order.
     */
    public Scale scaleCasProtocolType(ScaleCasProtocolType scaleCasProtocolType) {
        this.scaleCasProtocolType = scaleCasProtocolType;
        return this;
    }

}
