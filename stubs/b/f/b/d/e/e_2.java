// Stand-in for Play services' GooglePlayServicesNotAvailableException (obfuscated b.f.b.d.e.e).
package b.f.b.d.e;

public class e_2 extends Exception {
    public e_2(int errorCode) {
        super("Google Play services not available (error " + errorCode + ")");
    }
}
