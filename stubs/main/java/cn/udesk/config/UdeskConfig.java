/*
 * Stand-in for Udesk's chat configuration (customer-service SDK), which no registry serves here.
 * It only carries the user's details to the chat stand-in.
 */
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {
	public final Map<String, String> defaultUserInfo;

	private UdeskConfig(Map<String, String> defaultUserInfo) {
		this.defaultUserInfo = defaultUserInfo;
	}

	public static class Builder {
		private Map<String, String> defaultUserInfo;

		public Builder setdefaultUserInfo(Map<String, String> defaultUserInfo) {
			this.defaultUserInfo = defaultUserInfo;
			return this;
		}

		public UdeskConfig build() {
			return new UdeskConfig(defaultUserInfo);
		}
	}
}
