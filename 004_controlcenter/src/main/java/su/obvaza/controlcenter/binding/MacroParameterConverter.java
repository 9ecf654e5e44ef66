/*
 * Renders a list of macro parameters as read-only text, one line per parameter naming its action
 * and its order. The distinct action codes are sent in one query to the CmAction API, for the shop
 * and cluster of the current DictionaryRoutingDataSource. Each returned action then collects the
 * parameters with its code. The API must be injected with setCmActionApiImpl before use, and
 * convertToModel always yields a new empty list.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.MacroParameter;

public class MacroParameterConverter implements Converter<String, List<MacroParameter>> {

	/**
	 * Set through setCmActionApiImpl; if it is left null, a non-empty list throws
	 * NullPointerException at the lookup.
	 */
	private CmActionsApiImpl cmActionApiImpl;

	@Override
	public Result<List<MacroParameter>> convertToModel(String value, ValueContext context) {
		return Result.ok(new ArrayList<>());
	}

	@Override
	public String convertToPresentation(List<MacroParameter> value, ValueContext context) {
		StringBuilder resultStringBuilder = new StringBuilder();

		// value must not be null, because stream() is called before any check. Duplicate codes are
		// collapsed, so each code is queried once.
		List<Integer> filterRequestList = value.stream().map(MacroParameter::getCmActionCode).distinct()
                .collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(filterRequestList)) {
			DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
			List<CmAction> commandInBase = cmActionApiImpl.find(new FilterBuilder()
					.addIntAsStr("cmActionCode", filterRequestList).build(), dataSource.getShopId(), dataSource.getClusterId());
			// Lines follow the order of the actions the API returns, not the input order. A
			// parameter whose code matches no returned action is left out.
			commandInBase.forEach(r -> {
				List<MacroParameter> findingCommand = value.stream()
						.filter(v -> v.getCmActionCode().equals(r.getCmActionCode())).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(findingCommand)) {
					findingCommand.forEach(vr -> {
						// Each line reads "Действие: <action name>, порядок: <order>" and ends
						// with a newline.
						resultStringBuilder.append("Действие: ");
						resultStringBuilder.append(r.getCmActionName());
						resultStringBuilder.append(", порядок: ");
						resultStringBuilder.append(vr.getMacroParameterOrder());
						resultStringBuilder.append("\n");
					});

				}
			});
		}

		return resultStringBuilder.toString();
	}

	public void setCmActionApiImpl(CmActionsApiImpl cmActionApiImpl) {
		this.cmActionApiImpl = cmActionApiImpl;
	}

}
