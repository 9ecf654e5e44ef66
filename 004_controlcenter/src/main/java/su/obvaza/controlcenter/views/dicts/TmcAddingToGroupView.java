/*
 * A slide panel view for picking a Tmc by code and assigning it to the group held in groupcode.
 * The constructor wires the picker to the slide panel service, the Tmc API and an embedded TmcView
 * factory. It enables the save button only while the entered code matches at least one record in
 * the current shop and cluster. Pressing save closes the view with ACCEPT, and actionBeforeClose
 * then loads the first Tmc with that code, sets its groupcode and updates it. If setGroupcode was
 * never called, the update writes a null group.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.HasValue;
import com.vaadin.ui.Button;
import com.vaadin.ui.UI;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.slidepanel.BaseSlideView;
import su.obvaza.controlcenter.slidepanel.CloseStrategy;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class TmcAddingToGroupView extends BaseSlideView {
    @UiField
    private PickerInformer<TmcView, Tmc, String> tmcCode;
    @UiField
    private Button saveBtn;

    /**
     * Used by the picker validation listener and by actionBeforeClose; both calls pass the same
     * shop and cluster ids taken from the routing data source.
     */
    private TmcsApiImpl tmcsApi;
    private String groupcode;

    public TmcAddingToGroupView(SlidePanelService slidePanelService,
                                ObjectProvider<TmcView> embeddedTmcViewFactory,
                                TmcsApiImpl tmcsApi) {
        super(slidePanelService);
        this.tmcsApi = tmcsApi;

        tmcCode.setSlidePanelService(slidePanelService);
        tmcCode.setApi(tmcsApi);
        tmcCode.setParentEditView(this);
        tmcCode.setEmbeddedViewFactory(embeddedTmcViewFactory);
        tmcCode.setTitle("информацию о товаре");
        tmcCode.setFilterId("code");
        tmcCode.defaultCaptionGenerator("name");
        tmcCode.defineValidate(Tmc.class, "code");
        // Rechecks the code on every value change. A null or empty code disables save without
        // calling the API. Otherwise the trimmed code is counted, so " A1 " is checked as "A1".
        tmcCode.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) event -> {
            boolean isValid = false;
            String code = event.getValue();
            if (StringUtils.isNotEmpty(code)) {
                // The data source is read on each change, so the count uses whichever shop and
                // cluster are active at that moment.
                DataSource source = DictionaryRoutingDataSource.getDataSource();
                isValid = tmcsApi.count(
                        new FilterBuilder()
                                .add("code", code.trim())
                                .build(),
                        source.getShopId(), source.getClusterId()).getValue() > 0;
            }
            saveBtn.setEnabled(isValid);
        });

        // Save does not write anything itself; closing with ACCEPT hands the work to
        // actionBeforeClose.
        saveBtn.addClickListener((Button.ClickListener & Serializable) event -> closeView(CloseStrategy.ACCEPT));
    }

    @Override
    protected void actionBeforeOpen() {
        // Reset on every open, so a code that was valid in an earlier session cannot leave save
        // enabled.
        saveBtn.setEnabled(false);
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    @Override
    protected void actionBeforeClose(CloseStrategy strategy) {
        // Only ACCEPT writes; any other close strategy leaves the data unchanged.
        if (strategy == CloseStrategy.ACCEPT) {
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            String shopId = dataSource.getShopId();
            String clusterId = dataSource.getClusterId();
            // Uses the same trimmed code as the validation. If several records match, only the
            // first is changed; if none match, nothing happens.
            tmcsApi.find(
                    new FilterBuilder()
                            .add("code", tmcCode.getValue().trim())
                            .build(),
                    shopId, clusterId)
                    .stream().findFirst().ifPresent(tmc -> {
                tmc.setGroupcode(groupcode);
                // The record's own code is the update key, and null is passed as the last
                // argument.
                tmcsApi.update(tmc, tmc.getCode(), shopId, clusterId,null);
            });
        }
    }

    @Override
    protected String getTitleText() {
        return "Добавление товара в группу";
    }

    @Override
    protected SlidePanelService.Location getLocation() {
        return SlidePanelService.Location.SECOND_50;
    }

    /**
     * Group assigned on accept; it must be set before the view closes with ACCEPT.
     */
    public void setGroupcode(String groupcode) {
        this.groupcode = groupcode;
    }
}
