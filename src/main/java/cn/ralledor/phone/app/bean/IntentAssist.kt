/*
 * Describes one page navigation: the target class, an optional extras bundle and a request code,
 * where -1 means a plain start. The setters change this instance and return it, so calls can be
 * chained. The base activity and fragment observe instances of it to launch pages.
 */
package cn.ralledor.phone.app.bean

import android.os.Bundle

/**
 * 跳转页面
 * [cls]表示要跳转的页面的类型
 * [bundle]页面跳转时传递的数据
 * [requestCode]页面跳转类型，-1表示直接跳转，其它表示startActivityForResult时的唯一标识
 */
class IntentAssist(var cls: Class<*>, var bundle: Bundle?, var requestCode: Int) {

    /**
     * 默认[requestCode]值为-1
     */
    constructor(cls: Class<*>, bundle: Bundle?) : this(cls, bundle, -1)

    /**
     * 默认[bundle]值为空
     */
    constructor(cls: Class<*>, requestCode: Int) : this(cls, null, requestCode)

    /**
     * 默认[bundle]值为空，[requestCode]值为-1
     */
    constructor(cls: Class<*>) : this(cls, null, -1)

    /**
     * Replaces any bundle set earlier instead of merging into it, and null clears it.
     */
    fun addBundle(bundle: Bundle?): IntentAssist {
        this.bundle = bundle
        return this
    }

    fun setClass(cls: Class<*>): IntentAssist {
        this.cls = cls
        return this
    }

    fun addRequestCode(requestCode: Int): IntentAssist {
        this.requestCode = requestCode
        return this
    }

}
