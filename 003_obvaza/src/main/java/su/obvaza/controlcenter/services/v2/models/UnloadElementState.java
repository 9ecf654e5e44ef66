/*
 * Holds one state record of an unload element: the element, a timestamp and a generation status,
 * set either through chainable builder methods or plain setters. Equality and hashing look only at
 * the element, so two records for the same element with different dates or statuses count as equal
 * and collide in hash-based collections.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

public class UnloadElementState {
  @Schema
  @Valid
  @ApiModelProperty("")
  private UnloadElement unloadElement = null;

  /**
   * Jackson writes and reads this field with millisecond precision and a numeric offset such as
   * +0300, rather than its default ISO form.
   */
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty("")
  private OffsetDateTime date = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private GenerationStatus status = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Each of these three fluent setters assigns the field and returns this so calls can be chained,
   * for example new UnloadElementState().unloadElement(e).status(s).
   */
  public UnloadElementState unloadElement(UnloadElement unloadElement) {
    this.unloadElement = unloadElement;
    return this;
  }

  public UnloadElementState date(OffsetDateTime date) {
    this.date = date;
    return this;
  }

  public UnloadElementState status(GenerationStatus status) {
    this.status = status;
    return this;
  }

  public UnloadElement getUnloadElement() {
    return unloadElement;
  }

  public OffsetDateTime getDate() {
    return date;
  }

  public GenerationStatus getStatus() {
    return status;
  }
  public void setUnloadElement(final UnloadElement unloadElement) {
    this.unloadElement = unloadElement;
  }
  public void setDate(final OffsetDateTime date) {
    this.date = date;
  }
  public void setStatus(final GenerationStatus status) {
    this.status = status;
  }
  public String toString() {
    return "UnloadElementState(unloadElement=" + this.getUnloadElement() + ", date=" + this.getDate() + ", status=" + this.getStatus() + ")";
  }
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof UnloadElementState)) return false;
    final UnloadElementState other = (UnloadElementState) o;
    // Asks the other object whether it accepts this class too, so a subclass that overrides
    // canEqual can refuse equality and keep equals symmetric.
    if (!other.canEqual(( Object ) this)) return false;
    final Object this$unloadElement = this.getUnloadElement();
    final Object other$unloadElement = other.getUnloadElement();
    if (this$unloadElement == null ? other$unloadElement != null : !this$unloadElement.equals(other$unloadElement))
      return false;
    return true;
  }
  protected boolean canEqual(final Object other) {
    return other instanceof UnloadElementState;
  }
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $unloadElement = this.getUnloadElement();
    // Mirrors equals by hashing only the element; with a null element the result is 1 * 59 + 43 =
    // 102.
    result = result * PRIME + ($unloadElement == null ? 43 : $unloadElement.hashCode());
    return result;
  }
}
