/*
 * Stand-in part: the store catalogue the native API stand-in answers from (data file
 * stubs/catalogue.properties), written as the TLVs the app's nativeclient/tlv parsers read for
 * protocol version v (fields that a version adds are written only from that version on).
 * The urls in the data file are the servers' own; the ones handed out point at this stand-in
 * (http://127.0.0.1:<port>/<host>/<path>, where it serves the CDN files), as a CDN hands out its
 * own addresses.
 */
package stubs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

final class Catalogue {
    static final int CATEGORY_NAME = 0x1006, PRODUCT_NAME = 0x1007, PRODUCT_ID = 0x1038, CATEGORY_DESCRIPTION = 0x100B,
            SHORT_DESCRIPTION = 0x100C, LONG_DESCRIPTION = 0x100D, SP_NAME = 0x1004, SKU_NAME = 0x1008,
            TITLE_NAME = 0x1005, IMAGE_URL = 0x1010, CONTENT_URL = 0x1014, LIBRARY_PATH_1 = 0x1009, LIBRARY_PATH_2 = 0x100A,
            CONTENT_RATING_INFO = 0x0018, CONTENT_INFO = 0x002A, CATEGORY_INFO = 0x001B, CATEGORY_THIN_INFO = 0x001A,
            PRODUCT_INFO = 0x0029, PRODUCT_THIN_INFO = 0x0028, GAME_PRODUCT_THIN_INFO = 0x0021, GAME_PRODUCT_INFO = 0x0022,
            GAME_SKU_THIN_INFO = 0x001C, GAME_SKU_INFO = 0x001D, GAME_SKU_DETAILED_INFO = 0x004C, SKU_DETAILED_INFO = 0x004E,
            DRM_CONTENT_INFO = 0x002B, GAME_DRM_CONTENT_SUB_INFO = 0x0098, SEARCH_SCORE = 0x50A0;
    /** Product, SKU and content type of a game (GameCache.createTlv: table type 1). */
    static final int GAME = 1;

    private final Properties data = new Properties();
    private final int port;
    /** Products the account owns (NativeApi.owned): their SKUs carry the purchased flag. */
    private final java.util.Map<String, Long> owned;

    Catalogue(int port, java.util.Map<String, Long> owned) throws IOException {
        this.port = port;
        this.owned = owned;
        try (InputStreamReader in = new InputStreamReader(
                StandInServer.class.getClassLoader().getResourceAsStream("stubs/catalogue.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
    }

    boolean isCategory(String id) {
        return data.containsKey("category." + id + ".name");
    }

    boolean isProduct(String id) {
        return id != null && data.containsKey("product." + id + ".name");
    }

    List<String> items(String categoryId) {
        String items = data.getProperty("category." + categoryId + ".items", "");
        return items.isEmpty() ? new ArrayList<>() : Arrays.asList(items.split(","));
    }

    List<String> products() {
        List<String> ids = new ArrayList<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("product.") && key.endsWith(".name")) {
                ids.add(key.substring(8, key.length() - 5));
            }
        }
        ids.sort(null);
        return ids;
    }

    String product(String id, String field) {
        String value = data.getProperty("product." + id + "." + field, "");
        return "image".equals(field) ? here(value) : value;
    }

    /** The url on this stand-in of a url the data file gives. */
    String here(String url) {
        return url.replaceFirst("^https?://", "http://127.0.0.1:" + port + "/");
    }

    /**
     * The package manifest (<product id or SKU>.psci) of an owned product that ships an app package
     * (product.<id>.package): the device namespaces it runs on, and its apk with the size and the
     * MD5 of the file this stand-in serves; null for any other id.
     */
    byte[] packageManifest(String id) throws IOException {
        id = productOfSku(id);
        if (id == null || !owned.containsKey(id) || product(id, "package").isEmpty()) {
            return null;
        }
        String apk = product(id, "apk");
        byte[] file = StandInServer.read("stubs/cdn/" + apk.replaceFirst("^https?://", ""));
        String md5;
        try {
            md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(file)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<package name=\"")
                .append(product(id, "package")).append("\">\n<deviceList>");
        for (String device : product(id, "devices").split(",")) {
            xml.append("<device>").append(device).append("</device>");
        }
        xml.append("</deviceList>\n<apk version=\"").append(product(id, "packageVersion")).append("\" md5=\"").append(md5)
                .append("\" size=\"").append(file.length).append("\">").append(here(apk)).append("</apk>\n</package>\n");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    long price(String productId) {
        return Long.parseLong(product(productId, "price"));
    }

    static String skuOf(String productId) {
        return productId + "-U001";
    }

    /** The product a SKU id belongs to, or null. */
    String productOfSku(String skuId) {
        if (skuId != null && skuId.endsWith("-U001") && isProduct(skuId.substring(0, skuId.length() - 5))) {
            return skuId.substring(0, skuId.length() - 5);
        }
        return isProduct(skuId) ? skuId : null;
    }

    /** Ids of products whose name or descriptions hold the text (case ignored). */
    List<String> search(String text) {
        String q = text == null ? "" : text.toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (String id : products()) {
            String all = (product(id, "name") + " " + product(id, "short") + " " + product(id, "long")).toLowerCase(Locale.ROOT);
            if (all.contains(q)) {
                found.add(id);
            }
        }
        return found;
    }

    /** Other products of the categories the product is in. */
    List<String> related(String productId) {
        List<String> found = new ArrayList<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("category.") && key.endsWith(".items")) {
                List<String> items = Arrays.asList(data.getProperty(key).split(","));
                if (items.contains(productId)) {
                    for (String id : items) {
                        if (isProduct(id) && !id.equals(productId) && !found.contains(id)) {
                            found.add(id);
                        }
                    }
                }
            }
        }
        return found;
    }

    List<String> countries() {
        return Arrays.asList(data.getProperty("countries", "").split(","));
    }

    List<String> languages(String country) {
        return Arrays.asList(data.getProperty("country." + country + ".languages", "en").split(","));
    }

    String countryName(String country) {
        return data.getProperty("country." + country + ".name", "");
    }

    private static long date(String ymd) {
        return ymd.isEmpty() ? 0 : LocalDate.parse(ymd).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    // ----- TLVs -----

    /** CONTENT_RATING_INFO: rating system (17), image url. */
    private byte[] rating(String system) {
        return new Tlv().str(system, 17).add(Tlv.string(IMAGE_URL, "")).as(CONTENT_RATING_INFO);
    }

    /** CATEGORY_INFO (whole) or CATEGORY_THIN_INFO: id (57), release date, [counts], name, description, image, rating. */
    byte[] category(String id, boolean thin) {
        Tlv t = new Tlv().str(id, 57).u64(0);
        if (!thin) {
            long categories = items(id).stream().filter(this::isCategory).count();
            t.u32(categories).u32(items(id).size() - categories);
        }
        t.add(Tlv.string(CATEGORY_NAME, data.getProperty("category." + id + ".name")))
                .add(Tlv.string(CATEGORY_DESCRIPTION, data.getProperty("category." + id + ".description", "")))
                .add(Tlv.string(IMAGE_URL, here(data.getProperty("category." + id + ".image", ""))))
                .add(rating(""));
        return t.as(thin ? CATEGORY_THIN_INFO : CATEGORY_INFO);
    }

    /** CONTENT_INFO for one item of a category: type 1 category, 2 product. */
    byte[] content(String id, int v) {
        if (isCategory(id)) {
            return new Tlv().u32(1).add(category(id, true)).as(CONTENT_INFO);
        }
        return new Tlv().u32(2).add(productThin(id, v, -1)).as(CONTENT_INFO);
    }

    /**
     * The fixed part of a game SKU (GameSkuThinInfoTLV.getCommonTLVSize) and its name. Its
     * annotations carry bit 31 (purchased) when the account owns the product.
     */
    private Tlv skuCommon(String productId, int v) {
        long annotations = owned.containsKey(productId) ? 0x80000000L : 0;
        Tlv t = new Tlv().str(skuOf(productId), 57).u32(GAME).u32(0).u32(0).u32(1).u32(annotations).u32(1);
        if (v >= 8) {
            t.u32(0);
        }
        t.u32(price(productId));
        if (v >= 8) {
            t.zeros(8).u32(GAME).u32(0).zeros(36);
        }
        return t.add(Tlv.string(SKU_NAME, product(productId, "name")));
    }

    byte[] skuThin(String productId, int v) {
        return skuCommon(productId, v).as(GAME_SKU_THIN_INFO);
    }

    byte[] skuInfo(String productId, int v) {
        return skuCommon(productId, v).add(Tlv.string(PRODUCT_ID, productId)).as(GAME_SKU_INFO);
    }

    /** SKU_DETAILED_INFO: sku type, GAME_SKU_DETAILED_INFO (the SKU plus product name, image and provider). */
    byte[] skuDetailed(String productId, int v) {
        byte[] game = skuCommon(productId, v).add(Tlv.string(PRODUCT_ID, productId))
                .add(Tlv.string(PRODUCT_NAME, product(productId, "name")))
                .add(Tlv.string(IMAGE_URL, product(productId, "image")))
                .add(Tlv.string(SP_NAME, product(productId, "provider"))).as(GAME_SKU_DETAILED_INFO);
        return new Tlv().u32(GAME).add(game).as(SKU_DETAILED_INFO);
    }

    /** The fixed part of a game product (GameProductThinInfoTLV.getCommonTLVSize) and its common children. */
    private Tlv productCommon(String id, int v) {
        Tlv t = new Tlv().str(id, 49).u32(1).u64(date(product(id, "released")));
        if (v >= 8) {
            t.zeros(12).u32(0);
        }
        return t.add(Tlv.string(PRODUCT_NAME, product(id, "name")))
                .add(Tlv.string(SHORT_DESCRIPTION, shortDescription(id)))
                .add(Tlv.string(IMAGE_URL, product(id, "image")))
                .add(Tlv.string(SP_NAME, product(id, "provider")))
                .add(rating(product(id, "rating")));
    }

    /**
     * A game's short description is the store's psm element (app version, price tier, package size:
     * the app looks its CDN metadata up by the version); other products keep their text.
     */
    private String shortDescription(String id) {
        String version = product(id, "version");
        if (version.isEmpty()) {
            return product(id, "short");
        }
        return "<psm appVersion=\"" + version + "\" priceTier=\"" + product(id, "price") + "\" packageSize=\""
                + (product(id, "size").isEmpty() ? "0" : product(id, "size")) + "\"/>";
    }

    /** PRODUCT_THIN_INFO: product type, GAME_PRODUCT_THIN_INFO with its SKU, [search score]. */
    byte[] productThin(String id, int v, long score) {
        Tlv t = new Tlv().u32(GAME).add(productCommon(id, v).add(skuThin(id, v)).as(GAME_PRODUCT_THIN_INFO));
        if (v >= 12 && score >= 0) {
            t.add(Tlv.uint32(SEARCH_SCORE, score));
        }
        return t.as(PRODUCT_THIN_INFO);
    }

    /** PRODUCT_INFO: product type, GAME_PRODUCT_INFO (common part, long description, LIST of GAME_SKU_INFO). */
    byte[] productInfo(String id, int v) {
        byte[] game = productCommon(id, v).add(Tlv.string(LONG_DESCRIPTION, product(id, "long")))
                .add(Tlv.list(GAME_SKU_INFO, List.of(skuInfo(id, v)))).as(GAME_PRODUCT_INFO);
        return new Tlv().u32(GAME).add(game).as(PRODUCT_INFO);
    }

    /** DRM_CONTENT_INFO (tag DRM_CONTENT_TYPE) of a product the account owns. */
    byte[] drmContent(String id, int v, long grantedAt) {
        Tlv t = new Tlv().str(id, 49).u32(1).u32(GAME).u32(0)
                .u64(Long.parseLong(product(id, "size").isEmpty() ? "0" : product(id, "size")))
                .u64(grantedAt).u64(0).u32(1).u64(date(product(id, "released")));
        if (v >= 5) {
            t.u64(0);
        }
        if (v >= 11) {
            t.u32(0);
        }
        t.add(Tlv.string(LIBRARY_PATH_1, "")).add(Tlv.string(LIBRARY_PATH_2, ""))
                .add(Tlv.string(SP_NAME, product(id, "provider"))).add(Tlv.string(TITLE_NAME, product(id, "name")))
                .add(Tlv.string(IMAGE_URL, product(id, "image")))
                .add(Tlv.string(CONTENT_URL, here("http://downloads.example/pss/store/content/" + id + ".psdp")));
        Tlv game = new Tlv().u32(GAME).u32(0);
        if (v >= 12) {
            game.u32(1);
        }
        return t.add(game.as(GAME_DRM_CONTENT_SUB_INFO)).add(Tlv.string(PRODUCT_ID, id)).as(DRM_CONTENT_INFO);
    }
}
