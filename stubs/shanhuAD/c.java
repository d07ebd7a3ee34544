// Stand-in for the ad-model reader of the Tencent Shanhu (coral) ad SDK (obfuscated name kept);
// no registry serves the SDK. A loaded ad carries no models here.
package shanhuAD;

import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.ArrayList;
import java.util.List;

public class c {
    public static AdDisplayModel a(Ad ad, boolean video) {
        return null;
    }

    public static List<AdDisplayModel> a(Ad ad) {
        return new ArrayList<>();
    }
}
