// Stand-in for the request description of the Tencent Shanhu (coral) ad SDK (obfuscated name
// kept); no registry serves the SDK.
package shanhuAD;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.ArrayList;
import java.util.List;

public class f {
    public final List<AdID> ids;
    public final int adType;
    public final int count;

    private f(List<AdID> ids, int adType, int count) {
        this.ids = ids;
        this.adType = adType;
        this.count = count;
    }

    public static f a(List<AdID> ids, int adType, int count) {
        return new f(ids, adType, count);
    }

    public static f a(AdID id, int adType, int count) {
        List<AdID> ids = new ArrayList<>();
        ids.add(id);
        return new f(ids, adType, count);
    }
}
