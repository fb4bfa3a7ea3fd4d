package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The poems the poem cards show, from the app's resources.
 */
public class PoemRepository {

    public static List<String> items;

    public static List<String> load(Context context) {
        if (items == null) {
            items = Arrays.asList(context.getResources().getStringArray(R.array.poems));
        }
        return items;
    }
}
