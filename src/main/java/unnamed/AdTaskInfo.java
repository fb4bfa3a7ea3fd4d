package unnamed;

import com.brinedor.ads.FotoNativeInfo;
import com.brinedor.encourage.FEADType;

/**
 * An app an ad offers to install, waiting to be promoted.
 */
public class AdTaskInfo {

    public FEADType adType;
    public String title;
    public int priority;
    public String packageName;
    public String iconUrl;
    public FotoNativeInfo nativeInfo;
}
