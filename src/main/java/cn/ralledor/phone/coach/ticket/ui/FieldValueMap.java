/*
 * A plain String-to-String HashMap holding the text of one row's fields for a list adapter.
 */
package cn.ralledor.phone.coach.ticket.ui;

import java.util.HashMap;

/**
 * 一条城市或站点记录的字段名到字段值（文本）的映射，供搜索结果列表的 SimpleAdapter 使用。
 */
class FieldValueMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    FieldValueMap(CityIndexActivity activity) {
        super();
    }
}
