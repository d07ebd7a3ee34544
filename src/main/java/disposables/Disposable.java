/*
 * A single-method contract for releasing a resource through dispose().
 */
package disposables;

public interface Disposable {
    void dispose();
}
