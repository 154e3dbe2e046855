/*
 * Chooses once, at class load, the Delay used for main-dispatcher timing.
 */
package unnamed;

public final class MainDispatcherHolder {
    public static final Delay MAIN;

    static {
        int processorCount = SystemProps.processorCount;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }

        Delay delay;
        // Unless the property is present and parses as true, DefaultExecutor is used; e.g. an
        // absent property or "yes" both choose it.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = DefaultExecutor.INSTANCE;
        } else {
            DefaultScheduler scheduler = Dispatchers.DEFAULT;
            MainCoroutineDispatcher main = MainDispatcherLoader.dispatcher;
            main.getClass();
            // With the property on, the main dispatcher is used only when it implements Delay.
            delay = !(main instanceof Delay) ? DefaultExecutor.INSTANCE : (Delay) main;
        }

        MAIN = delay;
    }
}
