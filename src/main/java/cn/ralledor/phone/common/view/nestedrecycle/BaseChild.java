/*
 * Serializable child record holding the id of its parent row.
 */
package cn.ralledor.phone.common.view.nestedrecycle;

import java.io.Serializable;

public class BaseChild implements Serializable {

    public int parentId;

}
