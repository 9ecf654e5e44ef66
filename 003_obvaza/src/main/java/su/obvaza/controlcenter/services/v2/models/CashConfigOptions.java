/*
 * Lists which parts of a cash register's configuration are collected when that configuration is
 * saved, with one nullable Boolean per part. CashConfigProperties nests it as options. Each field
 * can be set through its Lombok setter or through a same-named method that returns this, so a
 * request can be built in one chained expression such as new
 * CashConfigOptions().dict(true).logs(false). A field left null is distinct from false, and what
 * null means is up to the code that reads these options.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Компоненты, собираемые при сохранении конфигурации кассы
 */
@Data
public class CashConfigOptions {
    /**
     * Null, true and false are three separate states here, and the class applies no default to any
     * field.
     */
    @Schema
    @ApiModelProperty(value = "Справочники")
    private Boolean dict = null;

    @Schema
    @ApiModelProperty(value = "Очередь")
    private Boolean queue = null;

    @Schema
    @ApiModelProperty(value = "Логи")
    private Boolean logs = null;

    @Schema
    @ApiModelProperty(value = "Deb пакеты")
    private Boolean pkg = null;

    /**
     * One flag covers the registry, the licence and the temporary files together, so they cannot
     * be chosen separately.
     */
    @Schema
    @ApiModelProperty(value = "Реестр, лицензия, временные файлы")
    private Boolean indiv = null;

    @Schema
    @ApiModelProperty(value = "Основная конфигурация")
    private Boolean shared = null;

    @Schema
    @ApiModelProperty(value = "Конфигурация обмена")
    private Boolean exchanger = null;

    @Schema
    @ApiModelProperty(value = "Конфигурация sync")
    private Boolean sync = null;

    @Schema
    @ApiModelProperty(value = "Сетевая конфигурация")
    private Boolean net = null;

    @Schema
    @ApiModelProperty(value = "Источник пакетов")
    private Boolean pkgsrc = null;

    @Schema
    @ApiModelProperty(value = "Отчеты")
    private Boolean reports = null;

    /**
     * scoConf and scoLic are separate flags for the SST-SCO configuration and its licence.
     */
    @Schema
    @ApiModelProperty(value = "Конфигурация SST-SCO")
    private Boolean scoConf = null;

    @Schema
    @ApiModelProperty(value = "Лицензия SST-SCO")
    private Boolean scoLic = null;

    /**
     * Each chaining method below only assigns its field and returns the same instance. It makes no
     * copy.
     */
    public CashConfigOptions dict(Boolean dict) {
        this.dict = dict;
        return this;
    }

    public CashConfigOptions queue(Boolean queue) {
        this.queue = queue;
        return this;
    }

    public CashConfigOptions logs(Boolean logs) {
        this.logs = logs;
        return this;
    }

    public CashConfigOptions pkg(Boolean pkg) {
        this.pkg = pkg;
        return this;
    }

    public CashConfigOptions indiv(Boolean indiv) {
        this.indiv = indiv;
        return this;
    }

    public CashConfigOptions shared(Boolean shared) {
        this.shared = shared;
        return this;
    }

    public CashConfigOptions exchanger(Boolean exchanger) {
        this.exchanger = exchanger;
        return this;
    }

    public CashConfigOptions sync(Boolean sync) {
        this.sync = sync;
        return this;
    }

    public CashConfigOptions net(Boolean net) {
        this.net = net;
        return this;
    }

    public CashConfigOptions pkgsrc(Boolean pkgsrc) {
        this.pkgsrc = pkgsrc;
        return this;
    }

    public CashConfigOptions reports(Boolean reports) {
        this.reports = reports;
        return this;
    }

    public CashConfigOptions scoConf(Boolean scoConf) {
        this.scoConf = scoConf;
        return this;
    }

    public CashConfigOptions scoLic(Boolean scoLic) {
        this.scoLic = scoLic;
        return this;
    }
}
