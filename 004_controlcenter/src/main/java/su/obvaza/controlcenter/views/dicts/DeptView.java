/*
 * Lists departments in a grid with a numeric filter on code and text filters on name, client id,
 * document prefix and merchant id. The last three columns are narrow and centred. Their headers
 * show an icon, with the full caption as a tooltip. Spring creates one instance per request. The
 * constructor gives the class, the API and a DeptEditView to the base dictionary view.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Dept;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Представление отделов.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class DeptView extends BaseObjectDictionaryView<Dept, Integer> {
  @UiField
  @PropertyConverter(ConverterType.STRING_TO_INTEGER)
  private Label code;
  @UiField
  private Label name;
  @UiField
  private Label idClient;
  @UiField
  private Label documentPrefix;
  @UiField
  private Label merchantId;

  /**
   * Конструктор.
   *
   * @param deptsRepository       репозиторий для работы с сущностью
   * @param embeddedDeptEditViewFactory  фабрика для формы
   */
  public DeptView(
      @Autowired DeptsApiImpl deptsRepository,
      @Autowired ObjectFactory<DeptEditView> embeddedDeptEditViewFactory) {

    // The edit view is taken from the factory only once, during construction, so the same instance
    // serves this view for the whole request.
    super(Dept.class, deptsRepository, embeddedDeptEditViewFactory.getObject());
  }

  @Override
  public String getTitle() {
    return "Отделы";
  }

  @SuppressWarnings("OverlyCoupledMethod")
  @Override
  protected void createColumns(Grid<Dept> userGrid) {

    // These ids are kept in locals because each is used twice: as the column id and later to look
    // up its header cell. If the two strings differed, getCell would find no column with that id.
    String idClientColumn = "idClient";
    String documentPrefixColumn = "documentPrefix";
    String merchantIdColumn = "merchantId";

    // The code column is typed Object for the long filter. It is the only column with a width of
    // 70 pixels.
    gridFiltersService.addGridLongFilterToGrid(
        userGrid.addColumn((ValueProvider<Dept, Object>) Dept::getCode)
            .setCaption("Код")
            .setId("code")
            .setHidable(true)
            .setHidden(false)
            .setHandleWidgetEvents(true)
            .setWidth(70));
    gridFiltersService.addGridTextFilterToGridForDict(
        userGrid.addColumn((ValueProvider<Dept, String>) Dept::getName)
            .setCaption("Наименование")
            .setId("name")
            .setHidable(true)
            .setHidden(false)
            .setHandleWidgetEvents(true));
    // The style generator returns the same class for every row, so every cell in this column gets
    // v-align-center. Minimum width and width are both 90, so the column starts at 90 pixels and
    // cannot be shrunk below that.
    gridFiltersService.addGridTextFilterToGridForDict(
        userGrid.addColumn((ValueProvider<Dept, String>) Dept::getIdClient)
            .setCaption("Идентификационный код клиента")
            .setId(idClientColumn)
            .setHidable(true)
            .setHidden(false)
            .setHandleWidgetEvents(true)
            .setStyleGenerator(item -> "v-align-center")
            .setMinimumWidth(90)
            .setWidth(90));
    gridFiltersService.addGridTextFilterToGridForDict(
        userGrid.addColumn((ValueProvider<Dept, String>) Dept::getDocumentPrefix)
            .setCaption("Префикс документа")
            .setId(documentPrefixColumn)
            .setHidable(true)
            .setHidden(false)
            .setHandleWidgetEvents(true)
            .setStyleGenerator(item -> "v-align-center")
            .setMinimumWidth(90)
            .setWidth(90));
    gridFiltersService.addGridTextFilterToGridForDict(
        userGrid.addColumn((ValueProvider<Dept, String>) Dept::getMerchantId)
            .setCaption("Код продавца в платежном терминале")
            .setId(merchantIdColumn)
            .setHidable(true)
            .setHidden(false)
            .setHandleWidgetEvents(true)
            .setStyleGenerator(item -> "v-align-center")
            .setMinimumWidth(90)
            .setWidth(90));

    // Replaces the header text written by setCaption with the icon's HTML. This must run after the
    // column is built, or a later setCaption would overwrite the icon.
    userGrid.getDefaultHeaderRow().getCell(idClientColumn).setHtml(ObvazaFontAwesome.USER_ALT.getHtml());
    // The tooltip restores the full column name that the icon hides.
    userGrid.getDefaultHeaderRow().getCell(idClientColumn).setDescription("Идентификационный код клиента");

    // Same icon-and-tooltip treatment for the document prefix column.
    userGrid.getDefaultHeaderRow().getCell(documentPrefixColumn).setHtml(ObvazaFontAwesome.FILE_ALT.getHtml());
    userGrid.getDefaultHeaderRow().getCell(documentPrefixColumn).setDescription("Префикс документа");

    // Same treatment for the merchant id column, with a cash register icon.
    userGrid.getDefaultHeaderRow().getCell(merchantIdColumn).setHtml(ObvazaFontAwesome.CASH_REGISTER.getHtml());
    userGrid.getDefaultHeaderRow().getCell(merchantIdColumn).setDescription("Код продавца в платежном терминале");
  }
}
