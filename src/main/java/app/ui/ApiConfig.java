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
    public static String nativeBannerId1 = "YOUR_PLACEMENT_ID_1";
    public static String nativeBannerId2 = "YOUR_PLACEMENT_ID_2";
    public static String nativeBannerId3 = "YOUR_PLACEMENT_ID_3";
    public static String nativeAdId1 = "YOUR_PLACEMENT_ID_4";
    public static String nativeAdId2 = "YOUR_PLACEMENT_ID_5";
    public static String interstitialId1 = "YOUR_PLACEMENT_ID_6";
    public static String interstitialId2 = "YOUR_PLACEMENT_ID_7";

    /**
     * The config that SplashActivity copies from the ad config answer, shared by every screen in
     * the process. These fields start empty or false, and they reset when the process restarts.
     */
    public static String bannerList = "";
    public static String appIcon1 = "";
    public static String appUrl1 = "";
    public static String appIcon2 = "";
    public static String appUrl2 = "";
    public static String moreAppsUrl = "";
    public static boolean redirect = false;
    public static String redirectUrl = "";

    public static String redirectTitle = "";
    public static String redirectMessage = "";
    public static boolean hasCancelButton = false;

}
