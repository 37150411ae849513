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
    public static boolean hasRequestBody(String str) {
        return !str.equals("GET") && !str.equals("HEAD");
    }
    
    public static String fullUrl(HttpUrl rVar) {
        String str = rVar.encodedPath();
        String query = rVar.encodedQuery();
        if (query != null)
            str = str + '?' + query;
        return str;
    }
    
    public static final int positiveMod(int a, int b) {
    	int mod = a % b;
        // For positive b the result is always 0 to b-1, e.g. -1 and 5 give 4.
        return mod < 0 ? mod + b : mod;
	}
}
