/*
 * Describes a catalog: a required integer id, a name of up to 100 characters, an optional base64
 * image and an integer type. The id is exposed through getIdentifier for the ObjectWithId contract
 * and is the single entry in listUniqueFields. Its plain getter and setter, getCatalogid and
 * setCatalogid, come from Lombok's @Data rather than being written here. The other fields take
 * plain setters or chainable fluent methods that return this.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
@ToString
@EqualsAndHashCode
public class Catalog implements ObjectWithId{
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код каталога")
    private Integer catalogid = null;
    @Schema
    @Size(max=100)
    @ApiModelProperty(value = "Имя каталога")
    private String catalogname = null;
    @Schema
    @Size(max=65535)
    @ApiModelProperty(value = "Изображение для каталога ручного выбора товаров в формате base64")
    private String image = null;
    @Schema
    @ApiModelProperty(value = "Тип каталога")
    private Integer type = null;

    public Catalog catalogid(Integer catalogid) {
        this.catalogid = catalogid;
        return this;
    }

    /**
     * Код каталога
     *
     * @return catalogid
     **/
    @Override
    public Object getIdentifier() {
        if (catalogid == null) {
            return null;
        }
        return catalogid;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "catalogid"
    );

    public Catalog catalogname(String catalogname) {
        this.catalogname = catalogname;
        return this;
    }

    /**
     * Имя каталога
     *
     * @return catalogname
     **/
    public String getCatalogname() {
        return catalogname;
    }

    public void setCatalogname(String catalogname) {
        this.catalogname = catalogname;
    }

    public Catalog image(String image) {
        this.image = image;
        return this;
    }

    /**
     * Изображение для каталога ручного выбора товаров в формате base64
     *
     * @return image
     **/
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Catalog type(Integer type) {
        this.type = type;
        return this;
    }

    /**
     * Тип каталога
     *
     * @return type
     **/
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
