/*
 * Builds the columns and header filters of the Vaadin search grids for each kind of tree unit:
 * shops, scales, price printers, price checkers, middle servers, categories, cashes and virtual
 * cashes. Each public init method runs a chain of private builders and then appends its own
 * columns. The chain starts with initTreeObjectsGrid, which clears the grid, binds the data
 * provider and adds id, code and name, and continues through initEndpointsGrid and
 * initConfigurableGrid, so those base columns always come first and in that order. Each filterable
 * column gets a filter component in a second header row through addFilterToGrid, and the filter
 * reports changes to the shared FilterChangeListener under the column's id. Lookup maps passed in
 * by the caller turn stored ids into display captions, and the raw id is shown when a map has no
 * entry for it.
 */
package su.obvaza.controlcenter.views.search;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Grid.Column;

import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

import su.obvaza.controlcenter.StringTools;
import su.obvaza.controlcenter.TreeUnitParamsDefenitions;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.StringTimeToLongConverter;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.ConfigurableEndpoint;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.FinalExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.PricePrinterType;
import su.obvaza.controlcenter.services.v2.models.PuppetReportActualStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatus;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.ScaleType;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.Grid24TimeFilter;
import su.obvaza.controlcenter.views.gridfilters.GridComboBoxBooleanFilter;
import su.obvaza.controlcenter.views.gridfilters.GridComboBoxStringFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDateFilter;
import su.obvaza.controlcenter.views.gridfilters.GridExchangeStateFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridLongFilter;
import su.obvaza.controlcenter.views.gridfilters.GridMultiComboBoxFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.controlcenter.views.tree.ExchangeState;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Static-only helper that is never instantiated. The grid builders hold no state of their own; the
 * only shared mutable data is the lookup maps the callers pass in, and initShopsGrid writes into
 * one of them (allShopLabels).
 */
@SuppressWarnings({"unchecked", "unused", "Duplicates"})
public final class SearchViewHelper {

    // Used only to report null elements found inside a unit's tag list or a shop's label list
    // while a cell is being rendered.
    private static final Logger log = LoggerFactory.getLogger(SearchViewHelper.class);

    // Text put in place of a null tag or shop label. Without it, calling getId() on the null
    // element would throw and the whole cell would fail to render.
    private static final String NULL_CONST = "<null>";
    private static final String SHOP_CONST = "Магазин";
    // Caption used when a dictionary has no entry for an enum value that is present on the row, so
    // the cell never shows null.
    private static final String RETURN_UNKNOWN = "Неизвестно";

    // These ids serve three purposes: they are the column ids, they are the keys the filters
    // report to the listener, and they are the handles passed to getColumn. Every setSortOrder
    // call looks the name column up through ID_NAME, so changing that id means it must also change
    // where initTreeObjectsGrid sets it.
    private static final String ID_CODE = "code";
    private static final String ID_NAME = "name";
    private static final String ID_PARENT_ID = "parentId";
    private static final String ID_EXCHANGE_STATE = "exchangeState";

    private static final String CAPTION_IDENTIFICATOR = "Идентификатор";
    private static final String CAPTION_IP = "IP адрес";
    private static final String CAPTION_EXCHANGE_STATE = "Состояние обмена";

    private static final String TAG_EXCHANGE = "Метки обмена";

    // Private constructor, so the class can only be used through its static methods.
    private SearchViewHelper() {
    }

    // Base step of every grid. It removes all existing columns so that running the init again on
    // the same grid does not duplicate them, binds the given data provider, and adds the id, code
    // and name text columns with a text filter on each. It must run before any other column is
    // added: every later builder appends its columns after these, and a removeAllColumns call made
    // afterwards would drop them.
    private static void initTreeObjectsGrid(final Grid<? extends TreeObject> unitsSearchGrid,
                                            final ConfigurableFilterDataProvider currentDataProvider,
                                            final GridFilter.FilterChangeListener filterChangeListener) {
        unitsSearchGrid.removeAllColumns();
        unitsSearchGrid.setDataProvider(currentDataProvider);

        // The id column gets no maximum width and is not hidable, so it is the one base column the
        // user cannot switch off.
        final Column<? extends TreeObject, String> id = unitsSearchGrid
                .addColumn(object -> object.getId()).setId("id")
                .setCaption("Идентификатор");
        final Column<? extends TreeObject, String> displayCode = unitsSearchGrid.addColumn(object -> object.getCode())
                .setId(ID_CODE).setCaption("Код")
                .setMaximumWidth(170).setHidable(true);
        final Column<? extends TreeObject, String> title = unitsSearchGrid.addColumn(object -> object.getName())
                .setId(ID_NAME).setCaption("Название")
                .setMaximumWidth(250).setHidable(true);
        // Each filter is keyed by the column id set just above. A column whose id had not been set
        // yet would hand a null key to its filter, so ids must always be assigned before
        // addFilterToGrid runs.
        addFilterToGrid(unitsSearchGrid, id,
                new GridTextFilter(id.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, displayCode,
                new GridTextFilter(displayCode.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, title,
                new GridTextFilter(title.getId(), filterChangeListener));
    }

    // Adds the configuration-management columns on top of the endpoint grid: environment,
    // configuration tags group, the date of the last good configuration change, the applied
    // configuration status and its actuality. addParentColumn is passed unchanged to
    // initEndpointsGrid, where it decides whether the shop column and its filter are added at all.
    private static void initConfigurableGrid(final Grid<? extends ConfigurableEndpoint> unitsSearchGrid,
                                             final ConfigurableFilterDataProvider currentDataProvider,
                                             final GridFilter.FilterChangeListener filterChangeListener,
                                             final Map<String, String> allTags,
                                             final Map<String, String> allCategories,
                                             final Map<String, String> environments,
                                             final Map<String, String> configTagGroups,
                                             final ShopService shopService,
                                             final boolean addParentColumn) {
        initEndpointsGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, allTags, allCategories,
                shopService, addParentColumn);

        // An empty or null environment id shows "-". Otherwise the id is looked up in environments
        // and the raw id is shown when the map has no entry; for example, id "env1" that is
        // missing from the map is displayed as "env1".
        final Column<? extends ConfigurableEndpoint, String> environment = unitsSearchGrid.addColumn(source -> {
            if (StringUtils.isEmpty(source.getEnvironmentId())) {
                return "-";
            }
            return environments.getOrDefault(source.getEnvironmentId(), source.getEnvironmentId());
        });
        // A null group shows "-". Otherwise the group's id is resolved through configTagGroups
        // with the same fallback to the raw id.
        final Column<? extends ConfigurableEndpoint, String> configTagsGroup = unitsSearchGrid.addColumn(source -> {
            if (source.getConfigTagsGroup() == null) {
                return "-";
            } else {
                return configTagGroups.getOrDefault(source.getConfigTagsGroup().getId(),
                        source.getConfigTagsGroup().getId());
            }
        });
        // Holds the raw OffsetDateTime value; the date-time renderer attached further down turns
        // it into display text.
        final Column<? extends ConfigurableEndpoint, OffsetDateTime> puppetReportLastDateGoodChanged = unitsSearchGrid
                .addColumn(source -> source.getPuppetReportLastDateGoodChanged());
        // A non-null status is converted to its caption by TreeUnitParamsDefenitions, the same
        // conversion that builds this column's filter options below, so the cell text and the
        // option captions match.
        final Column<? extends ConfigurableEndpoint, String> puppetReportStatus = unitsSearchGrid.addColumn(source -> {
            if (source.getPuppetReportStatus() == null) {
                return "-";
            } else {
                return TreeUnitParamsDefenitions.convertPuppetReportStatus(source.getPuppetReportStatus());
            }
        });
        final Column<? extends ConfigurableEndpoint, String> puppetReportActualStatus = unitsSearchGrid
                .addColumn(source -> {
                    if (source.getPuppetReportStatus() == null) {
                        return "-";
                    } else {
                        return TreeUnitParamsDefenitions.convertPuppetReportActualStatus(
                                source.getPuppetReportActualStatus());
                    }
                });

        // Ids and captions are set only after all five columns exist, and before the filters
        // below, because each filter reads getId() from its column. All five are marked
        // non-sortable, so the grid offers no header sort on them.
        environment.setId("environmentId").setCaption("Окружение")
                .setHidable(true).setSortable(false);
        configTagsGroup.setId("configTagsGroup").setCaption("Конфигурация")
                .setHidable(true).setSortable(false);
        puppetReportLastDateGoodChanged.setId("puppetReportLastDateGoodChanged")
                .setCaption("Удачное обновление конфигурации").setHidable(true)
                .setSortable(false).setRenderer(Formats.getRendererDateTime());
        puppetReportStatus.setId("puppetReportStatus")
                .setCaption("Статус примененной конфигурации").setHidable(true).setSortable(false);
        puppetReportActualStatus.setId("puppetReportActualStatus")
                .setCaption("Актуальность конфигурации").setHidable(true)
                .setSortable(false);

        // The filter options map each enum constant's name to its display caption, so the values a
        // user picks are enum names. They are filled from values(), which means every constant is
        // offered, including ones that no row currently has.
        final Map<String, String> puppetReportStatusFilterValues = new HashMap<>();
        final Map<String, String> puppetReportActualStatusFilterValues = new HashMap<>();
        Arrays.asList(PuppetReportStatus.values())
                .forEach(e -> puppetReportStatusFilterValues.put(e.name(), TreeUnitParamsDefenitions
                        .convertPuppetReportStatus(e)));
        Arrays.asList(PuppetReportActualStatus.values())
                .forEach(e -> puppetReportActualStatusFilterValues.put(e.name(),
                        TreeUnitParamsDefenitions.convertPuppetReportActualStatus(e)));

        // The environment filter takes the same environments map that produces the cell text, so
        // the filter options and the captions shown in the column agree.
        addFilterToGrid(unitsSearchGrid, environment,
                new GridMultiComboBoxFilter(environment.getId(), filterChangeListener, environments));
        // The configuration group is filtered by free text, even though its cell text is resolved
        // through configTagGroups.
        addFilterToGrid(unitsSearchGrid, configTagsGroup,
                new GridTextFilter(configTagsGroup.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, puppetReportLastDateGoodChanged,
                new GridDateFilter(puppetReportLastDateGoodChanged.getId(), filterChangeListener));

        addFilterToGrid(unitsSearchGrid, puppetReportStatus,
                new GridMultiComboBoxFilter(puppetReportStatus.getId(), filterChangeListener,
                        puppetReportStatusFilterValues));
        addFilterToGrid(unitsSearchGrid, puppetReportActualStatus,
                new GridMultiComboBoxFilter(puppetReportActualStatus.getId(), filterChangeListener,
                        puppetReportActualStatusFilterValues));
    }

    // Adds the columns that every endpoint shares on top of the tree object base: optional shop,
    // categories, exchange state, exchange tags, messages in queue, and the date and status of the
    // last dictionary upload, each with a filter. When addParentColumn is false, as for middle
    // servers, both the shop column and its filter are skipped.
    private static void initEndpointsGrid(final Grid<? extends Endpoint> unitsSearchGrid,
                                          final ConfigurableFilterDataProvider currentDataProvider,
                                          final GridFilter.FilterChangeListener filterChangeListener,
                                          final Map<String, String> allTags,
                                          final Map<String, String> allCategories,
                                          final ShopService shopService,
                                          final boolean addParentColumn) {
        initTreeObjectsGrid(unitsSearchGrid, currentDataProvider, filterChangeListener);

        if (addParentColumn) {
            // The parent id is passed to shopService.getDisplayTitle for every rendered row, so
            // this lookup runs once per visible cell rather than once per grid.
            final Column<? extends Endpoint, String> parentId = unitsSearchGrid.addColumn(source -> {
                final String value = source.getParentId();
                return shopService.getDisplayTitle(value);
            }).setId(ID_PARENT_ID).setCaption("Магазин")
                    .setMaximumWidth(250).setHidable(true);
            addFilterToGrid(unitsSearchGrid, parentId,
                    new GridTextFilter(parentId.getId(), filterChangeListener));
        }

        // A null or empty category list shows "-". Otherwise each category id is mapped through
        // allCategories, falling back to the raw id, and the results are joined with ", ". For
        // example, ids [a, b] with the map {a: "Food"} give "Food, b".
        final Column<? extends Endpoint, String> categories = unitsSearchGrid.addColumn(source -> {
            if (CollectionUtils.isEmpty(source.getCategories())) {
                return "-";
            }
            final List<String> list = source.getCategories().stream()
                    .map(category -> allCategories.getOrDefault(category.getId(), category.getId()))
                    .collect(Collectors.toList());
            return StringTools.getString(list, ", ");
        }).setId("categories")
                .setCaption("Категория").setMaximumWidth(250).setHidable(true)
                .setSortable(false);
        // Derives the exchange state from two flags. seasonOn equal to true always gives OFF,
        // whatever exchangeOn holds. Otherwise an exchangeOn that is false or null gives PAUSE,
        // and only exchangeOn equal to true gives ON. For example, seasonOn=null and
        // exchangeOn=null give PAUSE, while seasonOn=true and exchangeOn=true give OFF.
        final Column<? extends Endpoint, String> exchangeState = unitsSearchGrid.addColumn(source -> {
            ExchangeState value = ExchangeState.ON;
            if (BooleanUtils.isTrue(source.getSeasonOn())) {
                value = ExchangeState.OFF;
            } else if (BooleanUtils.isNotTrue(source.getExchangeOn())) {
                value = ExchangeState.PAUSE;
            }
            return Dict.EXCHANGE_STATE.getOrDefault(value, RETURN_UNKNOWN);
        }).setId(ID_EXCHANGE_STATE)
                .setCaption(CAPTION_EXCHANGE_STATE)
                .setHidable(true).setSortable(false);
        // Works like the categories column, except that a null tag inside the list is logged with
        // the object id and rendered as NULL_CONST instead of failing the cell.
        final Column<? extends Endpoint, String> tags = unitsSearchGrid.addColumn(source -> {
            if (CollectionUtils.isEmpty(source.getTags())) {
                return "-";
            }
            final List<String> list = source.getTags().stream()
                    .map(tag -> {
                        if (tag == null) {
                            log.error("Object {} contains null Tag", source.getId());
                            return NULL_CONST;
                        }
                        return allTags.getOrDefault(tag.getId(), tag.getId());
                    })
                    .collect(Collectors.toList());
            return StringTools.getString(list, ", ");
        }).setId("tags")
                .setCaption(TAG_EXCHANGE).setMaximumWidth(250).setHidable(true)
                .setSortable(false);
        // A null count renders as an empty string rather than "-". The column is filtered with
        // GridLongFilter on its id.
        final Column<? extends Endpoint, String> countMessagesInQueue = unitsSearchGrid
                .addColumn(source -> Objects.toString(source.getCountMessagesInQueue(), ""))
                .setId("countMessagesInQueue")
                .setCaption("Сообщений в очереди").setHidable(true)
                .setSortable(false);
        final Column<? extends Endpoint, OffsetDateTime> dictLastUploadDate = unitsSearchGrid
                .addColumn(source -> source.getDictLastUploadDate()).setId("dictLastUploadDate")
                .setCaption("Последняя загрузка справочников").setHidable(true)
                .setSortable(false).setRenderer(Formats.getRendererDateTime());
        // getHackDictStatus runs twice per rendered cell, once for the null check and once for the
        // lookup. A null result shows "-", and a status missing from the dictionary shows
        // RETURN_UNKNOWN.
        final Column<? extends Endpoint, String> dictLastUploadFinalStatus = unitsSearchGrid.addColumn(source -> {
            if (getHackDictStatus(source) == null) {
                return "-";
            } else {
                return Dict.FINAL_EXCHANGE_STATUS.getOrDefault(getHackDictStatus(source), RETURN_UNKNOWN);
            }
        }).setId("dictLastUploadFinalStatus")
                .setCaption("Статус загрузки справочников").setHidable(true)
                .setSortable(false);

        addFilterToGrid(unitsSearchGrid, categories,
                new GridTextFilter(categories.getId(), filterChangeListener));
        // Unlike the other filters, GridExchangeStateFilter is built without a column id.
        addFilterToGrid(unitsSearchGrid, exchangeState,
                new GridExchangeStateFilter(filterChangeListener));
        addFilterToGrid(unitsSearchGrid, tags,
                new GridTextFilter(tags.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, countMessagesInQueue,
                new GridLongFilter(countMessagesInQueue.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, dictLastUploadDate,
                new GridDateFilter(dictLastUploadDate.getId(), filterChangeListener));
        // The filter options come from the same FINAL_EXCHANGE_STATUS dictionary that produces the
        // cell text, keyed by enum name.
        addFilterToGrid(unitsSearchGrid, dictLastUploadFinalStatus,
                new GridMultiComboBoxFilter(dictLastUploadFinalStatus.getId(), filterChangeListener,
                        getExchangeStatusFilterValues()));
    }

    // Falls back to the plain upload status when no final status is set.
    private static FinalExchangeStatus getHackDictStatus(final Endpoint source) {
        // The fallback applies only when the final status is null and both the upload status and
        // its value are present; fromValue then maps that value onto FinalExchangeStatus. In every
        // other case the final status is returned unchanged, and it may be null, which the caller
        // shows as "-".
        if (source.getDictLastUploadFinalStatus() == null
                && source.getDictLastUploadStatus() != null
                && source.getDictLastUploadStatus().getValue() != null) {
            return FinalExchangeStatus.fromValue(source.getDictLastUploadStatus().getValue());
        }
        return source.getDictLastUploadFinalStatus();
    }

    // Builds the shop grid. After the tree object base it adds a server column on a central
    // server, then address, discount labels, extended options, locality, region, structural tags,
    // and opening and closing times, and finally sorts ascending by name. The cacheable services
    // are called from inside the cell renderers, so they run for each rendered row.
    public static void initShopsGrid(final Grid<Shop> unitsSearchGrid,
                                     final ConfigurableFilterDataProvider currentDataProvider,
                                     final GridFilter.FilterChangeListener filterChangeListener,
                                     final Map<String, String> allShopLabels,
                                     final Map<String, String> structuralsTag,
                                     final CacheableLocalitiesService cacheableLocalitiesService,
                                     final CacheableRegionsService cacheableRegionsService,
                                     final CacheableShopLabelsService cacheableShopLabelsService,
                                     final boolean isCentralServer) {
        initTreeObjectsGrid(unitsSearchGrid, currentDataProvider, filterChangeListener);

        if (isCentralServer) {
            // Shows the parent id as it is, under ID_PARENT_ID with a server caption. The column
            // and its text filter exist only when isCentralServer is true.
            final Column<Shop, String> parentServer = unitsSearchGrid.addColumn(Shop::getParentId);
            parentServer.setId(ID_PARENT_ID).setCaption("Сервер")
                    .setMaximumWidth(250).setHidable(true)
                    .setSortable(false);
            addFilterToGrid(unitsSearchGrid, parentServer,
                    new GridTextFilter(parentServer.getId(), filterChangeListener));
        }

        final Column<Shop, String> address = unitsSearchGrid.addColumn(shop -> shop.getAddress());
        // Resolves each label id through allShopLabels. A missing name is loaded from
        // cacheableShopLabelsService and written back into the caller's map, so the map must be
        // mutable, and later rows and later grids reuse the loaded name. A null label is logged
        // and shown as NULL_CONST, and an empty list shows "-".
        final Column<Shop, String> shopLabels = unitsSearchGrid.addColumn(shop -> {
            if (CollectionUtils.isEmpty(shop.getShopLabels())) {
                return "-";
            }
            final List<String> list = shop.getShopLabels().stream()
                    .map(shopLabel -> {
                        if (shopLabel == null) {
                            log.error("Shop {} contains null ShopLabel", shop.getId());
                            return NULL_CONST;
                        }
                        if (!allShopLabels.containsKey(shopLabel.getId())) {
                            final String shopLabelName = cacheableShopLabelsService.getValue(shopLabel.getId())
                                    .getName();
                            allShopLabels.put(shopLabel.getId(), shopLabelName);
                        }
                        return allShopLabels.getOrDefault(shopLabel.getId(), shopLabel.getId());
                    })
                    .collect(Collectors.toList());
            return StringTools.getString(list, ", ");
        });

        final Column<Shop, String> extendedOptions = unitsSearchGrid.addColumn(shop -> shop.getExtendedOptions());
        // Spring's ObjectUtils.isEmpty counts a null locality as empty, so a shop without a
        // locality shows "-". Otherwise the name comes from cacheableLocalitiesService, and an
        // empty name also falls back to "-".
        final Column<Shop, String> locality = unitsSearchGrid.addColumn(shop -> {
            String localityName = "-";
            if (!ObjectUtils.isEmpty(shop.getLocality())) {
                final String localityId = shop.getLocality().getId();
                localityName = cacheableLocalitiesService.getValue(localityId).getName();
            }
            return StringUtils.isEmpty(localityName) ? "-" : localityName;
        });
        // Takes two hops: the locality id leads to the locality's region id, which leads to the
        // region name. Each hop goes through a cache service on every rendered row. An absent
        // locality or an empty region name shows "-".
        final Column<Shop, String> region = unitsSearchGrid.addColumn(shop -> {
            String regionName = "-";
            if (!ObjectUtils.isEmpty(shop.getLocality())) {
                final String localityId = shop.getLocality().getId();
                final String regionId = cacheableLocalitiesService.getValue(localityId).getRegionId();
                regionName = cacheableRegionsService.getValue(regionId).getName();
            }
            return StringUtils.isEmpty(regionName) ? "-" : regionName;
        });
        // Structural tag ids are mapped through structuralsTag with a fallback to the raw id.
        // Unlike the tags and shop labels columns, there is no check for a null element in the
        // list.
        final Column<Shop, String> structuralTags = unitsSearchGrid.addColumn(shop -> {
            if (CollectionUtils.isEmpty(shop.getStructuralTags())) {
                return "-";
            }
            final List<String> list = shop.getStructuralTags().stream()
                    .map(tag -> structuralsTag.getOrDefault(tag.getId(), tag.getId()))
                    .collect(Collectors.toList());
            return StringTools.getString(list, ", ");
        });
        // Opening and closing times are formatted by StringTimeToLongConverter.getString, and a
        // null time shows "-". Both columns are filtered with Grid24TimeFilter further down.
        final Column<Shop, String> openingTime = unitsSearchGrid.addColumn(shop -> {
            if (shop.getOpeningTime() == null) {
                return "-";
            } else {
                return StringTimeToLongConverter.getString(shop.getOpeningTime());
            }
        });
        final Column<Shop, String> closingTime = unitsSearchGrid.addColumn(shop -> {
            if (shop.getClosingTime() == null) {
                return "-";
            } else {
                return StringTimeToLongConverter.getString(shop.getClosingTime());
            }
        });

        // Region, locality and discount labels are marked non-sortable. Address, extended options,
        // structural tags and the two time columns keep the grid's default sortability.
        openingTime.setId("openingTime")
                .setCaption("Время открытия").setMaximumWidth(120)
                .setHidable(true);
        closingTime.setId("closingTime")
                .setCaption("Время закрытия").setMaximumWidth(120)
                .setHidable(true);
        address.setId("address").setCaption("Адрес магазина")
                .setMaximumWidth(250).setHidable(true);
        region.setId("region").setCaption("Регион").setMaximumWidth(250)
                .setHidable(true).setSortable(false);
        locality.setId("locality").setCaption("Нас. пункт")
                .setMaximumWidth(250).setHidable(true).setSortable(false);
        shopLabels.setId("shopLabels").setCaption("Метки дисконта")
                .setMaximumWidth(250).setHidable(true).setSortable(false);
        extendedOptions.setId("extendedOptions").setCaption("Доп. опции")
                .setMaximumWidth(250).setHidable(true);
        structuralTags.setId("structuralTags").setCaption("Структурные метки")
                .setMaximumWidth(250).setHidable(true);

        // Region is the only shop-specific column without a filter. Locality is filtered by text.
        addFilterToGrid(unitsSearchGrid, closingTime,
                new Grid24TimeFilter(closingTime.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, openingTime,
                new Grid24TimeFilter(openingTime.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, address,
                new GridTextFilter(address.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, shopLabels,
                new GridTextFilter(shopLabels.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, extendedOptions,
                new GridTextFilter(extendedOptions.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, locality,
                new GridTextFilter(locality.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, structuralTags,
                new GridTextFilter(structuralTags.getId(), filterChangeListener));

        // getColumn(ID_NAME) finds the name column that initTreeObjectsGrid added, and the grid
        // starts out sorted ascending by it.
        unitsSearchGrid.setSortOrder(new GridSortOrderBuilder<Shop>().thenAsc(unitsSearchGrid.getColumn(ID_NAME)));
    }

    // Builds the scale grid: the endpoint columns including the shop column, then IP, type,
    // weighed goods group, port and label format number, and an ascending sort by name.
    public static void initScalesGrid(final Grid<Scale> unitsSearchGrid,
                                      final ConfigurableFilterDataProvider currentDataProvider,
                                      final GridFilter.FilterChangeListener filterChangeListener,
                                      final Map<String, String> allTags,
                                      final Map<String, String> allCategories,
                                      final ShopService shopService) {
        initEndpointsGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, allTags, allCategories,
                shopService, true);

        // Unchecked cast of the shared converter data. The same scaleTypes map supplies both the
        // cell text and the filter options for the type column.
        Map<ScaleType, String> scaleTypes = (Map<ScaleType, String>) ConverterType.SCALE_TYPE.getData();
        final Column<Scale, String> ip = unitsSearchGrid.addColumn(scale -> scale.getIp());
        // A null type shows a fixed "unknown" caption. Otherwise the caption is a plain map lookup
        // with no fallback.
        final Column<Scale, String> type = unitsSearchGrid.addColumn(scale -> {
            if (scale.getType() == null) {
                return "Неизвестно";
            } else {
                return scaleTypes.get(scale.getType());
            }
        });
        final Column<Scale, String> tmcscalegroupcode = unitsSearchGrid
                .addColumn(scale -> scale.getTmcscalegroupcode());
        // Port and label number are shown as strings, with null shown as empty. Both are filtered
        // numerically with GridLongFilter.
        final Column<Scale, String> port = unitsSearchGrid
                .addColumn(scale -> Objects.toString(scale.getPort(), ""));
        final Column<Scale, String> labelNumber = unitsSearchGrid
                .addColumn(scale -> Objects.toString(scale.getLabelNumber(), ""));

        ip.setId("ip").setCaption("IP адрес").setHidable(true);
        port.setId("port").setCaption("Порт").setHidable(true);
        type.setId("type").setCaption("Тип").setHidable(true);
        tmcscalegroupcode.setId("tmcscalegroupcode")
                .setCaption("Группа весовых товаров").setHidable(true).setSortable(false);
        labelNumber.setId("labelNumber")
                .setCaption("Номер формата этикеток").setMaximumWidth(250).setHidable(true);

        addFilterToGrid(unitsSearchGrid, ip,
                new GridTextFilter(ip.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, port,
                new GridLongFilter(port.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, tmcscalegroupcode,
                new GridTextFilter(tmcscalegroupcode.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, labelNumber,
                new GridLongFilter(labelNumber.getId(), filterChangeListener));
        // The enum keys are turned into their names for the filter. Keys of an enum-keyed map are
        // distinct constants, so their names never collide in toMap, which would throw on a
        // duplicate key.
        addFilterToGrid(unitsSearchGrid, type,
                new GridMultiComboBoxFilter(type.getId(), filterChangeListener, scaleTypes.entrySet()
                        .stream()
                        .collect(Collectors.toMap(e -> e.getKey().name(), Map.Entry::getValue))));

        unitsSearchGrid.setSortOrder(new GridSortOrderBuilder<Scale>().thenAsc(unitsSearchGrid.getColumn(ID_NAME)));
    }

    // Builds the price printer grid the same way as the scale grid: endpoint columns with the shop
    // column, then IP and type, and an ascending sort by name.
    public static void initPricePrintersGrid(final Grid<PricePrinter> unitsSearchGrid,
                                             final ConfigurableFilterDataProvider currentDataProvider,
                                             final GridFilter.FilterChangeListener filterChangeListener,
                                             final Map<String, String> allTags,
                                             final Map<String, String> allCategories,
                                             final ShopService shopService) {
        initEndpointsGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, allTags, allCategories,
                shopService, true);

        // Unchecked cast of the converter data. The map is used both for the cell captions and,
        // converted to enum names, for the filter options.
        final Map<PricePrinterType, String> pricePrinterTypes = (Map<PricePrinterType, String>) ConverterType.PRICE_PRINTER_TYPE.getData();

        final Column<PricePrinter, String> ip = unitsSearchGrid.addColumn(printer -> printer.getIp());
        final Column<PricePrinter, String> type = unitsSearchGrid.addColumn(printer -> {
            if (printer.getType() == null) {
                return "Неизвестно";
            } else {
                return pricePrinterTypes.get(printer.getType());
            }
        });

        ip.setId("ip").setCaption("IP адрес").setHidable(true);
        type.setId("type").setCaption("Тип").setHidable(true);

        addFilterToGrid(unitsSearchGrid, ip,
                new GridTextFilter(ip.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, type,
                new GridMultiComboBoxFilter(type.getId(), filterChangeListener, pricePrinterTypes.entrySet()
                        .stream()
                        .collect(Collectors.toMap(e -> e.getKey().name(), Map.Entry::getValue))));
        unitsSearchGrid.setSortOrder(new GridSortOrderBuilder<PricePrinter>().thenAsc(unitsSearchGrid.getColumn(ID_NAME)));
    }

    // Builds the price checker grid: endpoint columns with the shop column, then IP and type, and
    // an ascending sort by name.
    public static void initPriceCheckersGrid(final Grid<PriceChecker> unitsSearchGrid,
                                             final ConfigurableFilterDataProvider currentDataProvider,
                                             final GridFilter.FilterChangeListener filterChangeListener,
                                             final Map<String, String> allTags,
                                             final Map<String, String> allCategories,
                                             final ShopService shopService) {

        initEndpointsGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, allTags, allCategories,
                shopService, true);

        final Map<PriceCheckerType, String> priceCheckerTypes = (Map<PriceCheckerType, String>) ConverterType.PRICE_CHECKER_TYPE
                .getData();

        // A checker's IP value is joined with ", " for display. A null value gives an empty string
        // here rather than the "-" used by most other columns.
        final Column<PriceChecker, String> ip = unitsSearchGrid.addColumn(checker -> {
            if (checker.getIp() == null) {
                return "";
            }
            return StringTools.getString(checker.getIp(), ", ");
        });
        final Column<PriceChecker, String> type = unitsSearchGrid.addColumn(checker -> {
            if (checker.getType() == null) {
                return "Неизвестно";
            } else {
                return priceCheckerTypes.get(checker.getType());
            }
        });

        ip.setId("ip").setCaption("IP адрес").setHidable(true);
        type.setId("type").setCaption("Тип").setHidable(true);

        addFilterToGrid(unitsSearchGrid, ip,
                new GridTextFilter(ip.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, type,
                new GridMultiComboBoxFilter(type.getId(), filterChangeListener, priceCheckerTypes.entrySet()
                        .stream()
                        .collect(Collectors.toMap(e -> e.getKey().name(), Map.Entry::getValue))));

        unitsSearchGrid.setSortOrder(new GridSortOrderBuilder<PriceChecker>().thenAsc(unitsSearchGrid.getColumn(ID_NAME)));
    }

    // Builds the middle server grid on top of the configurable grid with addParentColumn false, so
    // there is no shop column. It then adds IP, cash server id and the initialisation flag, and
    // sorts ascending by name.
    public static void initMiddleServersGrid(final Grid<MiddleServer> unitsSearchGrid,
                                             final ConfigurableFilterDataProvider currentDataProvider,
                                             final GridFilter.FilterChangeListener filterChangeListener,
                                             final Map<String, String> allTags,
                                             final Map<String, String> allCategories,
                                             final Map<String, String> environments,
                                             final Map<String, String> configTagGroups,
                                             final ShopService shopService) {

        initConfigurableGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, allTags,
                allCategories, environments, configTagGroups, shopService, false);

        final Column<MiddleServer, String> ip = unitsSearchGrid.addColumn(server -> server.getIp());
        final Column<MiddleServer, String> cashserverId = unitsSearchGrid.addColumn(TreeObject::getCashserverId);
        // BooleanUtils.toString maps true, false and null onto three separate captions, so a
        // missing flag is shown as unknown rather than as "no".
        final Column<MiddleServer, String> inited = unitsSearchGrid.addColumn(server -> {
            return BooleanUtils.toString(server.getInited(), "Да", "Нет", "Неизвестно");
        });

        ip.setId("ip").setCaption("IP адрес").setHidable(true);
        cashserverId.setId("cashserverId").setCaption("Идентификатор сервера").setHidable(true);
        inited.setId("inited").setCaption("Признак инициализации").setHidable(true);

        addFilterToGrid(unitsSearchGrid, ip,
                new GridTextFilter(ip.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, cashserverId,
                new GridTextFilter(cashserverId.getId(), filterChangeListener));
        // The boolean filter takes its option captions from
        // TreeUnitParamsDefenitions.getBooleanDefenitionMap().
        addFilterToGrid(unitsSearchGrid, inited,
                new GridComboBoxBooleanFilter(inited.getId(), filterChangeListener,
                        TreeUnitParamsDefenitions.getBooleanDefenitionMap()));

        unitsSearchGrid.setSortOrder(new GridSortOrderBuilder<MiddleServer>()
                .thenAsc(unitsSearchGrid.getColumn(ID_NAME)));
    }

    // Categories get only the three base columns with their text filters, and no initial sort
    // order is set.
    public static void initCategoriesGrid(final Grid<Category> unitsSearchGrid,
                                          final ConfigurableFilterDataProvider currentDataProvider,
                                          final GridFilter.FilterChangeListener filterChangeListener) {

        initTreeObjectsGrid(unitsSearchGrid, currentDataProvider, filterChangeListener);
    }

    // Shared by plain and virtual cashes: the configurable grid with the shop column, then IP and
    // SSH password columns with text filters. It sets no sort order; each caller appends its own
    // columns afterwards.
    public static void initCommonCashesGrid(final Grid<? extends Cash> unitsSearchGrid,
                                            final ConfigurableFilterDataProvider currentDataProvider,
                                            final GridFilter.FilterChangeListener filterChangeListener,
                                            final Map<String, String> allTags,
                                            final Map<String, String> allCategories,
                                            final Map<String, String> environments,
                                            final Map<String, String> configTagGroups,
                                            final ShopService shopService) {

        initConfigurableGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, allTags, allCategories,
                environments, configTagGroups, shopService, true);

        final Column<? extends Cash, String> ip = unitsSearchGrid.addColumn(cash -> cash.getIp());
        // The id and caption are chained onto the column when it is created, so getId() already
        // returns a value when the filter is built below.
        final Column<? extends Cash, String> passwordSSH = unitsSearchGrid.addColumn(cash -> cash.getPasswordSSH())
                .setId("passwordSSH").setCaption("Пароль SSH").setHidable(true);

        ip.setId("ip").setCaption("IP адрес").setHidable(true);

        addFilterToGrid(unitsSearchGrid, ip,
                new GridTextFilter(ip.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, passwordSSH,
                new GridTextFilter(passwordSSH.getId(), filterChangeListener));
    }

    // Builds the virtual cash grid: the common cash columns, then load weight and whether the cash
    // is deployed in a container. No sort order is set.
    public static void initVirtualCashesGrid(final Grid<VirtualCash> unitsSearchGrid,
                                             final ConfigurableFilterDataProvider currentDataProvider,
                                             final GridFilter.FilterChangeListener filterChangeListener,
                                             final Map<String, String> allTags,
                                             final Map<String, String> allCategories,
                                             final Map<String, String> environments,
                                             final Map<String, String> configTagGroups,
                                             final ShopService shopService) {

        initCommonCashesGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, allTags, allCategories,
                environments, configTagGroups, shopService);

        // An Integer column filtered with GridLongFilter.
        final Column<VirtualCash, Integer> loadWeightColumn = unitsSearchGrid
                .addColumn(cash -> cash.getLoadWeight())
                .setId("loadWeight").setCaption("Вес кассы").setHidable(true);

        addFilterToGrid(unitsSearchGrid, loadWeightColumn,
                new GridLongFilter(loadWeightColumn.getId(), filterChangeListener));

        // A non-empty container id shows "Да"; a null or empty one shows "Нет".
        final Column<VirtualCash, String> isDockerContainerColumn = unitsSearchGrid.addColumn(cash -> {
            return StringUtils.isNotEmpty(cash.getContainerId()) ? "Да" : "Нет";
        })
                .setCaption("Развернут в докере").setId("isDockerContainer")
                .setHidable(true).setSortable(false);

        // The options give true and false the same captions the cells use. ImmutableMap keeps
        // insertion order, so true is listed first.
        addFilterToGrid(unitsSearchGrid, isDockerContainerColumn,
                new GridComboBoxBooleanFilter(isDockerContainerColumn.getId(), filterChangeListener,
                        ImmutableMap.<Boolean, String>builder()
                                .put(Boolean.TRUE, "Да")
                                .put(Boolean.FALSE, "Нет")
                                .build()));
    }

    // Builds the plain cash grid: the common cash columns, then VNC password, cash type, sales
    // upload date and status, last sale and last shift close dates, and an ascending sort by name.
    public static void initCashesGrid(final Grid<Cash> unitsSearchGrid,
                                      final ConfigurableFilterDataProvider currentDataProvider,
                                      final GridFilter.FilterChangeListener filterChangeListener,
                                      final Map<String, String> allTags,
                                      final Map<String, String> allCategories,
                                      final Map<String, String> environments,
                                      final Map<String, String> configTagGroups,
                                      final ShopService shopService) {

        initCommonCashesGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, allTags, allCategories,
                environments, configTagGroups, shopService);

        final Column<? extends Cash, String> passwordVNC = unitsSearchGrid.addColumn(cash -> cash.getPasswordVNC())
                .setId("passwordVNC").setCaption("Пароль VNC").setHidable(true);

        // A null type shows "-". Otherwise the enum name is looked up in CASH_TYPES, and
        // RETURN_UNKNOWN is shown when it is missing. The filter below uses the same map.
        final Column<? extends Cash, String> cashType = unitsSearchGrid.addColumn(source -> {
            final Cash cash = source;
            if (cash.getType() == null) {
                return "-";
            }
            return Dict.CASH_TYPES.getOrDefault(cash.getType().name(), RETURN_UNKNOWN);
        })
                .setId("type").setCaption("Тип кассы").setHidable(true);
        final Column<Cash, OffsetDateTime> saleLastLoadDate = unitsSearchGrid
                .addColumn(cash -> cash.getSaleLastLoadDate());
        // The status is looked up in EXCHANGE_STATUS directly by enum value, and a null status
        // shows "-".
        final Column<Cash, String> saleLastLoadStatus = unitsSearchGrid.addColumn(cash -> {
            if (cash.getSaleLastLoadStatus() == null) {
                return "-";
            } else {
                return Dict.EXCHANGE_STATUS.getOrDefault(cash.getSaleLastLoadStatus(), RETURN_UNKNOWN);
            }
        });
        final Column<Cash, OffsetDateTime> lastDocumentDate = unitsSearchGrid.addColumn(Cash::getLastDocumentDate);
        final Column<Cash, OffsetDateTime> lastShiftEndDate = unitsSearchGrid.addColumn(Cash::getLastShiftEndDate);

        // All four sales and shift columns are marked non-sortable and use the shared date-time
        // renderer.
        saleLastLoadDate.setId("saleLastLoadDate")
                .setCaption("Последняя загрузка продаж")
                .setHidable(true).setSortable(false)
                .setRenderer(Formats.getRendererDateTime());
        saleLastLoadStatus.setId("saleLastLoadStatus")
                .setCaption("Статус загрузки продаж")
                .setHidable(true).setSortable(false);
        lastDocumentDate.setId("lastDocumentDate")
                .setCaption("Последняя продажа").setHidable(true)
                .setSortable(false).setRenderer(Formats.getRendererDateTime());
        lastShiftEndDate.setId("lastShiftEndDate")
                .setCaption("Последнее закрытие смены").setHidable(true)
                .setSortable(false).setRenderer(Formats.getRendererDateTime());

        addFilterToGrid(unitsSearchGrid, passwordVNC,
                new GridTextFilter(passwordVNC.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, cashType,
                new GridComboBoxStringFilter(cashType.getId(), filterChangeListener, Dict.CASH_TYPES));
        addFilterToGrid(unitsSearchGrid, saleLastLoadDate,
                new GridDateFilter(saleLastLoadDate.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, lastDocumentDate,
                new GridDateFilter(lastDocumentDate.getId(), filterChangeListener));
        addFilterToGrid(unitsSearchGrid, lastShiftEndDate,
                new GridDateFilter(lastShiftEndDate.getId(), filterChangeListener));
        // The filter options come from the same EXCHANGE_STATUS dictionary as the cell text, keyed
        // by enum name.
        addFilterToGrid(unitsSearchGrid, saleLastLoadStatus,
                new GridMultiComboBoxFilter(saleLastLoadStatus.getId(), filterChangeListener,
                        getSaleExchangeStatusFilterValues()));

        // Sorts ascending by the name column from the tree object base.
        unitsSearchGrid.setSortOrder(new GridSortOrderBuilder<Cash>().thenAsc(unitsSearchGrid.getColumn(ID_NAME)));
    }

    // Puts the filter component into the header row 1 cell of the given column. The filter row is
    // created lazily: while only the caption row exists the count is 1, so a row is inserted at
    // index 1, and later calls find it already there. Calling this twice for the same column
    // replaces that cell's component. It expects the caption row at index 0. Raw types are used so
    // that columns of any row type can be passed in.
    @SuppressWarnings("unchecked")
    private static void addFilterToGrid(final Grid grid,
                                        final Column column,
                                        final AbstractGridFilter gridFilter) {
        if (grid.getHeaderRowCount() == 1) {
            grid.addHeaderRowAt(1);
        }
        grid.getHeaderRow(1).getCell(column).setComponent(gridFilter);
    }

    // Builds the dictionary status filter options from FINAL_EXCHANGE_STATUS as enum name to
    // caption. A new map is built on each call, and enum keys keep toMap free of duplicate keys.
    private static Map<String, String> getExchangeStatusFilterValues() {
        return Dict.FINAL_EXCHANGE_STATUS.entrySet()
                .stream()
                .collect(Collectors.toMap(e -> e.getKey().name(), Map.Entry::getValue));
    }

    // Builds the sales status filter options the same way, from EXCHANGE_STATUS.
    private static Map<String, String> getSaleExchangeStatusFilterValues() {
        return Dict.EXCHANGE_STATUS.entrySet()
                .stream()
                .collect(Collectors.toMap(e -> e.getKey().name(), Map.Entry::getValue));
    }

}
