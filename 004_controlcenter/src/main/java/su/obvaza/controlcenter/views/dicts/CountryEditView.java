/*
 * Edit form for a country, with code and name text fields bound by Clara. The Country class and
 * the countries API are passed to the base edit view.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.CountriesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Country;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CountryEditView extends BaseObjectDictionaryEditView<Country, Integer> {

  /**
   * Only the code field is marked for string-to-integer conversion, in line with the Integer
   * second type argument.
   */
  @UiField
  @PropertyConverter(ConverterType.STRING_TO_INTEGER)
  private TextField code;
  @UiField
  private TextField name;

  public CountryEditView(
      @Autowired CountriesApiImpl api) {

    super(Country.class, api);
  }

  @Override
  protected String getTitleTextSuffix() {
    // Russian genitive form, meaning "of a country".
    return "страны";
  }
}
