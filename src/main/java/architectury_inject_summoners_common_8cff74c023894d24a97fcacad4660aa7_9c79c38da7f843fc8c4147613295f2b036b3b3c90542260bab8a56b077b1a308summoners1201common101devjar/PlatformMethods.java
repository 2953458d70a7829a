/*
 * Reports the mod loader this build targets by always returning "forge".
 */
package architectury_inject_summoners_common_8cff74c023894d24a97fcacad4660aa7_9c79c38da7f843fc8c4147613295f2b036b3b3c90542260bab8a56b077b1a308summoners1201common101devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
