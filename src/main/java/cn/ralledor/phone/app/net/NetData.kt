/*
 * Nests a Status enum whose only constant, SUCCESS, carries a string code.
 */
package cn.ralledor.phone.app.net

class NetData {

    enum class Status(val value:String) {
        SUCCESS("0000");


    }
}
