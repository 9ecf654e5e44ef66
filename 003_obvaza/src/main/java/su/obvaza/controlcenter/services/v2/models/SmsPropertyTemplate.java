/*
 * Describes an SMS gateway template on top of PropertyTemplate, with the gateway URL, phone
 * regexps, sender, message text, gate type and credentials. It is identified by key through
 * ObjectWithId. Bean Validation annotations enforce the field rules, and most fields are required.
 * Equality also includes the parent's fields because callSuper is true. The fluent setters return
 * this, so a template can be built in one chained expression.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public class SmsPropertyTemplate extends PropertyTemplate implements ObjectWithId {

    /**
     * Pattern passes null, so NotNull is what makes the key required. The regex rejects only a
     * leading or trailing space: "a b" passes, while " ab" and "ab " fail.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.cannotSpaces}")
    @ApiModelProperty(value = "")
    private String key;
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(https?://).+", message = "{javax.validation.constraints.Pattern.message.controlcenter.startHttpHttps}")
    @ApiModelProperty(value = "")
    private String smsUrl;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String regexpMaskPhoneForSms;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String regexpTransformPhoneForSms;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String fromSms;
    /**
     * Unlike the others, this field has no NotNull, so it may stay null after validation.
     */
    @Schema
    @ApiModelProperty(value = "")
    private String senderSms;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String textForSms;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String smsGateType;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String smsAuthorizationKey;
    /**
     * Optional like senderSms, so a key without a password is valid.
     */
    @Schema
    @ApiModelProperty(value = "")
    private String smsAuthorizationKeyPassword;
    /**
     * Defaults to false, so NotNull can fail only if null is set explicitly through the setter or
     * the fluent method.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private Boolean shortenUrlInMessage = false;
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public SmsPropertyTemplate key(String key) {
        this.key = key;
        return this;
    }

    /**
     * Returns key, or null when key is unset; the null check does not change the result.
     */
    @Override
    public Object getIdentifier() {
        if (key == null) return null;
        return key;
    }

    public SmsPropertyTemplate smsUrl(String smsUrl) {
        this.smsUrl = smsUrl;
        return this;
    }

    public SmsPropertyTemplate regexpMaskPhoneForSms(String regexpMaskPhoneForSms) {
        this.regexpMaskPhoneForSms = regexpMaskPhoneForSms;
        return this;
    }

    public SmsPropertyTemplate regexpTransformPhoneForSms(String regexpTransformPhoneForSms) {
        this.regexpTransformPhoneForSms = regexpTransformPhoneForSms;
        return this;
    }

    public SmsPropertyTemplate fromSms(String fromSms) {
        this.fromSms = fromSms;
        return this;
    }

    public SmsPropertyTemplate senderSms(String senderSms) {
        this.senderSms = senderSms;
        return this;
    }

    public SmsPropertyTemplate textForSms(String textForSms) {
        this.textForSms = textForSms;
        return this;
    }

    public SmsPropertyTemplate smsGateType(String smsGateType) {
        this.smsGateType = smsGateType;
        return this;
    }

    public SmsPropertyTemplate smsAuthorizationKey(String smsAuthorizationKey) {
        this.smsAuthorizationKey = smsAuthorizationKey;
        return this;
    }

    public SmsPropertyTemplate smsAuthorizationKeyPassword(String smsAuthorizationKeyPassword) {
        this.smsAuthorizationKeyPassword = smsAuthorizationKeyPassword;
        return this;
    }

    public SmsPropertyTemplate shortenUrlInMessage(Boolean shortenUrlInMessage) {
        this.shortenUrlInMessage = shortenUrlInMessage;
        return this;
    }
}
