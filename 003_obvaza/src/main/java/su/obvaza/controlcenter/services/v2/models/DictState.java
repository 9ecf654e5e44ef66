/*
 * Describes one state record, made of an id, Russian and English messages, a timestamp, a shop
 * code, a status type string, child ids, free-form info and a nested DictStatus. Every field
 * starts as null and is set either through fluent methods that return this, for chained
 * construction, or through conventional setters. Jackson formats the timestamp with an explicit
 * pattern, and Swagger reads the annotations for API documentation. equals and hashCode cover all
 * nine fields with null-safe comparisons and a canEqual check, so a subclass such as DictGenerate
 * can extend equality without breaking symmetry.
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

public class DictState {
    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Сообщение на русском")
    private String messageRu = null;

    @Schema
    @ApiModelProperty(value = "English message")
    private String messageEn = null;

    /**
     * The pattern's Z writes the offset without a colon, such as +0300, and it must match on both
     * write and read for the value to round-trip. The SSS keeps milliseconds, so finer fractions
     * are dropped.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty(value = "Время")
    @Valid
    private OffsetDateTime time = null;

    @Schema
    @ApiModelProperty(value = "Код магазина")
    private String shopCode = null;

    @Schema
    @ApiModelProperty(value = "Стадия движения справочника")
    private String dictStatusType = null;

    @Schema
    @ApiModelProperty(value = "Идентификаторы дочерних элементов")
    private List<String> childrenIds = null;

    @Schema
    @ApiModelProperty(value = "Дополнительная информация по статусу. Например, имя файла")
    private String info = null;

    @Schema
    @ApiModelProperty(value = "")
    @Valid
    private DictStatus status = null;


    /**
     * Always an empty immutable set, so no field name is ever a member of it.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each fluent method assigns the field and returns this, so calls can be chained in any order
     * on a plain DictState.
     */
    public DictState id(String id){
        this.id = id;
        return this;
    }

    public DictState messageRu(String messageRu){
        this.messageRu = messageRu;
        return this;
    }

    public DictState messageEn(String messageEn){
        this.messageEn = messageEn;
        return this;
    }

    public DictState time(OffsetDateTime time){
        this.time = time;
        return this;
    }

    public DictState shopCode(String shopCode){
        this.shopCode = shopCode;
        return this;
    }

    public DictState dictStatusType(String dictStatusType){
        this.dictStatusType = dictStatusType;
        return this;
    }

    /**
     * Stores the caller's list reference as is. Later changes to that list show up here and change
     * hashCode, which matters if the object is already used as a key in a hash-based collection.
     */
    public DictState childrenIds(List<String> childrenIds){
        this.childrenIds = childrenIds;
        return this;
    }

    /**
     * Lazily creates a mutable ArrayList on the first add. Null items are accepted, and a list
     * supplied earlier keeps receiving the items.
     */
    public DictState addChildrenIdsItem(String childrenIdsItem) {
        if (this.childrenIds == null) {
            this.childrenIds = Lists.newArrayList();
        }
        this.childrenIds.add(childrenIdsItem);
        return this;
    }

    public DictState info(String info){
        this.info = info;
        return this;
    }

    public DictState status(DictStatus status){
        this.status = status;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getMessageRu() {
        return messageRu;
    }

    public String getMessageEn() {
        return messageEn;
    }

    public OffsetDateTime getTime() {
        return time;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getDictStatusType() {
        return dictStatusType;
    }

    public List<String> getChildrenIds() {
        return childrenIds;
    }

    public String getInfo() {
        return info;
    }

    public DictStatus getStatus() {
        return status;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setMessageRu(final String messageRu) {
        this.messageRu = messageRu;
    }

    public void setMessageEn(final String messageEn) {
        this.messageEn = messageEn;
    }

    public void setTime(final OffsetDateTime time) {
        this.time = time;
    }

    public void setShopCode(final String shopCode) {
        this.shopCode = shopCode;
    }

    public void setDictStatusType(final String dictStatusType) {
        this.dictStatusType = dictStatusType;
    }

    public void setChildrenIds(final List<String> childrenIds) {
        this.childrenIds = childrenIds;
    }

    public void setInfo(final String info) {
        this.info = info;
    }

    public void setStatus(final DictStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // String concatenation turns any null field into the text null and calls
        // DictStatus.toString for the status.
        return "DictState(id=" + this.getId() + ", messageRu=" + this.getMessageRu() + ", messageEn=" + this.getMessageEn() + ", time=" + this.getTime() + ", shopCode=" + this.getShopCode() + ", dictStatusType=" + this.getDictStatusType() + ", childrenIds=" + this.getChildrenIds() + ", info=" + this.getInfo() + ", status=" + this.getStatus() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DictState)) return false;
        final DictState other = (DictState) o;
        // Asking other.canEqual(this) rather than this.canEqual(other) rejects a DictGenerate
        // argument. For example, state.equals(generate) is false because DictGenerate.canEqual
        // refuses a plain DictState, which matches generate.equals(state).
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$messageRu = this.getMessageRu();
        final Object other$messageRu = other.getMessageRu();
        if (this$messageRu == null ? other$messageRu != null : !this$messageRu.equals(other$messageRu)) return false;
        final Object this$messageEn = this.getMessageEn();
        final Object other$messageEn = other.getMessageEn();
        if (this$messageEn == null ? other$messageEn != null : !this$messageEn.equals(other$messageEn)) return false;
        final Object this$time = this.getTime();
        final Object other$time = other.getTime();
        // OffsetDateTime.equals compares both the local date-time and the offset, so the same
        // instant written at +0000 and at +0300 counts as different.
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
        final Object this$shopCode = this.getShopCode();
        final Object other$shopCode = other.getShopCode();
        if (this$shopCode == null ? other$shopCode != null : !this$shopCode.equals(other$shopCode)) return false;
        final Object this$dictStatusType = this.getDictStatusType();
        final Object other$dictStatusType = other.getDictStatusType();
        if (this$dictStatusType == null ? other$dictStatusType != null : !this$dictStatusType.equals(other$dictStatusType))
            return false;
        final Object this$childrenIds = this.getChildrenIds();
        final Object other$childrenIds = other.getChildrenIds();
        // List equality is element by element and in order, so the same ids in another order make
        // the states unequal.
        if (this$childrenIds == null ? other$childrenIds != null : !this$childrenIds.equals(other$childrenIds))
            return false;
        final Object this$info = this.getInfo();
        final Object other$info = other.getInfo();
        if (this$info == null ? other$info != null : !this$info.equals(other$info)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        return true;
    }

    /**
     * Subclasses override this so that only instances of their own type pass.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DictState;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, or plus 43 when the field is null. For
        // example, with every field null the sequence starts 1, 102, 6061, 357642, and later steps
        // wrap around on int overflow, which is harmless for hashing.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $messageRu = this.getMessageRu();
        result = result * PRIME + ($messageRu == null ? 43 : $messageRu.hashCode());
        final Object $messageEn = this.getMessageEn();
        result = result * PRIME + ($messageEn == null ? 43 : $messageEn.hashCode());
        final Object $time = this.getTime();
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        final Object $shopCode = this.getShopCode();
        result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
        final Object $dictStatusType = this.getDictStatusType();
        result = result * PRIME + ($dictStatusType == null ? 43 : $dictStatusType.hashCode());
        final Object $childrenIds = this.getChildrenIds();
        result = result * PRIME + ($childrenIds == null ? 43 : $childrenIds.hashCode());
        final Object $info = this.getInfo();
        result = result * PRIME + ($info == null ? 43 : $info.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        return result;
    }
}
