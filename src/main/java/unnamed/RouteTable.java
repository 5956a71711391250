/*
 * Builds a fixed registry from path templates to query handlers, then answers lookups by exact
 * template string. Each handler gets this registry, so in save it can find related handlers, such
 * as a product's skus or ratings, by another template. Every template handed to a handler's
 * setter, and those written into ProductTable, is itself registered here, so renaming a key means
 * changing those strings too. Some handlers sit under two keys, a single-item form and a list
 * form, as one shared object.
 */
package unnamed;

import java.util.HashMap;

public final class RouteTable implements UrlRegistry {
    /**
     * Raw map from template string to handler; only the constructor puts entries, so lookups after
     * construction read a fixed table.
     */
    private final HashMap routes = new HashMap();
    /**
     * Set and read only through setKey and getKey; get does not consult it.
     */
    private String currentPath = null;

    /**
     * Handlers receive this before the map is full; the shown tables look templates up only inside
     * save or loadSkus, after construction has ended.
     */
    public RouteTable() {
        routes.put("/getcategory/%s/%d/%d", new CategoryQuery(this, "/getcategory/%s/%d/%d"));
        routes.put("/category/%d", new CategoryQuery(this, "/category/%d"));
        // Both templates given to putKey are registered as keys below, so the mapper's targets
        // resolve in this table.
        CategoryMapper categoryMapper = new CategoryMapper(this, "/category/%d/contents/%d/%d");
        categoryMapper.putKey(1L, "/category/contents/categorythininfo/%d");
        categoryMapper.putKey(2L, "/category/contents/productthininfo/%d");
        routes.put("/category/%d/contents/%d/%d", categoryMapper);
        routes.put("/category/contents/categorythininfo/%d", new ProductCategoryQuery(this, "/category/contents/categorythininfo/%d"));
        // One parser instance is shared by every ProductThinInfoTable and ProductTable;
        // parsePsmXml is static, so the sharing holds no state.
        PsmXmlParser parser = new PsmXmlParser();
        ProductThinInfoTable productThinInfo = new ProductThinInfoTable(this, "/category/contents/productthininfo/%d", parser);
        // Both templates are registered further down, as a SkuTable, whose rows are the
        // ContentMeta that save casts to, and as a RatingSystemQuery.
        productThinInfo.setPaths("/category/contents/productthininfo/%d/skus", "/category/contents/productthininfo/%d/ratings");
        routes.put("/category/contents/productthininfo/%d", productThinInfo);
        // The recommend and search instances get no setPaths call, so their save attaches neither
        // skus nor ratings.
        routes.put("/recommend/contents/productthininfo/%d", new ProductThinInfoTable(this, "/recommend/contents/productthininfo/%d", parser));
        routes.put("/search/contents/productthininfo/%d", new ProductThinInfoTable(this, "/search/contents/productthininfo/%d", parser));
        ProductThinInfoTable productInfoListThinInfo = new ProductThinInfoTable(this, "/productinfolist/contents/productthininfo/%d", parser);
        productInfoListThinInfo.setPaths("/productinfolist/contents/productthininfo/%d/skus", "/productinfolist/contents/productthininfo/%d/ratings");
        routes.put("/productinfolist/contents/productthininfo/%d", productInfoListThinInfo);
        // Each SkuTable takes a single-item template and a list template; the two category tables
        // share one list template but are separate objects, unlike the shared ProductSkuTable
        // below.
        routes.put("/category/contents/productthininfo/skus/%d", 
            new SkuTable(this, "/category/contents/productthininfo/skus/%d", "/category/contents/productthininfo/%d/skus"));
        routes.put("/category/contents/productthininfo/%d/skus",
            new SkuTable(this, "/category/contents/productthininfo/%d/skus", "/category/contents/productthininfo/%d/skus"));
        routes.put("/productinfolist/contents/productthininfo/%d/skus/%d", 
            new SkuTable(this, "/productinfolist/contents/productthininfo/%d/skus/%d", 
            "/productinfolist/contents/productthininfo/%d/skus"));
        routes.put("/productinfolist/contents/productthininfo/%d/skus", 
            new SkuTable(this, "/productinfolist/contents/productthininfo/%d/skus", 
            "/productinfolist/contents/productthininfo/%d/skus"));
        // Both product templates map to ProductTable, whose save looks up "/product/%d/ratings"
        // and "/product/%d/skus", registered a few lines below.
        routes.put("/getproduct/%s", new ProductTable(this, "/getproduct/%s", parser));
        routes.put("/product/%d", new ProductTable(this, "/product/%d", parser));
        // One object under two keys, so the single and list forms reach the same handler;
        // "/product/%d/skus" is the template ProductTable.loadSkus uses.
        ProductSkuTable productSkuTable = new ProductSkuTable(this, "/product/skus/%d", "/product/%d/skus");
        routes.put("/product/skus/%d", productSkuTable);
        routes.put("/product/%d/skus", productSkuTable);
        routes.put("/product/%d/skus/%d", new ProductSkuTable(this, "/product/%d/skus/%d", "/product/%d/skus"));
        // Ratings come in pairs per context: one object keyed by the single form and one by the
        // list form, both given the same list template and the same descs template through
        // setPathKey.
        RatingSystemQuery categoryRatings = new RatingSystemQuery(this, "/category/ratings/%d", "/category/%d/ratings");
        categoryRatings.setPathKey("/category/ratings/%d/descs");
        routes.put("/category/ratings/%d", categoryRatings);
        RatingSystemQuery categoryIdRatings = new RatingSystemQuery(this, "/category/%d/ratings", "/category/%d/ratings");
        categoryIdRatings.setPathKey("/category/ratings/%d/descs");
        routes.put("/category/%d/ratings", categoryIdRatings);
        RatingSystemQuery categoryInfoRatings = new RatingSystemQuery(this, "/category/contents/categorythininfo/ratings/%d", "/category/contents/categorythininfo/%d/ratings");
        categoryInfoRatings.setPathKey("/category/contents/categorythininfo/ratings/%d/descs");
        routes.put("/category/contents/categorythininfo/ratings/%d", categoryInfoRatings);
        RatingSystemQuery categoryInfoIdRatings = new RatingSystemQuery(this, "/category/contents/categorythininfo/%d/ratings", "/category/contents/categorythininfo/%d/ratings");
        categoryInfoIdRatings.setPathKey("/category/contents/categorythininfo/ratings/%d/descs");
        routes.put("/category/contents/categorythininfo/%d/ratings", categoryInfoIdRatings);
        RatingSystemQuery categoryProductRatings = new RatingSystemQuery(this, "/category/contents/productthininfo/ratings/%d", "/category/contents/productthininfo/%d/ratings");
        categoryProductRatings.setPathKey("/category/contents/productthininfo/ratings/%d/descs");
        routes.put("/category/contents/productthininfo/ratings/%d", categoryProductRatings);
        RatingSystemQuery categoryProductIdRatings = new RatingSystemQuery(this, "/category/contents/productthininfo/%d/ratings", "/category/contents/productthininfo/%d/ratings");
        categoryProductIdRatings.setPathKey("/category/contents/productthininfo/ratings/%d/descs");
        routes.put("/category/contents/productthininfo/%d/ratings", categoryProductIdRatings);
        RatingSystemQuery productRatings = new RatingSystemQuery(this, "/product/ratings/%d", "/product/%d/ratings");
        productRatings.setPathKey("/product/ratings/%d/descs");
        routes.put("/product/ratings/%d", productRatings);
        RatingSystemQuery productIdRatings = new RatingSystemQuery(this, "/product/%d/ratings", "/product/%d/ratings");
        productIdRatings.setPathKey("/product/ratings/%d/descs");
        routes.put("/product/%d/ratings", productIdRatings);
        RatingSystemQuery productInfoListRatings = new RatingSystemQuery(this, "/productinfolist/contents/productthininfo/ratings/%d", "/productinfolist/contents/productthininfo/%d/ratings");
        productInfoListRatings.setPathKey("/productinfolist/contents/productthininfo/ratings/%d/descs");
        routes.put("/productinfolist/contents/productthininfo/ratings/%d", productInfoListRatings);
        RatingSystemQuery productInfoListIdRatings = new RatingSystemQuery(this, "/productinfolist/contents/productthininfo/%d/ratings", "/productinfolist/contents/productthininfo/%d/ratings");
        productInfoListIdRatings.setPathKey("/productinfolist/contents/productthininfo/ratings/%d/descs");
        routes.put("/productinfolist/contents/productthininfo/%d/ratings", productInfoListIdRatings);
        // Each DescriptorQuery is registered under both its single and list descs templates; the
        // list templates are the ones passed to setPathKey above.
        DescriptorQuery categoryDescs = new DescriptorQuery(this, "/category/ratings/descs/%d", "/category/ratings/%d/descs");
        routes.put("/category/ratings/descs/%d", categoryDescs);
        routes.put("/category/ratings/%d/descs", categoryDescs);
        DescriptorQuery categoryInfoDescs = new DescriptorQuery(this, "/category/contents/categorythininfo/ratings/descs/%d", "/category/contents/categorythininfo/ratings/%d/descs");
        routes.put("/category/contents/categorythininfo/ratings/descs/%d", categoryInfoDescs);
        routes.put("/category/contents/categorythininfo/ratings/%d/descs", categoryInfoDescs);
        DescriptorQuery categoryProductDescs = new DescriptorQuery(this, "/category/contents/productthininfo/ratings/descs/%d", "/category/contents/productthininfo/ratings/%d/descs");
        routes.put("/category/contents/productthininfo/ratings/descs/%d", categoryProductDescs);
        routes.put("/category/contents/productthininfo/ratings/%d/descs", categoryProductDescs);
        DescriptorQuery productDescs = new DescriptorQuery(this, "/product/ratings/descs/%d", "/product/ratings/%d/descs");
        routes.put("/product/ratings/descs/%d", productDescs);
        routes.put("/product/ratings/%d/descs", productDescs);
        DescriptorQuery productInfoListDescs = new DescriptorQuery(this, "/productinfolist/contents/productthininfo/ratings/descs/%d", "/productinfolist/contents/productthininfo/ratings/%d/descs");
        routes.put("/productinfolist/contents/productthininfo/ratings/descs/%d", productInfoListDescs);
        routes.put("/productinfolist/contents/productthininfo/ratings/%d/descs", productInfoListDescs);
        routes.put("/getrecommends/u2c/%d/%d", new RecommendationQuery(this, "/getrecommends/u2c/%d/%d"));
        routes.put("/getrecommends/c2c/%s/%d/%d", new RecommendationQuery(this, "/getrecommends/c2c/%s/%d/%d"));
        routes.put("/recommend/%d", new RecommendationQuery(this, "/recommend/%d"));
        // Unlike the category mapper, the product template here is the recommend one, which has no
        // sku or ratings templates.
        TagLinkQuery recommendTagLinks = new TagLinkQuery(this, "/recommend/%d/contents/%d/%d");
        recommendTagLinks.put(1L, "/category/contents/categorythininfo/%d");
        recommendTagLinks.put(2L, "/recommend/contents/productthininfo/%d");
        routes.put("/recommend/%d/contents/%d/%d", recommendTagLinks);
        routes.put("/searchproducts/%s/%s/%s/%d/%d", new SortQuery(this, "/searchproducts/%s/%s/%s/%d/%d"));
        routes.put("/search/%d", new SortQuery(this, "/search/%d"));
        // Same pairing for search: the product template is the search instance, also without sku
        // or ratings templates.
        TagLinkIndexQuery searchTagLinks = new TagLinkIndexQuery(this, "/search/%d/contents/%d/%d");
        searchTagLinks.put(1L, "/category/contents/categorythininfo/%d");
        searchTagLinks.put(2L, "/search/contents/productthininfo/%d");
        routes.put("/search/%d/contents/%d/%d", searchTagLinks);
        routes.put("/getproductinfolist/%s", new ProductIdsQuery(this, "/getproductinfolist/%s"));
        routes.put("/getproductinfolist/%s/%s", new ProductIdsQuery(this, "/getproductinfolist/%s/%s"));
        routes.put("/productinfolist/%d", new ProductIdsQuery(this, "/productinfolist/%d"));
        // The tag name is the productinfolist thin-info template, the only instance besides the
        // category one that has sku and ratings templates.
        TagQuery productInfoListTags = new TagQuery(this, "/productinfolist/%d/contents");
        productInfoListTags.setTagName("/productinfolist/contents/productthininfo/%d");
        routes.put("/productinfolist/%d/contents", productInfoListTags);
        PsmCdnMetaTable2 psmCdnMeta = new PsmCdnMetaTable2(this, "/getpsmcdnmeta/%s/%s/%s/%s");
        routes.put("/getpsmcdnmeta/%s/%s/%s/%s", psmCdnMeta);
        // Calling setPath after put still takes effect, since the map holds the same object; save
        // needs this template set.
        psmCdnMeta.setPath("/psmcdnmeta/%d/genres");
        // GenreTable sits under its single and list templates; the list one is what
        // PsmCdnMetaTable2.save queries.
        GenreTable genres = new GenreTable(this, "/psmcdnmeta/genres/%d", "/psmcdnmeta/%d/genres");
        routes.put("/psmcdnmeta/genres/%d", genres);
        routes.put("/psmcdnmeta/%d/genres", genres);
    }

    @Override
    public final void setKey(String path) {
        currentPath = path;
    }

    @Override
    public final Object get(String path) {
        return routes.get(path);
    }

    @Override
    public final String getKey() {
        return currentPath;
    }
}
