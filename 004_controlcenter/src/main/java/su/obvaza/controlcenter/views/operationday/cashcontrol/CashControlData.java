package su.obvaza.controlcenter.views.operationday.cashcontrol;

import java.math.BigDecimal;
import java.time.LocalTime;
import java.util.List;

import lombok.Data;
import su.obvaza.controlcenter.services.v2.models.Workshift;
import su.obvaza.controlcenter.services.v2.models.WorkshiftState;

/**
 * инфоблок Контроль кассового аппарата
 */
@Data
public class CashControlData {

    /**
     * Статус подключения кассы
     */
    private String cashConnectStatus;

    /**
     * Описание статуса подключения кассы
     */
    private String cashConnectDescription;

    /**
     * Описание состояния смены
     */
    private WorkshiftState workshiftstate;

    /**
     * Время обновления данных
     */
    private LocalTime updateTime;

    private List<Workshift> workshifts;

    /**
     * Сумма в денежном ящике
     */
    private BigDecimal sumDrawer;
}
