// Stand-in for AndroidX Tracing's Trace, as Glide uses it: the platform's trace sections.
package androidx.tracing;

public final class Trace {
    public static void beginSection(String label) {
        android.os.Trace.beginSection(label);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }
}
