/* Stand-in for the contacts plugin's posted task; kind 8 (the one used) sends b to channel a's event sink. */
package unnamed;

public final class xe0 implements Runnable {
    private final nv0 a;
    private final Object b;

    public xe0(int kind, nv0 a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        a.e.accept(b);
    }
}
