/*
 * Lists consultants in a grid with text filters on the code, name and password columns, backed by
 * the consultants API and paired with a consultant edit view. Spring creates one instance per HTTP
 * request and injects it directly, without a proxy. The constructor hands the entity class, the
 * API and an edit view to the base dictionary view. createColumns and updateGrid override hooks of
 * that base class.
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

import su.obvaza.controlcenter.services.v2.api.ConsultantsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Consultant;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ConsultantView extends BaseObjectDictionaryView<Consultant, String> {
  @UiField
  private Label code;
  @UiField
  private Label name;
  @UiField
  private Label password;

  public ConsultantView(
      @Autowired ConsultantsApiImpl consultantsRepository,
      @Autowired ObjectFactory<ConsultantEditView> embeddedConsultantEditViewFactory) {

    // getObject is called only once, so this view keeps the edit view instance obtained during
    // construction, from the same request scope.
    super(Consultant.class, consultantsRepository, embeddedConsultantEditViewFactory.getObject());
  }

  @SuppressWarnings("OverlyCoupledMethod")
  @Override
  protected void createColumns(Grid<Consultant> consultantGrid) {

    // Each column is fully configured in its builder chain before being passed to
    // gridFiltersService. The ValueProvider cast fixes the column's value type as String.
    gridFiltersService.addGridTextFilterToGridForDict(
        consultantGrid.addColumn((ValueProvider<Consultant, String>) Consultant::getCode)
            .setCaption("Код")
            .setId("code")
            .setHidable(true)
            .setMaximumWidth(150));
    gridFiltersService.addGridTextFilterToGridForDict(
        consultantGrid.addColumn((ValueProvider<Consultant, String>) Consultant::getName)
            .setCaption("ФИО")
            .setId("name")
            .setHidable(true));
    gridFiltersService.addGridTextFilterToGridForDict(
        consultantGrid.addColumn((ValueProvider<Consultant, String>) Consultant::getPassword)
            .setCaption("Пароль")
            .setId("password")
            .setHidable(true));
  }

  @Override
  public String getTitle() {
    return "Консультанты";
  }

  @SuppressWarnings("CastToConcreteClass")
  @Override
  protected void updateGrid(Consultant object, boolean all) {

    // The base update runs first, and ComponentUtils.updateUiGridView is then applied to the same
    // grid.
    super.updateGrid(object, all);

    ComponentUtils.updateUiGridView(getObjectGrid());
  }
}
