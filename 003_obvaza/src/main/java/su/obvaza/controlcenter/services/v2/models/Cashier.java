/*
 * Carries five nullable values for a cashier on a shift: shift id, store id, cash code, user code
 * and user name. None of the fields has a validation constraint. Each value can be set through a
 * plain setter or through a same-named fluent method that returns this, so calls chain as in new
 * Cashier().workshiftId(7).storeId("12"). Lombok's @Data supplies equals, hashCode and toString
 * over the five instance fields. The accessors written out here stand in place of the ones it
 * would generate.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class Cashier {
    @Schema
    @ApiModelProperty(value = "Id смены")
    private Integer workshiftId = null;
    @Schema
    @ApiModelProperty(value = "Id магазина")
    private String storeId = null;
    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;
    @Schema
    @ApiModelProperty(value = "Код кассира")
    private String userCode = null;
    @Schema
    @ApiModelProperty(value = "Имя кассира")
    private String userName = null;

    /**
     * Holds no field names, unlike the sibling models whose sets list their identifier field.
     * Being static, it is left out of the Lombok equals and hashCode.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Fluent counterpart of setWorkshiftId: it assigns the same field and returns this, so several
     * assignments chain in one expression. The other fluent methods below follow the same pattern.
     */
    public Cashier workshiftId(Integer workshiftId) {
        this.workshiftId = workshiftId;
        return this;
    }

    /**
     * Id смены
     *
     * @return workshiftId
     **/
    public Integer getWorkshiftId() {
        return workshiftId;
    }

    public void setWorkshiftId(Integer workshiftId) {
        this.workshiftId = workshiftId;
    }

    public Cashier storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * Id магазина
     *
     * @return storeId
     **/
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Cashier cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    /**
     * Код кассы
     *
     * @return cashCode
     **/
    public String getCashCode() {
        return cashCode;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    public Cashier userCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    /**
     * Код кассира
     *
     * @return userCode
     **/
    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Cashier userName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Имя кассира
     *
     * @return userName
     **/
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
