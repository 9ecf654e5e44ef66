/*
 * Vaadin tree data for TreeObject nodes that keeps an id-to-item map in step with adds and clears,
 * and replaces the whole tree under a lock.
 */
package su.obvaza.controlcenter.views.tree;

import com.google.common.collect.Maps;
import com.vaadin.data.TreeData;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import su.obvaza.controlcenter.services.v2.models.TreeObject;

public class TreeObjectTreeData extends TreeData<TreeObject> {

	private Lock lock = new ReentrantLock();
	private Map<String, TreeObject> items = Maps.newHashMap();
	
	@Override
	public TreeData<TreeObject> addItem(TreeObject parent, TreeObject item) {
		items.put(item.getId(), item);
		return super.addItem(parent, item);
	}

	@Override
	public TreeData<TreeObject> clear() {
		TreeData<TreeObject> result = super.clear();
		items.clear();
		return result;
	}

	public void safeUpdateTreeData(Map<String, TreeObject> newData) {
		try {
			lock.lock();
			this.clear();
			this.addRootItems(newData.values());
			// Each item is first added as a root and then moved under the item whose id equals its
			// parentId. When newData has no such item, the parent is null and the item stays at
			// root level.
			newData.values()
					.forEach(treeObject -> this.setParent(treeObject, newData.get(treeObject.getParentId())));
		} finally {
			lock.unlock();
		}
	}

}
