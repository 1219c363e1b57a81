// Stand-in for Play services' OnCompleteListener (obfuscated b.f.b.d.p.c).
package b.f.b.d.p;

public interface c_2<TResult> {
    /** onComplete(Task) */
    void a(h_2<TResult> task);
}
