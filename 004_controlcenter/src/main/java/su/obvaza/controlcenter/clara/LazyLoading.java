package su.obvaza.controlcenter.clara;

import com.vaadin.ui.UI;

/**
 * Lazy load functional interface
 */
@FunctionalInterface
public interface LazyLoading {

	/**
	 * Called on a background thread; change components only inside ui.access.
	 */
	void load(UI ui) throws Exception;
}
