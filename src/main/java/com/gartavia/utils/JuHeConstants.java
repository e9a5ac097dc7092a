/*
 * In the container tests only JUHE_DATA_CREATE_ROLE sends an event, a GDT REGISTER carrying userid
 * and serverid.
 */
package com.gartavia.utils;

/**
 * doChannelSubmitGameData 的数据类型
 */
public class JuHeConstants {

	public static final String JUHE_DATA_CREATE_ROLE = "JuHe_Data_CreateRole";
	public static final String JUHE_DATA_ROLE_LEVELUP = "JuHe_Data_RoleLevelUp";
	public static final String JUHE_DATA_ROLE_LOGIN = "JuHe_Data_RoleLogin";
}
