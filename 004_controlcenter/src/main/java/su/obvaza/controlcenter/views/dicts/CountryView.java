/*
 * Lists countries in a grid with a numeric filter on code and a text filter on name. It can also
 * serve as a picker through getPicker. Spring creates one instance per HTTP request. The
 * constructor passes the class, the API and a CountryEditView taken from the factory to the base
 * view.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.CountriesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Country;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CountryView extends BaseObjectDictionaryView<Country, Integer> {

  @UiField
  @PropertyConverter(ConverterType.STRING_TO_INTEGER)
  private Label code;
  @UiField
  private Label name;
  /**
   * Layout bound by Clara from the design by its id, and returned as the picker component.
   */
  @UiField
  private VerticalLayout picker;

  public CountryView(
      @Autowired CountriesApiImpl api,
      @Autowired ObjectFactory<CountryEditView> embeddedCmActionEditViewFactory) {

    super(Country.class, api, embeddedCmActionEditViewFactory.getObject());
  }

  @Override
  protected ObjectConverterType getGridObjectConverterType() {
    // Replaces the base class's converter type for grid objects with SHORT.
    return ObjectConverterType.SHORT;
  }

  @Override
  protected void createColumns(Grid<Country> grid) {

    // The code column is typed Object here, unlike the String-typed name column, and gets the long
    // filter instead of the text filter.
    gridFiltersService.addGridLongFilterToGrid(
        grid.addColumn((ValueProvider<Country, Object>) Country::getCode)
            .setCaption("Код")
            .setId("code")
            .setHidable(true)
            .setHidden(false)
            .setHandleWidgetEvents(true));

    gridFiltersService.addGridTextFilterToGridForDict(
        grid.addColumn((ValueProvider<Country, String>) Country::getName)
        .setCaption("Название")
        .setId("name")
        .setHidable(true)
        .setHidden(false)
        .setHandleWidgetEvents(true));
  }

  @Override
  public String getTitle() {
    return "Страны";
  }

  @Override
  public com.vaadin.ui.Component getPicker() {
    // preparatoryActions runs on every call, before the picker layout is handed to the caller.
    preparatoryActions();

    return picker;
  }
}
