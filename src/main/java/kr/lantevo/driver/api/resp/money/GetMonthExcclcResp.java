/*
 * Reuses every GetDayExcclcResp field unchanged as a distinct month response type.
 */
package kr.lantevo.driver.api.resp.money;

public class GetMonthExcclcResp extends GetDayExcclcResp {
	private static final long serialVersionUID = 6903616402311810915L;
}
