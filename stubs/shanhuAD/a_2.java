// Stand-in for the error table of the Tencent Shanhu (coral) ad SDK (obfuscated name kept, as the
// in-tree shanhuad files call it); no registry serves the SDK.
package shanhuAD;

import com.tencent.ep.shanhuad.adpublic.ADError;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public static final Map<Integer, ADError> a = new HashMap<>();

    static {
        a.put(100, new ADError(100, "no ad"));
    }
}
