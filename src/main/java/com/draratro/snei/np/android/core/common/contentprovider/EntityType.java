package com.draratro.snei.np.android.core.common.contentprovider;

/**
 * Kinds of cached catalogue entities. The ordinal is the key of an entity's table in the table
 * registries and the type id stored in the cache rows, so constants are only ever appended.
 */
public enum EntityType {
    /**
     * Ordinals count from 0 here, so ImageInfo is 17 and FiveStarRating is 19. CommonCache's
     * bounds depend on these values.
     */
    CategoryContent,
    CategoryInfo,
    CategoryThinInfo,
    RatingDescriptor,
    RatingInfo,
    GameProductInfo,
    GameProductThinInfo,
    GameSkuInfo,
    GameSkuThinInfo,
    RecommendInfo,
    RecommendContent,
    SearchInfo,
    SearchContent,
    GetProductInfoListInfo,
    GetProductInfoListContent,
    PsmCdnMeta,
    PsmGenre,
    ImageInfo,
    NSXManifest,
    FiveStarRating
}
