// Stand-in for the vivo account SDK (it cannot be had here): see the class comment.
package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo account SDK's role report (com.vivo.unionsdk.open.VivoRoleInfo): holds what
 * it is given.
 */
public class VivoRoleInfo {
    public final String roleId;
    public final String roleName;
    public final String roleLevel;
    public final String serviceAreaId;
    public final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleName, String roleLevel, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }
}
