/*
 * Holds the settings of one accounting-server connection: an id, name and host, an admin port and
 * a logic port, a timeout, terminal ids, a state, a type and a connection status. Bean Validation
 * annotations set the accepted values, and @Valid carries those checks into the nested state, the
 * type and each alternative connection. Fluent methods set one field each and return the same
 * instance, so an object can be built in a single chain. The identifier used through ObjectWithId
 * is the id string.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.Getter;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class AccountingDocking implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^[1-9][0-9]?$", message = "{javax.validation.constraints.Pattern.message.controlcenter.digest.hundred}")
    @Size(min=1, max=2)
    @ApiModelProperty("Идентификатор")
    private String id = null;

    /**
     * The lookarounds reject a value that starts or ends with a space, such as " a" or "a ", while
     * inner spaces and the empty string pass; length is capped at 20 characters.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 20)
    @ApiModelProperty("Название")
    private String name = null;

    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 20)
    @ApiModelProperty("Хост")
    private String host = null;

    /**
     * Both ports must lie in 1..65535, and nothing requires the admin and logic ports to differ.
     */
    @Schema(example = "7790", required = true)
    @NotNull
    @Min(1L)
    @Max(65535L)
    @ApiModelProperty("Порт для администрирования")
    private Integer portAdmin = null;

    @Schema(example = "7791", required = true)
    @NotNull
    @Min(1L)
    @Max(65535L)
    @ApiModelProperty("Порт для работы")
    private Integer portLogic = null;

    /**
     * Bounds are inclusive, so 0 and 10000 are both accepted and 10001 is rejected.
     */
    @Schema(example = "5000", required = true)
    @NotNull
    @Min(0L)
    @Max(10000L)
    @ApiModelProperty("Время ожидания")
    private Long timeout = null;

    @Schema()
    @ApiModelProperty("Терминал для операций")
    private List<String> terminalIds = null;

    @Schema()
    @Valid
    @ApiModelProperty("")
    private StateOfConnectionServer state = null;

    @Schema()
    @Valid
    @ApiModelProperty("Альтернативные подключения")
    private List<AccountingDocking> alternativeConnections = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("")
    private TypeOfAccountingServer type = null;

    @Schema()
    @ApiModelProperty("Статус подключения к серверу")
    private ConnectionStatusEnum connectionStatus = null;

    /**
     * Each fluent setter only assigns its field and returns this, so calls chain, e.g. new
     * AccountingDocking().id("1").name("a").
     */
    public AccountingDocking id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the id string itself, or null when it is unset; the null branch gives the same
     * result as returning id directly.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AccountingDocking name(String name) {
        this.name = name;
        return this;
    }

    public AccountingDocking host(String host) {
        this.host = host;
        return this;
    }

    public AccountingDocking portAdmin(Integer portAdmin) {
        this.portAdmin = portAdmin;
        return this;
    }

    public AccountingDocking portLogic(Integer portLogic) {
        this.portLogic = portLogic;
        return this;
    }

    public AccountingDocking timeout(Long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AccountingDocking terminalIds(List<String> terminalIds) {
        this.terminalIds = terminalIds;
        return this;
    }

    /**
     * Creates a mutable list on the first add, so items can be added without calling terminalIds
     * first; a list passed to terminalIds(...) is appended to in place.
     */
    public AccountingDocking addTerminalIdsItem(String terminalIdsItem) {
        if (this.terminalIds == null) {
            this.terminalIds = Lists.newArrayList();
        }
        this.terminalIds.add(terminalIdsItem);
        return this;
    }

    public AccountingDocking alternativeConnections(List<AccountingDocking> alternativeConnections) {
        this.alternativeConnections = alternativeConnections;
        return this;
    }

    /**
     * Same lazy creation as addTerminalIdsItem, so the first added alternative creates the list.
     */
    public AccountingDocking addAlternativeConnectionsItem(AccountingDocking alternativeConnectionsItem) {
        if (this.alternativeConnections == null) {
            this.alternativeConnections = Lists.newArrayList();
        }
        this.alternativeConnections.add(alternativeConnectionsItem);
        return this;
    }

    public AccountingDocking type(TypeOfAccountingServer type) {
        this.type = type;
        return this;
    }

    @Getter
    public enum ConnectionStatusEnum {
        CONNECTED("CONNECTED"),
        DISCONNECTED("DISCONNECTED");

        private String value;

        ConnectionStatusEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Compares exactly and case-sensitively against the stored text: "CONNECTED" gives
         * CONNECTED, while "connected" or null gives null rather than throwing.
         */
        public static ConnectionStatusEnum fromValue(String text) {
            for (ConnectionStatusEnum b : ConnectionStatusEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * Names the fields listed as unique for this type, here only id.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");
}
