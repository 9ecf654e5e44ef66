/*
 * Edits a weighing-product group. When an edit renames the group code, it moves each scale record
 * that uses the old code to the new one before the group itself is saved. Scales are looked up and
 * updated per shop, across all shops returned by the shop API, together with each shop's cluster
 * id.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScaleGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScalesApiImpl;
import su.obvaza.controlcenter.services.v2.models.TmcScale;
import su.obvaza.controlcenter.services.v2.models.TmcScaleGroup;
import su.obvaza.controlcenter.views.ActionView;

/**
 * Окно для редактирования группы весовых товаров.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcScaleGroupEditView extends BaseObjectDictionaryEditView<TmcScaleGroup, String> {
    @UiField private TextField tmcScaleGroupCode;
    @UiField private TextField name;
    @UiField private TextField description;
    @Autowired private TmcScalesApiImpl tmcScalesApiImpl;
    @Autowired private ShopsApiImpl shopsApiImpl;

    public TmcScaleGroupEditView(@Autowired TmcScaleGroupsApiImpl tmcScaleGroupRepository) {
        super(TmcScaleGroup.class, (DictionaryCRUDApi) tmcScaleGroupRepository);
    }



    @Override
    protected void save(TmcScaleGroup model) {
        // Read before any update so the old code is available both for the comparison and for
        // finding the scales that still use it.
        String tmcScaleGroupCodeOriginal = getOriginal().getTmcScaleGroupCode();
//        если это редактирование(а не добавление) и код группы весовых товаров был действительно изменен
        if (getAction() == ActionView.EDIT && !StringUtils.equals(model.getTmcScaleGroupCode(), tmcScaleGroupCodeOriginal)) {
            // Keys are passed as shop ids and values as cluster ids to the scale lookup and update
            // calls.
            Map<String,String> shopIdsAndClusterIdsAllOfStores = shopsApiImpl.findFieldMap("clusterId");
            for (Map.Entry<String, String> entry : shopIdsAndClusterIdsAllOfStores.entrySet()) {
                List<TmcScale> tmcScaleList = tmcScalesApiImpl.findUsed("tmcScaleGroupCode",entry.getKey(),entry.getValue(),tmcScaleGroupCodeOriginal);
                if (!CollectionUtils.isEmpty(tmcScaleList)){
                    // The first found scale, given the new code, serves as the update body for
                    // every found row, addressed by that row's own primary key, and the field list
                    // names only the group code.
                    TmcScale tmcScale = tmcScaleList.get(0);
                    tmcScale.setTmcScaleGroupCode(model.getTmcScaleGroupCode());
//                    массовое обновление;
                    tmcScaleList.forEach(e -> tmcScalesApiImpl.update(tmcScale,e.getPk(),entry.getKey(),entry.getValue(), Arrays.asList("tmcScaleGroupCode")));

                }

            }

        }
        // Runs for additions and unchanged codes as well, and for a renamed code it comes after
        // all scale updates.
        super.save(model);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "группы весовых товаров";
    }
}
