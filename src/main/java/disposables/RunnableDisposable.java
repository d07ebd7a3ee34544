package disposables;

/**
 * A disposable container that manages a Runnable instance: disposing runs it once.
 */
final class RunnableDisposable extends AtomicDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    protected void onDispose(Runnable value) {
        value.run();
    }
}
