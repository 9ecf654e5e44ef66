/*
 * Log viewer for a shop that shows exchanger and NES log lines in two text areas. The user picks a
 * log type (all, exchanger or NES) and how many lines to show (10, 50, 100, 500 or all). A type
 * change, a line-count change or the refresh button reloads the data through
 * `shopsApi.getDiagnosticInfo` for the shop id given to `setShopId`. Each reload clears both areas
 * and shows only the ones that match the type. It then fills each visible area with one log entry
 * per line and a caption holding the entry count.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.HasValue;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.DiagnosticInfo;
import su.obvaza.controlcenter.services.v2.models.DiagnosticType;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class DiagnosticInfoView extends BaseViewBuilder {
    private static final String TEXT_LINE = "Количество строк - ";
    private static final String DESCRIPTION_NES = "Nes логи: Количество строк - ";
    private static final String DESCRIPTION_EXCHANGER = "Exchanger логи: Количество строк - ";
    @RootElement
    @UiField
    private VerticalLayout rootLayout;

    @UiField
    private ComboBox<DiagnosticType> selectTypeLogCB;

    @UiField
    private ComboBox<Integer> lineSelectorCB;

    @UiField
    private Button updateDiagnosticData;

    @UiField
    private TextArea exchangerTextArea;

    @UiField
    private TextArea nesTextArea;

    @UiField
    private VerticalLayout diagnosticRootLayout;

    private ShopsApiImpl shopsApi;

    private String shopId;

    public DiagnosticInfoView(ShopsApiImpl shopsApi) {
        this.shopsApi = shopsApi;
        updateDiagnosticData.setIcon(ObvazaFontAwesome.REDO_ALT);
        selectTypeLogCB.setEmptySelectionAllowed(false);
        selectTypeLogCB.setTextInputAllowed(false);
        selectTypeLogCB.setItems(DiagnosticType.values());
        selectTypeLogCB.setSelectedItem(DiagnosticType.ALL);
        // Any change of the log type reloads the data at once.
        selectTypeLogCB.addValueChangeListener((HasValue.ValueChangeListener & Serializable) e -> {
            updateDiagnosticData();
        });
        selectTypeLogCB.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) (item) ->
                {
                    DiagnosticType value = (DiagnosticType) item;
                    switch (value) {
                        case ALL:
                            return "Все";
                        case EXCHANGER_LOG:
                            return "Логи обмена";
                        case NES_LOG:
                            return "Логи NES";
                        default:
                            return value.toString();
                    }
                }
        );
        // `Integer.MAX_VALUE` stands for "all records". The caption generator below shows it as
        // "Все записи" and every other count as its number.
        List<Integer> lineSizeLog =
                Arrays.asList(10, 50, 100, 500, Integer.MAX_VALUE);
        lineSelectorCB.setEmptySelectionAllowed(false);
        lineSelectorCB.setTextInputAllowed(false);
        // The 50 is selected before the items are set, so the initial selection depends on how
        // `ComboBox` handles a value given before its items.
        lineSelectorCB.setSelectedItem(50);
        lineSelectorCB.setItems(lineSizeLog);
        lineSelectorCB.addValueChangeListener((HasValue.ValueChangeListener & Serializable) e -> {
            updateDiagnosticData();
        });
        lineSelectorCB.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) (item) ->
                {
                    Integer value = (Integer) item;
                    if (value == Integer.MAX_VALUE) {
                        return "Все записи";
                    } else {
                        return value.toString();
                    }
                }
        );
        // Besides the value-change listener above, a type change also reloads through this
        // selection listener. The refresh button reloads with the current choices unchanged.
        selectTypeLogCB.addSelectionListener((SingleSelectionListener & Serializable) (e) -> updateDiagnosticData());
        updateDiagnosticData.addClickListener((Button.ClickListener & Serializable) (c) -> updateDiagnosticData());
    }

    /**
     * Reloads only when both a line count and a type are selected. It passes the stored `shopId`
     * as is, so `setShopId` should be called first.
     */
    public void updateDiagnosticData() {
        Optional<Integer> optionalCountLine = lineSelectorCB.getSelectedItem();
        Optional<DiagnosticType> optionalType = selectTypeLogCB.getSelectedItem();
        if (optionalCountLine.isPresent() && optionalType.isPresent()) {
            DiagnosticInfo result = shopsApi.getDiagnosticInfo(shopId, optionalType.get(), optionalCountLine.get());
            exchangerTextArea.clear();
            nesTextArea.clear();
            // ALL shows both areas. Each single type shows its own area and hides the other. Any
            // other type leaves visibility as it was.
            switch (optionalType.get()) {
                case ALL:
                    nesTextArea.setVisible(true);
                    exchangerTextArea.setVisible(true);
                    break;
                case EXCHANGER_LOG:
                    exchangerTextArea.setVisible(true);
                    nesTextArea.setVisible(false);
                    break;
                case NES_LOG:
                    nesTextArea.setVisible(true);
                    exchangerTextArea.setVisible(false);
                    break;
            }
            // Each entry is followed by a newline, and the caption reports the number of entries.
            // For example, three exchanger entries give three lines and the caption "Exchanger
            // логи: Количество строк - 3".
            if (optionalType.get() == DiagnosticType.ALL || optionalType.get() == DiagnosticType.EXCHANGER_LOG) {
                StringBuilder exchangerBuffer = new StringBuilder();
                result.getExchangerLog().forEach(e -> exchangerBuffer.append(e).append("\n"));
                exchangerTextArea.setValue(exchangerBuffer.toString());
                exchangerTextArea.setCaption(DESCRIPTION_EXCHANGER + result.getExchangerLog().size());
            }
            if (optionalType.get() == DiagnosticType.ALL || optionalType.get() == DiagnosticType.NES_LOG) {
                StringBuilder nesBuffer = new StringBuilder();
                result.getNesLog().forEach(e -> nesBuffer.append(e).append("\n"));
                nesTextArea.setValue(nesBuffer.toString());
                nesTextArea.setCaption(DESCRIPTION_NES + result.getNesLog().size());
            }
        }
    }


    @Override
    public void load(UI ui) throws Exception {
    }

    /**
     * Only stores the id. The next reload uses it.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
