/*
 * Holds a hard-coded JSON array of three add-on goods entries as one raw string, each with price,
 * id, type, name, intro, open and default-select flags, check mode and page path; the first two
 * share goodsid 3333, and the third has empty price, id and check mode.
 */
package cn.ralledor.phone.coach.ticket.bean

object DataTest {
	val getAddGoods = """         [
    {
        "goodsprice":"2",
        "goodsid":"3333",
        "goodstype":"2",
        "goodsname":"2元抽免单",
        "goodsintro":"抽不中100%返优惠券",
        "open":"1",
        "defaultselect":"1",
        "checkmode":"3",
        "path":"",
        "pagepath":"public/www/active/coach/active-freeorder.html"
    },
    {
        "goodsprice":"3",
        "goodsid":"3333",
        "goodstype":"0",
        "goodsname":"抽奖券",
        "goodsintro":"3元拼手气抽iphone、100元京东卡",
        "open":"1",
        "defaultselect":"1",
        "checkmode":"2",
        "path":"",
        "pagepath":"public/www/active/aboutlottery/lotterydecription42.html"
    },
    {
        "goodsprice":"",
        "goodsid":"",
        "goodstype":"4",
        "goodsname":"出行保障免费领",
        "goodsintro":"80万新冠保险免费领",
        "open":"1",
        "defaultselect":"0",
        "checkmode":"",
        "path":"",
        "pagepath":"public/www/coach/help/coach-insurance.html"
    }
]"""
}
