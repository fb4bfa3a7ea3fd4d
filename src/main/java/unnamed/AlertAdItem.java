package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An alert ad: its picture, title and the address its action opens; it travels to the alert
 * screen as JSON.
 */
public class AlertAdItem {

    public String title = "";
    public String imageUrl = "";
    public String actionText = "";
    public String actionUrl = "";

    public static String toJson(AlertAdItem item) {
        try {
            return new JSONObject().put("title", item.title).put("imageUrl", item.imageUrl)
                    .put("actionText", item.actionText).put("actionUrl", item.actionUrl).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static AlertAdItem fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        AlertAdItem item = new AlertAdItem();
        item.title = object.optString("title");
        item.imageUrl = object.optString("imageUrl");
        item.actionText = object.optString("actionText");
        item.actionUrl = object.optString("actionUrl");
        return item;
    }
}
