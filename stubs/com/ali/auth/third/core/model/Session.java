// Stand-in for the Baichuan trade SDK (not served):
// the signed-in user's fields.
package com.ali.auth.third.core.model;

public class Session {
	public String nick;
	public String avatarUrl;
	public String openId;
	public String openSid;
	public String topAccessToken;
	public String topAuthCode;
	public Long topExpireTime;
	public String userid;
}
