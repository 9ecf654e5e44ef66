/*
 * Holds one application of a note to a document: its own id, the note and document ids, the
 * triggering event id and type, and the result as a JSON string. Lombok's @Data adds getters, void
 * setters, equals, hashCode and toString. The chained setters below assign the same fields without
 * any checks and return this, and Jackson skips unknown JSON properties.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.Size;

import lombok.Data;

@Schema(description = "Применение примечаний в документе")

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class NoteItem  {

    @Schema
    @ApiModelProperty(value="Идентификатор")
    private Long id = null;


    @Schema
    @ApiModelProperty(value = "Идентификатор примечания")
    private Integer noteid = null;


    @Schema
    @ApiModelProperty(value = "Идентификатор документа")
    private Long documentid = null;


    /**
     * The 255-character limit applies only when the object goes through Bean Validation; a null
     * triggerid passes, and the chained setter below accepts longer text.
     */
    @Schema
    @Size(max=255)   @ApiModelProperty(value="Событие, вызвавшее примечание")
    private String triggerid = null;


    @Schema
    @ApiModelProperty(value = "Тип события-триггера, вызвавшего примечание")
    private Integer triggertype = null;


    /**
     * Kept as raw text; nothing in this class parses it or checks that it holds JSON.
     */
    @Schema
    @ApiModelProperty(value = "Результат выполнения примечания в виде JSON")
    private String data = null;
    /**
     * Empty and immutable, so calling add on it throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    // Fluent setters returning this for chaining
    public NoteItem id(Long id) {
        this.id = id;
        return this;
    }

    public NoteItem noteid(Integer noteid) {
        this.noteid = noteid;
        return this;
    }

    public NoteItem documentid(Long documentid) {
        this.documentid = documentid;
        return this;
    }

    public NoteItem triggerid(String triggerid) {
        this.triggerid = triggerid;
        return this;
    }

    public NoteItem triggertype(Integer triggertype) {
        this.triggertype = triggertype;
        return this;
    }

    public NoteItem data(String data) {
        this.data = data;
        return this;
    }
}
