package app.role;

/**
 * The game's role, read from its JSON by Gson.
 */
public class RoleInfo {
    public String roleId;
    public String roleLevel;
    private String roleName;

    public String getRoleName() {
        return roleName;
    }
}
