/*
 * Pairs a key object with a KeyHolder and a volatile active flag. Equality needs the very same key
 * object and an equal holder, and the hash adds the key's hash to the holder id's hash.
 */
package app.keys;

final class KeyPair {
    final Object key;
    final KeyHolder value;
    volatile boolean active;

    KeyPair(Object key, KeyHolder value) {
        this.key = key;
        this.value = value;
        this.active = true;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof KeyPair) {
            KeyPair that = (KeyPair) o;
            return key == that.key && value.equals(that.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode() + value.id.hashCode();
    }
}
