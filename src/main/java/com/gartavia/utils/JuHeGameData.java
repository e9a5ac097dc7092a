/*
 * Immutable server id, sent as serverid in the create-role REGISTER event.
 */
package com.gartavia.utils;

/**
 * 游戏上报的角色数据
 */
public class JuHeGameData {

	private final String serverId;

	public JuHeGameData(String serverId) {
		this.serverId = serverId;
	}

	public String getServerId() {
		return serverId;
	}
}
