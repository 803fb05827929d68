// Stand-in for the app store's billing service, which is not rebuilt here. It keeps a price list
// of its own for the catalog's ids. A purchase answers not paid and a restore answers nothing,
// unless a test's own call to setPaid has marked an id paid; nothing else marks one.
package appstore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppStore {
    private static final AppStore instance = new AppStore();
    private static final String IDS = "br.com.belvizo.pinon.";
    private static final Map<String, Long> PRICE_MICROS = Map.of(
            IDS + "es.cancion", 2_990_000L, IDS + "es.baile", 2_990_000L, IDS + "es.cuento", 2_990_000L,
            IDS + "en.song", 2_990_000L, IDS + "es.coleccion1", 2_490_000L, IDS + "es.coleccion2", 4_990_000L,
            IDS + "en.collection1", 2_490_000L, IDS + "es.todos", 6_990_000L, IDS + "es.paquete2015", 6_990_000L,
            IDS + "en.all", 2_490_000L);

    private final Set<String> paid = new LinkedHashSet<>();

    public static AppStore getInstance() {
        return instance;
    }

    /** The price of each id that the store sells, in millionths of a real. */
    public Map<String, Long> queryPriceMicros(List<String> ids) {
        Map<String, Long> prices = new HashMap<>();
        for (String id : ids) {
            if (PRICE_MICROS.containsKey(id)) {
                prices.put(id, PRICE_MICROS.get(id));
            }
        }
        return prices;
    }

    public synchronized boolean purchase(String id) {
        return paid.contains(id);
    }

    public synchronized ArrayList<String> restorePurchases() {
        return new ArrayList<>(paid);
    }

    /** For tests only: exactly these ids count as paid from now on. */
    public synchronized void setPaid(String... ids) {
        paid.clear();
        paid.addAll(Arrays.asList(ids));
    }
}
