/*
 * Lazily supplies a hierarchical tree of menu items from a backend menu API, querying the data
 * source currently chosen by DictionaryRoutingDataSource (shop and cluster id) on every call. A
 * parent's children are found by filtering on "pk" equal to the parent menu's code, and the root
 * query has no filter. Items of type ACTION are always leaves. Counting, fetching and child checks
 * first confirm that a COMMAND_MENU command exists; if it does not, they behave as if the tree
 * were empty, and getChildCount also shows an error notification. Children are returned in
 * ascending order of getOrder, and fetching the root reports its size to an optional consumer.
 */
package su.obvaza.controlcenter.views.dicts.menu;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.AbstractBackEndHierarchicalDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.HierarchicalQuery;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.stream.Stream;

import org.springframework.util.ObjectUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeMenuItemsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.TreeMenuItem;

public class MenuDataProvider extends AbstractBackEndHierarchicalDataProvider<TreeMenuItem, SerializablePredicate<TreeMenuItem>>
        implements ConfigurableFilterDataProvider<TreeMenuItem, SerializablePredicate<TreeMenuItem>, SerializablePredicate<TreeMenuItem>> {

    /**
     * Ascending by each item's order value; applied to every returned child list.
     */
    private Comparator<TreeMenuItem> comparator = Comparator.comparing(TreeMenuItem::getOrder);

    private TreeMenuItemsApiImpl menusApi;
    private CommandOperationsApiImpl commandsApi;

    /**
     * Receives the number of top-level items each time the root is fetched; may be null.
     */
    private IntConsumer countConsumer;
    /**
     * Supplies each item's identity for getId; it must never return null.
     */
    private final ValueProvider<TreeMenuItem, SimpleMap> idGetter;

    /**
     * Error notification cached so repeated count requests reuse it instead of creating a new one
     * each time.
     */
    private Notification notFindCommandMenuMsg;


    public MenuDataProvider(TreeMenuItemsApiImpl menusApi, CommandOperationsApiImpl commandsApi,
                            IntConsumer countConsumer, ValueProvider<TreeMenuItem, SimpleMap> idGetter) {
        this.menusApi = menusApi;
        this.commandsApi = commandsApi;
        this.countConsumer = countConsumer;
        this.idGetter = idGetter;
    }

    private Notification getNotFindCommandMenuMsg() {
        // A new notification is built only when there is none yet or the previous one is no longer
        // attached, that is, it has already been dismissed.
        if (notFindCommandMenuMsg == null || !notFindCommandMenuMsg.isAttached()) {
            notFindCommandMenuMsg = new Notification("Корневая команда меню (COMMAND_MENU) не существует",
                    Notification.Type.ERROR_MESSAGE);
        }
        return notFindCommandMenuMsg;
    }

    @Override
    protected Stream<TreeMenuItem> fetchChildrenFromBackEnd
            (HierarchicalQuery<TreeMenuItem, SerializablePredicate<TreeMenuItem>> query) {

        // The parent is dereferenced without a null check, so this path needs a non-null parent.
        TreeMenuItem item = query.getParent();

        if (item.getMenuType() == TreeMenuItem.MenuTypeEnum.ACTION) {
            return Stream.empty();
        }

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        FilterBuilder filterBuilder = new FilterBuilder();

        // A parent without a menu produces no "pk" filter and so matches the root query.
        if (!ObjectUtils.isEmpty(item) && !ObjectUtils.isEmpty(item.getMenu())) {
            String menuCode = item.getMenu().getMenuCode();
            filterBuilder.add("pk", menuCode);
        }

        List<TreeMenuItem> items = menusApi.find(
                filterBuilder.build(),
                dataSource.getShopId(),
                dataSource.getClusterId()
        );

        return items.stream().sorted(comparator);
    }

    /**
     * Filters are discarded, so no query here is ever narrowed beyond the parent's menu code.
     */
    @Override
    public void setFilter(SerializablePredicate<TreeMenuItem> filter) {}

    @Override
    public int getChildCount
            (HierarchicalQuery<TreeMenuItem, SerializablePredicate<TreeMenuItem>> query) {

        TreeMenuItem item = query.getParent();

        // Unlike hasChildren, this checks for null first, so a root query, whose parent is null,
        // falls through to an unfiltered count.
        if (!ObjectUtils.isEmpty(item) && item.getMenuType() == TreeMenuItem.MenuTypeEnum.ACTION) {
            return 0;
        }

        FilterBuilder filterBuilder = new FilterBuilder();

        if (!ObjectUtils.isEmpty(item) && !ObjectUtils.isEmpty(item.getMenu())) {
            String menuCode = item.getMenu().getMenuCode();
            filterBuilder.add("pk", menuCode);
        }

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Each count costs two backend calls: one to check for the command menu, then the count
        // itself.
        if (isExistCommandMenu()) {
            SimpleLong size = menusApi.count(
                    filterBuilder.build(),
                    dataSource.getShopId(),
                    dataSource.getClusterId()
            );

            // The long count is narrowed with intValue().
            return size.getValue().intValue();
        } else {
            getNotFindCommandMenuMsg().show(UI.getCurrent().getPage());
        }
        return 0;
    }

    /**
     * Replaces the inherited fetch. The missing-command-menu case yields an empty list rather than
     * the unchecked lookup in fetchChildrenFromBackEnd.
     */
    @Override
    public Stream<TreeMenuItem> fetchChildren
            (HierarchicalQuery<TreeMenuItem, SerializablePredicate<TreeMenuItem>> query) {
        TreeMenuItem item = query.getParent();

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        FilterBuilder filterBuilder = new FilterBuilder();

        if (!ObjectUtils.isEmpty(item) && !ObjectUtils.isEmpty(item.getMenu())) {
            String menuCode = item.getMenu().getMenuCode();
            filterBuilder.add("pk", menuCode);
        }

        List<TreeMenuItem> items = null;
        if (isExistCommandMenu()) {
            items = menusApi.find(
                    filterBuilder.build(),
                    dataSource.getShopId(),
                    dataSource.getClusterId()
            );
        } else {
            items = new ArrayList<>();
        }

        // Only root fetches report a count, for example 4 when there are four top-level menus, or
        // 0 when COMMAND_MENU is missing.
        if (item == null && countConsumer != null) {
            countConsumer.accept(items.size());
        }

        return items.stream().sorted(comparator);
    }

    @Override
    public boolean hasChildren(TreeMenuItem item) {
        // getMenuType is called before any null check, so the item passed here must be non-null.
        if (item.getMenuType() == TreeMenuItem.MenuTypeEnum.ACTION) {
            return false;
        }

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        FilterBuilder filterBuilder = new FilterBuilder();
        if (!ObjectUtils.isEmpty(item) && !ObjectUtils.isEmpty(item.getMenu())) {
            String menuCode = item.getMenu().getMenuCode();
            filterBuilder.add("pk", menuCode);
        }

        if (isExistCommandMenu()) {
            SimpleLong size = menusApi.count(
                    filterBuilder.build(),
                    dataSource.getShopId(),
                    dataSource.getClusterId()
            );

            // True for any positive count; for example, a count of 1 means the node is expandable.
            return size.getValue() > 0;
        } else {
            return false;
        }
    }


    @Override
    public Object getId(TreeMenuItem item) {
        // The id is whatever the supplied getter returns. A null id throws
        // IllegalArgumentException rather than being accepted.
        Object itemId = idGetter.apply(item);
        if (itemId == null) {
            throw new IllegalArgumentException(
                    "CallbackDataProvider got null as an id for item: "
                            + item);
        }
        return itemId;
    }

    /**
     * True when the command search for "COMMAND_MENU" in the current shop and cluster returns any
     * result.
     */
    public boolean isExistCommandMenu() {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        return !commandsApi.find(
                new FilterBuilder().add("commandName", "COMMAND_MENU").build(),
                dataSource.getShopId(),
                dataSource.getClusterId(),
                0,
                1,
                ObjectConverterType.SHORT
        ).isEmpty();
    }
}
