package app.ui;

public class ApiConfig {
    /**
     * The shop endpoints share one base path and the ad config has a host of its own; moving to
     * another host means editing each line.
     */
    public static String productListUrl = "https://www.shop.example/shopping/api/" + "Product_List.php";
    public static String searchProductUrl = "https://www.shop.example/shopping/api/" + "SearchProduct.php";
    public static String searchSuggestionUrl = "https://www.shop.example/shopping/api/" + "Search_Suggestion.php";
    public static String relatedProductListUrl = "https://www.shop.example/shopping/api/" + "RelatedProductList.php";
    public static String adConfigUrl = "https://www.watchapi.example/shopping/api/" + "WatchAds.php";
    public static String adPlacementId1 = "YOUR_PLACEMENT_ID_1";
    public static String adPlacementId2 = "YOUR_PLACEMENT_ID_2";
    public static String adPlacementId3 = "YOUR_PLACEMENT_ID_3";
    public static String adPlacementId4 = "YOUR_PLACEMENT_ID_4";
    public static String adPlacementId5 = "YOUR_PLACEMENT_ID_5";
    public static String adPlacementId6 = "YOUR_PLACEMENT_ID_6";
    public static String adPlacementId7 = "YOUR_PLACEMENT_ID_7";

    /**
     * Search and filter state lives in static fields shared by every screen in the process. These
     * fields start empty or false, and they reset when the process restarts.
     */
    public static String pendingQuery = "";
    public static String selectedCategory = "";
    public static String selectedBrand = "";
    public static String selectedGender = "";
    public static String sortOrder = "";
    public static String priceRange = "";
    public static boolean filterApplied = false;
    public static String lastSearchText = "";

    public static String userId = "";
    public static String authToken = "";
    public static boolean loadingFlag = false;

}
