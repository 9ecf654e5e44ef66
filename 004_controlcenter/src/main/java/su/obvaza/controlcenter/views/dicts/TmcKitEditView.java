/*
 * Provides the edit form for product kits, binding name and barcode fields to a TmcKit. Saving a
 * new kit sends it to the kits API for the current routing data source's shop and cluster. A copy
 * goes through addWithCopyItems together with the original kit's barcode instead of a plain add.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.TmcKitsApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TmcKit;
import su.obvaza.controlcenter.views.ActionView;

/**
 * Request-scoped, so each request gets its own form instance.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class TmcKitEditView extends BaseObjectDictionaryEditView<TmcKit, String> {
	
	@UiField
    private TextField name;
	@UiField
    private TextField barcode;

	public TmcKitEditView(@Autowired TmcKitsApiImpl api) {
		super(TmcKit.class, api);
	}

	@Override
	protected String getTitleTextSuffix() {
		return "набора товаров";
	}

	@Override
	protected SimpleString addModel(TmcKit model) {
		DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // For a copy, the original kit's barcode is passed along, which needs the kits-specific
        // API type, hence the cast.
        if (getAction() == ActionView.COPY) {
            return ((TmcKitsApiImpl)api).addWithCopyItems(model, dataSource.getShopId(), dataSource.getClusterId(),
            		getOriginal().getBarcode());
        } else {
            return api.add(model, dataSource.getShopId(), dataSource.getClusterId());
        }
	}

}
