/*
 * Attaches handling attributes to a catalog: a required catalog id, a required attribute kind from
 * AttributeEnum, an alcohol percentage kept as text, a minimum buyer age and an EGAIS control
 * type. catalogId is both the value returned by getIdentifier and the single entry in
 * listUniqueFields, and its plain accessors come from Lombok's @Data. Bean Validation annotations
 * bound the percentage format and the age range. The nested enum maps between its constants and
 * the strings used for them.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
@ToString
@EqualsAndHashCode
public class CatalogAttribute implements ObjectWithId{
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код параметра каталога")
    private Integer catalogId = null;
    @Schema
    @Pattern(regexp = "^(\\d{1,3}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_3_2}")
    @ApiModelProperty(value = "Процент алкоголя")
    private String alcoholPercent = null;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Параметр атрибута")
    private AttributeEnum attribute = null;
    @Schema
    @Min(0L)
    @Max(99L)
    @ApiModelProperty(value = "Минимальный возраст покупателя")
    private Integer age = null;
    @Schema
    @ApiModelProperty(value = "Контроль акцизов ЕГАИС")
    private Integer egaisType = null;

    public CatalogAttribute catalogId(Integer catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    /**
     * Код параметра каталога
     *
     * @return catalogId
     **/
    @Override
    public Object getIdentifier() {
        // Returns the boxed catalogId either way. Null means the attribute has no catalog id yet,
        // which @NotNull would reject on validation.
        if (catalogId == null) {
            return null;
        }
        return catalogId;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "catalogId"
    );

    public CatalogAttribute alcoholPercent(String alcoholPercent) {
        this.alcoholPercent = alcoholPercent;
        return this;
    }

    /**
     * Процент алкоголя
     *
     * @return alcoholPercent
     **/
    public String getAlcoholPercent() {
        return alcoholPercent;
    }

    public void setAlcoholPercent(String alcoholPercent) {
        this.alcoholPercent = alcoholPercent;
    }

    public CatalogAttribute attribute(AttributeEnum attribute) {
        this.attribute = attribute;
        return this;
    }

    /**
     * Параметр атрибута
     *
     * @return attribute
     **/
    public AttributeEnum getAttribute() {
        return attribute;
    }

    public void setAttribute(AttributeEnum attribute) {
        this.attribute = attribute;
    }

    public CatalogAttribute age(Integer age) {
        this.age = age;
        return this;
    }

    /**
     * Минимальный возраст покупателя
     *
     * @return age
     **/
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public CatalogAttribute egaisType(Integer egaisType) {
        this.egaisType = egaisType;
        return this;
    }

    /**
     * Контроль акцизов ЕГАИС
     *
     * @return egaisType
     **/
    public Integer getEgaisType() {
        return egaisType;
    }

    public void setEgaisType(Integer egaisType) {
        this.egaisType = egaisType;
    }

    /**
     * Параметр атрибута
     */
    public enum AttributeEnum {
        /**
         * Every constant's value equals its own name, so getValue, toString and name() return the
         * same text for each constant.
         */
        ALCOHOL("ALCOHOL"),
        AGE_CONTROL("AGE_CONTROL"),
        VISUAL_CONTROL("VISUAL_CONTROL"),
        REQUIRED_AMOUNT_ENTRY("REQUIRED_AMOUNT_ENTRY"),
        TOBACCO_PRODUCTS("TOBACCO_PRODUCTS"),
        NO_MARKING_REQUIRED("NO_MARKING_REQUIRED"),
        PERSONAL_PROTECTION_EQUIPMENT("PERSONAL_PROTECTION_EQUIPMENT"),
        SHOE_GOODS("SHOE_GOODS"),
        DRUG("DRUG"),
        MARKED_GOODS("MARKED_GOODS"),
        DRAFT_BEER("DRAFT_BEER"),
        IGNORE_CRPT_VERIFY("IGNORE_CRPT_VERIFY");

        private String value;

        AttributeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans the constants in declaration order and compares the exact, case-sensitive value.
         * So fromValue("DRUG") gives DRUG, while "drug", unknown text and null all give null
         * rather than throwing as valueOf would.
         */
        public static AttributeEnum fromValue(String text) {
            for (AttributeEnum b : AttributeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }
}
