/*
 * Exposes platform names as strings equal to the constant names of NativeClient.PlatformType, and
 * CURRENT selects one of them.
 */
package unnamed;

import com.draratro.snei.np.nativeclient.NativeClient;

public interface PlatformNames {
    /**
     * These values come from calling name(), so they are not compile-time constants. They are set
     * when the interface is initialised and are not inlined into callers.
     */
    public static final String PLATFORM_PS3 = NativeClient.PlatformType.PS3.name();
    public static final String PLATFORM_PSP = NativeClient.PlatformType.PSP.name();
    public static final String PLATFORM_PC = NativeClient.PlatformType.PC.name();
    public static final String PLATFORM_MG = NativeClient.PlatformType.MG.name();
    public static final String PLATFORM_XPERIA = NativeClient.PlatformType.XPERIA.name();
    public static final String PLATFORM_PSP2 = NativeClient.PlatformType.PSP2.name();
    public static final String PLATFORM_S1 = NativeClient.PlatformType.S1.name();
    public static final String PLATFORM_S2 = NativeClient.PlatformType.S2.name();
    /** The platform this app runs as: generic mobile devices. */
    public static final String CURRENT = PLATFORM_MG;
}
