package su.obvaza.controlcenter.views.tree;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Вспомогательные методы для проксирования
 */
public class ProxyUtils {
	
	private static final Logger log = LoggerFactory.getLogger(ProxyUtils.class);

	private ProxyUtils() {
		
	};
	
	/**
	 * Возвращает схему, хост и порт по location
	 * @param location location
	 * @return схема, хост и порт
	 */
	public static String getPrefix(URI location) {
		String port = "";
		
		if (location.getPort() != -1) {
			port = String.format(":%s", location.getPort());
		}
		log.trace("location= {}", location);
		return location.getScheme() + "://" + location.getHost() + port;
	}
}
