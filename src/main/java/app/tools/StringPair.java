/*
 * Holds a name and a value that are set only through the two-argument constructor; the no-argument
 * one leaves both null.
 */
package app.tools;

public class StringPair {
    private String name;
    private String value;

    public StringPair() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
