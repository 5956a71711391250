package net.ralverio.np.tcm;

/** NP resource class. NP resource represents the platform of the subscriber. */
public class NpIdResource {

	/** Subscriber for Vita */
    public static final NpIdResource SCE_NET_NP_TCM_NPID_RESOURCE_VITA = 
    		new NpIdResource("psp2");
    
	/** Subscriber for PSP */
	public static final NpIdResource SCE_NET_NP_TCM_NPID_RESOURCE_PSP  = 
			new NpIdResource("psp");
    
	/** Subscriber for PS3 */
	public static final NpIdResource SCE_NET_NP_TCM_NPID_RESOURCE_PS3  = 
			new NpIdResource("ps3");
	
	/** Stores the name of resource. */
	private String resourceName = null;

	/** Constructor of NP resource. */
	private NpIdResource(String resourceName){
		// The constructor is private, so only the three constants above exist and can be compared
		// by reference.
		this.resourceName = resourceName;
	}
	
	/** Returns NP resource name of this constant values. */
	public String getResource() {
		return resourceName;
	}
}
