/*
 * Represents a cashier's answer to a question: its own Long id, the question id, the answer text
 * and the moment it was given. It meets the ObjectWithId contract by exposing cashierResponseId
 * through getIdentifier, and listUniqueFields names that same field. Fields are set through plain
 * setters or through fluent methods that return this. Lombok's @Data adds getCashierResponseId and
 * setCashierResponseId, which are not written here, plus equals, hashCode and toString over the
 * four instance fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
@ToString
@EqualsAndHashCode
public class CashierResponse implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "ID ответа кассира")
    private Long cashierResponseId = null;
    @Schema
    @ApiModelProperty(value = "ID вопроса")
    private Integer questionId = null;
    @Schema
    @Size(max=255)
    @ApiModelProperty(value = "Ответ кассира")
    private String answer = null;
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Время ответа")
    private OffsetDateTime answerDate = null;

    public CashierResponse cashierResponseId(Long cashierResponseId) {
        this.cashierResponseId = cashierResponseId;
        return this;
    }

    /**
     * ID ответа кассира
     *
     * @return cashierResponseId
     **/
    @Override
    public Object getIdentifier() {
        // The null branch and the final return give the same result, since the field is already a
        // boxed Long. A response that has no id yet reports null.
        if (cashierResponseId == null) {
            return null;
        }
        return cashierResponseId;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "cashierResponseId"
    );

    public CashierResponse questionId(Integer questionId) {
        this.questionId = questionId;
        return this;
    }

    /**
     * ID вопроса
     *
     * @return questionId
     **/
    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public CashierResponse answer(String answer) {
        this.answer = answer;
        return this;
    }

    /**
     * Ответ кассира
     *
     * @return answer
     **/
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public CashierResponse answerDate(OffsetDateTime answerDate) {
        this.answerDate = answerDate;
        return this;
    }

    /**
     * Время ответа
     *
     * @return answerDate
     **/
    public OffsetDateTime getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(OffsetDateTime answerDate) {
        this.answerDate = answerDate;
    }
}
