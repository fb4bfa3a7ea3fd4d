package unnamed;

import android.content.Context;

import com.brinedor.ad.ApplicationState;
import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The items of the home page's function list, read from the app's recommend.json: functions
 * opened with a look chosen (RecommendFuncInfo) and other apps (RecommendAppInfo).
 */
public class RecommendDataStore {

    private static RecommendDataStore instance;

    public final ArrayList<Object> dataList = new ArrayList<Object>();

    public static synchronized RecommendDataStore getInstance() {
        if (instance == null) {
            instance = new RecommendDataStore();
            instance.load(ApplicationState.getmContext());
        }
        return instance;
    }

    private void load(Context context) {
        try {
            InputStream in = context.getAssets().open("recommend.json");
            JSONArray items = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("items");
            in.close();
            for (int i = 0; i < items.length(); i++) {
                JSONObject json = items.getJSONObject(i);
                if (json.has("functype")) {
                    RecommendFuncInfo info = new RecommendFuncInfo();
                    info.functype = json.getInt("functype");
                    info.sourceId = json.getString("sourceId");
                    info.resId = json.getInt("resId");
                    info.title = json.getString("title");
                    dataList.add(info);
                } else {
                    RecommendAppInfo info = new RecommendAppInfo();
                    info.adUrl = json.optString("adUrl");
                    info.schemeUrl = json.optString("schemeUrl");
                    info.title = json.getString("title");
                    dataList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
