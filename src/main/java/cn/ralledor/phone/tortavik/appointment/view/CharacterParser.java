/*
 * Creates one shared instance on first use under the class lock, so concurrent first calls to
 * getInstance still get the same object.
 */
package cn.ralledor.phone.tortavik.appointment.view;

/**
 * 汉字转拼音的解析器，全应用共用一个实例；城市列表页在建首字母索引前取得它。
 */
public class CharacterParser {

    private static CharacterParser instance;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }
}
