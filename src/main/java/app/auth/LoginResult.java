/*
 * Mutable result of a one-tap login request, filled in by a provider and read by the type-0
 * callback. resultCode starts at "-1" and desc empty until set; toString prints every field, token
 * and access code included.
 */
package app.auth;

import unnamed.StringUtils;

public final class LoginResult {
    public boolean success;
    public String token;
    public String accessCode;
    public String resultCode = "-1";
    public String desc = "";

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoginResult{success=");
        sb.append(this.success);
        sb.append(", resultCode='");
        sb.append(this.resultCode);
        sb.append("', desc='");
        sb.append(this.desc);
        sb.append("', token='");
        sb.append(this.token);
        sb.append("', accessCode='");
        return StringUtils.concat(sb, this.accessCode, "'}");
    }
}
