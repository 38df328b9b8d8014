package app.util;

public class SchedulerUtils {
    /**
     * One instance serves every T; the raw-typed pipeline never touches elements.
     */
    private static qk.p_2 transformer = createTransformer();

    private static qk.o_2 applySchedulers(qk.l_2 upstream) {
        return upstream.X(ol.a_2.c())
                .J(tk.a_2.a());
    }

    @SuppressWarnings("unchecked")
    public static <T> qk.p_2<T, T> getTransformer() {
        return transformer;
    }

    private static <T> qk.p_2<T, T> createTransformer() {
        return upstream -> applySchedulers(upstream);
    }
}
