/*
 * Holds a planner entry: an id, a schedule type, a title, two Boolean flags and two lists of
 * string identifiers. Fields are filled by chaining methods that return this, by void setters, or
 * item by item through the add methods, which create a list on first use. getIdentifier exposes
 * id, and equals, hashCode and toString cover all seven fields through the getters, so list
 * contents and the null state of each flag take part in comparison.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class Planner implements ObjectWithId  {
  /**
   * Free-form string with no validation constraints; it is the value returned by getIdentifier.
   */
  @ApiModelProperty(value = "")
  @Schema
  private String id = null;

  @ApiModelProperty(value = "")
  @Schema
  @Valid
  private ScheduleType scheduleType = null;

  @ApiModelProperty(value = "")
  @Schema
  private String title = null;

  /**
   * Boxed Boolean, so the flag has three states; equals and hashCode treat null and false as
   * different values.
   */
  @ApiModelProperty(value = "")
  @Schema
  private Boolean contentOfSchedules = null;

  /**
   * Same three-state rule as contentOfSchedules: null, true and false are distinct for equals and
   * hashCode.
   */
  @ApiModelProperty(value = "")
  @Schema
  private Boolean state = null;

  /**
   * Stores whatever list is passed in, by reference, so later additions through
   * addAvailableTagsIdsItem also change the caller's list and must be allowed by it.
   */
  @ApiModelProperty(value = "")
  @Schema
  private List<String> availableTagsIds = null;

  @ApiModelProperty(value = "")
  @Schema
  private List<String> availableUnloadsElements = null;

  /**
   * Empty: no field is listed as unique for planners.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public Planner id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Returns id as is, null while no id has been set.
   */
  @Override
  public Object getIdentifier() {
    if (id == null) return null;
    return id;
  }

  public Planner scheduleType(ScheduleType scheduleType) {
    this.scheduleType = scheduleType;
    return this;
  }

  public Planner title(String title) {
    this.title = title;
    return this;
  }

  public Planner contentOfSchedules(Boolean contentOfSchedules) {
    this.contentOfSchedules = contentOfSchedules;
    return this;
  }

  public Planner state(Boolean state) {
    this.state = state;
    return this;
  }

  public Planner availableTagsIds(List<String> availableTagsIds) {
    this.availableTagsIds = availableTagsIds;
    return this;
  }

  /**
   * Creates an ArrayList through Guava when the list is null, so the first call on a fresh object
   * works without setting a list; duplicates are appended, not filtered.
   */
  public Planner addAvailableTagsIdsItem(String availableTagsIdsItem) {
    if (availableTagsIds == null) availableTagsIds = Lists.newArrayList();
    availableTagsIds.add(availableTagsIdsItem);
    return this;
  }

  public Planner availableUnloadsElements(List<String> availableUnloadsElements) {
    this.availableUnloadsElements = availableUnloadsElements;
    return this;
  }

  /**
   * Same lazy creation as addAvailableTagsIdsItem; the order of calls sets the order of elements,
   * which List.equals compares.
   */
  public Planner addAvailableUnloadsElementsItem(String availableUnloadsElementsItem) {
    if (availableUnloadsElements == null) availableUnloadsElements = Lists.newArrayList();
    availableUnloadsElements.add(availableUnloadsElementsItem);
    return this;
  }


  public String getId() {
    return id;
  }

  public ScheduleType getScheduleType() {
    return scheduleType;
  }

  public String getTitle() {
    return title;
  }

  public Boolean getContentOfSchedules() {
    return contentOfSchedules;
  }

  public Boolean getState() {
    return state;
  }

  public List<String> getAvailableTagsIds() {
    return availableTagsIds;
  }

  public List<String> getAvailableUnloadsElements() {
    return availableUnloadsElements;
  }


  public void setId(final String id) {
    this.id = id;
  }

  public void setScheduleType(final ScheduleType scheduleType) {
    this.scheduleType = scheduleType;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public void setContentOfSchedules(final Boolean contentOfSchedules) {
    this.contentOfSchedules = contentOfSchedules;
  }

  public void setState(final Boolean state) {
    this.state = state;
  }

  public void setAvailableTagsIds(final List<String> availableTagsIds) {
    this.availableTagsIds = availableTagsIds;
  }

  public void setAvailableUnloadsElements(final List<String> availableUnloadsElements) {
    this.availableUnloadsElements = availableUnloadsElements;
  }


  /**
   * Prints lists and the schedule type through their own toString, and unset fields as the text
   * null.
   */
  @Override
  public String toString() {
    return "Planner(id=" + getId() + ", scheduleType=" + getScheduleType() + ", title=" + getTitle() + ", contentOfSchedules=" + getContentOfSchedules() + ", state=" + getState() + ", availableTagsIds=" + getAvailableTagsIds() + ", availableUnloadsElements=" + getAvailableUnloadsElements() + ")";
  }

  /**
   * Lists are equal only with the same elements in the same order, so [a, b] and [b, a] make two
   * planners unequal.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof Planner)) return false;
    final Planner other = (Planner) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$scheduleType = this.getScheduleType();
    final Object other$scheduleType = other.getScheduleType();
    if (this$scheduleType == null ? other$scheduleType != null : !this$scheduleType.equals(other$scheduleType))
      return false;
    final Object this$title = this.getTitle();
    final Object other$title = other.getTitle();
    if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
    final Object this$contentOfSchedules = this.getContentOfSchedules();
    final Object other$contentOfSchedules = other.getContentOfSchedules();
    if (this$contentOfSchedules == null ? other$contentOfSchedules != null : !this$contentOfSchedules.equals(other$contentOfSchedules))
      return false;
    final Object this$state = this.getState();
    final Object other$state = other.getState();
    if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
    final Object this$availableTagsIds = this.getAvailableTagsIds();
    final Object other$availableTagsIds = other.getAvailableTagsIds();
    if (this$availableTagsIds == null ? other$availableTagsIds != null : !this$availableTagsIds.equals(other$availableTagsIds))
      return false;
    final Object this$availableUnloadsElements = this.getAvailableUnloadsElements();
    final Object other$availableUnloadsElements = other.getAvailableUnloadsElements();
    if (this$availableUnloadsElements == null ? other$availableUnloadsElements != null : !this$availableUnloadsElements.equals(other$availableUnloadsElements))
      return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof Planner;
  }

  /**
   * Mixes list hashes into the result, so changing a list after the planner is placed in a
   * hash-based collection changes its hash and can make it unfindable there.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $scheduleType = this.getScheduleType();
    result = result * PRIME + ($scheduleType == null ? 43 : $scheduleType.hashCode());
    final Object $title = this.getTitle();
    result = result * PRIME + ($title == null ? 43 : $title.hashCode());
    final Object $contentOfSchedules = this.getContentOfSchedules();
    result = result * PRIME + ($contentOfSchedules == null ? 43 : $contentOfSchedules.hashCode());
    final Object $state = this.getState();
    result = result * PRIME + ($state == null ? 43 : $state.hashCode());
    final Object $availableTagsIds = this.getAvailableTagsIds();
    result = result * PRIME + ($availableTagsIds == null ? 43 : $availableTagsIds.hashCode());
    final Object $availableUnloadsElements = this.getAvailableUnloadsElements();
    result = result * PRIME + ($availableUnloadsElements == null ? 43 : $availableUnloadsElements.hashCode());
    return result;
  }
}
