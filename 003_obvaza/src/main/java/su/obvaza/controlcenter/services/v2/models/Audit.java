/*
 * One journal entry of a REST request and its response: who sent it and from where, when it was
 * sent and answered, method, path, parameters, both bodies with their lengths, and the response
 * status. No field is required, and each one starts as null.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.List;

import javax.validation.Valid;

import lombok.Data;

/**
 * Запись журнала аудита REST-запросов
 */
@Data
public class Audit {
    @Schema
    @ApiModelProperty(value = "Идентификатор записи")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Логин пользователя")
    private String login = null;

    @Schema
    @ApiModelProperty(value = "Адрес клиента")
    private String clientAddr = null;

    /**
     * Both dates use a pattern whose Z writes the offset without a colon, such as +0300, after
     * exactly three millisecond digits.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата запроса")
    private OffsetDateTime requestDate = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Действия запроса")
    private List<RequestAction> requestAction = null;

    @Schema
    @ApiModelProperty(value = "HTTP-метод")
    private String method = null;

    @Schema
    @ApiModelProperty(value = "Путь запроса")
    private String path = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Параметры запроса")
    private SimpleMap parameters = null;

    @Schema
    @ApiModelProperty(value = "Тело запроса")
    private String requestBody = null;

    @Schema
    @ApiModelProperty(value = "Длина тела запроса")
    private Integer requestBodyLength = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата ответа")
    private OffsetDateTime responseDate = null;

    @Schema
    @ApiModelProperty(value = "Тело ответа")
    private String responseBody = null;

    @Schema
    @ApiModelProperty(value = "Длина тела ответа")
    private Integer responseBodyLength = null;

    @Schema
    @ApiModelProperty(value = "HTTP-статус ответа")
    private Integer responseStatus = null;
}
