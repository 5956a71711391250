/*
 * Holds a role's numeric ID and domain name. Only the domain is checked, to at most 24 characters,
 * and toString prints both values.
 */
package net.ralverio.np.ticket;

public class Role {
	private int		roleId		= 0;
	private String	roleDomain	= null;

	public String getRoleDomain() {
		return roleDomain;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleDomain( String roleDomain ) {
		// A null domain throws NullPointerException; exactly 24 characters pass and 25 are
		// rejected.
		if( roleDomain.length() > 24 ) {
			throw new IllegalArgumentException( "Invalid roleDomain = " + roleDomain );
		}

		this.roleDomain = roleDomain;

		return;
	}

	public void setRoleId( int roleId ) {
		this.roleId = roleId;

		return;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer().append( getClass().getName() ).append( "[" )
				.append( "RoleID=" ).append( this.roleId )
				.append( ",RoleDomain=" ).append( this.roleDomain )
				.append( "]" );

		return new String( result );
	}
}
