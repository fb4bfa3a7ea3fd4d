package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the apps that ads offer to install, the most important first; an app whose ad was clicked
 * leaves the list.
 */
public class NativeAdDispatcher {

    private static final NativeAdDispatcher INSTANCE = new NativeAdDispatcher();

    private final List<AdTaskInfo> tasks = new ArrayList<AdTaskInfo>();

    public static NativeAdDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(AdTaskInfo task) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).packageName.equals(task.packageName)) {
                tasks.remove(i);
            }
        }
        tasks.add(task);
        Collections.sort(tasks, new Comparator<AdTaskInfo>() {
            @Override
            public int compare(AdTaskInfo a, AdTaskInfo b) {
                return b.priority - a.priority;
            }
        });
    }

    public synchronized void onAppAdClicked(Context context, String packageName) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).packageName.equals(packageName)) {
                tasks.remove(i);
            }
        }
        AdLogger.log("NativeAdDispatcher", "clicked " + packageName);
    }
}
