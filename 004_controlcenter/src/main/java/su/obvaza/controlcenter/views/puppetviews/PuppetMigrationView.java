/*
 * Builds a screen for moving puppet objects (global params, facts, config-tag groups and related
 * kinds) from one environment to the next along an ordered chain of environments of the node type
 * the subclass returns. The init step loads those environments and draws one drag-and-drop tile
 * per environment, each with a change counter and arrows between tiles; it also shows a
 * certificate-expiry warning. Clicking or dragging a tile selects its environment and loads its
 * propagate objects into the grid. Dropping a tile on its direct successor propagates from the
 * source environment, and the migrate button propagates the selected objects plus their
 * dependencies, which are shown in a modal window. Both paths first look for deleted config-tag
 * groups still assigned to cashes or servers in the target environment, and report them. State
 * shared across these paths is the selected environment, the order-to-id map and the tile
 * component tree, whose ids encode orders and environment ids.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Converter;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.DataProviderListener;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.LayoutEvents;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.navigator.View;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.shared.ui.dnd.DropEffect;
import com.vaadin.shared.ui.dnd.EffectAllowed;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.dnd.DragSourceExtension;
import com.vaadin.ui.dnd.DropTargetExtension;
import com.vaadin.ui.dnd.event.DragEndListener;
import com.vaadin.ui.dnd.event.DragStartListener;
import com.vaadin.ui.dnd.event.DropListener;
import com.vaadin.ui.themes.ValoTheme;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.hezamu.canvas.Canvas;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.CaptionDisplayConverter;
import su.obvaza.controlcenter.binding.PuppetParamLabelConverter;
import su.obvaza.controlcenter.binding.TagConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetPropogateObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CaState;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetFactConfig;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetObjectType;
import su.obvaza.controlcenter.services.v2.models.PuppetPropogateObject;
import su.obvaza.controlcenter.services.v2.models.PuppetPropogateState;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Subclasses supply only the node type; everything else, including the layout name, is resolved
 * here.
 */
public abstract class PuppetMigrationView extends BaseViewBuilder implements View, ISlideViewBuilder {

	/** Префикс стиля подсветки окружения */
	private static final String STYLE_ENVIRONMENT = "environmentPointer";
	/**
	 * Width and height of both the canvas and the absolute layout of each tile, so the painted
	 * circle and the logo overlay line up.
	 */
	private static final String STANDART_SIZE_OBJECT = "100px";

	@Autowired
	private PuppetPropogateObjectsApiImpl api;
	@UiField
	private VerticalLayout migrationRootLayout;
	@UiField
	private Button updateGridBtn;
	@UiField
	private Label puppetWarningLabel;
	@UiField
	private Button updatePuppetObjectsOnFS;
	@UiField
	private Label countLbl;
	@UiField
	private Button migrateBtn;
	@UiField
	private Button showRelatedObjectsBtn;
	@UiField
	private Button synchronizePappetObjectsBtn;
	@UiField
	private VerticalLayout gridLay;
	@Autowired
	private SlidePanelService slidePanelService;
	@Autowired
	private EnvironmentsApiImpl environmentsApiImpl;
	/**
	 * Maps environment order to environment id, filled in ascending order because the environments
	 * are fetched sorted by order; the drop handler and the dependency check use it to find the id
	 * of the environment one order before or after.
	 */
	private Map<Integer, String> environmentOrgerIds;
	/**
	 * Main grid without PARAM objects; its selection drives the enabled state of the migrate and
	 * related-objects buttons.
	 */
	private EmbededPuppetObjectsGrid objectsGrid;
	@UiField
	private HorizontalLayout layoutEnvironmentDnD;
	@UiField
	private Panel environmentPanel;
	@Autowired
	private PuppetGlobalParamsApiImpl puppetGlobalParamsApi;
	@UiField
	private VerticalLayout detailLayout;
	@Autowired
	private PuppetFactConfigsApiImpl puppetFactApi;
	@Autowired
	private PuppetClassInfosApiImpl puppetInfoApi;
	/**
	 * Converters passed to the detail components, keyed by the model property they render (tag
	 * ids, global params, environment id).
	 */
	private Map<String, Converter> convertersForAdditionalView;
	@Autowired
	private ConfigTagsApiImpl configApiImpl;
	@Autowired
	private ConfigTagsGroupsApiImpl configTagsApi;
	@Autowired
	private PuppetGlobalParamsApiImpl puppetGlobalParamsApiImpl;
	/**
	 * Number of environments of this node type; the colour choice, the last-tile checks and the
	 * loops that strip highlight classes all rely on it.
	 */
	private int environmentCount;
	/**
	 * Currently selected environment, or null until a tile is clicked or dragged; the grid, the
	 * file-system button and the dependency check read it.
	 */
	private Environment selectEnvironment;
	@Autowired
	private CashesApiImpl cashApi;
	@Autowired
	private ShopsApiImpl shopApi;
	@Autowired
	private MiddleServersApiImpl middleServersApi;
	/**
	 * Days before expiry at which a warning appears; falls back to 60 when the property is not
	 * set.
	 */
	@Value("${puppet.certificate.expired.days.notification.counter:60}")
	private Integer expiredNotificationCounter;
	/**
	 * Each tile canvas with its fill colour; the circles are painted in attach, so every attach
	 * repaints them.
	 */
	private Map<Canvas, String> canvasColors;

	public PuppetMigrationView() {
		objectsGrid = new EmbededPuppetObjectsGrid(false);
		objectsGrid.addStyleName("gridFocusMultiselectBorder");

		// Sorts by the column whose id is set to "name" in the grid's constructor.
		objectsGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(objectsGrid.getColumn("name")));

		// Clicking a row shows that object's detail panel, independent of the checkbox selection.
		objectsGrid.addItemClickListener((ItemClickListener & Serializable) e -> {
			fillDetailLayout((PuppetPropogateObject) e.getItem());
		});
		// Both action buttons need at least one checked row; they start disabled in initListeners.
		objectsGrid.addSelectionListener((SelectionListener & Serializable) e -> {
			migrateBtn.setEnabled(CollectionUtils.isNotEmpty(e.getAllSelectedItems()));
			showRelatedObjectsBtn.setEnabled(CollectionUtils.isNotEmpty(e.getAllSelectedItems()));
		});

		gridLay.addComponent(objectsGrid);
		initListeners();
		updateGridBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
		updatePuppetObjectsOnFS.setIcon(ObvazaFontAwesome.DOWNLOAD);
		updatePuppetObjectsOnFS.setEnabled(false);
		synchronizePappetObjectsBtn.setIcon(ObvazaFontAwesome.FILE_IMPORT);
		// Synchronises puppet objects on the server, then reloads the grid for the selected
		// environment and every tile counter so both reflect the new state.
		synchronizePappetObjectsBtn.addClickListener((Button.ClickListener & Serializable) event -> {
			api.synchronizePuppetObjects("Control-Center");
			updateSelectedGrid();
			updateCountDnDEnvironment();
		});

		canvasColors = new HashMap<>();
	}

	/**
	 * For a class that extends this one directly, getSuperclass() is this class, so every
	 * node-type subclass loads the same layout named "PuppetMigrationView".
	 */
	@Override
	protected String setNameXmlLayout() {
		return getClass().getSuperclass().getSimpleName();
	}

	/**
	 * Filters every environment query in this view, so each subclass sees only its own chain.
	 */
	protected abstract PuppetNodeType getPuppetNodeType();

	@PostConstruct
	private void init() {
		fillDetailLayout(null);
		convertersForAdditionalView = new HashMap<>();

		// Converts environment ids to titles, using a field map of this node type's environments.
		CaptionDisplayConverter<String> converterEnvironment = new CaptionDisplayConverter<String>();
		converterEnvironment.setNames(environmentsApiImpl.findFieldMap(
				new FilterBuilder().add("nodeType", getPuppetNodeType().name()).sort("order").build(), "title"));
		TagConverter tagConverter = new TagConverter(configApiImpl);
		PuppetParamLabelConverter puppetGlobalParamLabelConverter = new PuppetParamLabelConverter(
				puppetGlobalParamsApiImpl);
		convertersForAdditionalView.put("configTagIds", tagConverter);
		convertersForAdditionalView.put("globalParams", puppetGlobalParamLabelConverter);
		convertersForAdditionalView.put("environmentId", converterEnvironment);

		// Building the tiles needs environmentsApiImpl, so it happens here and not in the
		// constructor.
		createLayoutForDnDEnvironment();
		// Only the first matching certificate message is shown; if none matches, the label keeps
		// whatever visibility the layout gives it.
		CaState caState = puppetInfoApi.getExpiredDays();
		String expiredNotification = extractNotification(caState);
		if (expiredNotification != null) {
			puppetWarningLabel.setValue(expiredNotification + " Обратитесь в техподдержку для его продления");
			puppetWarningLabel.setVisible(true);
		}
	}

	/**
	 * Checks the root certificate, the CRL, the puppet certificate and the PuppetDB certificate in
	 * that order, and returns the first message that applies, or null. Example with the default
	 * threshold 60: root at 200 days and CRL at 31 days gives the CRL warning with 31, and the
	 * later two are not looked at.
	 */
	private String extractNotification(CaState caState) {
		// 0 means already expired; below the threshold means expiring soon.
		long rootCertExpDays = daysRemained(caState.getRootCert());
		if (rootCertExpDays == 0) {
			return "Истек срок жизни корневого сертификата.";
		} else if (rootCertExpDays < expiredNotificationCounter) {
			return "Через " + rootCertExpDays + " дней истекает срок жизни корневого сертификата.";
		}
		long crlExpDays = daysRemained(caState.getRootCRL());
		if (crlExpDays == 0) {
			return "Истек срок жизни списка отозванных сертификатов.";
		} else if (crlExpDays < expiredNotificationCounter) {
			return "Через " + crlExpDays + " дней истекает срок жизни списка отозванных сертификатов.";
		}
		long puppetCertExpDays = daysRemained(caState.getPuppet());
		if (puppetCertExpDays == 0) {
			return "Истек срок жизни сертификата на puppet-сервере";
		} else if (puppetCertExpDays < expiredNotificationCounter) {
			return "Через " + puppetCertExpDays + " дней истекает срок жизни puppet сертификата.";
		}
		long puppetDbExpDays = daysRemained(caState.getPuppetDb());
		if (puppetDbExpDays == 0) {
			return "Истек срок жизни сертификата БД pupept-мастера.";
		} else if (puppetDbExpDays < expiredNotificationCounter) {
			return "Через " + puppetDbExpDays + " дней истекает срок жизни сертификата БД pupept-мастера.";
		}
		return null;
	}

	/**
	 * Counts whole days from one day before now to the given date, clamped at 0. A null date
	 * yields Long.MAX_VALUE, so it never triggers a warning. Example: a date 10 days ahead gives
	 * 11; a date 3 days in the past gives -2, which becomes 0 and reads as expired.
	 */
	private static long daysRemained(OffsetDateTime date) {
		long days = date == null ? Long.MAX_VALUE
				: ChronoUnit.DAYS.between(OffsetDateTime.now().minusDays(1L), date);
		if (days < 0L) {
			return 0L;
		}
		return days;
	}

	/**
	 * Null shows a two-step hint. Otherwise the panel is rebuilt from a fresh fetch of the object.
	 * Only GLOBAL_PARAM, FACT_CONFIG and CONFIG_TAGS_GROUP get a detail component; for other types
	 * the panel stays empty after removeAllComponents.
	 */
	private void fillDetailLayout(PuppetPropogateObject puppetPropogateObject) {
		detailLayout.removeAllComponents();
		if (puppetPropogateObject == null) {
			VerticalLayout layout = new VerticalLayout();
			layout.addComponent(ObvazaFontAwesome.INFO.getLabel().setSize6x());
			layout.addComponent(new Label("1. Выберите одно из окружений"));
			layout.addComponent(new Label("2. Выберите измененный объект из этого окружения"));
			layout.iterator().forEachRemaining(component -> layout.setComponentAlignment(component, Alignment.TOP_CENTER));
			detailLayout.addComponent(layout);
			detailLayout.setComponentAlignment(layout, Alignment.MIDDLE_CENTER);
		} else {
			// Each case loads the full object by the id carried in the propagate object, since the
			// grid row does not hold all fields.
			switch (puppetPropogateObject.getType()) {
			case GLOBAL_PARAM:
				PuppetGlobalParam globalParam = puppetGlobalParamsApi.get(puppetPropogateObject.getPuppetObject().getId());
				detailLayout.addComponent(new PuppetGlobalParamDetail(convertersForAdditionalView, PuppetGlobalParam.class, globalParam));
				break;
			case FACT_CONFIG:
				PuppetFactConfig factConfig = puppetFactApi.get(puppetPropogateObject.getPuppetObject().getId());
				detailLayout.addComponent(new PuppetFactDetail(convertersForAdditionalView, PuppetFactConfig.class, factConfig));
				break;
			case CONFIG_TAGS_GROUP:
				ConfigTagsGroup puppetConfigTagsGroup = configTagsApi.get(puppetPropogateObject.getPuppetObject().getId());
				detailLayout.addComponent(new PuppetConfigTagsGroupDetail(convertersForAdditionalView, ConfigTagsGroup.class, puppetConfigTagsGroup));
				break;
			}
		}
	}

	/**
	 * Builds one tile per environment in ascending order, placing an arrow tile between neighbours
	 * but not after the last one, then fills all counters.
	 */
	private void createLayoutForDnDEnvironment() {
		List<Environment> environmentList = environmentsApiImpl.find(
				new FilterBuilder().add("nodeType", getPuppetNodeType().name()).sort("order").build(), ObjectConverterType.FULL);
		environmentCount = environmentList.size();
		// A LinkedHashMap keeps the ascending order of insertion for iteration in
		// checkPuppetObjectsForPropogate.
		environmentOrgerIds = new LinkedHashMap<>();
		for (int i = 0; i < environmentCount; i++) {
			Environment environment = environmentList.get(i);
			environmentOrgerIds.put(environment.getOrder(), environment.getId());
			String color = null;
			String backlightColor = null;
			String colorStart = "#fb7070";
			String colorEnd = "#60da60";
			String logoStyle = "";

			CustomLayout arrow = new CustomLayout("arrow");
			arrow.setWidth("10%");
			arrow.addStyleName("arrow-container");

			// Order 0 is the development environment (red), order environmentCount-1 the
			// production environment (green); middle tiles get colours from the loop index.
			if (isDevelopEnvironment(environment)) {
				logoStyle = "developLogo";
				color = colorStart;
				backlightColor = "#b14d4d";
			} else if (environment.getOrder() == environmentCount - 1) {
				color = colorEnd;
				backlightColor = "#4db54d";
				logoStyle = "productionLogo";
			} else {
				// Integer division on the loop index. Example with 4 environments: i=1 gives
				// 4/1*10=40, which is ≥40, so orange and the test logo; i=2 gives 4/2*10=20, which
				// is between 0 and 40, so yellow and the pilot logo.
				Integer rangeColor = environmentCount / i * 10;
				if (rangeColor > 0 && rangeColor < 40) {
					color = "#efef67";
					backlightColor = "#b7b753";
					logoStyle = "pilotLogo";
				}
				if (rangeColor >= 40) {
					color = "#ffca69";
					backlightColor = "#cca257";
					logoStyle = "testLogo";
				}
			}
			// Registers the CSS class environmentPointer<order>, whose box-shadow uses this tile's
			// backlight colour.
			createHighlighterStyle(environment.getOrder(), backlightColor);
			VerticalLayout environmentObject = createDnDEnvironment(environment, color, logoStyle);
			layoutEnvironmentDnD.addComponent(environmentObject);
			// Arrows are separate children of layoutEnvironmentDnD; the tree walkers skip them
			// because they are not VerticalLayouts.
			if (i != environmentCount - 1) {
				layoutEnvironmentDnD.addComponent(arrow);
			}
		}
		updateCountDnDEnvironment();
	}

	/**
	 * Adds a page-wide CSS rule for one order. Removal loops later strip classes 0 through
	 * environmentCount-1, which covers every class added here only when orders run from 0 to
	 * environmentCount-1.
	 */
	private static void createHighlighterStyle(Integer order, String color) {
		UI.getCurrent().getPage().getStyles().add("." + STYLE_ENVIRONMENT + order + " {border-radius: 60px; " + "box-shadow: " + color
				+ " 0 0 15px 2px, " + color + " 0 0 15px 2px;}");
	}

	/**
	 * Tile tree: VerticalLayout, then an AbsoluteLayout whose id is the environment order, which
	 * holds the canvas, the logo and (except for the last environment) a counter label with id
	 * "labelEnvironmentCount"+environmentId; the title label sits under it. The tree walkers and
	 * the drop handler find tiles and counters only through these ids.
	 */
	private VerticalLayout createDnDEnvironment(Environment environment, String color, String logoStyle) {

		// Корневой слой, для DnD
		VerticalLayout dndEnvironment = new VerticalLayout();
		Canvas canvas = new Canvas();
		canvas.setWidth(STANDART_SIZE_OBJECT);
		canvas.setHeight(STANDART_SIZE_OBJECT);
		dndEnvironment.setWidth("125px");
		dndEnvironment.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);

		// Слой для размещены лого и цифры
		AbsoluteLayout dragnDropEnviromentLayout = new AbsoluteLayout();
		dndEnvironment.addComponent(dragnDropEnviromentLayout);

		//Задаём одни значение для ширины и высоты слоя
		dragnDropEnviromentLayout.setWidth(STANDART_SIZE_OBJECT);
		dragnDropEnviromentLayout.setHeight(STANDART_SIZE_OBJECT);
		dragnDropEnviromentLayout.addComponent(canvas);

		// The canvas is painted in attach, since the page is not available for drawing yet.
		canvasColors.put(canvas, color);

		VerticalLayout imageDnDEnvironment = new VerticalLayout();
		imageDnDEnvironment.addStyleName(StringUtils.defaultIfBlank(logoStyle, "basicEnvironmentLogo"));
		// The drop handler reads this id back as an Integer, and searchDropDnDEnviroment parses
		// it, so it must stay the plain order number.
		dragnDropEnviromentLayout.setId(environment.getOrder().toString());
		imageDnDEnvironment.addStyleName("environmentCommonStyle");
		DragSourceExtension<AbsoluteLayout> dragSource = new DragSourceExtension<>(dragnDropEnviromentLayout);
		dragSource.setEffectAllowed(EffectAllowed.MOVE);
		// Starting a drag selects the dragged environment and highlights the one at order+1, the
		// only valid drop target.
		dragSource.addDragStartListener((DragStartListener & Serializable) event -> {
			selectedEnvironmentForGrid(dragnDropEnviromentLayout, environment);
			searchDropDnDEnviroment(environment.getOrder().toString(), true);
		});
		// Ending the drag, with or without a drop, removes the highlight from the order+1 tile.
		dragSource.addDragEndListener((DragEndListener & Serializable) event -> {
			searchDropDnDEnviroment(environment.getOrder().toString(), false);
		});

		dragnDropEnviromentLayout
				.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) click -> selectedEnvironmentForGrid(dragnDropEnviromentLayout, environment));

		DropTargetExtension<AbsoluteLayout> dropTarget = new DropTargetExtension<>(dragnDropEnviromentLayout);
		dropTarget.setDropEffect(DropEffect.MOVE);

		// Accepts a drop only from the tile directly before this one. Example: dragging order 1
		// onto order 2 propagates from environment 1; dragging it onto order 3, or back onto order
		// 0, shows the refusal message.
		dropTarget.addDropListener((DropListener & Serializable) event -> {
			Optional<AbstractComponent> dragSourceComponent = event.getDragSourceComponent();
			Integer previosEnvironmentOrder = environment.getOrder() - 1;
			if (Integer.valueOf(dragSourceComponent.get().getId()).equals(previosEnvironmentOrder)) {
				Environment fromEnvironment = environmentsApiImpl.get(environmentOrgerIds.get(previosEnvironmentOrder));
				// Propagation is blocked as a whole when any deleted config-tag group of the
				// source is still assigned to cashes or servers in this environment; the
				// notification lists each group with its objects.
				Map<String, List<String>> denyForPropogate = getConfigTagGroupsDeniedForPropogate(fromEnvironment, environment.getId());
				if (MapUtils.isNotEmpty(denyForPropogate)) {
					Notifications.withHrefSupport(String.format("Невозможно распространение изменений т.к. обнаружены удаленные конфигурации присвоенные %s.",
							environment.getNodeType() == PuppetNodeType.CASH ? "кассам" : "серверам"), denyForPropogate.entrySet().stream()
									.map(entry -> String.format("Конфигурация %s назначена на %s %s", entry.getKey(),
											environment.getNodeType() == PuppetNodeType.CASH ? "кассы" : "сервера",
											entry.getValue().stream().collect(Collectors.joining(", ")))));
				} else {
					String fromEnvironmentId = environmentOrgerIds.get(previosEnvironmentOrder);
					// Passes the source environment id with an empty object map and no snapshot
					// name or description.
					api.propogate(fromEnvironmentId, new HashMap<>(), null, null);
					updateCountDnDEnvironment();
					// Selects the target tile afterwards so the grid shows what arrived there.
					selectedEnvironmentForGrid(dragnDropEnviromentLayout, environment);
				}
			} else {
				Notification.show("Переносить в указанное окружения нельзя");
			}
		});

		dragnDropEnviromentLayout.addComponent(imageDnDEnvironment, "z-index:9000");
		// The last environment has no counter label, so updateCountDnDEnvironment skips it.
		if (environment.getOrder() != (environmentCount - 1)) {
			Label changesObject = new Label("0");
			changesObject.setId("labelEnvironmentCount" + environment.getId());
			dragnDropEnviromentLayout.addComponent(changesObject, "left:70px;z-index:9000");
			changesObject.addStyleName("number-changes-puppet-object");
		}
		dndEnvironment.addComponent(new Label(environment.getTitle()));
		return dndEnvironment;
	}

	/**
	 * Refreshes the four object-id collections on the same instance instead of replacing it, so
	 * every holder of this reference, including selectEnvironment, sees the new values.
	 */
	private void updateEnvironmentObject(Environment environment) {
		Environment tmpEnvironment = environmentsApiImpl.get(environment.getId());
		environment.setChangedPuppetObjectIds(tmpEnvironment.getChangedPuppetObjectIds());
		environment.setDeletedPuppetObjectIds(tmpEnvironment.getDeletedPuppetObjectIds());
		environment.setNewPuppetObjectIds(tmpEnvironment.getNewPuppetObjectIds());
		environment.setPropagatedPuppetObjectIds(tmpEnvironment.getPropagatedPuppetObjectIds());
	}

	/**
	 * Функция предотвращает ошибку распространения гет-пупет-группы, которые
	 * назначена на объект(сервер или касса), которые имеются местном окружении
	 * 
	 * @param fromEnvironment отправляемое окружение
	 * @param toEnvironmentId распространяемое окружение
	 * @return названия гет-пупет-групп с объектами, на которые они назначены, или
	 *         пустая коллекция
	 */
	private Map<String, List<String>> getConfigTagGroupsDeniedForPropogate(Environment fromEnvironment, String toEnvironmentId) {
		// Collects the ids of deleted config-tag groups in the source, maps them to their codes
		// and checks those codes against the target; returns an empty map when the source has no
		// such deletions.
		List<String> fromConfigTagsGroupIds = new ArrayList<>();
		fromEnvironment.getDeletedPuppetObjectIds().forEach((id, type) -> {
			if (type == PuppetObjectType.CONFIG_TAGS_GROUP) {
				fromConfigTagsGroupIds.add(id);
			}
		});
		if (CollectionUtils.isNotEmpty(fromConfigTagsGroupIds)) {
			Map<String, String> fromConfigTagsGroups = configTagsApi
					.findFieldMap(new FilterBuilder().add("id", fromConfigTagsGroupIds).add("deleted", true).build(), "code");
			return getConfigTagGroupsDeniedForPropogate(new ArrayList<>(fromConfigTagsGroups.values()), toEnvironmentId,
					fromEnvironment.getNodeType());
		}
		return Collections.emptyMap();
	}

	/**
	 * Функция предотвращает ошибку распространения гет-пупет-группы, которые
	 * назначена на объект(сервер или касса), которые имеются местном окружении
	 * Также в коллекции передаваемой, после работы функции, остаются только коды
	 * гет-пупет-групп, распространять которые нельзя
	 * 
	 * @param deletedConfigTagGroupCodes коды удаленных гет-пупет-групп
	 * @param toEnvironmentId распространяемое окружение
	 * @param nodeType тип узлов окружения
	 * @return названия гет-пупет-групп с объектами, на которые они назначены
	 */
	private Map<String, List<String>> getConfigTagGroupsDeniedForPropogate(List<String> deletedConfigTagGroupCodes, String toEnvironmentId,
			PuppetNodeType nodeType) {
		// Side effect: the passed list is cleared and then refilled with only the blocked codes,
		// which fillPropogateObjects uses to leave those objects out. Example: codes [A, B], where
		// A is still on two cashes in the target and B on none; the list becomes [A] and the map
		// holds A's name with the two cash entries.
		if (CollectionUtils.isNotEmpty(deletedConfigTagGroupCodes)) {
			// Finds groups in the target environment with the same codes that are not deleted
			// there.
			List<ConfigTagsGroup> toConfigTagsGroups = configTagsApi.find(new FilterBuilder().add("code", deletedConfigTagGroupCodes)
					.add("environmentId", toEnvironmentId).add("deleted", false).build());
			deletedConfigTagGroupCodes.clear();
			Map<String, List<String>> denyForPropogate = new HashMap<>();
			for (ConfigTagsGroup configTagsGroup : toConfigTagsGroups) {
				// Cash environments are checked against cashes, formatted with their shop names;
				// any other node type is checked against middle servers.
				if (nodeType == PuppetNodeType.CASH) {
					List<Cash> managedCashes = cashApi
							.find(new FilterBuilder().add("environmentId", toEnvironmentId).add("configTagsGroup", configTagsGroup.getId()).build());
					if (CollectionUtils.isNotEmpty(managedCashes)) {
						Map<String, String> shopsNames = Notifications.getShopNamesFor(managedCashes.stream(), shopApi);
						denyForPropogate.put(configTagsGroup.getName(), managedCashes.stream()
								.map(cash -> Notifications.getEndPointsNotificationRepresentation(cash, shopsNames, TreeObjectType.CASH))
								.collect(Collectors.toList()));
						deletedConfigTagGroupCodes.add(configTagsGroup.getCode());
					}
				} else {
					List<MiddleServer> managedMiddles = middleServersApi.find(
							new FilterBuilder().add("environmentId", toEnvironmentId).add("configTagsGroup", configTagsGroup.getId()).build());
					if (CollectionUtils.isNotEmpty(managedMiddles)) {
						denyForPropogate.put(configTagsGroup.getName(),
								managedMiddles.stream().map(Notifications::getNotificationRepresentation).collect(Collectors.toList()));
						deletedConfigTagGroupCodes.add(configTagsGroup.getCode());
					}
				}
			}
			return denyForPropogate;
		}
		return Collections.emptyMap();
	}

	/**
	 * Walks the tile tree. With (null, false) it removes every highlight class from all tiles.
	 * With an order and true it adds the source's highlight class to the tile at order+1, so the
	 * target glows in the source's colour. With an order and false it strips all highlight classes
	 * from the tile at order+1.
	 */
	private void searchDropDnDEnviroment(String idEnvironment, Boolean action) {
		layoutEnvironmentDnD.forEach(e -> {
			if (e instanceof VerticalLayout) {
				((VerticalLayout) e).forEach(v -> {
					if (v.getId() != null && v instanceof AbsoluteLayout) {
						// Only AbsoluteLayouts with an id are tiles; that id is parsed as the
						// order.
						if (idEnvironment == null && action == false) {
							for (int i = 0; i < environmentCount; i++) {
								v.removeStyleName(STYLE_ENVIRONMENT + i);
							}
						} else if (Integer.parseInt(v.getId()) == Integer.parseInt(idEnvironment) + 1) {
							if (action == true) {
								v.addStyleName(STYLE_ENVIRONMENT + idEnvironment);
							} else {
								for (int i = 0; i < environmentCount; i++) {
									v.removeStyleName(STYLE_ENVIRONMENT + i);
								}
							}
						}
					}

				});
			}
		});
	}

	/**
	 * For every counter label, strips the id prefix to get the environment id and sets the label
	 * to the server's count of propagate objects; this makes one API call per labelled tile.
	 */
	private void updateCountDnDEnvironment() {
		layoutEnvironmentDnD.forEach(e -> {
			if (e instanceof VerticalLayout) {
				((VerticalLayout) e).forEach(v -> {
					if (v instanceof AbsoluteLayout) {
						((AbsoluteLayout) v).forEach(l -> {
							if (l instanceof Label && l.getId() != null) {
								Label countChangedEnvironment = ((Label) l);
								// The count comes back as an object and is shown via toString.
								countChangedEnvironment.setValue(api
										.getCountPuppetPropogateObjects(countChangedEnvironment.getId().replaceAll("labelEnvironmentCount", "")).toString());
							}
						});
					}
				});
			}
		});
	}

	@Override
	protected Component getViewRootElement() {
		return slidePanelService.getSlidePanelComposite();
	}

	/**
	 * Keeps the count label in step with the grid: clearGrid and addItems both call refreshAll,
	 * which fires this listener.
	 */
	@Override
	public void load(UI ui) throws ServiceException {
		objectsGrid.getDataProvider().addDataProviderListener((DataProviderListener<PuppetPropogateObject> & Serializable) event -> {
			countLbl.setValue("Количество объектов: " + objectsGrid.getDataProvider().getItems().size());
		});
	}

	/**
	 * Clears all highlights, highlights the chosen tile with its own colour, and reloads the grid
	 * only when the environment differs by equals, so clicking the same tile again does not reload
	 * it.
	 */
	private void selectedEnvironmentForGrid(AbsoluteLayout layout, Environment selectEnvironment) {
		searchDropDnDEnviroment(null, false);
		layout.addStyleName(STYLE_ENVIRONMENT + selectEnvironment.getOrder());
		if (ObjectUtils.notEqual(this.selectEnvironment, selectEnvironment)) {
			this.selectEnvironment = selectEnvironment;
			objectsGrid.setEnvironments(selectEnvironment);
			updateGrid();
		}
		// Runs on every call, even when the grid was not reloaded.
		updateEnabledForBtnUpdatePuppetObjectsOnFS();

	}

	/**
	 * The development environment (order 0) never gets the file-system update. If the cached
	 * collections are empty, the environment is refetched once before deciding, while non-empty
	 * cached collections are used as they are.
	 */
	private void updateEnabledForBtnUpdatePuppetObjectsOnFS() {
		if (selectEnvironment != null) { /** Есть ли выбраное окружение */
			if (hasObjectsInEnvironment(selectEnvironment)) { /** Есть ли в окружении объекты */
				updatePuppetObjectsOnFS.setEnabled(!isDevelopEnvironment(selectEnvironment));
			} else {
				updateEnvironmentObject(selectEnvironment);
				updatePuppetObjectsOnFS
						.setEnabled(hasObjectsInEnvironment(selectEnvironment) && !isDevelopEnvironment(selectEnvironment));
			}
		}
	}

	/**
	 * Order 0 is the first environment in the chain.
	 */
	private static boolean isDevelopEnvironment(Environment environment) {
		return environment.getOrder() == 0;
	}

	/**
	 * True when any of the four collections of changed, new, deleted or propagated ids is
	 * non-empty; null gives false.
	 */
	private static boolean hasObjectsInEnvironment(Environment environment) {
		return environment != null && (!environment.getChangedPuppetObjectIds().isEmpty() || !environment.getNewPuppetObjectIds().isEmpty()
				|| !environment.getDeletedPuppetObjectIds().isEmpty() || !environment.getPropagatedPuppetObjectIds().isEmpty());
	}

	/**
	 * Wires the toolbar. The migrate and related-objects buttons start disabled until the grid
	 * selection listener enables them.
	 */
	private void initListeners() {
		updateGridBtn.addClickListener((Button.ClickListener & Serializable) event -> {
			updateGridBtn.setEnabled(true);
			updateGrid();
			updateCountDnDEnvironment();
		});
		// Rechecks the button state after the update, since the environment's objects may have
		// changed.
		updatePuppetObjectsOnFS.addClickListener((Button.ClickListener & Serializable) event -> {
			if (selectEnvironment != null) {
				api.updatePuppetObjectsOnFS(selectEnvironment.getId());
				Notification.show("Данные на файловой системе обновлены");
			} else {
				Notification.show("Не выбрано окружение", Notification.Type.WARNING_MESSAGE);
			}
			updateEnabledForBtnUpdatePuppetObjectsOnFS();
		});
		showRelatedObjectsBtn.setIcon(VaadinIcons.LINK);
		migrateBtn.setIcon(VaadinIcons.OUTBOX);
		showRelatedObjectsBtn.setEnabled(false);
		migrateBtn.setEnabled(false);
		// Each listener owns one dependency window, built once and reused on every click.
		showRelatedObjectsBtn.addClickListener(new ShowDependsWindowClickListener(false, "Зависимые объекты"));
		migrateBtn.addClickListener(new ShowDependsWindowClickListener(true, "Дополнительные объекты миграции"));
	}

	/**
	 * Same as updateSelectedGrid, but warns the user when no environment is selected.
	 */
	private void updateGrid() {
		if (selectEnvironment == null) {
			Notification.show("Не выбрано окружение", Notification.Type.WARNING_MESSAGE);
		} else {
			updateSelectedGrid();
		}
	}

	/**
	 * Refetches the selected environment's propagate objects, clearing the selection, and resets
	 * the detail panel to the hint; with no selection it does nothing.
	 */
	private void updateSelectedGrid() {
		if (selectEnvironment != null) {
			objectsGrid.clearGrid();
			objectsGrid.addItems(api.getPuppetPropogateObjects(selectEnvironment.getId()));
			fillDetailLayout(null);
		}
	}

	/**
	 * Called when the migrate window closes, to refresh the main grid.
	 */
	private interface WindowCloseCallback {

		void close();
	}

	@Override
	public ISlideViewBuilder.SlideViewOperations getSlideViewOperations() {
		return new DefaultSlideViewOperations(migrationRootLayout, SlidePanelService.Location.MIGRATION_TABLE);
	}

	/**
	 * Opens the dependency window for the checked rows; with openWithMigrate it also handles
	 * propagation from that window. environmentId is set in buttonClick before the window is
	 * shown, and the migrate handler reads it.
	 */
	private class ShowDependsWindowClickListener implements Button.ClickListener {

		private final ObjectsDependenciesWindow window;
		private String environmentId;

		public ShowDependsWindowClickListener(boolean openWithMigrate, String caption) {
			// Closing the window triggers updateGrid through the callback, but only for the
			// migrate variant.
			window = new ObjectsDependenciesWindow(openWithMigrate, true, () -> updateGrid());
			window.setCaption(caption);
			if (openWithMigrate) {
				// Migrates the union of the rows checked in the main grid and every row in the
				// dependency window, whose grid has no selection; the Set drops duplicates by
				// equals.
				window.getMigrateBtn().addClickListener((Button.ClickListener & Serializable) e -> {
					Map<String, PuppetObjectType> puppetObjectIds = new HashMap<>();
					Set<PuppetPropogateObject> allSelectedPuppetObjectToMigrate = new HashSet<>();
					if (objectsGrid != null && CollectionUtils.isNotEmpty(objectsGrid.getSelectedItems())) {
						allSelectedPuppetObjectToMigrate.addAll(objectsGrid.getSelectedItems());
					}
					if (window != null && window.getGrid() != null && CollectionUtils.isNotEmpty(window.getGrid().getDataProvider().getItems())) {
						allSelectedPuppetObjectToMigrate.addAll(window.getGrid().getDataProvider().getItems());
					}
					fillPropogateObjects(puppetObjectIds, allSelectedPuppetObjectToMigrate);
					// If every object was excluded as blocked, nothing is sent and the window
					// stays open.
					if (MapUtils.isNotEmpty(puppetObjectIds)) {
						api.propogate(environmentId, puppetObjectIds, window.getSnapshotNameFld().getValue(), window.getSnapshotDescriptionFld().getValue());
						updateCountDnDEnvironment();
						// Closing fires the window's close listener, which clears the snapshot
						// fields and refreshes the main grid.
						window.close();
					}
				});
			}
		}

		/**
		 * Fills puppetObjectIds with id to type for each object, skipping those whose code is left
		 * in the list after checkPuppetObjectsForPropogate. The match is on code alone, whatever
		 * the object's type.
		 */
		public void fillPropogateObjects(Map<String, PuppetObjectType> puppetObjectIds, Set<PuppetPropogateObject> allSelectedPuppetObjectToMigrate) {
			// Codes of config-tag groups marked DELETED among the selected objects.
			List<String> deletedConfigTagGroupCodes = getDeletedConfigTagGroupCodes(allSelectedPuppetObjectToMigrate);

			// проверка выбраных объектов на установку их в окружение
			checkPuppetObjectsForPropogate(deletedConfigTagGroupCodes);
			allSelectedPuppetObjectToMigrate.forEach(p -> {
				if (!deletedConfigTagGroupCodes.contains(p.getPuppetObject().getCode())) {
					puppetObjectIds.put(p.getPuppetObject().getId(), p.getType());
				}
			});
		}

		/**
		 * Получения всех удаленных гет-пупет-групп из выбранных пользователем опъектов
		 * 
		 * @param allSelectedPuppetObjectToMigrate
		 * @return рез-т работы функции коллекция code
		 */
		private List<String> getDeletedConfigTagGroupCodes(Set<PuppetPropogateObject> allSelectedPuppetObjectToMigrate) {
			// Maps non-matching objects to null and filters them out, so the result holds only
			// deleted group codes.
			return allSelectedPuppetObjectToMigrate.stream().map(p -> {
				if (p.getType() == PuppetObjectType.CONFIG_TAGS_GROUP && p.getState() == PuppetPropogateState.DELETED) {
					return p.getPuppetObject().getCode();
				} else {
					return null;
				}
			}).filter(Objects::nonNull).collect(Collectors.toList());
		}

		/**
		 * Проверка выбраных объектов на возможность распространения функция проверяет
		 * удаленные объекты гет-пупет-групп, которые назначены на кассы или сервера
		 * 
		 * @param deletedConfigTagGroupCodes коды удаленных гет-пупет-групп
		 */
		private void checkPuppetObjectsForPropogate(List<String> deletedConfigTagGroupCodes) {
			// Finds the order of environmentId in the order-to-id map and checks the environment
			// at order+1. When there is no next environment, the list is not touched, so every
			// deleted group code in it stays there.
			if (CollectionUtils.isNotEmpty(deletedConfigTagGroupCodes)) {
				Integer envOrder = 0;
				for (Map.Entry<Integer, String> entry : environmentOrgerIds.entrySet()) {
					if (environmentId.equals(entry.getValue())) {
						envOrder = entry.getKey();
						break;
					}
				}
				// Order keys are Integers; envOrder + 1 is boxed for the lookup.
				String toEnvironmentId = environmentOrgerIds.get((envOrder + 1));
				if (toEnvironmentId != null) {
					Map<String, List<String>> denyForPropogate = getConfigTagGroupsDeniedForPropogate(deletedConfigTagGroupCodes, toEnvironmentId,
							selectEnvironment.getNodeType());
					// Unlike the drop path, this only reports the blocked groups; the rest of the
					// selection is still propagated.
					if (MapUtils.isNotEmpty(denyForPropogate)) {
						Notifications.withHrefSupport(String.format("Не было распространено удаление конфигураций, которые назначены на %s.",
								selectEnvironment.getNodeType() == PuppetNodeType.CASH ? "кассы" : "сервера"),
								denyForPropogate.entrySet().stream()
										.map((entry) -> String.format("Конфигурация %s назначена на %s %s", entry.getKey(),
												selectEnvironment.getNodeType() == PuppetNodeType.CASH ? "кассы" : "сервера",
												entry.getValue().stream().collect(Collectors.joining(", ")))));
					}
				}
			}
		}

		@Override
		public void buttonClick(Button.ClickEvent event) {
			event.getButton().setEnabled(true);

			// Dependencies are resolved only for checked rows.
			if (objectsGrid.getSelectedItems().isEmpty()) {
				Notification.show("Не выбрано ни одного объекта - установите галочку напротив объекта", Notification.Type.WARNING_MESSAGE);
				return;
			}
			Set<String> envs = new HashSet<>();

			for (PuppetPropogateObject gridSelectedObject : objectsGrid.getSelectedItems()) {
				envs.add(gridSelectedObject.getPuppetObject().getEnvironmentId());
			}

			// Dependencies are looked up per single environment, so a mixed selection is refused.
			if (envs.size() > 1) {
				Notification.show("Невозможно одновременно работать с объектами из разных окружений", Notification.Type.WARNING_MESSAGE);
				return;
			}

			Optional<String> objectEnvs = envs.stream().findFirst();
			if (objectEnvs.isPresent()) {
				environmentId = objectEnvs.get();
			}
			Set<PuppetPropogateObject> gridSelectedObjects = objectsGrid.getSelectedItems();

			Map<String, PuppetObjectType> objectsIdsMap = new HashMap<>();

			for (PuppetPropogateObject object : gridSelectedObjects) {
				objectsIdsMap.put(object.getPuppetObject().getId(), object.getType());
			}

			// The server returns the objects the selected ones depend on in that environment.
			List<PuppetPropogateObject> objectsForShow = api.findDependencies(objectsIdsMap, environmentId);

			// The window grid's environment column needs a selected environment set before it
			// renders.
			window.getGrid().setEnvironments(selectEnvironment);
			window.getGrid().clearGrid();
			window.getGrid().addItems(objectsForShow);

			UI.getCurrent().addWindow(window);
		}
	}

	/**
	 * Modal window with a grid of dependent objects and, for the migrate variant, snapshot name
	 * and description fields with a propagate button.
	 */
	private static class ObjectsDependenciesWindow extends Window {

		private EmbededPuppetObjectsGrid grid;
		private final Button migrateBtn;
		private final TextField snapshotNameFld;
		private final TextField snapshotDescriptionFld;

		public ObjectsDependenciesWindow(boolean showMigrate, boolean withParams, WindowCloseCallback callback) {
			setModal(true);
			setClosable(true);
			setWidth("50%");
			setHeight("60%");
			center();

			grid = new EmbededPuppetObjectsGrid(withParams);
			grid.addStyleName("gridFocusMultiselectBorder");
			// No selection here: the migrate handler takes every row shown.
			grid.setSelectionMode(Grid.SelectionMode.NONE);
			migrateBtn = new Button("Распространить");
			migrateBtn.addStyleName(ValoTheme.BUTTON_TINY);
			migrateBtn.addStyleName("acceptBtn");
			migrateBtn.setWidth("100%");

			snapshotNameFld = new TextField();
			snapshotNameFld.setPlaceholder("Название бекапа");
			snapshotNameFld.addStyleName(ValoTheme.BUTTON_TINY);
			snapshotNameFld.setSizeFull();

			snapshotDescriptionFld = new TextField();
			snapshotDescriptionFld.setPlaceholder("Описание бэкапа");
			snapshotDescriptionFld.addStyleName(ValoTheme.BUTTON_TINY);
			snapshotDescriptionFld.setSizeFull();

			VerticalLayout layout = new VerticalLayout();
			layout.setMargin(new MarginInfo(true, false, true, false));
			layout.setSpacing(true);
			layout.setSizeFull();
			setContent(layout);
			layout.addComponent(grid);
			layout.setExpandRatio(grid, 1f);
			if (showMigrate) {
				HorizontalLayout fieldsLayout = new HorizontalLayout();
				fieldsLayout.setMargin(new MarginInfo(false, true));
				fieldsLayout.setWidth("100%");
				fieldsLayout.setHeight("30px");
				fieldsLayout.addComponent(snapshotNameFld);
				fieldsLayout.addComponent(snapshotDescriptionFld);
				fieldsLayout.addComponent(migrateBtn);
				layout.addComponent(fieldsLayout);
			}
			// Clears the snapshot fields on every close, so a reopened window starts empty.
			addCloseListener((Window.CloseListener & Serializable) e -> {
				snapshotNameFld.clear();
				snapshotDescriptionFld.clear();
				if (showMigrate) {
					callback.close();
				}
			});
		}

		public EmbededPuppetObjectsGrid getGrid() {
			return grid;
		}

		public Button getMigrateBtn() {
			return migrateBtn;
		}

		public TextField getSnapshotNameFld() {
			return snapshotNameFld;
		}

		public TextField getSnapshotDescriptionFld() {
			return snapshotDescriptionFld;
		}
	}

	/**
	 * Grid over a ListDataProvider whose item collection is changed directly; withParams decides
	 * whether PARAM objects are shown.
	 */
	private static class EmbededPuppetObjectsGrid extends Grid<PuppetPropogateObject> {

		/**
		 * Used by the environment column to show a title only for rows from this environment.
		 */
		private Environment selectEnvironments;

		public void setEnvironments(Environment selectEnvironments) {
			this.selectEnvironments = selectEnvironments;
		}

		private final ListDataProvider<PuppetPropogateObject> dataProvider;
		private final boolean withParams;
		private Column<PuppetPropogateObject, String> environment;
		private Column<PuppetPropogateObject, String> type;
		private Column<PuppetPropogateObject, String> id;
		private Column<PuppetPropogateObject, String> name;
		private Column<PuppetPropogateObject, String> state;
		private Column<PuppetPropogateObject, String> code;

		public EmbededPuppetObjectsGrid(boolean withParams) {
			this.withParams = withParams;
			// Creates a ListDataProvider so the cast below holds; items are later changed through
			// its collection and not via setItems.
			setItems(new PuppetPropogateObject[0]);
			dataProvider = (ListDataProvider<PuppetPropogateObject>) super.getDataProvider();

			// Shows the selected environment's title for rows of that environment and "-" for
			// others; setEnvironments must be called before rows render.
			environment = addColumn((ValueProvider<PuppetPropogateObject, String> & Serializable) source -> {
				if (selectEnvironments.getId().equals(source.getPuppetObject().getEnvironmentId())) {
					return selectEnvironments.getTitle();
				} else {
					return "-";
				}
			});

			type = addColumn((ValueProvider<PuppetPropogateObject, String> & Serializable) source -> {
				switch (source.getType()) {
				case GLOBAL_PARAM:
					return "Глоб. параметр";

				case FACT_CONFIG:
					return "Факт";

				case CONFIG_TAGS_GROUP:
					return "Конфигурация";

				case CLASS:
					return "Класс";
				case CONFIG_TAG:
					return "Конф. метка";
				case PARAM:
					return "Параметр";
				default:
					return "Неизвестно";
				}
			});
			id = addColumn((ValueProvider<PuppetPropogateObject, String> & Serializable) source -> {
				return source.getPuppetObject().getId();
			});
			code = addColumn((ValueProvider<PuppetPropogateObject, String> & Serializable) source -> {
				return source.getPuppetObject().getCode();
			});
			name = addColumn((ValueProvider<PuppetPropogateObject, String> & Serializable) source -> {
				return source.getPuppetObject().getName();
			});
			state = addColumn((ValueProvider<PuppetPropogateObject, String> & Serializable) source -> {
				switch (source.getState()) {
				case NEW:
					return "Новый";
				case CHANGED:
					return "Изменен";

				case DELETED:
					return "Удален";

				case PROPOGATED:
					return "Распространен";

				case UNCKNOWN:
					return "Неизвестно";

				default:
					return "Неизвестно";
				}
			});
			// The column ids set here are what the main grid's sort order and the hidable column
			// menu refer to; environment, id and code start hidden.
			environment.setId("environment").setCaption("Окружение").setHidable(true).setHidden(true);
			type.setId("type").setCaption("Тип").setHidable(true);
			id.setId("id").setCaption("Ид").setMaximumWidth(170.0).setHidable(true).setHidden(true);
			code.setId("code").setCaption("Код").setMaximumWidth(170.0).setHidable(true).setHidden(true);
			name.setId("name").setCaption("Название").setMaximumWidth(250.0).setHidable(true);
			state.setId("state").setCaption("Тип изменений").setHidable(true);
			setSelectionMode(SelectionMode.MULTI);
			setSizeFull();
		}

		/**
		 * Clears the selection first so no removed item stays selected, then empties the backing
		 * collection and notifies listeners.
		 */
		public void clearGrid() {
			deselectAll();
			dataProvider.getItems().clear();
			dataProvider.refreshAll();
		}

		/**
		 * Appends without clearing; callers run clearGrid first when replacing the content.
		 * Without withParams, PARAM objects are dropped and the order is kept.
		 */
		public void addItems(List<PuppetPropogateObject> objects) {
			if (withParams) {
				dataProvider.getItems().addAll(objects);
			} else {
				objects.stream().filter(object -> object.getType() != PuppetObjectType.PARAM).forEachOrdered(object -> dataProvider.getItems().add(object));
			}

			dataProvider.refreshAll();
		}

		/**
		 * Returns the typed provider so callers can read getItems without casting.
		 */
		@Override
		public ListDataProvider<PuppetPropogateObject> getDataProvider() {
			return dataProvider;
		}
	}

	/**
	 * Runs on each attach: repaints the tile circles, reloads the grid and counters, and puts the
	 * slide panel composite in as the root.
	 */
	@Override
	public void attach() {
		super.attach();
		canvasColors.forEach((canvas, color) -> {
			canvas.setFillStyle(color);
			// Full circle of radius 50 centred at (50, 50), filling the 100px canvas.
			canvas.arc(50, 50, 50, 0, 2 * Math.PI, true);
			canvas.fill();
		});
		updateSelectedGrid();
		updateCountDnDEnvironment();
		setCompositionRoot(slidePanelService.getSlidePanelComposite());
		// Opens this view inside the slide panel; getSlideViewOperations gives it the root layout
		// and the MIGRATION_TABLE location.
		slidePanelService.open(this);
	}
}
