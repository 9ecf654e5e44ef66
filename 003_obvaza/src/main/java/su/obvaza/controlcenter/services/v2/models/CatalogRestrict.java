/*
 * Holds one record that ties a restrictId to a catalogId and a deptCode, with a separate Integer
 * id that serves as its identifier. Lombok @Data supplies toString and any accessor not written by
 * hand, and the hand-written getters, setters and chained setters sit alongside them. Because
 * equality leaves id out, two records with the same three values compare equal even when stored
 * under different ids.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
// equality compares content only, the id is left out
@EqualsAndHashCode(exclude = "id")
public class CatalogRestrict implements ObjectWithId {
    /**
     * Null until assigned. It is the only field left out of equals and hashCode.
     */
    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "")
    private Integer id = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "")
    private Integer restrictId = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "")
    private Integer catalogId = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "")
    private Integer deptCode = null;

    /**
     * The set is empty, so no field of this model is declared unique.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.<String>builder().build();

    /**
     * Returns the Integer id as an Object, or null when no id has been set. The null branch gives
     * the same result as returning id directly.
     */
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    /**
     * Get id
     * @return id
     **/
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The chained setter assigns id and returns this, so calls can be strung together, as in new
     * CatalogRestrict().id(1).restrictId(2).catalogId(3).
     */
    public CatalogRestrict id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Get restrictId
     * @return restrictId
     **/
    public Integer getRestrictId() {
        return restrictId;
    }

    public void setRestrictId(Integer restrictId) {
        this.restrictId = restrictId;
    }

    public CatalogRestrict restrictId(Integer restrictId) {
        this.restrictId = restrictId;
        return this;
    }

    /**
     * Get catalogId
     * @return catalogId
     **/
    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public CatalogRestrict catalogId(Integer catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    /**
     * Get deptCode
     * @return deptCode
     **/
    public Integer getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(Integer deptCode) {
        this.deptCode = deptCode;
    }

    public CatalogRestrict deptCode(Integer deptCode) {
        this.deptCode = deptCode;
        return this;
    }
}
