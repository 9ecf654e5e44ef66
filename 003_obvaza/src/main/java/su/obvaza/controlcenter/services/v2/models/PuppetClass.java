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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Паппет класс. Описывает то, что необходимо выполнить на конечном узле для его конфигурирования
 */
@Schema(description = "Паппет класс. Описывает то, что необходимо выполнить на конечном узле для его конфигурирования")
@EqualsAndHashCode(callSuper = true)
@ToString
public class PuppetClass extends PuppetObject {

    /**
     * Required, at most 32 characters, and must not start or end with a space: " a" and "a " fail,
     * "a b" passes. An empty string passes. Only the space character is checked, not tabs. A line
     * break fails the pattern because "." does not match it.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 32)
    @ApiModelProperty(value = "Отображаемое пользователю название паппет класса")
    @Getter
    @Setter
    private String displayName = null;

    /**
     * Null and "" are rejected, but a body made only of spaces still passes.
     */
    @Schema(required = true)
    @NotNull
    @Size(min = 1)
    @ApiModelProperty(value = "Тело паппет класса")
    @Getter
    @Setter
    private String body = null;

    @Schema
    @ApiModelProperty(value = "Хэш от тела паппет класса")
    @Getter
    @Setter
    private String hash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Массив шаблонов")
    @Getter
    @Setter
    private List<PuppetClassTemplate> templates = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Массив подклассов")
    @Getter
    @Setter
    private List<PuppetSubclass> subclasses = null;

    /**
     * These flags are boxed and have initial values. A payload that omits the field keeps the
     * default. An explicit null replaces it, so readers may still see null.
     */
    @Schema
    @ApiModelProperty(value = "Видимость класса")
    @Getter
    @Setter
    private Boolean visibility = true;

    @Schema
    @ApiModelProperty(value = "Обязательность добавления в конфигурацию конфиг.метки данного класса")
    @Getter
    @Setter
    private Boolean required = false;

    @Schema
    @ApiModelProperty(value = "Идентификатор группы паппет класса")
    @Getter
    @Setter
    private String groupId = null;

    /**
     * Unlike the other flags, this one starts as null, so readers must handle three states.
     */
    @Schema
    @ApiModelProperty(value = "Доступно ли в конфигурации назначение нескольких меток данного класса")
    @Getter
    @Setter
    private Boolean multiTagsAvailable = null;

    @Schema
    @ApiModelProperty(value = "Признак того доступен ли класс для отображения при редактировании меток (как правило системные классы - это те, которые импортируются в несистемные классы и выполняют вспомогательную работу)")
    @Getter
    @Setter
    private Boolean system = false;

    @Schema
    @ApiModelProperty(value = "Признак того, что класс эталонный. Если для класса создается конф метка, то для нее создается копия класса с пометкой, что класс не эталонный")
    @Getter
    @Setter
    private Boolean etalon = false;

    @Schema
    @ApiModelProperty(value = "Идентификатор эталонного класса, на основе которого была сделана неэталонная копия при создании конфигурации")
    @Getter
    @Setter
    private String parentClassId = null;

    /**
     * Written with millisecond precision and an offset without a colon, for example +0300.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "время создания класса")
    @Getter
    @Setter
    private OffsetDateTime updateTime = null;

    /**
     * This set is immutable, so adding to it throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code", "name");

    /**
     * @param displayName Отображаемое пользователю название паппет класса
     */
    public PuppetClass displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    /**
     * @param body Тело паппет класса
     */
    public PuppetClass body(String body) {
        this.body = body;
        return this;
    }

    /**
     * @param templates Массив шаблонов
     */
    public PuppetClass templates(List<PuppetClassTemplate> templates) {
        // The list is stored as given, not copied. A later addTemplatesItem call changes the
        // caller's list and fails if that list is unmodifiable.
        this.templates = templates;
        return this;
    }

    /**
     * @param templatesItem Массив шаблонов
     */
    public PuppetClass addTemplatesItem(PuppetClassTemplate templatesItem) {
        // A null list is replaced by a new mutable list on the first add. Null items are not
        // rejected.
        if (this.templates == null) {
            this.templates = Lists.newArrayList();
        }
        this.templates.add(templatesItem);
        return this;
    }

    /**
     * @param subclasses Массив подклассов
     */
    public PuppetClass subclasses(List<PuppetSubclass> subclasses) {
        // The list is stored as given, not copied, so addSubclassesItem changes the caller's list.
        this.subclasses = subclasses;
        return this;
    }

    /**
     * @param subclassesItem Массив подклассов
     */
    public PuppetClass addSubclassesItem(PuppetSubclass subclassesItem) {
        if (this.subclasses == null) {
            this.subclasses = Lists.newArrayList();
        }
        this.subclasses.add(subclassesItem);
        return this;
    }

    /**
     * @param visibility Видимость класса
     */
    public PuppetClass visibility(Boolean visibility) {
        this.visibility = visibility;
        return this;
    }

    /**
     * @param required Обязательность добавления в конфигурацию конфиг.метки данного класса
     */
    public PuppetClass required(Boolean required) {
        this.required = required;
        return this;
    }

    /**
     * @param groupId Идентификатор группы паппет класса
     */
    public PuppetClass groupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * @param multiTagsAvailable Доступно ли в конфигурации назначение нескольких меток данного класса
     */
    public PuppetClass multiTagsAvailable(Boolean multiTagsAvailable) {
        this.multiTagsAvailable = multiTagsAvailable;
        return this;
    }

    /**
     * @param system Признак того доступен ли класс для отображения при редактировании меток (как правило системные классы - это те, которые импортируются в несистемные классы и выполняют вспомогательную работу)
     */
    public PuppetClass system(Boolean system) {
        this.system = system;
        return this;
    }

    /**
     * @param etalon Признак того, что класс эталонный. Если для класса создается конф метка, то для нее создается копия класса с пометкой, что класс не эталонный
     */
    public PuppetClass etalon(Boolean etalon) {
        this.etalon = etalon;
        return this;
    }

    /**
     * @param parentClassId Идентификатор эталонного класса, на основе которого была сделана неэталонная копия при создании конфигурации
     */
    public PuppetClass parentClassId(String parentClassId) {
        this.parentClassId = parentClassId;
        return this;
    }
}
