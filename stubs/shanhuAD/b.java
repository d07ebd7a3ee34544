// Stand-in for the ad base class of the Tencent Shanhu (coral) ad SDK (obfuscated name kept), which
// the in-tree ADBanner and ADFeed extend; no registry serves the SDK. A request shows no ad: its
// listener gets onError (no fill). Event reports go nowhere.
package shanhuAD;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;

import java.util.List;

public class b {
    protected Ad a;
    protected AdDisplayModel c_3;

    protected void a(f request, AdListener listener) {
        a = new Ad();
        a.load(listener);
    }

    protected void a(int event, boolean success, String msg, String posId, String appId, double price,
                     int positionId) {
    }

    protected AdMetaInfo a(AdDisplayModel model, List<AdMetaInfo> infos) {
        if (infos == null) {
            return null;
        }
        for (AdMetaInfo info : infos) {
            if (info != null && info.model == model) {
                return info;
            }
        }
        return null;
    }
}
