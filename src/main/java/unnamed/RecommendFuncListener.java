package unnamed;

import com.brinedor.recommendapp.RecommendAppInfo;
import com.brinedor.recommendapp.RecommendFuncInfo;

/**
 * Hears a tap on an item of the home page's function list.
 */
public interface RecommendFuncListener {

    void onFuncItemClicked(RecommendFuncInfo info);

    void onAppItemClicked(RecommendAppInfo info);
}
