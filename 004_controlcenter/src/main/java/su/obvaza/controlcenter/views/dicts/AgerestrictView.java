package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.AgerestrictsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Agerestrict;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;

/**
 * Класс отображения Ограничений продаж по возрасту
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class AgerestrictView extends BaseObjectDictionaryView<Agerestrict, String> {

    @UiField
    private Label alcoholpercent;

    /**
     * The label shows age through the same string-to-integer converter as the edit field.
     */
    @UiField
    @PropertyConverter(value = ConverterType.STRING_TO_INTEGER)
    private Label age;

    /**
     * Конструктор
     *
     * @param agerestrictsRepository        the aggrestricts repository
     * @param embeddedAgerestrictEditViewFactory Edit представление. Может отображаться во всплывающем окне или отдельной
     */
    public AgerestrictView(@Autowired AgerestrictsApiImpl agerestrictsRepository,
                           ObjectFactory<AgerestrictEditView> embeddedAgerestrictEditViewFactory) {
        super(Agerestrict.class, agerestrictsRepository, embeddedAgerestrictEditViewFactory.getObject());
    }

    /**
     * Получение заголовка View для отображения
     *
     * @return String
     */
    @Override
    public String getTitle() {
        return "Ограничения продаж по возрасту";
    }

    /**
     * {@inheritDoc}
     * <p>Переопределение для указания <code>ObjectConverterType</code></p>
     */
    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        // The grid loads agerestricts with the SHORT converter type instead of the base default.
        return ObjectConverterType.SHORT;
    }

    /**
     * {@inheritDoc}
     * <p>Тут инициализация колонок грида с ограничениями продаж по возрасту.</p>
     */
    @Override
    protected void createColumns(Grid<Agerestrict> userGrid) {
        // The percent column gets a double filter. The Integer age column uses
        // the long filter.
        gridFiltersService.addGridDoubleFilterToGrid(userGrid.addColumn((ValueProvider<Agerestrict, String> & Serializable) Agerestrict::getAlcoholpercent)
                .setCaption("Процент алкоголя").setId("alcoholpercent").setHidable(true));
        gridFiltersService.addGridLongFilterToGrid(userGrid.addColumn((ValueProvider<Agerestrict, Integer> & Serializable) Agerestrict::getAge)
                .setCaption("Возраст покупателя").setId("age").setHidable(true));
    }

}
