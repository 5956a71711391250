/*
 * Enum singleton that keeps one NavSessionManager2 per ServiceType, created on first request with
 * the provider set by initialize. initialize records the ProductApi and a platform code only while
 * the provider is still null, so later calls change nothing. A session created before initialize
 * keeps its null provider, because getOrCreateSession never replaces an existing entry.
 */
package unnamed;

import java.util.EnumMap;

/**
 * SessionRegistry provides static access to unique service sessions.
 *
 * To obtain access to a session call up the chain until you reach
 * a SessionRegistry method, eg: <code>SessionRegistry.getStoreSession()</code>
 */
public enum SessionRegistry
{
    INSTANCE;
    /**
     * Entries are written only while holding the enum's lock, and an entry once stored is never
     * replaced.
     */
    private final EnumMap<ServiceType,NavSessionManager2> sessions = new EnumMap<>(ServiceType.class);
    private ProductApi provider = null;
    private String platform = null;

    public static NavSessionManager2 getStoreSession()
    {
        return INSTANCE.getOrCreateSession(ServiceType.STORE);
    }


    private NavSessionManager2 getOrCreateSession(ServiceType sessionType)
    {
        NavSessionManager2 session = sessions.get(sessionType);
        // The map is checked again inside the lock, so two threads that both saw no session create
        // only one. The outer read skips the lock once the session exists.
        if (session == null)
        {
            synchronized (this)
            {
                session = sessions.get(sessionType);
                if (session == null)
                {
                    session = new NavSessionManager2(provider, sessionType);
                    sessions.put(sessionType, session);
                }
            }
        }
        return session;
    }

    public static void initialize(ProductApi cdnManager, String productPlatform)
    {
        synchronized (INSTANCE)
        {
            if (INSTANCE.provider == null)
            {
                INSTANCE.provider = cdnManager;
                // PLATFORM_PS3 maps to "P3" and every other recognised name maps to "PC". An
                // unrecognised name leaves platform null while the provider is still stored.
                if (PlatformNames.PLATFORM_MG.equals(productPlatform))
                {
                    INSTANCE.platform = "PC";
                }
                else if (PlatformNames.PLATFORM_PC.equals(productPlatform))
                {
                    INSTANCE.platform = "PC";
                }
                else if (PlatformNames.PLATFORM_PS3.equals(productPlatform))
                {
                    INSTANCE.platform = "P3";
                }
                else if (PlatformNames.PLATFORM_PSP.equals(productPlatform))
                {
                    INSTANCE.platform = "PC";
                }
                else if (PlatformNames.PLATFORM_PSP2.equals(productPlatform))
                {
                    INSTANCE.platform = "PC";
                }
                else if (PlatformNames.PLATFORM_XPERIA.equals(productPlatform))
                {
                    INSTANCE.platform = "PC";
                }
                else if (PlatformNames.PLATFORM_S1.equals(productPlatform))
                {
                    INSTANCE.platform = "PC";
                }
                else if (PlatformNames.PLATFORM_S2.equals(productPlatform))
                {
                    INSTANCE.platform = "PC";
                }
            }
        }
    }
}
