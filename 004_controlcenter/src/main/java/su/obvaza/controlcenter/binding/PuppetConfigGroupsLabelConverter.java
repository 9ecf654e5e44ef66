/*
 * Renders a list of config group names through ListToStringConverter and shows a "no configuration
 * selected" placeholder when that text is null or empty.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.ValueContext;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PuppetConfigGroupsLabelConverter extends ListToStringConverter<String> {

    @Override
    public String convertToPresentation(List<String> value, ValueContext context) {
        String result = super.convertToPresentation(value, context);
        return StringUtils.isEmpty(result) ? "Конфигурация не выбрана" : result;
    }
}
