/*
 * Browse view for unload tasks: a grid of tasks plus an info panel of read-only labels bound to
 * the selected UnloadElement. Several labels use converters that turn the booleans, the type and
 * the road type into text. The injected edit view is passed to the base class for editing.
 * Deleting a task is refused while any schedule uses it. Whenever the grid or info panel is
 * updated, the enrichment label is hidden for GLOBAL tasks.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.server.Resource;
import com.vaadin.server.ThemeResource;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.renderers.ImageRenderer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.TableUnloadElementConverter;
import su.obvaza.controlcenter.services.v2.api.DictionaryInfoApiImpl;
import su.obvaza.controlcenter.services.v2.api.SchedulesApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.UnloadElement;
import su.obvaza.controlcenter.services.v2.models.UnloadElementType;
import su.obvaza.controlcenter.views.tree.TreeUtils;
import su.obvaza.controlcenter.views.utils.Notifications;

@UIScope
@SpringView(name = "unloadElements")
public class UnloadElementView extends BaseObjectTreeView<UnloadElement> {

  @Autowired private SchedulesApiImpl schedulesApi;
  @UiField private Label id;
  @UiField private Label description;

  @UiField
  @PropertyConverter(ConverterType.BOOLEAN_FIELD_UNLOAD_ELEMENT)
  private Label sendClear;

  @UiField
  @PropertyConverter(ConverterType.BOOLEAN_FIELD_UNLOAD_ELEMENT)
  private Label launchEvent;

  @UiField
  @PropertyConverter(ConverterType.BOOLEAN_FIELD_UNLOAD_ELEMENT)
  private Label enrichmentFromGlobal;

  @UiField
  @PropertyConverter(ConverterType.BOOLEAN_FIELD_UNLOAD_ELEMENT)
  private Label enableEmptyDictionary;

  @UiField
  @PropertyConverter(ConverterType.TYPE_UNLOAD_ELEMENT)
  private Label type;

  @UiField
  @PropertyConverter(ConverterType.UNLOAD_ROAD_TYPE)
  private Label unloadRoadType;

  /**
   * Shows the task's dictionaries as text built by tableUnloadElementConverter, through the
   * one-way binding set up in bindingFields.
   */
  @UiField private Label unloadersConvert;

  @Autowired private DictionaryInfoApiImpl dictInfoApi;

  private TableUnloadElementConverter tableUnloadElementConverter;

  public UnloadElementView(
      @Autowired UnloadElementsApiImpl api, @Autowired UnloadElementEditView view) {
    super(UnloadElement.class, api, view);
    // Preformatted mode keeps the whitespace and line breaks of the converted text.
    unloadersConvert.setContentMode(ContentMode.PREFORMATTED);
  }

  @Override
  protected boolean checkForDelRow(UnloadElement currentObject) {
    // Looks up schedules that reference this task id under "elements"; any result blocks deletion,
    // and the notification lists those schedules.
    List<Schedule> schedules = schedulesApi.findUsed("elements", currentObject.getId());
    if (!schedules.isEmpty()) {
      Notifications.withHrefSupport(
          "Удаление данной задачи на выгрузку не возможно, т.к. она используется в задании расписания для",
          schedules.stream().map(Notifications::getNotificationRepresentation));
      return false;
    }
    // With no referencing schedules, the base class makes the final decision.
    return super.checkForDelRow(currentObject);
  }

  @Override
  protected void bindingFields(
      Binder<UnloadElement> binder, Map<String, BinderInfo<UnloadElement>> bindedFields) {
    // Road type is hidden in SINGLE hierarchy mode, matching the edit form.
    unloadRoadType.setVisible(getHierarchyMode() != HierarchyMode.SINGLE);

    // A new converter is built and given freshly fetched dictionary info each time the bindings
    // are built, so the unloaders are resolved against current dictionary data.
    tableUnloadElementConverter = new TableUnloadElementConverter();
    tableUnloadElementConverter.setDictInfo(dictInfoApi.getDictionaryInfo());

    // A one-way binding: the value is only written into the label and never read back into the
    // model (a read-only binding, so setBean does not write the converter's empty list back).
    binder
        .forField(new NotWriteReadOnlyHasValue<>(unloadersConvert::setValue))
        .withConverter(tableUnloadElementConverter)
        .bind("unloaders").setReadOnly(true);
  }

  @Override
  protected void createColumns(Grid<UnloadElement> clusterGrid) {
    // Icon column: each task gets a theme SVG whose name comes from TreeUtils; the column is fixed
    // at 30 pixels and cannot be resized.
    clusterGrid
        .addColumn(
            (ValueProvider<UnloadElement, Resource> & Serializable)
                item ->
                    new ThemeResource(TreeUtils.getIconNameForUnloadElement(item) + ".svg"),
            new ImageRenderer())
        .setResizable(false)
        .setWidth(30);

    // The column ids set here are what setSortOrder below looks columns up by.
    clusterGrid
        .addColumn((ValueProvider<UnloadElement, String> & Serializable) UnloadElement::getId)
        .setCaption("Имя")
        .setMaximumWidth(425)
        .setId("id");

    clusterGrid
        .addColumn(
            (ValueProvider<UnloadElement, String> & Serializable) UnloadElement::getDescription)
        .setCaption("Описание")
        .setMaximumWidth(500)
        .setId("description");

    // The default grid order is ascending by task id.
    clusterGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(clusterGrid.getColumn("id")));
  }

  @Override
  protected UnloadElement getExtendedObjectForInfoPanel(UnloadElement currentObject) {
    // Visibility is updated before the base class fills the panel, so the labels match the object
    // being shown.
    updateVisible(currentObject);
    return super.getExtendedObjectForInfoPanel(currentObject);
  }

  @Override
  protected void updateGrid(UnloadElement object, boolean all) {
    updateVisible(object);
    super.updateGrid(object, all);
  }

  /**
   * For a null object the label visibility stays as it was; otherwise the enrichment label is
   * shown for every type except GLOBAL.
   */
  private void updateVisible(UnloadElement object) {
    if (object != null) {
      enrichmentFromGlobal.setVisible(object.getType() != UnloadElementType.GLOBAL);
    }
  }
}
