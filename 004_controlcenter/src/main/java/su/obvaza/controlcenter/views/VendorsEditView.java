/*
 * Request-scoped edit form for a vendor, bound to VendorsApiImpl. The constructor keeps the INN
 * validator provider, creates the cluster converter and captions cluster choices by name.
 * bindingFields runs the base binding, then chains validators on the INN and KPP fields; both call
 * validateInnAndKpp, which compares the typed pair with the original and otherwise asks the API
 * whether another vendor already has it. In cluster mode one fetched cluster list feeds both the
 * combo box items and the converter.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.VendorsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Vendor;
import su.obvaza.controlcenter.validators.inn.InnValidatorProvider;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class VendorsEditView extends BaseObjectTreeEditView<Vendor, String> {

    /**
     * Shared by the INN and KPP validators, so a clash shows on both fields.
     */
    private static final String INN_AND_KPP_VALIDATION_ERROR = "Продавец с такими ИНН и КПП уже существует. Введите другой ИНН или КПП.";

    @UiField
    private ComboBox<Cluster> clusterId;

    @UiField
    private TextField id;

    @UiField
    private TextField vendorName;

    @UiField
    private TextField vendorLegalAddress;

    @UiField
    private TextField vendorInn;

    @UiField
    private TextField vendorKpp;

    @UiField
    private TextField okpo;

    @UiField
    private TextField shipperName;

    @UiField
    private TextField shipperAddress;

    @Autowired
    private ClustersApiImpl clustersApi;

    /**
     * Given the same list as the combo box items in bindingFields, so a selected Cluster and the
     * stored cluster id convert to each other consistently.
     */
    private ClusterConverter clusterConverter;

    private final InnValidatorProvider innValidatorProvider;

    public VendorsEditView(@Autowired VendorsApiImpl api, InnValidatorProvider innValidatorProvider) {
        super(Vendor.class, api);
        this.innValidatorProvider = innValidatorProvider;
        clusterConverter = new ClusterConverter();
        // Cluster choices are shown by name.
        clusterId.setItemCaptionGenerator((ItemCaptionGenerator<Cluster> & Serializable) (cluster) -> cluster.getName());
    }

    @Override
    protected String getTitleTextSuffix() {
        return "продавца";
    }


    @Override
    protected void bindingFields(Binder<Vendor> binder, Map<String, BinderInfo<Vendor>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // Validators run in the order added: the INN format check comes before the uniqueness
        // query.
        bindedFields.get("vendorInn").getBinderBuilder()
            .withValidator(innValidatorProvider.createValidator())
            .withValidator((SerializablePredicate<String> & Serializable) v -> validateInnAndKpp(), INN_AND_KPP_VALIDATION_ERROR);
        // The predicate ignores its argument v and reads both fields directly, so editing either
        // field re-checks the whole pair.
        bindedFields.get("vendorKpp").getBinderBuilder()
            .withValidator((SerializablePredicate<String> & Serializable) v -> validateInnAndKpp(), INN_AND_KPP_VALIDATION_ERROR);

        boolean isClusterMode = isClusterMode();
        // The combo box is hidden and unbound outside cluster mode, which also avoids fetching
        // clusters.
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            // Fetched once per binding and shared, so the items and the converter see identical
            // clusters.
            List<Cluster> listAllCluster = clustersApi.findAll();
            clusterId.setItems(listAllCluster);
            clusterConverter.setClusters(listAllCluster);
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    // An unchanged INN/KPP pair is valid; otherwise no other vendor may already have it
    private boolean validateInnAndKpp() {
        // Blank input is turned into null before comparing, so an empty field matches a null
        // original; for example, a null original KPP and a KPP field holding "" count as
        // unchanged.
        if (Objects.equals(getOriginal().getVendorInn(), StringUtils.defaultIfBlank(vendorInn.getValue(), null))
            && Objects.equals(getOriginal().getVendorKpp(), StringUtils.defaultIfBlank(vendorKpp.getValue(), null))) {
            return true;
        }
        // KPP goes into the filter as a one-element list that holds null when blank; the pair is
        // valid only when the search finds no vendor at all.
        return api.find(
            new FilterBuilder()
                .add("vendorInn", vendorInn.getValue())
                .add("vendorKpp", Arrays.asList(StringUtils.defaultIfBlank(vendorKpp.getValue(), null)))
                .build(), ObjectConverterType.FULL).isEmpty();
    }
}
