/*
 * Abstract subclass of NetRequestManager that declares no members of its own.
 */
package remark;

import cn.ralledor.phone.app.net.NetRequestManager;

public abstract class BaseRemarkTask extends NetRequestManager {
}
