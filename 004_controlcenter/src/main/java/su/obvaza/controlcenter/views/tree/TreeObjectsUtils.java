/*
 * Turns the tree-object and middle-server APIs into count queries scoped to one Vaadin session.
 * Each public method builds a FilteredRequest with FilterBuilder, sends it to a count endpoint and
 * unwraps the Long from the response.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CollectionSizeFilter;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;

@Component
@VaadinSessionScope
public class TreeObjectsUtils {

	private static final String CASHSERVER_ID = "cashserverId";
	private static final String PARENT_ID = "parentId";

	private final MiddleServersApiImpl middleServersApi;
	private final TreeObjectsApiImpl treeObjectsApiImpl;

	@Autowired
	public TreeObjectsUtils(MiddleServersApiImpl middleServersApi, TreeObjectsApiImpl treeObjectsApiImpl) {
		this.middleServersApi = middleServersApi;
		this.treeObjectsApiImpl = treeObjectsApiImpl;
	}

	public Long getShopsChildrenCount(String id) {
		// Counts tree objects whose parentId equals id, while getMiddlesChildrenCount filters on
		// cashserverId instead.
		return countChildren(getFilteredRequest(Collections.singletonMap(PARENT_ID, id)));
	}

	public Long getMiddlesChildrenCount(String id) {
		return countChildren(getFilteredRequest(Collections.singletonMap(CASHSERVER_ID, id)));
	}

	public Long getEndpointsHasCategoryCount(String categoryId) {
		return treeObjectsApiImpl.getEndpointsCountWithCategory(categoryId).getValue();
	}

	public Long getEndpointHasAnyCategoryCount(String cashserverId) {
		// Passes true, so this overload counts middle servers with categories and the cashserverId
		// argument has no effect.
		return getEndpointHasAnyCategoryCount(cashserverId, true);
	}

	/**
	 * Если withMiddle, считаются средние серверы с категориями (cashserverId не используется),
	 * иначе - дочерние объекты заданного cashserverId с категориями.
	 */
	public Long getEndpointHasAnyCategoryCount(String cashserverId, boolean withMiddle) {
		CollectionSizeFilter sizeFilter = new CollectionSizeFilter();
		sizeFilter.setSize(0L);
		sizeFilter.setCompareOperation(CollectionSizeFilter.CompareOperationEnum.GT);
		// The filter "categoriesCount greater than 0" keeps only objects with at least one
		// category.
		FilterBuilder builder = new FilterBuilder().add("categoriesCount", sizeFilter);
		if (withMiddle) {
			return middleServersApi.count(builder.build()).getValue();
		} else {
			// The same builder is reused, so this child query carries both the categories filter
			// and the cashserverId filter.
			return countChildren(builder.add(CASHSERVER_ID, cashserverId).build());
		}
	}

	/**
	 * Получить количество чайлдов, подходящих под заданные фильтры
	 * @param filter - заданный FilteredRequests, может быть создан с помощью {@link su.obvaza.controlcenter.FilterBuilder} 
	 * @return - количество или null
	 */
	private Long countChildren(FilteredRequest filter) {
		return treeObjectsApiImpl.getChildCount(filter).getValue();
	}

	private static FilteredRequest getFilteredRequest(Map<String, String> filters) {
		FilterBuilder builder = new FilterBuilder();
		// Each map entry becomes one builder.add(key, value) call, so the singleton maps above
		// give exactly one filter.
		filters.forEach(builder::add);
		return builder.build();
	}
}
