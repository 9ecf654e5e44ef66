package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Выгруженный файл отчета ({"file": "..."}); содержимое может быть в Base64
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class InlineResponse200 {

    @Schema
    @ApiModelProperty(value = "Содержимое файла")
    private String file = null;

}
