/*
 * Stand-in for the share SDK's platform (cn.sharesdk.framework.Platform) and its share
 * parameters, which can't be had here. A platform is only its name ("QZone", "Renren"...);
 * ShareParams keeps the values to share by key, as OnekeyShare's setters name them.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void set(String key, Object value) {
			params.put(key, value);
		}

		public Object get(String key) {
			return params.get(key);
		}

		public String getText() {
			return (String) params.get("text");
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public String getUrl() {
			return (String) params.get("url");
		}
	}
}
