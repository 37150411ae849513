package indicator.dots;

import android.annotation.SuppressLint;
import android.content.Context;

import okhttp3.HttpUrl;

public final class RequestUtils {

    @SuppressLint({"StaticFieldLeak"})
    public static Context context;

    /**
     * Every method except GET and HEAD is treated as carrying a body.
     */
    public static boolean hasRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }
    
    public static String fullUrl(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        if (query != null)
            path = path + '?' + query;
        return path;
    }
    
    public static final int positiveMod(int a, int b) {
    	int mod = a % b;
        // For positive b the result is always 0 to b-1, e.g. -1 and 5 give 4.
        return mod < 0 ? mod + b : mod;
	}
}
