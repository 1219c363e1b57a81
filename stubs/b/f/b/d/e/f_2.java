// Stand-in for Play services' GooglePlayServicesRepairableException (obfuscated b.f.b.d.e.f).
package b.f.b.d.e;

public class f_2 extends Exception {
    public f_2(String message) {
        super(message);
    }
}
