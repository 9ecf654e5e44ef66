/*
 * Holds one user record for JSON exchange, Swagger schemas and Bean Validation, including roles,
 * cash codes and the time the password was last changed. Fields are filled either through fluent
 * methods, which assign a value and return the same instance, or through setters. Some fields have
 * hand-written getters and setters, and Lombok generates the rest. The code field is the
 * identifier exposed through ObjectWithId.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Lombok builds toString from every instance field except password, so printing a Mol leaves the
 * password out; equals and hashCode still compare password along with the other instance fields.
 */
@lombok.ToString(exclude = "password")
@lombok.EqualsAndHashCode
@lombok.Getter
@lombok.Setter
public class Mol implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @Size(max=30)
    @ApiModelProperty(value = "Код пользователя")
    private String code = null;

    @Schema(required = true)
    @NotNull
    @Size(max=60)
    @ApiModelProperty(value = "Логин")
    private String login = null;

    @Schema(required = true)
    @NotNull
    @Size(max=100)
    @ApiModelProperty(value = "Ф.И.О.")
    private String name = null;

    @Schema(required = true)
    @NotNull
    @Size(max=60)
    @ApiModelProperty(value = "Пароль")
    private String password = null;

    @Schema
    @Size(max=30)
    @ApiModelProperty(value = "Должность")
    private String rank = null;

    /**
     * Bean Validation matches the pattern against the whole value, so only exactly 10 or exactly
     * 12 digits pass: 10 digits is valid, while 11 digits or a leading space fails. A null inn
     * passes both the pattern and size checks.
     */
    @Schema
    @Pattern(regexp = "^(?! )\\d{10}|\\d{12}(?<! )$",
            message = "{javax.validation.constraints.Pattern.message.controlcenter.inn}")
    @Size(max=12)
    @ApiModelProperty(value = "")
    private String inn = null;

    @Schema
    @ApiModelProperty(value = "Положение ключа")
    private Integer keyposition = null;

    @Schema
    @ApiModelProperty(value = "Только для подтверждения")
    private Integer locked = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Список ролей")
    private List<RoleUser> roleUser = null;

    @Schema
    @ApiModelProperty(value = "Коды касс, на которых зарегистрирован пользователь")
    private List<String> cashCodes = null;

    /**
     * Jackson writes and reads this value with milliseconds followed by a numeric offset such as
     * +0300, as the Z letter of the pattern gives.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время изменения пароля")
    private OffsetDateTime passwordupdatetime = null;

    /**
     * Names, by Java field name, the fields listed as unique for this model; the set is immutable,
     * and because it is static Lombok leaves it out of equals and hashCode.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code", "login");


    /**
     * Like the other fluent methods, assigns the field and returns this, so calls chain: new
     * Mol().code("1").login("u") leaves both fields set on one object.
     */
    public Mol code(String code) {
        this.code = code;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // The user code, not the login, is the identifier; both branches yield code, so a Mol
        // without a code reports a null identifier.
        return code == null ? null :
                code;
    }

    public Mol login(String login) {
        this.login = login;
        return this;
    }

    public Mol name(String name) {
        this.name = name;
        return this;
    }

    public Mol password(String password) {
        this.password = password;
        return this;
    }

    public Mol rank(String rank) {
        this.rank = rank;
        return this;
    }

    public Mol inn(String inn) {
        this.inn = inn;
        return this;
    }

    public Mol keyposition(Integer keyposition) {
        this.keyposition = keyposition;
        return this;
    }

    public Mol locked(Integer locked) {
        this.locked = locked;
        return this;
    }

    public Mol roleUser(List<RoleUser> roleUser) {
        this.roleUser = roleUser;
        return this;
    }

    /**
     * Creates the role list on the first add. If a list was set earlier through roleUser or
     * setRoleUser, the item goes into that same list object, so the caller's list changes too, and
     * an unmodifiable list would throw.
     */
    public Mol addRoleUserItem(RoleUser roleUserItem) {
        if (roleUser == null) {
            this.roleUser = Lists.newArrayList();
        }

        this.roleUser.add(roleUserItem);
        return this;
    }

    /**
     * Код пользователя
     */
    public String getCode ()
    {
        return code;
    }

    public void setCode (String code)
    {
        this.code = code;
    }

    /**
     * Логин
     */
    public String getLogin ()
    {
        return login;
    }

    public void setLogin (String login)
    {
        this.login = login;
    }

    /**
     * Ф.И.О.
     */
    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    /**
     * Пароль
     */
    public String getPassword ()
    {
        return password;
    }

    public void setPassword (String password)
    {
        this.password = password;
    }

    /**
     * Должность
     */
    public String getRank ()
    {
        return rank;
    }

    public void setRank (String rank)
    {
        this.rank = rank;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    /**
     * Положение ключа
     */
    public Integer getKeyposition ()
    {
        return keyposition;
    }

    public void setKeyposition (Integer keyposition)
    {
        this.keyposition = keyposition;
    }

    /**
     * Только для подтверждения
     */
    public Integer getLocked ()
    {
        return locked;
    }

    public void setLocked (Integer locked)
    {
        this.locked = locked;
    }

    /**
     * Список ролей
     */
    public List<RoleUser> getRoleUser ()
    {
        return roleUser;
    }

    public void setRoleUser (List<RoleUser> roleUser)
    {
        this.roleUser = roleUser;
    }

}
