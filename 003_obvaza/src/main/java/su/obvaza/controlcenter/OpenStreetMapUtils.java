/*
 * Calls a geocoding service at a caller-supplied base URL. getLocality turns coordinates into
 * address, region and locality strings. getCoordinates turns an address into lon/lat of the first
 * match. Both build a query URL, fetch it through getRequest and parse the JSON with
 * elemental.json, returning null when the request throws or the response is not 200.
 */
package su.obvaza.controlcenter;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class with useful interactions with OpenStreetMap 
 *
 */
public class OpenStreetMapUtils {
	
	private final static Logger log = LoggerFactory.getLogger(OpenStreetMapUtils.class);
	
	private OpenStreetMapUtils() {
		
	}
	
	private static String getRequest(String url) throws Exception {

		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		try {
			con.setRequestMethod("GET");

			// A non-200 response yields null rather than an exception, and callers treat that as a
			// failed request.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}

			String inputLine;
			StringBuilder response = new StringBuilder();

			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
				// readLine drops line breaks and the lines are joined with no separator.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
			}

			return response.toString();
		} finally {
			// Runs on every path, including the early null return.
			con.disconnect();
		}
	}

	/**
	 * Перевод координат в адрес (начиная со штата и ниже)
	 * @param lat широта
	 * @param lon долгота
	 * @return Map<String,String> где ключи - "address", "region", "locality"
	 */
	public static Map<String, String> getLocality(String openstreetmapURLPrefix, Double lat, Double lon) {
		
		Map<String, String> res = new HashMap<>();
		
		// Coordinates are formatted with %s, so a null lat or lon appears as "null" in the URL.
		String query = String.format("%s/reverse?lat=%s&lon=%s&format=json", openstreetmapURLPrefix, lat, lon);
		
		String queryResult = null;
		try {
			queryResult = getRequest(query);
		} catch (Exception e) {
			log.error("Error when trying to get data with the following query {}", query);
		}
		
		if (queryResult == null)
			return null;
		log.trace("Query: {}", query);
		
		JsonObject obj = Json.parse(queryResult);
		JsonObject addr = obj.getObject("address");
		if (addr != null) {
			if (addr.hasKey("road")) {
				// Road, plus the house number when present, e.g. road "X" with house_number "5"
				// gives "X 5".
				res.put("address", addr.getString("road") + (addr.hasKey("house_number")?" "+addr.getString("house_number"):""));
			}
			
			// locality is overwritten in check order, so village beats town, town beats city and
			// city beats state; e.g. with only state and city, region is the state and locality is
			// the city.
			if (addr.hasKey("state")) {
				res.put("region", addr.getString("state"));				
				res.put("locality", addr.getString("state"));				
			}
			
			if (addr.hasKey("city")) {
				res.put("locality", addr.getString("city"));
			}
			
			if (addr.hasKey("town")) {
				res.put("locality", addr.getString("town"));
			}
			
			if (addr.hasKey("village")) {
				res.put("locality", addr.getString("village"));
			}
		}
		// Empty map when the response carries no address object.
		return res;
	}

	/**
	 * Get geographic coordinates of the provided address
	 * 
	 * @param address
	 * @return coordinates lon, lat. if exception return null
	 */
	public static Map<String, Double> getCoordinates(String openstreetmapURLPrefix, String address) {

		Map<String, Double> res = new HashMap<>();

		String query = openstreetmapURLPrefix + "/search?q=";
		try {
			// The checked exception must be caught even though UTF-8 is always supported.
			query += URLEncoder.encode(address, StandardCharsets.UTF_8.name());
		} catch (UnsupportedEncodingException e1) {
			log.error("Can't encode addres {} to URL", address, e1);
			return null;
		}

		query += "&format=json&addressdetails=1";

		log.trace("Query: {}", query);
		String queryResult = null;
		try {
			queryResult = getRequest(query);
		} catch (Exception e) {
			log.error("Error when trying to get data with the following query {}", query);
		}
		if (queryResult == null)
			return null;

		// The search response is a top-level JSON array, so it is wrapped under "result" to be
		// read with getArray.
		JsonObject obj = Json.parse("{\"result\": " + queryResult + "}");
		JsonArray array = obj.getArray("result");

		// Only the first match is used; no match gives an empty map, not null.
		if (array.length() > 0) {
			JsonObject jsonObject = array.get(0);
			res.put("lon", jsonObject.get("lon").asNumber());
			res.put("lat", jsonObject.get("lat").asNumber());
		}

		return res;

	}

}
