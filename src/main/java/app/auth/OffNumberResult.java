/*
 * Mutable masked-number result read by the type-0 callback; resultCode starts at "-1" and desc
 * empty, and toString prints the security phone.
 */
package app.auth;

import unnamed.StringUtils;

public final class OffNumberResult {
    public boolean success;
    public String securityPhone;
    public String resultCode = "-1";
    public String desc = "";

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OffNumberResult{success=");
        sb.append(this.success);
        sb.append(", resultCode='");
        sb.append(this.resultCode);
        sb.append("', desc='");
        sb.append(this.desc);
        sb.append("', securityphone='");
        return StringUtils.concat(sb, this.securityPhone, "'}");
    }
}
