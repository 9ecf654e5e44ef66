/*
 * Static helpers for tree display: building an icon name for an unload element and recognising the
 * "all shops" node. The public icon method chooses a prefix and an optional "Enrichment" suffix
 * from the element type. The private overload then inserts a road-type segment between them.
 */
package su.obvaza.controlcenter.views.tree;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.UnloadElement;
import su.obvaza.controlcenter.services.v2.models.UnloadRoadType;

public class TreeUtils {

	private TreeUtils() {
	}

	/**
	 * Возвращает имя иконки элемента выгрузки в зависимости от параметров
	 *
	 * @param unloadElement - элемент, из которого берутся
	 *                      данные для определения типа
	 * @return имя иконки
	 */
	public static String getIconNameForUnloadElement(UnloadElement unloadElement) {
		UnloadRoadType roadType = unloadElement.getUnloadRoadType();
		Boolean enrichGlobal = unloadElement.getEnrichmentFromGlobal();
		switch (unloadElement.getType()) {
			case CATEGORY:
				return getIconNameForUnloadElement(roadType, "category",
						BooleanUtils.isTrue(enrichGlobal) ? "Enrichment" : "", true);
			case GLOBAL:
				return getIconNameForUnloadElement(roadType, "global", "", true);
			case STORE:
				return getIconNameForUnloadElement(roadType, "shop",
						BooleanUtils.isTrue(enrichGlobal) ? "Enrichment" : "", true);
			default:
				// Element types not listed get an empty name.
				return "";
		}
	}

	private static String getIconNameForUnloadElement(UnloadRoadType roadType, String prefixName, String suffixName,
			boolean hasMCSCashPath) {
		// A null road type, or one not listed below, gives only prefix plus suffix, for example
		// "global".
		if (roadType != null) {
			switch (roadType) {
				case CCS_MCS:
					return prefixName + "CCSMCS" + suffixName;
				case CCS_MCS_CASH:
					// Every caller shown passes true for hasMCSCashPath, so these branches add
					// their segment.
					return prefixName + (hasMCSCashPath ? "CCSMCSCash" : "") + suffixName;
				case MCS_CASH:
					return prefixName + (hasMCSCashPath ? "MCSCash" : "") + suffixName;
				default:
					return prefixName + suffixName;
			}
		}
		return prefixName + suffixName;
	}

	/**
	 * Все магазины
	 *
	 * @param treeObject - treeObject
	 * @return true если treeObject это все магазины false если нет
	 */
	public static boolean isAllShop(TreeObject treeObject) {
		// Matches by type SHOP or by a Shop instance, and only when the id is the cluster id plus
		// "All". Cluster "c1" needs id "c1All"; a null cluster id needs id "All".
		return (treeObject != null) &&
				(treeObject.getTreeObjectType() == TreeObjectType.SHOP
						|| Shop.class.isAssignableFrom(treeObject.getClass())) &&
				(StringUtils.defaultString(treeObject.getClusterId()) + "All").equals(treeObject.getId());
	}

}
